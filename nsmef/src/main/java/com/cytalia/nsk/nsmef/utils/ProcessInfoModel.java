/*
 * Holds the CPU number, pin, node name and process name of one process. The four-argument
 * constructor widens its short cpu and pin into int fields. The no-argument constructor leaves
 * them 0 and the names null, and toString prints all four fields.
 */
package com.cytalia.nsk.nsmef.utils;

/**
 * The POJO model for the Native ProcessInfo structure
 * @see ProcessUtil
 */
public class ProcessInfoModel {
    private int cpu = 0;
    private int pin = 0;
    private String nodename = null;
    private String processname = null;

    public ProcessInfoModel(short cpu, short pin, String nodename, String processname) {
        this.cpu = cpu;
        this.pin = pin;
        this.nodename = nodename;
        this.processname = processname;
    }

    public ProcessInfoModel() {
        super();
    }

    public int getCPU() {
        return cpu;
    }

    /**
     * Returns the int pin widened to long.
     */
    public long getPin() {
        return pin;
    }

    public String getNodeName() {
        return nodename;
    }

    public String getProcessName() {
        return processname;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ProcessInfoModel.class.getName());
        sb.append(": cpu=").append(this.cpu);
        sb.append(", pin=").append(this.pin);
        sb.append(", nodename=").append(this.nodename);
        sb.append(", processname=").append(this.processname);
        return sb.toString();
    }
}
