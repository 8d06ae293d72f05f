/*
 * Holds one serverclass configuration as raw numbers, strings and byte blocks, and decodes some of
 * them when read. The debug, tmf and highPin flags read as OFF for 0 and ON for -1, and the
 * security and processType codes read as short names. The argument and environment blocks are
 * split on NUL characters into a list and a map. The other getters return the stored value as is.
 * toString prints the raw codes and decodes only the argument list and the environment.
 */
package com.cytalia.nsk.nsmef.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The POJO representing the serverclass configuration/properties
 * @see TSMPActionLibrary
 */
public class ServerClassModel {
    /**
     * These initial values apply only to the no-argument constructor, because the parameterized
     * constructor overwrites every field.
     */
    private int autoRestart = 0, debug = 0, linkDepth = 1, maxServers = 1, numStatic = 0, tmf = 0;
    private long createDelay = 60000000l;
    private long deleteDelay = 600000000l;
    private long sendTimeout;
    /**
     * maxLinks, priority and processType have no initializer and start at 0. The system, group and
     * user numbers and security start at -1.
     */
    private int maxLinks, priority, systemNumber = -1, groupNumber = -1, userNumber = -1, security = -1,
            highPin = 0, processType;    
    private String stdOut = null, stdIn = null, stdErr = null, cwd = null, programOss = null;
    /**
     * These NUL-separated blocks are kept as given to the constructor or setters and are decoded
     * again on every call to getArgList or getEnv.
     */
    private byte[] argList, env;
    private static final String UNKNOWN = "UNKNOWN";
    
    /**
     * Parameterized constructor used when the serverclass info is extracted from the native call.
     * @see TSMPActionLibrary
     */
    public ServerClassModel(int autoRestart, long createDelay, int debug, long deleteDelay,
            int linkDepth, int maxLinks, int maxServers, int numStatic, 
            int priority, long sendTimeout, int tmf, int systemNumber, 
            int groupNumber, int userNumber, int security, int highPin, 
            int processType, String stdOut, String stdIn, 
            String stdErr, String cwd, String programOss, byte[] argList, byte[] env) {
        this.autoRestart = autoRestart;
        this.createDelay = createDelay;
        this.debug = debug;
        this.deleteDelay = deleteDelay;
        this.linkDepth = linkDepth;
        this.maxLinks = maxLinks;
        this.maxServers = maxServers;
        this.numStatic = numStatic;
        this.priority = priority;
        this.sendTimeout = sendTimeout;
        this.tmf = tmf;
        this.systemNumber = systemNumber;
        this.groupNumber = groupNumber;
        this.userNumber = userNumber;
        this.security = security;
        this.highPin = highPin;
        this.processType = processType;        
        this.stdOut = stdOut;
        this.stdIn = stdIn;
        this.stdErr = stdErr;
        this.cwd = cwd;
        this.programOss = programOss;
        this.argList = argList;
        this.env = env;
    }

    public ServerClassModel() {
        super();
    }

    public int getAutoRestart() {
        return autoRestart;
    }

    public long getCreateDelay() {
        return createDelay;
    }

    /**
     * Any value other than 0 or -1, such as 1, reads as UNKNOWN rather than ON.
     */
    public String getDebug() {
        final int OFF = 0, ON = -1;
        switch(this.debug) {
        case OFF: return "OFF";
        case ON: return "ON";
        default: return "UNKNOWN";
    }
    }

    public long getDeleteDelay() {
        return deleteDelay;
    }

    public int getLinkDepth() {
        return linkDepth;
    }

    public int getMaxLinks() {
        return maxLinks;
    }

    public int getMaxServers() {
        return maxServers;
    }

    public int getNumStatic() {
        return numStatic;
    }

    public int getPriority() {
        return priority;
    }

    public long getSendTimeout() {
        return sendTimeout;
    }

    /**
     * Uses the same 0 and -1 decoding as getDebug.
     */
    public String getTmf() {
        final int OFF = 0, ON = -1;
        switch(this.tmf) {
            case OFF: return "OFF";
            case ON: return "ON";
            default: return "UNKNOWN";
        }
    }

    public int getSystemNumber() {
        return systemNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getUserNumber() {
        return userNumber;
    }

    /**
     * Only the seven listed codes map to a name: 46 gives O and 70 gives SUPER. Any other code,
     * including the initial -1, gives UNKNOWN.
     */
    public String getSecurity() {
        final int LOCAL = 3, OWNER_COMMUNITY=6, GROUP=24, LOCAL_REMOTE=40, OWNER=46, OWNER_USER_CLASS=85, SUPER=70;
        switch(this.security) {
            case LOCAL: return "A";
            case OWNER_COMMUNITY: return "C";
            case GROUP: return "G";
            case LOCAL_REMOTE: return "N";
            case OWNER: return "O";
            case SUPER: return "SUPER";
            case OWNER_USER_CLASS: return "U";
            default: return "UNKNOWN";
        }
    }

    /**
     * Uses the same 0 and -1 decoding as getDebug and getTmf.
     */
    public String getHighPin() {
        final int OFF = 0, ON = -1;
        switch(this.highPin) {
            case OFF: return "OFF";
            case ON: return "ON";
            default: return "UNKNOWN";
        }
    }

    /**
     * Only 95, 96 and 97 are recognised, so the initial 0 of an unset instance reads as UNKNOWN.
     */
    public String getProcessType() {
        final int GUARDIAN = 95, OSS = 96, OSSGUARDIAN = 97;
        switch(this.processType) {
            case GUARDIAN: return "GUARDIAN";
            case OSS: return "OSS";
            case OSSGUARDIAN: return "OSSGUARDIAN";
            default: return "UNKNOWN";
        }
    }

    public String getStdOut() {
        return stdOut;
    }

    public String getStdIn() {
        return stdIn;
    }

    public String getStdErr() {
        return stdErr;
    }

    public String getCwd() {
        return cwd;
    }

    public String getProgramOss() {
        return programOss;
    }

    /**
     * Extracts the arguments list. This method splits the whole list with delimter as '\0'
     * and adds each part to the list.
     * @return {@link List<String>} with each String element being a separate element in the underlying
     * argument list. If the zipped argument list is null then the return list also would be null.
     */
    public List<String> getArgList() {
        if (this.argList == null) {
            return null;
        }

        List<String> list = new LinkedList<String>();
        // new String(byte[]) decodes with the platform default charset, so how non-ASCII bytes
        // come out depends on the running JVM.
        String tempArglist = new String(this.argList);
        // split drops trailing empty strings, so a block holding a, NUL, b, NUL, NUL yields [a,
        // b]. An empty block still yields one empty-string element, and a leading NUL yields a
        // leading empty string.
        String[] tempStr = tempArglist.split("\0");
        for (int i = 0; i < tempStr.length; i++) {
            list.add(tempStr[i]);
        }

        return list;
    }

    /**
     * Extracts the environment property list. This method splits the whole list with
     * delimter as '\0' and each entry at its first '=', mapping the name to the rest.
     * @return {@link Map<String, String>} built from the underlying environment list.
     * If the zipped environment list is null then the return map also would be null.
     */
    public Map<String, String> getEnv() {
        if (this.env == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        String tempEnv = new String(this.env);
        String[] tempStr = tempEnv.split("\0");
        for (int i = 0; i < tempStr.length; i++) {
            // Split at the first '=' only. So "A=1" gives A→1, "A=b=c" gives A→b=c and "A="
            // gives A→"". An entry with no '=' adds nothing, and a repeated key keeps its last
            // value.
            String[] tempStringEquals = tempStr[i].split("=", 2);
            int count = tempStringEquals.length;
            // With a limit of 2 the array has one or two elements, so each entry puts at most one
            // pair, at j = 0.
            for (int j = 0; j < tempStringEquals.length; j++) {
                if (j == count - 1) {
                    continue;
                } else {
                    map.put(tempStringEquals[j], tempStringEquals[j + 1]);
                }

            }
        }

        return map;
    }

    /**
     * Copies the entries of a map that getEnv builds anew on each call. The list order is
     * therefore the HashMap's unspecified iteration order, and changes to the list do not affect
     * the stored byte block.
     */
    public ArrayList<Map.Entry<String, String>> getEnvList() {
        Map<String, String> env = this.getEnv();
        if (env == null) {
            return null;
        }

        return new ArrayList<Map.Entry<String, String>>(env.entrySet());
    }
    
    public void setAutoRestart(int autoRestart) {
        this.autoRestart = autoRestart;
    }

    public void setCreateDelay(long createDelay) {
        this.createDelay = createDelay;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public void setDeleteDelay(long deleteDelay) {
        this.deleteDelay = deleteDelay;
    }

    public void setLinkDepth(int linkDepth) {
        this.linkDepth = linkDepth;
    }

    public void setMaxLinks(int maxLinks) {
        this.maxLinks = maxLinks;
    }

    public void setMaxServers(int maxServers) {
        this.maxServers = maxServers;
    }

    public void setNumStatic(int numStatic) {
        this.numStatic = numStatic;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Takes an int although the field and its getter are long, so a value outside the int range
     * cannot be set through this method.
     */
    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public void setTmf(int tmf) {
        this.tmf = tmf;
    }

    public void setSystemNumber(int systemNumber) {
        this.systemNumber = systemNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setHighPin(int highPin) {
        this.highPin = highPin;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setStdOut(String stdOut) {
        this.stdOut = stdOut;
    }

    public void setStdIn(String stdIn) {
        this.stdIn = stdIn;
    }

    public void setStdErr(String stdErr) {
        this.stdErr = stdErr;
    }

    public void setCwd(String cwd) {
        this.cwd = cwd;
    }

    public void setProgramOss(String programOss) {
        this.programOss = programOss;
    }

    public void setArgList(byte[] argList) {
        this.argList = argList;
    }

    public void setEnv(byte[] env) {
        this.env = env;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerClassModel.class.getName());

        sb.append(": autoRestart=").append(this.autoRestart);
        sb.append(", createDelay=").append(this.createDelay);
        // debug here, and tmf, security, highPin and processType below, are printed as raw
        // numbers, unlike their getters. argList and env are printed decoded, through their
        // getters.
        sb.append(", debug=").append(this.debug);
        sb.append(", deleteDelay=").append(this.deleteDelay);
        sb.append(", linkDepth=").append(this.linkDepth);
        sb.append(", maxLinks=").append(this.maxLinks);
        sb.append(", maxServers=").append(this.maxServers);
        sb.append(", numStatic=").append(this.numStatic);
        sb.append(", priority=").append(this.priority);
        sb.append(", sendTimeout=").append(this.sendTimeout);
        sb.append(", tmf=").append(this.tmf);
        sb.append(", systemNumber=").append(this.systemNumber);
        sb.append(", groupNumber=").append(this.groupNumber);
        sb.append(", userNumber=").append(this.userNumber);
        sb.append(", security=").append(this.security);
        sb.append(", highPin=").append(this.highPin);
        sb.append(", processType=").append(this.processType);
        sb.append(", stdOut=").append(this.stdOut);
        sb.append(", stdIn=").append(this.stdIn);
        sb.append(", stdErr=").append(this.stdErr);
        sb.append(", cwd=").append(this.cwd);
        sb.append(", programOss=").append(this.programOss);
        sb.append(",").append("argList=").append(this.getArgList());
        sb.append(",").append("env=").append(this.getEnv());

        return sb.toString();
    }

}
