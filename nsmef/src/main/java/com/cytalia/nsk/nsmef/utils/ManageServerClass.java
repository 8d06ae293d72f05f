/*
 * Runs a monitoring loop that keeps serverclasses at their configured static process count. The
 * constructor checks for a single config-file argument. It then repeatedly reloads that properties
 * file, handles each entry, and waits the check interval before the next pass. Each pathmon key is
 * turned into a $-prefixed name, and its serverclass list comes either from the entry's value or
 * from the pathmon itself. Every serverclass whose NUMSTATIC exceeds its listed process count gets
 * a start request through the shared TSMPActionLibrary instance.
 */
package com.cytalia.nsk.nsmef.utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ManageServerClass {
    private static final String CHECK_INTERVAL = "CHECK-INTERVAL";
    private static final int DEFAULT_INTERVAL = 60; //seconds
    private TSMPActionLibrary util = TSMPActionLibrary.getInstance();
    /**
     * processConfiguration writes this field when it reads a CHECK-INTERVAL entry, and the value
     * is kept across passes. Removing the entry from the file therefore leaves the last value in
     * force.
     */
    private int interval = DEFAULT_INTERVAL;
    
    public static void main(String[] args)
    throws Exception {
        new ManageServerClass(args);
    }
    
    public ManageServerClass(String[] args)
    throws Exception {
        // With the wrong argument count or a missing file the constructor returns early, so main
        // ends without monitoring anything.
        if (args.length != 1) {
            System.out.println("Usage: ManageServerClass <config file>");
            return;
        }

        File f = new File(args[0]);
        if (!f.exists()) {
            System.err.printf("%s does not exist\n", f.getAbsolutePath());
            return;
        }
        
        // This loop never exits normally. Each pass rereads the file, so edits take effect on the
        // next pass. An exception from a pass is printed and the loop carries on.
        for (;;) {
            try {
                processConfiguration(f);
            } catch (Exception ex) {
                ex.printStackTrace(System.err);
            }
            // Nothing ever counts this fresh latch down, so await always runs to the full timeout
            // and acts as a sleep of interval seconds. An interrupt throws out of the constructor.
            final CountDownLatch latch = new CountDownLatch(1);
            latch.await(interval, TimeUnit.SECONDS);
        }
    }
    
    private void processConfiguration(File config)
    throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(config)) {
            props.load(in);
        }
        
        // Hashtable key order is unspecified, so CHECK-INTERVAL may be read before or after the
        // pathmon entries; it only affects the wait after the pass. An exception while handling
        // one pathmon ends the pass and skips the keys not yet handled.
        Enumeration<Object> keys = props.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            if (key.equals(CHECK_INTERVAL)) {
                String value = props.getProperty(CHECK_INTERVAL, String.valueOf(DEFAULT_INTERVAL));
                try {
                    // A non-numeric value such as abc falls back to 60 seconds.
                    interval = Integer.parseInt(value);
                } catch (NumberFormatException ex) {
                    interval = DEFAULT_INTERVAL;
                }
            } else {
                String value = props.getProperty(key, "ALL");
                String pmon = generatePathmonName(key);
                String[] svcs = null;
                
                // The exact value ALL, or no value, asks the pathmon for every serverclass.
                // Anything else is split as a comma list, with no trimming of spaces.
                if (value.equals("ALL") || value.isEmpty()) {
                    svcs = this.util.getServerClassNames(pmon);
                } else {
                    svcs = value.split(",");
                }
                checkServerClasses(pmon, svcs);
            }
        }
    }
    
    private void checkServerClasses(String pmon, String[] svcs)
    throws Exception {
        for (String svc : svcs) {
            // get the serverclass informaiton
            ServerClassModel info = this.util.getServerClassInfo(pmon, svc);
            // now get the server class's associated processes
            ArrayList<ServerClassProcessModel> list = this.util.getServerClassProcess(pmon, svc);
            // Every listed process counts here, whatever its state. With NUMSTATIC 3 and one
            // listed process, a single start request is made for the serverclass, not one request
            // per missing instance.
            if (info.getNumStatic() > list.size()) {
                // we have to start 1 or more server class
                String msg = String.format("ServerClass[%s] has NUMSTATIC set to %d. Currently %d are running. So starting other instances",
                        svc, info.getNumStatic(), list.size());
                System.out.println(msg);
                this.util.startServerClass(pmon, svc);
            }
        }
    }
    
    /**
     * SWEB becomes $SWEB, while $ZWEB and names beginning with a backslash are returned unchanged.
     */
    private String generatePathmonName(String name) {
        if (name.startsWith("$")) {
            return name;
        }
        
        if (name.startsWith("\\")) {
            return name;
        }
        
        return "$" + name;
    }
    
    private String getUsageString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Usage: ManageServerClass <config file>\n")
        .append("The configuration file is a properties file. The 'key' is the name of the pathmon and the value is a comma separated list of serverclasses within the pathmon.\n")
        .append("If no value is specified all the serverclasses in the pathmon will be monitored\n")
        .append("The following is an example configuration file\n\n")
        .append("#The following will monitor all serverclasses in the pathmon by name sweb\n").append("SWEB")
        .append("#The following entry will monitor specific serverclasses of ZWEB\n").append("$ZWEB=PUT,HTTPD,NSASJ-HC")
        .append("#NOTE: The pathmon name can be mentioned with our without the '$' sign\n");
        return buf.toString();
    }
}
