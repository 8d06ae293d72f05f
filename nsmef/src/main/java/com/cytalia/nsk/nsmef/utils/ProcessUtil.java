package com.cytalia.nsk.nsmef.utils;

import java.io.IOException;

/**
 * The helper class that helps get the current process information
 */
public class ProcessUtil {

    private final static String PROCESSUTILS_LIB = "processutils";

    static {
        try {
            // When sun.arch.data.model is absent, a 64 in java.vm.name picks the 64-bit library.
            // Any other reported model is treated as 32-bit.
            String dataModel = System.getProperty("sun.arch.data.model", "?");
            boolean is64bit = false;
            if (dataModel.equals("64"))
                is64bit = true;
            else if (dataModel.equals("?"))
                is64bit = (System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0);
            else
                is64bit = false;

            if (is64bit) { // 64-bit
                // System.loadLibrary throws UnsatisfiedLinkError when the library is not found.
                // That is an Error, which the Exception catch below does not take, so class
                // initialization fails.
                System.loadLibrary(PROCESSUTILS_LIB + "_" + "64");
            } else { // 32-bit
                System.loadLibrary(PROCESSUTILS_LIB);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
    
    public String getInstanceName(String procName, String serverName)
    throws IOException {
        String instanceName = null;
        final String separatorChar = ":";

        if (procName == null) {
            throw new IllegalArgumentException("The process name cannot be null");
        }

        if (serverName == null) {
            throw new IllegalArgumentException("The server configuraiton name cannot be null");
        }

        ProcessInfoModel procInfo = getProcessInfo(procName);
        if (procInfo != null) {
            // create the Instance name as a combination of the server name and the cpu and pin
            instanceName = serverName + separatorChar + procInfo.getCPU() + "," + procInfo.getPin();
        }
        return instanceName;
    }
    
    /**
     * This method retrieves the process information.
     * @param procName the name of the process
     * @return the corresponding ProcessInfoModel of the process
     * @see ProcessInfoModel
     */
    public native ProcessInfoModel getProcessInfo(String procName);
}
