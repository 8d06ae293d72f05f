/*
 * Carries one CPU measurement record as a tree of value objects. It has a Header with identity and
 * interval fields, a CPUID block, six metric groups (DeviceIO, IPU, Memory, Messaging,
 * ProcessorState, ServerNet) and a few loose counters on the outer object. Each metric group pairs
 * a RateOff object of long counters with a RateOn object of float values; IPU and ServerNet hold
 * arrays instead of single values. Nothing here computes, converts or checks a value, and each
 * getter returns what its constructor stored. The one value meant to change after construction is
 * currentTime, which callers set separately through setCurrentTime.
 */
package com.cytalia.nsk.nsmef.datacollector.measure.pojo;

/**
 * Fields other than currentTime are assigned only in constructors and have no setters, though none
 * is declared final and the arrays returned by the IPU and ServerNet getters can still be written
 * into.
 */
public class CPU {

    /**
     * Not a constructor parameter, so it reads 0 until setCurrentTime is called; nothing in this
     * class ties it to the Header's from/to timestamps.
     */
    private long currentTime;

    /**
     * Each group below is a separate object supplied by the caller, so one CPU record can mix
     * groups built at different moments if the caller does so.
     */
    private Header header;
    private DeviceIO deviceIO;
    private CPUID cpuID;
    private IPU ipu;

    private Memory memory;
    private Messaging messaging;
    private ProcessorState processorState;

    private ServerNet serverNet;

    /**
     * Loose counters kept on the outer object rather than in a metric group; unlike the group
     * fields, they have no float RateOn counterpart.
     */
    private long nativeBusyTime;
    private long accelBusyTime;
    private long tnsBusyTime;
    private long processhSamples;
    private long startingTimerCells;
    private long endingTimerCells;

    /**
     * Stores every argument as given, with no null checks, so a null group such as memory comes
     * back null from its getter and fails only when a caller dereferences it. The last six
     * parameters are all long, so a swapped pair among them compiles silently and must be checked
     * against the field order.
     */
    public CPU(Header header, DeviceIO deviceIO, CPUID cpuID, IPU ipu, Memory memory, Messaging messaging, ProcessorState processorState, ServerNet serverNet, long nativeBusyTime, long accelBusyTime, long tnsBusyTime, long processhSamples, long startingTimerCells, long endingTimerCells) {
        this.header = header;
        this.deviceIO = deviceIO;
        this.cpuID = cpuID;
        this.ipu = ipu;
        this.memory = memory;
        this.messaging = messaging;
        this.processorState = processorState;
        this.serverNet = serverNet;
        this.nativeBusyTime = nativeBusyTime;
        this.accelBusyTime = accelBusyTime;
        this.tnsBusyTime = tnsBusyTime;
        this.processhSamples = processhSamples;
        this.startingTimerCells = startingTimerCells;
        this.endingTimerCells = endingTimerCells;
    }

    /**
     * Calendar-style instant split into eight short fields down to microseconds; no range check is
     * made, so a month of 13 or an hour of 25 is stored and printed unchanged.
     */
    public static class TimeStamp {
        private short year;
        private short month;
        private short day;
        private short hour;
        private short minutes;
        private short seconds;
        private short millisecond;
        private short microsecond;

        public short getYear() {
            return year;
        }

        public short getMonth() {
            return month;
        }

        public short getDay() {
            return day;
        }

        public short getHour() {
            return hour;
        }

        public short getMinutes() {
            return minutes;
        }

        public short getSeconds() {
            return seconds;
        }

        public short getMillisecond() {
            return millisecond;
        }

        public short getMicrosecond() {
            return microsecond;
        }

        /**
         * Argument order is year, month, day, hour, minutes, seconds, millisecond, microsecond,
         * all short, so callers holding int values must cast; a cast such as (short) 40000 wraps
         * to -25536 and is stored that way.
         */
        public TimeStamp(short year, short month, short day, short hour, short minutes, short seconds, short millisecond, short microsecond) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minutes = minutes;
            this.seconds = seconds;
            this.millisecond = millisecond;
            this.microsecond = microsecond;
        }

        @Override
        public String toString() {
            // Each part prints in plain decimal without zero padding, with two spaces between the
            // date and time parts and colons before the sub-second parts; hour 9, minutes 5,
            // seconds 7, millisecond 12, microsecond 3 print as 9:5:7:12:3.
            return "[" + year + "-" + month + "-" + day + "  " + hour + ":" + minutes + ":" + seconds + ":" + millisecond + ":" + microsecond + "]";
        }
    }

    /**
     * Identity and interval block for one record; it carries the interval twice, as from/to
     * TimeStamp objects and as from/to long values, and the constructor never checks that the two
     * forms agree.
     */
    public static class Header {

        private TimeStamp fromtime;
        private TimeStamp totime;
        private String loadID;
        private String systemName;
        /**
         * Held as a short, so callers passing a wider number must cast it and keep it within the
         * short range.
         */
        private short cpuNum;
        private String osVersion;
        private String objectUid;
        private long fromTimestamp;
        private long toTimestamp;
        /**
         * Stored as passed in; the class never derives it from fromTimestamp and toTimestamp, so
         * the three values agree only if the caller built them that way.
         */
        private long deltaTime;
        private long templateVersion;
        private String formatVersion;
        private String dataVersion;
        private int subsystemVersion;
        /**
         * Kept as a raw short; no code here reads it, interprets it or refuses a record because of
         * it.
         */
        private short error;

        /**
         * Takes fifteen positional arguments, including four longs in a row (fromTimestamp,
         * toTimestamp, deltaTime, templateVersion) and several String pairs (loadID and
         * systemName, osVersion and objectUid, formatVersion and dataVersion), so swapped
         * arguments of the same type compile silently.
         */
        public Header(TimeStamp fromtime, TimeStamp totime, String loadID, String systemName, short cpuNum, String osVersion, String objectUid, long fromTimestamp, long toTimestamp, long deltaTime, long templateVersion, String formatVersion, String dataVersion, int subsystemVersion, short error) {
            this.fromtime = fromtime;
            this.totime = totime;
            this.loadID = loadID;
            this.systemName = systemName;
            this.cpuNum = cpuNum;
            this.osVersion = osVersion;
            this.objectUid = objectUid;
            this.fromTimestamp = fromTimestamp;
            this.toTimestamp = toTimestamp;
            this.deltaTime = deltaTime;
            this.templateVersion = templateVersion;
            this.formatVersion = formatVersion;
            this.dataVersion = dataVersion;
            this.subsystemVersion = subsystemVersion;
            this.error = error;
        }

        public String getLoadID() {
            return loadID;
        }

        public String getSystemName() {
            return systemName;
        }

        public short getCpuNum() {
            return cpuNum;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getObjectUid() {
            return objectUid;
        }

        public long getFromTimestamp() {
            return fromTimestamp;
        }

        public long getToTimestamp() {
            return toTimestamp;
        }

        public long getDeltaTime() {
            return deltaTime;
        }

        public long getTemplateVersion() {
            return templateVersion;
        }

        public String getFormatVersion() {
            return formatVersion;
        }

        public String getDataVersion() {
            return dataVersion;
        }

        public int getSubsystemVersion() {
            return subsystemVersion;
        }

        public short getError() {
            return error;
        }

        /**
         * The two TimeStamp getters return the objects passed first to the constructor; they are
         * shared, not copied, but TimeStamp itself has no setters.
         */
        public TimeStamp getFromtime() {
            return fromtime;
        }

        public TimeStamp getTotime() {
            return totime;
        }
    }

    /**
     * Fixed description block stored exactly as passed; memMb, pageSizeBytes and memFrames are
     * independent inputs and are never checked against one another.
     */
    public static class CPUID {
        private int cpuType;
        private int cpuSubtype;
        private int memMb;
        private int pcbs;
        private long pageSizeBytes;
        private long memFrames;
        private long memInitialLock;
        private int ipus;
        private int flags;

        /**
         * Nine positional arguments; cpuType, cpuSubtype, memMb and pcbs are four ints in a row
         * and pageSizeBytes, memFrames and memInitialLock three longs in a row, so the order must
         * match the field order.
         */
        public CPUID(int cpuType, int cpuSubtype, int memMb, int pcbs, long pageSizeBytes, long memFrames, long memInitialLock, int ipus, int flags) {
            this.cpuType = cpuType;
            this.cpuSubtype = cpuSubtype;
            this.memMb = memMb;
            this.pcbs = pcbs;
            this.pageSizeBytes = pageSizeBytes;
            this.memFrames = memFrames;
            this.memInitialLock = memInitialLock;
            this.ipus = ipus;
            this.flags = flags;
        }

        public int getCpuType() {
            return cpuType;
        }

        public int getCpuSubtype() {
            return cpuSubtype;
        }

        public int getMemMb() {
            return memMb;
        }

        public int getPcbs() {
            return pcbs;
        }

        public long getPageSizeBytes() {
            return pageSizeBytes;
        }

        public long getMemFrames() {
            return memFrames;
        }

        public long getMemInitialLock() {
            return memInitialLock;
        }

        public int getIpus() {
            return ipus;
        }

        public int getFlags() {
            return flags;
        }
    }


    /**
     * Array-valued metric group; RateOff holds three long arrays and RateOn three float arrays,
     * and the outer object only pairs the two.
     */
    public static class IPU {

        public static class RateOff {

            /**
             * These length-16 initializers are always replaced, because the sole constructor
             * assigns all three fields, so the stored length is whatever the caller passes and may
             * differ from 16 or be null.
             */
            private long[] ipuBusyTime = new long[16];
            private long[] ipuQtime = new long[16];
            private long[] ipuDispatches = new long[16];

            /**
             * Keeps the caller's array references without copying, so later writes by the caller
             * into those arrays show up through the getters.
             */
            public RateOff(long[] ipuBusyTime, long[] ipuQtime, long[] ipuDispatches) {
                this.ipuBusyTime = ipuBusyTime;
                this.ipuQtime = ipuQtime;
                this.ipuDispatches = ipuDispatches;
            }

            /**
             * Returns the stored array itself; writing into it changes the contents seen by every
             * other holder of this object.
             */
            public long[] getIpuBusyTime() {
                return ipuBusyTime;
            }

            public long[] getIpuQtime() {
                return ipuQtime;
            }

            public long[] getIpuDispatches() {
                return ipuDispatches;
            }
        }

        public static class RateOn {
            /**
             * As in RateOff, the length-16 initializers never survive construction, since the
             * constructor overwrites all three fields.
             */
            private float[] ipuBusyTime = new float[16];
            private float[] ipuQtime = new float[16];
            private float[] ipuDispatches = new float[16];

            /**
             * Stores the caller's float arrays by reference, with no length or null check.
             */
            public RateOn(float[] ipuBusyTime, float[] ipuQtime, float[] ipuDispatches) {
                this.ipuBusyTime = ipuBusyTime;
                this.ipuQtime = ipuQtime;
                this.ipuDispatches = ipuDispatches;
            }

            public float[] getIpuBusyTime() {
                return ipuBusyTime;
            }

            public float[] getIpuQtime() {
                return ipuQtime;
            }

            public float[] getIpuDispatches() {
                return ipuDispatches;
            }
        }

        /**
         * Either half may be null, because the constructor stores whatever it receives.
         */
        private RateOff rateOff;
        private RateOn rateOn;

        public IPU(RateOff rateOff, RateOn rateOn) {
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

    /**
     * Memory group with unequal halves: RateOff has twenty long fields, RateOn only four floats.
     */
    public static class Memory {

        public static class RateOff {

            private long swaps;
            private long pageRequests;
            private long pageScans;
            private long mmPageScans;
            /**
             * From here on most counters come as starting/ending pairs; both ends are kept and any
             * change is left to the caller, so startingFreeMem 500 and endingFreeMem 420 give 420
             * - 500 = -80 only when computed outside this class.
             */
            private long startingFreeMem;
            private long endingFreeMem;
            private long startingUcme;
            private long endingUcme;
            private long startingUcl;
            private long endingUcl;
            private long startingScl;
            private long endingScl;
            private long startingFreeCids;
            private long endingFreeCids;
            /**
             * unspPages and lockedPages each come as a triple: a Qtime value followed by a start
             * and an end value.
             */
            private long unspPagesQtime;
            private long unspPagesStart;
            private long unspPagesEnd;
            private long lockedPagesQtime;
            private long lockedPagesStart;
            private long lockedPagesEnd;

            /**
             * Twenty long parameters in one row, so any swapped pair compiles; the order is the
             * field order above, with each starting value directly before its ending value.
             */
            public RateOff(long swaps, long pageRequests, long pageScans, long mmPageScans, long startingFreeMem, long endingFreeMem, long startingUcme, long endingUcme, long startingUcl, long endingUcl, long startingScl, long endingScl, long startingFreeCids, long endingFreeCids, long unspPagesQtime, long unspPagesStart, long unspPagesEnd, long lockedPagesQtime, long lockedPagesStart, long lockedPagesEnd) {
                this.swaps = swaps;
                this.pageRequests = pageRequests;
                this.pageScans = pageScans;
                this.mmPageScans = mmPageScans;
                this.startingFreeMem = startingFreeMem;
                this.endingFreeMem = endingFreeMem;
                this.startingUcme = startingUcme;
                this.endingUcme = endingUcme;
                this.startingUcl = startingUcl;
                this.endingUcl = endingUcl;
                this.startingScl = startingScl;
                this.endingScl = endingScl;
                this.startingFreeCids = startingFreeCids;
                this.endingFreeCids = endingFreeCids;
                this.unspPagesQtime = unspPagesQtime;
                this.unspPagesStart = unspPagesStart;
                this.unspPagesEnd = unspPagesEnd;
                this.lockedPagesQtime = lockedPagesQtime;
                this.lockedPagesStart = lockedPagesStart;
                this.lockedPagesEnd = lockedPagesEnd;
            }

            public long getSwaps() {
                return swaps;
            }

            public long getPageRequests() {
                return pageRequests;
            }

            public long getPageScans() {
                return pageScans;
            }

            public long getMmPageScans() {
                return mmPageScans;
            }

            public long getStartingFreeMem() {
                return startingFreeMem;
            }

            public long getEndingFreeMem() {
                return endingFreeMem;
            }

            public long getStartingUcme() {
                return startingUcme;
            }

            public long getEndingUcme() {
                return endingUcme;
            }

            public long getStartingUcl() {
                return startingUcl;
            }

            public long getEndingUcl() {
                return endingUcl;
            }

            public long getStartingScl() {
                return startingScl;
            }

            public long getEndingScl() {
                return endingScl;
            }

            public long getStartingFreeCids() {
                return startingFreeCids;
            }

            public long getEndingFreeCids() {
                return endingFreeCids;
            }

            public long getUnspPagesQtime() {
                return unspPagesQtime;
            }

            public long getUnspPagesStart() {
                return unspPagesStart;
            }

            public long getUnspPagesEnd() {
                return unspPagesEnd;
            }

            public long getLockedPagesQtime() {
                return lockedPagesQtime;
            }

            public long getLockedPagesStart() {
                return lockedPagesStart;
            }

            public long getLockedPagesEnd() {
                return lockedPagesEnd;
            }
        }

        /**
         * Float values exist only for swaps, pageRequests, pageScans and mmPageScans; the
         * starting/ending pairs and Qtime triples of RateOff have no counterpart here.
         */
        public static class RateOn {
            private float swaps;
            private float pageRequests;
            private float pageScans;
            private float mmPageScans;

            public RateOn(float swaps, float pageRequests, float pageScans, float mmPageScans) {
                this.swaps = swaps;
                this.pageRequests = pageRequests;
                this.pageScans = pageScans;
                this.mmPageScans = mmPageScans;
            }

            public float getSwaps() {
                return swaps;
            }

            public float getPageRequests() {
                return pageRequests;
            }

            public float getPageScans() {
                return pageScans;
            }

            public float getMmPageScans() {
                return mmPageScans;
            }
        }

        private RateOff rateOff;
        private RateOn rateOn;

        /**
         * The two halves are supplied independently, so a Memory can carry one half with the other
         * null.
         */
        public Memory(RateOff rateOff, RateOn rateOn) {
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

    /**
     * Messaging group whose RateOff and RateOn carry the same seven names, one half as long and
     * the other as float.
     */
    public static class Messaging {

        public static class RateOff {

            private long linkPrepushMsgs;
            private long linkReadlinkMsgs;
            private long linkLargeMsgs;
            private long readlinkcacheAll;
            private long readlinkcacheCtrl;
            private long readlinkcacheNone;
            private long replyctrlcacheMsgs;

            /**
             * Seven long parameters in field order; since all share one type, order is the only
             * thing that keeps the values in the right fields.
             */
            public RateOff(long linkPrepushMsgs, long linkReadlinkMsgs, long linkLargeMsgs, long readlinkcacheAll, long readlinkcacheCtrl, long readlinkcacheNone, long replyctrlcacheMsgs) {
                this.linkPrepushMsgs = linkPrepushMsgs;
                this.linkReadlinkMsgs = linkReadlinkMsgs;
                this.linkLargeMsgs = linkLargeMsgs;
                this.readlinkcacheAll = readlinkcacheAll;
                this.readlinkcacheCtrl = readlinkcacheCtrl;
                this.readlinkcacheNone = readlinkcacheNone;
                this.replyctrlcacheMsgs = replyctrlcacheMsgs;
            }

            public long getLinkPrepushMsgs() {
                return linkPrepushMsgs;
            }

            public long getLinkReadlinkMsgs() {
                return linkReadlinkMsgs;
            }

            public long getLinkLargeMsgs() {
                return linkLargeMsgs;
            }

            public long getReadlinkcacheAll() {
                return readlinkcacheAll;
            }

            public long getReadlinkcacheCtrl() {
                return readlinkcacheCtrl;
            }

            public long getReadlinkcacheNone() {
                return readlinkcacheNone;
            }

            public long getReplyctrlcacheMsgs() {
                return replyctrlcacheMsgs;
            }
        }

        public static class RateOn {
            private float linkPrepushMsgs;
            private float linkReadlinkMsgs;
            private float linkLargeMsgs;
            private float readlinkcacheAll;
            private float readlinkcacheCtrl;
            private float readlinkcacheNone;
            private float replyctrlcacheMsgs;

            /**
             * Same seven names and order as RateOff, but as floats, so values from the long half
             * are not accepted here without conversion by the caller.
             */
            public RateOn(float linkPrepushMsgs, float linkReadlinkMsgs, float linkLargeMsgs, float readlinkcacheAll, float readlinkcacheCtrl, float readlinkcacheNone, float replyctrlcacheMsgs) {
                this.linkPrepushMsgs = linkPrepushMsgs;
                this.linkReadlinkMsgs = linkReadlinkMsgs;
                this.linkLargeMsgs = linkLargeMsgs;
                this.readlinkcacheAll = readlinkcacheAll;
                this.readlinkcacheCtrl = readlinkcacheCtrl;
                this.readlinkcacheNone = readlinkcacheNone;
                this.replyctrlcacheMsgs = replyctrlcacheMsgs;
            }

            public float getLinkPrepushMsgs() {
                return linkPrepushMsgs;
            }

            public float getLinkReadlinkMsgs() {
                return linkReadlinkMsgs;
            }

            public float getLinkLargeMsgs() {
                return linkLargeMsgs;
            }

            public float getReadlinkcacheAll() {
                return readlinkcacheAll;
            }

            public float getReadlinkcacheCtrl() {
                return readlinkcacheCtrl;
            }

            public float getReadlinkcacheNone() {
                return readlinkcacheNone;
            }

            public float getReplyctrlcacheMsgs() {
                return replyctrlcacheMsgs;
            }
        }

        private RateOff rateOff;
        private RateOn rateOn;

        public Messaging(RateOff rateOff, RateOn rateOn) {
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

    /**
     * ProcessorState group; the same six names appear in RateOff as longs and in RateOn as floats.
     */
    public static class ProcessorState {

        public static class RateOff {
            private long cpuBusyTime;
            private long cpuQtime;
            private long dispatches;
            private long intrBusyTime;
            private long processOvhd;
            private long compTraps;

            /**
             * Six long parameters, all positional; cpuBusyTime comes first and compTraps last,
             * matching the field order.
             */
            public RateOff(long cpuBusyTime, long cpuQtime, long dispatches, long intrBusyTime, long processOvhd, long compTraps) {
                this.cpuBusyTime = cpuBusyTime;
                this.cpuQtime = cpuQtime;
                this.dispatches = dispatches;
                this.intrBusyTime = intrBusyTime;
                this.processOvhd = processOvhd;
                this.compTraps = compTraps;
            }

            public long getCpuBusyTime() {
                return cpuBusyTime;
            }

            public long getCpuQtime() {
                return cpuQtime;
            }

            public long getDispatches() {
                return dispatches;
            }

            public long getIntrBusyTime() {
                return intrBusyTime;
            }

            public long getProcessOvhd() {
                return processOvhd;
            }

            public long getCompTraps() {
                return compTraps;
            }
        }

        public static class RateOn {
            private float cpuBusyTime;
            private float cpuQtime;
            private float dispatches;
            private float intrBusyTime;
            private float processOvhd;
            private float compTraps;

            /**
             * Mirrors the RateOff parameter order with floats; nothing links a RateOn value to the
             * RateOff value of the same name.
             */
            public RateOn(float cpuBusyTime, float cpuQtime, float dispatches, float intrBusyTime, float processOvhd, float compTraps) {
                this.cpuBusyTime = cpuBusyTime;
                this.cpuQtime = cpuQtime;
                this.dispatches = dispatches;
                this.intrBusyTime = intrBusyTime;
                this.processOvhd = processOvhd;
                this.compTraps = compTraps;
            }

            public float getCpuBusyTime() {
                return cpuBusyTime;
            }

            public float getCpuQtime() {
                return cpuQtime;
            }

            public float getDispatches() {
                return dispatches;
            }

            public float getIntrBusyTime() {
                return intrBusyTime;
            }

            public float getProcessOvhd() {
                return processOvhd;
            }

            public float getCompTraps() {
                return compTraps;
            }
        }

        private RateOff rateOff;
        private RateOn rateOn;

        public ProcessorState(RateOff rateOff, RateOn rateOn) {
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

    /**
     * DeviceIO group; four names shared by RateOff as longs and RateOn as floats.
     */
    public static class DeviceIO {

        public static class RateOff {

            private long discIos;
            private long cacheHits;
            private long transactions;
            private long responseTime;

            /**
             * Order is discIos, cacheHits, transactions, responseTime; all four are long, so a
             * swapped pair compiles and is only caught by checking call sites.
             */
            public RateOff(long discIos, long cacheHits, long transactions, long responseTime) {
                this.discIos = discIos;
                this.cacheHits = cacheHits;
                this.transactions = transactions;
                this.responseTime = responseTime;
            }

            public long getDiscIos() {
                return discIos;
            }

            public long getCacheHits() {
                return cacheHits;
            }

            public long getTransactions() {
                return transactions;
            }

            public long getResponseTime() {
                return responseTime;
            }
        }

        public static class RateOn {
            private float discIos;
            private float cacheHits;
            private float transactions;
            private float responseTime;

            public RateOn(float discIos, float cacheHits, float transactions, float responseTime) {
                this.discIos = discIos;
                this.cacheHits = cacheHits;
                this.transactions = transactions;
                this.responseTime = responseTime;
            }

            public float getDiscIos() {
                return discIos;
            }

            public float getCacheHits() {
                return cacheHits;
            }

            public float getTransactions() {
                return transactions;
            }

            public float getResponseTime() {
                return responseTime;
            }
        }

        private RateOff rateOff;
        private RateOn rateOn;

        public DeviceIO(RateOff rateOff, RateOn rateOn) {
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

    /**
     * ServerNet group; like IPU, both halves are array-valued, here with four arrays each.
     */
    public static class ServerNet {

        public static class RateOff {
            /**
             * The length-16 initial arrays are always discarded by the constructor, which stores
             * the caller's arrays themselves rather than copies.
             */
            private long[] svnetReadRequests = new long[16];
            private long[] svnetWriteRequests = new long[16];
            private long[] svnetReadBytes = new long[16];
            private long[] svnetWriteBytes = new long[16];

            public RateOff(long[] svnetReadRequests, long[] svnetWriteRequests, long[] svnetReadBytes, long[] svnetWriteBytes) {
                this.svnetReadRequests = svnetReadRequests;
                this.svnetWriteRequests = svnetWriteRequests;
                this.svnetReadBytes = svnetReadBytes;
                this.svnetWriteBytes = svnetWriteBytes;
            }

            /**
             * Returns the stored array itself, so callers share it with this object and with
             * whoever built it.
             */
            public long[] getSvnetReadRequests() {
                return svnetReadRequests;
            }

            public long[] getSvnetWriteRequests() {
                return svnetWriteRequests;
            }

            public long[] getSvnetReadBytes() {
                return svnetReadBytes;
            }

            public long[] getSvnetWriteBytes() {
                return svnetWriteBytes;
            }
        }

        public static class RateOn {
            private float[] svnetReadRequests = new float[16];
            private float[] svnetWriteRequests = new float[16];
            private float[] svnetReadBytes = new float[16];
            private float[] svnetWriteBytes = new float[16];

            /**
             * Float arrays are stored by reference and unchecked; a null or short array surfaces
             * only when a caller indexes it.
             */
            public RateOn(float[] svnetReadRequests, float[] svnetWriteRequests, float[] svnetReadBytes, float[] svnetWriteBytes) {
                this.svnetReadRequests = svnetReadRequests;
                this.svnetWriteRequests = svnetWriteRequests;
                this.svnetReadBytes = svnetReadBytes;
                this.svnetWriteBytes = svnetWriteBytes;
            }

            public float[] getSvnetReadRequests() {
                return svnetReadRequests;
            }

            public float[] getSvnetWriteRequests() {
                return svnetWriteRequests;
            }

            public float[] getSvnetReadBytes() {
                return svnetReadBytes;
            }

            public float[] getSvnetWriteBytes() {
                return svnetWriteBytes;
            }
        }

        private RateOff rateOff;
        private RateOn rateOn;

        /**
         * Pairs the two halves as given; either may be null.
         */
        public ServerNet(RateOff rateOff, RateOn rateOn) {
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

    /**
     * Each group getter returns the object passed to the constructor, possibly null.
     */
    public Header getHeader() {
        return header;
    }

    public DeviceIO getDeviceIO() {
        return deviceIO;
    }

    public CPUID getCpuID() {
        return cpuID;
    }

    public IPU getIpu() {
        return ipu;
    }

    public Memory getMemory() {
        return memory;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public ProcessorState getProcessorState() {
        return processorState;
    }

    public ServerNet getServerNet() {
        return serverNet;
    }

    /**
     * Returned as stored; nothing here relates these busy-time counters to the ProcessorState
     * busy-time fields.
     */
    public long getNativeBusyTime() {
        return nativeBusyTime;
    }

    public long getAccelBusyTime() {
        return accelBusyTime;
    }

    public long getTnsBusyTime() {
        return tnsBusyTime;
    }

    public long getProcesshSamples() {
        return processhSamples;
    }

    /**
     * Both starting and ending values are kept; any difference between them is left to the caller.
     */
    public long getStartingTimerCells() {
        return startingTimerCells;
    }

    public long getEndingTimerCells() {
        return endingTimerCells;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * The only setter in this class and its nested classes; it overwrites any earlier value
     * without a check.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
