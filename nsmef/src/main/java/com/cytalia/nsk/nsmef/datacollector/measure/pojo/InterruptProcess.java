/*
 * Extends the PROCESS record with one extra metric group of interrupt counts, held as a RateOff of
 * longs and a RateOn of floats, while all other process data goes to the superclass constructor.
 */
package com.cytalia.nsk.nsmef.datacollector.measure.pojo;

public class InterruptProcess extends PROCESS{

    /**
     * These nested RateOff and RateOn types are the ones this class's fields and constructor use,
     * hiding any same-named types inherited from PROCESS.
     */
    public static class RateOff{

        private long xInterrupts;
        private long yInterrupts;
        private long interrupts;

        public RateOff(long xInterrupts, long yInterrupts, long interrupts) {
            this.xInterrupts = xInterrupts;
            this.yInterrupts = yInterrupts;
            this.interrupts = interrupts;
        }

        public long getxInterrupts() {
            return xInterrupts;
        }

        public long getyInterrupts() {
            return yInterrupts;
        }

        public long getInterrupts() {
            return interrupts;
        }
    }

    public static class RateOn{

        private float xInterrupts;
        private float yInterrupts;
        private float interrupts;

        public float getxInterrupts() {
            return xInterrupts;
        }

        public float getyInterrupts() {
            return yInterrupts;
        }

        public float getInterrupts() {
            return interrupts;
        }


        public RateOn(float xInterrupts, float yInterrupts, float interrupts) {
            this.xInterrupts = xInterrupts;
            this.yInterrupts = yInterrupts;
            this.interrupts = interrupts;
        }
    }

    private RateOff rateOff;
    private RateOn rateOn;

    /**
     * The first eleven arguments go to PROCESS in the same order, and the last two are kept here
     * as given, null included.
     */
    public InterruptProcess(float processAge, Header header, ProcessID processID, ProcessingState processingState, Messaging messaging, Memory memory, OSS oss, Heap heap, Stack stack, Transactions transactions, File file, RateOff rateOff, RateOn rateOn) {
        super(processAge, header, processID, processingState, messaging, memory, oss, heap, stack, transactions, file);
        this.rateOff = rateOff;
        this.rateOn = rateOn;

    }

    public RateOff getRateOff() {
        return rateOff;
    }

    public RateOn getRateOn() {
        return rateOn;
    }
}
