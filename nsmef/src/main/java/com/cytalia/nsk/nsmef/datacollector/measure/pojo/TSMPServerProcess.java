/*
 * Extends PROCESS with one extra value, a server class name. It passes the other eleven
 * constructor arguments to the PROCESS constructor unchanged.
 */
package com.cytalia.nsk.nsmef.datacollector.measure.pojo;

/**
 * TSMP server process bean
 *
 *
 */

public class TSMPServerProcess extends PROCESS {

    public TSMPServerProcess(float processAge, PROCESS.Header header, PROCESS.ProcessID processID, PROCESS.ProcessingState processingState, PROCESS.Messaging messaging, PROCESS.Memory memory, PROCESS.OSS oss, PROCESS.Heap heap, PROCESS.Stack stack, PROCESS.Transactions transactions, PROCESS.File file, String serverclassName) {
        super(processAge, header, processID, processingState, messaging, memory, oss, heap, stack, transactions, file);
        this.serverclassName = serverclassName;
    }

    /**
     * Set once in the constructor, with no setter and no null check.
     */
    private String serverclassName;

    public String getServerclassName() {
        return serverclassName;
    }

}
