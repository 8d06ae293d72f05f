/*
 * Holds one serverclass process entry: its name, a raw state code, last error and info values,
 * link count and weight. The state is stored as a raw character code and is translated into a
 * TSMPActionLibrary state only when read. toString prints the raw code. ManageServerClass compares
 * the size of the list of these entries for a serverclass with its NUMSTATIC.
 */
package com.cytalia.nsk.nsmef.utils;

/**
 * POJO that represents the server class process configuration
 */
public class ServerClassProcessModel {

    /**
     * The no-argument constructor leaves the name null, the state, error and info at -1, and the
     * links and weight at zero.
     */
    private String processName = null;
    private int processState = -1;
    private int lastError = -1;
    private int lastInfo = -1;
    private int num_links = 0;
    private int weight = 0;
    
    /**
     * Parameterized constructor that sets all the process values.
     */
    public ServerClassProcessModel(String processName, int processState, int lastError, int lastInfo, int num_links, int weight) {
        this.processName = processName;
        this.processState = processState;
        this.lastError = lastError;
        this.lastInfo = lastInfo;
        this.num_links = num_links;
        this.weight = weight;
    }

    public ServerClassProcessModel() {
        super();
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getProcessState() {
                // The raw state is matched against the character codes ':' (58), 'J' (74), 'E'
                // (69) and '4' (52), each mapped to a TSMPActionLibrary state. Any other code,
                // including the default -1, yields ERROR_STATE.
                final short NATIVE_RUNNING_CODE = ((short) ':'), NATIVE_SUSPENDED_CODE = ((short) 'J'), NATIVE_STOPPED_CODE = ((short) 'E');
                final short NATIVE_PENDING_CODE = ((short) '4');
        
                switch (this.processState) {
                    case NATIVE_RUNNING_CODE:
                        return TSMPActionLibrary.RUNNING;
                    case NATIVE_SUSPENDED_CODE:
                        return TSMPActionLibrary.SUSPENDED;
                    case NATIVE_STOPPED_CODE:
                         return TSMPActionLibrary.STOPPED;
                    case NATIVE_PENDING_CODE:
                        return TSMPActionLibrary.PENDING;
                    default:
                        return TSMPActionLibrary.ERROR_STATE;
                }        
    }    

    /**
     * Stores the raw code as given. A later getProcessState returns the translated state rather
     * than this value, so 58 reads back as TSMPActionLibrary.RUNNING.
     */
    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public int getLastError() {
        return lastError;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public int getLastInfo() {
        return lastInfo;
    }

    public void setLastInfo(int lastInfo) {
        this.lastInfo = lastInfo;
    }

    public int getNum_links() {
        return num_links;
    }

    public void setNum_links(int num_links) {
        this.num_links = num_links;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Starts with a newline so that each entry begins on its own line when several are printed
        // one after another.
        sb.append("\n").append(ServerClassProcessModel.class.getName()).append(":\n");
        sb.append(" processName=").append(this.processName);
        sb.append(", processState=").append(this.processState);
        sb.append(", lastError=").append(this.lastError);
        sb.append(", lastInfo=").append(this.lastInfo);
        sb.append(", num_links=").append(this.num_links);
        sb.append(", weight=").append(this.weight);

        return sb.toString();
    }
}
