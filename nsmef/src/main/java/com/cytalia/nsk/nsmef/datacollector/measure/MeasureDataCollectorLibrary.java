package com.cytalia.nsk.nsmef.datacollector.measure;

/**
 * Wraps the native calls. Every MeasureResult whose return code is not 0 becomes a
 * MeasureDataCollectorException.
 */
public class MeasureDataCollectorLibrary {

    private static final String	UNEXPECTED_JNI_RESULT = "Unexpected value returned by MeasureDataCollector";

    /**
     * Load MeasureDataCollector Library
     */
    static {
        try {
            // "?" marks the property as absent, and then the VM name is checked for "64" instead.
            final String dataModel = System.getProperty("sun.arch.data.model", "?");
            boolean is64bit = false;
            if (dataModel.equals("64")) {
                is64bit = true;
            } else if (dataModel.equals("?")) {
                // If java.vm.name is also absent, this throws NullPointerException, which the
                // catch below wraps.
                is64bit = System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0;
            } else {
                is64bit = false;
            }
            if (is64bit) {
                System.loadLibrary("MeasureDataCollector_64");
            } else {
                System.loadLibrary("MeasureDataCollector");
            }
        } catch (Exception | UnsatisfiedLinkError e) {
        	String msg = "Unable to load measure DataCollector." + e.getMessage();
            // Thrown from a static initializer, this surfaces as ExceptionInInitializerError on
            // first use of the class.
            throw new RuntimeException(msg);
        }
    }
    
    /**
     * Invokes the measureInitialize approach in C++
     * @param measureInput
     * @throws MeasureDataCollectorException
     */
    private native static Object JNImeasureInitialize(MeasureInput measureInput) throws MeasureDataCollectorException;

    /**
     * Invokes the measureStart approach in C++
     * @throws MeasureDataCollectorException
     */
    private native static Object JNImeasureStart() throws MeasureDataCollectorException;

    /**
     * Invokes the measureReadActive approach in C++
     * @param metricID
     * @param refresh
     * @throws MeasureDataCollectorException
     */
    private native static Object JNImeasureReadActive(short metricID, boolean refresh) throws MeasureDataCollectorException;

    /**
     * Invokes the measureStop approach in C++
     * @throws MeasureDataCollectorException
     */
    private native static Object JNImeasureStop() throws MeasureDataCollectorException;

    /**
     * Invokes the SetLogLevel approach in C++
     * @param logLevel 
     */
    private native static void JNISetLogLevel(int logLevel);

    /**
     * Invokes the MeasureStatus approach in C++
     * @throws MeasureDataCollectorException
     */
    private native static Object JNIMDCStatus() throws MeasureDataCollectorException;

    /**
     * Invokes the measureInitialize approach in C++
     * @param measureInput
     * @param logLevel
     * @throws MeasureDataCollectorException
     */
    public boolean initMeasurement(MeasureInput measureInput, int logLevel) throws MeasureDataCollectorException {
    	// The log level is set first so that it is in effect during initialization.
    	JNISetLogLevel(logLevel);
    	Object result = JNImeasureInitialize(measureInput);
        return analyzeMeasureResult(result);
    }

    /**
     * Invokes the measureStart approach in C++
     * @throws MeasureDataCollectorException
     */
    public boolean startMeasurement() throws MeasureDataCollectorException {
        Object result = JNImeasureStart();
        return analyzeMeasureResult(result);
        
    }

    /**
     * Invokes the measureReadActive approach in C++
     * @param metricID
     * @param refresh
     * @throws MeasureDataCollectorException
     */
    public Object readMeasurement(short metricID, boolean refresh) throws MeasureDataCollectorException {
    	
    	// Unlike the boolean methods, this keeps the native code in the exception. The collector
    	// task checks that code to decide whether to start a health check.
    	Object result = JNImeasureReadActive(metricID, refresh);
    	if (result == null) {
            throw new MeasureDataCollectorException(UNEXPECTED_JNI_RESULT + "while reading active measurement");
        }

        MeasureResult ret = (MeasureResult) result;
        int retCode = ret.getReturnCode();
        
        if (retCode == MeasureResult.SUCCESS) {
            return ret;
        }

        String msg = "[MeasureDataCollector error: " + ret.toString() + "]";
        throw new MeasureDataCollectorException(msg, retCode);
    }

    /**
     * Invokes the measureStop approach in C++
     * @throws MeasureDataCollectorException
     */
    public boolean stopMeasurement() throws MeasureDataCollectorException {
    	Object result = JNImeasureStop();
        return analyzeMeasureResult(result);
    }
    
    
    /**
     * Invokes the MDCStatus approach in C++
     * @throws MeasureDataCollectorException
     */
    public int checkMDCStatus() throws MeasureDataCollectorException {
    	// Returns the raw code without checking it. The health check treats MEASURE_STOPPED (0) as
    	// stopped.
    	Object result = JNIMDCStatus();
        if (result == null) {
            throw new MeasureDataCollectorException(UNEXPECTED_JNI_RESULT +"while geting the measurement status");
        }
        // A result of any other type fails here with ClassCastException.
        MeasureResult ret = (MeasureResult) result;
        return ret.getReturnCode();
    }

    /**
     * Analyses MeasureResult object returned by C++
     */
    private boolean analyzeMeasureResult(Object result) throws MeasureDataCollectorException {
        if (result == null) {
            throw new MeasureDataCollectorException(UNEXPECTED_JNI_RESULT);
        }

        MeasureResult ret = (MeasureResult) result;
        
        if (ret.getReturnCode() == MeasureResult.SUCCESS)
            return true;

        // This exception carries no return code, unlike the one thrown in readMeasurement.
        String msg = "[MeasureDataCollector error: " + ret.toString() + "]";
        throw new MeasureDataCollectorException(msg);
    }
    
}
