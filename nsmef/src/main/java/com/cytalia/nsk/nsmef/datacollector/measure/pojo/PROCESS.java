/*
 * Holds one per-process measurement record as a tree of value objects: PROCESS combines a Header,
 * a ProcessID, a float processAge and eight metric groups, and each part is filled through its
 * constructor and read back through getters. Six of the eight groups pair a RateOff object of long
 * fields with a RateOn object of float fields, and both are passed together to the group's
 * constructor. No type here validates, copies or computes anything: constructors store their
 * arguments as given and getters return the stored value or reference. After construction, the
 * only state that can change is currentTime, through setCurrentTime, and the three fields of
 * File.RateOff, through its setters.
 */
package com.cytalia.nsk.nsmef.datacollector.measure.pojo;

/**
 * Top-level aggregate. Its getters return the stored nested objects themselves, not copies. A
 * caller that changes a File.RateOff through its setters therefore changes what every holder of
 * this PROCESS sees. The simple names File and Stack refer to the member classes below wherever
 * they are used inside PROCESS.
 */
public class PROCESS {
    /**
     * Not a constructor argument, so it reads 0 until setCurrentTime is called. A reader cannot
     * tell an unset value from an explicit 0.
     */
    private long currentTime;
    /**
     * Stored as float, unlike the long counters in the RateOff classes, so it follows float
     * precision rules.
     */
    private float processAge;
    private Header header;
    private ProcessID processID;
    private ProcessingState processingState;
    private Messaging messaging;
    private Memory memory;
    private OSS oSS;
    private Heap heap;
    private Stack stack;
    private Transactions transactions;
    private File file;
    /**
     * Takes every part except currentTime. Each parameter after processAge has its own distinct
     * nested type, so swapping two of them fails to compile. Nothing is null-checked: a null group
     * makes the matching getter return null, and a chained call such as getMemory().getRateOn()
     * then throws NullPointerException.
     */
    public PROCESS(float processAge, Header header, ProcessID processID, ProcessingState processingState, Messaging messaging, Memory memory, OSS oSS, Heap heap, Stack stack, Transactions transactions, File file) {
        this.processAge = processAge;
        this.header = header;
        this.processID = processID;
        this.processingState = processingState;
        this.messaging = messaging;
        this.memory = memory;
        this.oSS = oSS;
        this.heap = heap;
        this.stack = stack;
        this.transactions = transactions;
        this.file = file;
    }

    public float getProcessAge() {
        return processAge;
    }

    public Header getHeader() {
        return header;
    }

    public ProcessID getProcessID() {
        return processID;
    }

    public ProcessingState getProcessingState() {
        return processingState;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public Memory getMemory() {
        return memory;
    }

    /**
     * The accessor keeps the field's spelling, lowercase o then SS, so it is getoSS and not
     * getOSS; callers must use this exact name.
     */
    public OSS getoSS() {
        return oSS;
    }

    public Heap getHeap() {
        return heap;
    }

    public Stack getStack() {
        return stack;
    }

    public Transactions getTransactions() {
        return transactions;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns 0 until setCurrentTime has run, because the constructor never assigns this field.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * The one setter on PROCESS itself. Call it after construction to stamp the record; a later
     * call overwrites the earlier value.
     */
    public void setCurrentTime(long  currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Describes the sampling window and where the record came from. The window is held twice: as
     * broken-down TimeStamp parts in fromtime and totime, and as long values in fromTimestamp and
     * toTimestamp. deltaTime is a third, independent argument. Nothing here derives one from
     * another or checks that they agree, so a caller that needs them consistent must pass matching
     * values.
     */
    public static class Header{
        /**
         * May be null, because the constructor stores whatever it receives; getFromtime then
         * returns null.
         */
        private TimeStamp fromtime;
        private TimeStamp totime;
        private String loadID;
        private String systemName;
        /**
         * Held as short but exposed as int by getCpuNum.
         */
        private short cpuNum;
        private String osVersion;
        private String objectUid;
        private long fromTimestamp;
        private long toTimestamp;
        private long deltaTime;
        /**
         * The version values come in three types: templateVersion is long, formatVersion and
         * dataVersion are String, and subsystemVersion is int. Each is stored unchanged.
         */
        private long templateVersion;
        private String formatVersion;
        private String dataVersion;
        private int subsystemVersion;
        /**
         * Stored and returned as a raw short; nothing in this class interprets it or acts on a
         * nonzero value.
         */
        private short error;

        /**
         * Fifteen positional arguments, several sharing a type: four of the first seven are
         * String, and four longs sit in a row (fromTimestamp, toTimestamp, deltaTime,
         * templateVersion). The compiler cannot catch a swap between same-typed neighbours, so
         * keep the argument order in step with the field declarations.
         */
        public Header(TimeStamp fromtime, TimeStamp totime,String loadID, String systemName, short cpuNum, String osVersion, String objectUid, long fromTimestamp, long toTimestamp, long deltaTime, long templateVersion, String formatVersion, String dataVersion, int subsystemVersion, short error) {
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

        /**
         * Widens the short field to int and keeps the sign, so a stored -1 reads back as -1, not
         * 65535.
         */
        public int getCpuNum() {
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

        public TimeStamp getFromtime() {
            return fromtime;
        }

        public TimeStamp getTotime() {
            return totime;
        }
    }

    /**
     * Broken-down time held as eight shorts with no range checks, so a value such as month 13 or a
     * negative hour is stored unchanged. It has no setters, so an instance keeps its constructor
     * values.
     */
    public static class TimeStamp{
        private short year,month,day,hour,minutes,seconds,millisecond,microsecond;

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
         * All eight parameters are short and positional, so a year/day or second/millisecond
         * mix-up compiles silently. Keep the order year, month, day, hour, minutes, seconds,
         * millisecond, microsecond.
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

        /**
         * Builds the text by plain concatenation, with no zero padding and two spaces between day
         * and hour. For example, TimeStamp(5,6,7,8,9,10,11,12) gives "[5-6-7  8:9:10:11:12]". An
         * hour of 8 with minutes of 5 prints as 8:5, not 08:05, so the output is not fixed-width
         * and does not sort as text.
         */
        @Override
        public String toString() {
            return "["+year + "-" + month + "-" + day + "  " + hour + ":" + minutes + ":" + seconds +":" + millisecond +":"+ microsecond + "]";
        }
    }

    /**
     * Groups the identity data of the process. It holds its own pin and priority, two Users pairs,
     * and the program file, ancestor, GMOM, type and home terminal as nested objects, plus scalar
     * fields. All of it is fixed at construction, since the class has no setters.
     */
    public static class ProcessID{
        private short pin;
        private short priority;
        /**
         * The field name starts with a capital letter. getUserID returns it, and the constructor
         * assigns it without "this." because the parameter is spelled userID.
         */
        private Users UserID;
        /**
         * A second Users instance, separate from UserID; the two may hold equal or different id
         * pairs.
         */
        private Users creatorid;
        private String processName;
        private ProgramFile programFileName;
        private long osspid;
        private Ancestor ancestor;
        private String deviceName;
        private short flags;
        private GMOM gMOM;
        private short programAccelerated;
        private Type type;
        private short ipus;
        private HomeTerm homeTerm;

        /**
         * Fifteen positional arguments. userID and creatorid are both Users and sit side by side,
         * as do pin and priority (both short), so swapping either pair compiles without error.
         */
        public ProcessID(short pin, short priority, Users userID, Users creatorid, String processName,
                         ProgramFile programFileName, long osspid, Ancestor ancestor, String deviceName,
                         short flags, GMOM gMOM, short programAccelerated, Type type, short ipus, HomeTerm homeTerm) {
            this.pin = pin;
            this.priority = priority;
            // This works only because the parameter name differs from the field in case. Renaming
            // the parameter to UserID would make the line a self-assignment and leave the field
            // null.
            UserID = userID;
            this.creatorid = creatorid;
            this.processName = processName;
            this.programFileName = programFileName;
            this.osspid = osspid;
            this.ancestor = ancestor;
            this.deviceName = deviceName;
            this.flags = flags;
            this.gMOM = gMOM;
            this.programAccelerated = programAccelerated;
            this.type = type;
            this.ipus = ipus;
            this.homeTerm = homeTerm;
        }

        public short getPin() {
            return pin;
        }

        public short getPriority() {
            return priority;
        }

        public Users getUserID() {
            return UserID;
        }

        public Users getCreatorid() {
            return creatorid;
        }

        public String getProcessName() {
            return processName;
        }

        public ProgramFile getProgramFileName() {
            return programFileName;
        }

        public long getOsspid() {
            return osspid;
        }

        public Ancestor getAncestor() {
            return ancestor;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public short getFlags() {
            return flags;
        }

        public GMOM getgMOM() {
            return gMOM;
        }

        public short getProgramAccelerated() {
            return programAccelerated;
        }

        public Type getType() {
            return type;
        }

        public short getIpus() {
            return ipus;
        }

        public HomeTerm getHomeTerm() {
            return homeTerm;
        }
    }

    /**
     * An int pair used for both the UserID and creatorid of ProcessID. The two ints are stored as
     * given, with no range or sign checks.
     */
    public static class Users{
        private int userID;
        private int groupID;

        /**
         * Both parameters are int, so userID and groupID must be passed in this order; a swap
         * compiles.
         */
        public Users(int userID,int groupID){
            this.userID = userID;
            this.groupID = groupID;
        }

        public int getUserID() {
            return userID;
        }

        public int getGroupID() {
            return groupID;
        }
    }

    /**
     * Five strings kept as separate parts. Nothing here joins them into one path or checks them
     * for empty or null values. Because every parameter is a String, the constructor order volume,
     * subvol, filename, pathID, crvsn must be kept by the caller.
     */
    public static class ProgramFile{
        private String volume;
        private String subvol;
        private String filename;
        private String pathID;
        private String crvsn;

        public ProgramFile(String volume, String subvol, String filename, String pathID, String crvsn) {
            this.volume = volume;
            this.subvol = subvol;
            this.filename = filename;
            this.pathID = pathID;
            this.crvsn = crvsn;
        }

        public String getVolume() {
            return volume;
        }

        public String getSubvol() {
            return subvol;
        }

        public String getFilename() {
            return filename;
        }

        public String getPathID() {
            return pathID;
        }

        public String getCrvsn() {
            return crvsn;
        }
    }

    /**
     * Holds a cpu and pin as shorts plus two names. The field names pin and processName repeat
     * those in ProcessID, but they are separate values, set through this constructor only.
     */
    public static class Ancestor{
        private short cpu;
        private short pin;
        private String sysname;
        private String processName;

        public Ancestor(short cpu, short pin, String sysname, String processName) {
            this.cpu = cpu;
            this.pin = pin;
            this.sysname = sysname;
            this.processName = processName;
        }

        public short getCpu() {
            return cpu;
        }

        public short getPin() {
            return pin;
        }

        public String getSysname() {
            return sysname;
        }

        public String getProcessName() {
            return processName;
        }
    }

    /**
     * Stores fullID as its own long argument beside node, CPU, PIN and jobID. Nothing here builds
     * fullID from the other parts or checks that it matches them. The first four constructor
     * parameters are all int, so their order must be kept by the caller.
     */
    public static class GMOM{
        private int node;
        private int CPU;
        private int PIN;
        private int jobID;
        private long fullID;
        private String systemName;
        private String processName;

        public GMOM(int node, int CPU, int PIN, int jobID, long fullID, String systemName, String processName) {
            this.node = node;
            this.CPU = CPU;
            this.PIN = PIN;
            this.jobID = jobID;
            this.fullID = fullID;
            this.systemName = systemName;
            this.processName = processName;
        }

        public int getNode() {
            return node;
        }

        public int getCPU() {
            return CPU;
        }

        public int getPIN() {
            return PIN;
        }

        public int getJobID() {
            return jobID;
        }

        public long getFullID() {
            return fullID;
        }

        public String getSystemName() {
            return systemName;
        }

        public String getProcessName() {
            return processName;
        }
    }

    /**
     * Two int fields stored as given. This class places no limit on their values, such as
     * restricting them to 0 or 1.
     */
    public static class Type{
        private int nativeProcess;
        private int systemProcess;

        public Type(int nativeProcess, int systemProcess) {
            this.nativeProcess = nativeProcess;
            this.systemProcess = systemProcess;
        }

        public int getNativeProcess() {
            return nativeProcess;
        }

        public int getSystemProcess() {
            return systemProcess;
        }
    }

    /**
     * Four strings stored as given, with no joining or null checks; the constructor order is
     * sysname, device, subDevice, qualifier.
     */
    public  static class HomeTerm{
        private String sysname;
        private String device;
        private String subDevice;
        private String qualifier;

        public HomeTerm(String sysname, String device, String subDevice, String qualifier) {
            this.sysname = sysname;
            this.device = device;
            this.subDevice = subDevice;
            this.qualifier = qualifier;
        }

        public String getSysname() {
            return sysname;
        }

        public String getDevice() {
            return device;
        }

        public String getSubDevice() {
            return subDevice;
        }

        public String getQualifier() {
            return qualifier;
        }
    }

    /**
     * Pairs a RateOff of longs with a RateOn of floats. RateOn carries only the eight quantities
     * that open RateOff's parameter list, from cpuBusyTime to ipuSwitches, in the same order. The
     * ipu number, priority, tles and affinity fields exist only in RateOff. Code outside this
     * class must write PROCESS.ProcessingState.RateOff, because five other groups declare their
     * own RateOff and RateOn.
     */
    public static class ProcessingState{
        private RateOff rateOff;
        private RateOn rateOn;

        public ProcessingState(RateOff rateOff, RateOn rateOn) {
            this.rateOff = rateOff;
            this.rateOn = rateOn;
        }

        /**
         * Returns whatever reference the constructor received, which may be null; nothing is
         * created lazily.
         */
        public RateOff getRateOff() {
            return rateOff;
        }

        public RateOn getRateOn() {
            return rateOn;
        }

        /**
         * Eighteen fields. Each Start/End pair and the ipuNum/ipuNumPrev pair are separate
         * arguments, and nothing here compares the two values of a pair or orders them.
         */
        public static class RateOff{
            private long cpuBusyTime;
            private long dispatches;
            private long readyTime;
            private long compTraps;
            private long launchWaitTime;
            private long launches;
            private long vsems;
            private long ipuSwitches;
            private long ipuNum;
            private long ipuNumPrev;
            private int initialPriorityStart;
            private int initialPriorityEnd;
            private int currentPriorityStart;
            private int currentPriorityEnd;
            private long tlesStart;
            private long tlesEnd;
            private int ipuAffinityClassStart;
            private int ipuAffinityClassEnd;

            /**
             * Ten longs open the list, then four ints, two longs and two more ints. Same-typed
             * runs such as initialPriorityStart through currentPriorityEnd compile no matter how
             * they are swapped, so keep the declaration order.
             */
            public RateOff(long cpuBusyTime, long dispatches, long readyTime, long compTraps,
                           long launchWaitTime, long launches, long vsems, long ipuSwitches,
                           long ipuNum, long ipuNumPrev, int initialPriorityStart,
                           int initialPriorityEnd, int currentPriorityStart, int currentPriorityEnd,
                           long tlesStart, long tlesEnd, int ipuAffinityClassStart, int ipuAffinityClassEnd) {
                this.cpuBusyTime = cpuBusyTime;
                this.dispatches = dispatches;
                this.readyTime = readyTime;
                this.compTraps = compTraps;
                this.launchWaitTime = launchWaitTime;
                this.launches = launches;
                this.vsems = vsems;
                this.ipuSwitches = ipuSwitches;
                this.ipuNum = ipuNum;
                this.ipuNumPrev = ipuNumPrev;
                this.initialPriorityStart = initialPriorityStart;
                this.initialPriorityEnd = initialPriorityEnd;
                this.currentPriorityStart = currentPriorityStart;
                this.currentPriorityEnd = currentPriorityEnd;
                this.tlesStart = tlesStart;
                this.tlesEnd = tlesEnd;
                this.ipuAffinityClassStart = ipuAffinityClassStart;
                this.ipuAffinityClassEnd = ipuAffinityClassEnd;
            }

            public long getCpuBusyTime() {
                return cpuBusyTime;
            }

            public long getDispatches() {
                return dispatches;
            }

            public long getReadyTime() {
                return readyTime;
            }

            public long getCompTraps() {
                return compTraps;
            }

            public long getLaunchWaitTime() {
                return launchWaitTime;
            }

            public long getLaunches() {
                return launches;
            }

            public long getVsems() {
                return vsems;
            }

            public long getIpuSwitches() {
                return ipuSwitches;
            }

            public long getIpuNum() {
                return ipuNum;
            }

            public long getIpuNumPrev() {
                return ipuNumPrev;
            }

            public int getInitialPriorityStart() {
                return initialPriorityStart;
            }

            public int getInitialPriorityEnd() {
                return initialPriorityEnd;
            }

            public int getCurrentPriorityStart() {
                return currentPriorityStart;
            }

            public int getCurrentPriorityEnd() {
                return currentPriorityEnd;
            }

            public long getTlesStart() {
                return tlesStart;
            }

            public long getTlesEnd() {
                return tlesEnd;
            }

            public int getIpuAffinityClassStart() {
                return ipuAffinityClassStart;
            }

            public int getIpuAffinityClassEnd() {
                return ipuAffinityClassEnd;
            }
        }

        /**
         * Float fields hold whole numbers exactly only up to 16,777,216. A caller that converts a
         * larger count, such as 16,777,217, gets 16,777,216, and the rounding happens at the call
         * site before this constructor runs.
         */
        public static class RateOn{
            private float cpuBusyTime;
            private float dispatches;
            private float readyTime;
            private float compTraps;
            private float launchWaitTime;
            private float launches;
            private float vsems;
            private float ipuSwitches;

            public RateOn(float cpuBusyTime, float dispatches, float readyTime, float compTraps,
                          float launchWaitTime, float launches, float vsems, float ipuSwitches) {
                this.cpuBusyTime = cpuBusyTime;
                this.dispatches = dispatches;
                this.readyTime = readyTime;
                this.compTraps = compTraps;
                this.launchWaitTime = launchWaitTime;
                this.launches = launches;
                this.vsems = vsems;
                this.ipuSwitches = ipuSwitches;
            }

            public float getCpuBusyTime() {
                return cpuBusyTime;
            }

            public float getDispatches() {
                return dispatches;
            }

            public float getReadyTime() {
                return readyTime;
            }

            public float getCompTraps() {
                return compTraps;
            }

            public float getLaunchWaitTime() {
                return launchWaitTime;
            }

            public float getLaunches() {
                return launches;
            }

            public float getVsems() {
                return vsems;
            }

            public float getIpuSwitches() {
                return ipuSwitches;
            }
        }
    }

    /**
     * Pairs a RateOff of fourteen longs with a RateOn of six floats. RateOn keeps memQtime,
     * pageFaults, allocSegCalls and the three other Qtime quantities. The Start/End values,
     * globalsSize and swapSpace exist only in RateOff.
     */
    public static class Memory{
        private RateOff rateOff;
        private RateOn rateOn;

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

        public static class RateOff{
            private long memQtime;
            private long pageFaults;
            private long presPagesQtime;
            private long presPagesStart;
            private long presPagesEnd;
            private long absSegsQtime;
            private long absSegsStart;
            private long absSegsEnd;
            private long allocSegCalls;
            private long extSegsQtime;
            private long lockedPagesStart;
            private long lockedPagesEnd;
            private long globalsSize;
            private long swapSpace;

            /**
             * Fourteen longs, all positional and of one type, so any swap compiles. For example,
             * passing presPagesEnd where presPagesStart belongs goes unnoticed here.
             */
            public RateOff(long memQtime, long pageFaults, long presPagesQtime, long presPagesStart,
                           long presPagesEnd, long absSegsQtime, long absSegsStart, long absSegsEnd,
                           long allocSegCalls, long extSegsQtime, long lockedPagesStart, long lockedPagesEnd,
                           long globalsSize, long swapSpace) {
                this.memQtime = memQtime;
                this.pageFaults = pageFaults;
                this.presPagesQtime = presPagesQtime;
                this.presPagesStart = presPagesStart;
                this.presPagesEnd = presPagesEnd;
                this.absSegsQtime = absSegsQtime;
                this.absSegsStart = absSegsStart;
                this.absSegsEnd = absSegsEnd;
                this.allocSegCalls = allocSegCalls;
                this.extSegsQtime = extSegsQtime;
                this.lockedPagesStart = lockedPagesStart;
                this.lockedPagesEnd = lockedPagesEnd;
                this.globalsSize = globalsSize;
                this.swapSpace = swapSpace;
            }

            public long getMemQtime() {
                return memQtime;
            }

            public long getPageFaults() {
                return pageFaults;
            }

            public long getPresPagesQtime() {
                return presPagesQtime;
            }

            public long getPresPagesStart() {
                return presPagesStart;
            }

            public long getPresPagesEnd() {
                return presPagesEnd;
            }

            public long getAbsSegsQtime() {
                return absSegsQtime;
            }

            public long getAbsSegsStart() {
                return absSegsStart;
            }

            public long getAbsSegsEnd() {
                return absSegsEnd;
            }

            public long getAllocSegCalls() {
                return allocSegCalls;
            }

            public long getExtSegsQtime() {
                return extSegsQtime;
            }

            public long getLockedPagesStart() {
                return lockedPagesStart;
            }

            public long getLockedPagesEnd() {
                return lockedPagesEnd;
            }

            public long getGlobalsSize() {
                return globalsSize;
            }

            public long getSwapSpace() {
                return swapSpace;
            }
        }

        /**
         * Its constructor order skips the long-only RateOff arguments: presPagesQtime is followed
         * directly by absSegsQtime, and absSegsQtime by allocSegCalls. Code that fills both
         * classes from one source must not reuse RateOff's argument positions.
         */
        public static class RateOn{
            private float memQtime;
            private float pageFaults;
            private float presPagesQtime;
            private float absSegsQtime;
            private float allocSegCalls;
            private float extSegsQtime;

            public RateOn(float memQtime, float pageFaults, float presPagesQtime,
                          float absSegsQtime, float allocSegCalls, float extSegsQtime) {
                this.memQtime = memQtime;
                this.pageFaults = pageFaults;
                this.presPagesQtime = presPagesQtime;
                this.absSegsQtime = absSegsQtime;
                this.allocSegCalls = allocSegCalls;
                this.extSegsQtime = extSegsQtime;
            }

            public float getMemQtime() {
                return memQtime;
            }

            public float getPageFaults() {
                return pageFaults;
            }

            public float getPresPagesQtime() {
                return presPagesQtime;
            }

            public float getAbsSegsQtime() {
                return absSegsQtime;
            }

            public float getAllocSegCalls() {
                return allocSegCalls;
            }

            public float getExtSegsQtime() {
                return extSegsQtime;
            }
        }
    }

    /**
     * Pairs RateOff and RateOn that match name for name: all sixteen quantities appear in both, in
     * the same parameter order. This is the only group where that holds for more than a handful of
     * fields.
     */
    public static class Messaging{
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

        public static class RateOff{
            private long messagesSent;
            private long messagesReceived;
            private long msgsSentQtime;
            private long recvQtime;
            private long sentBytes;
            private long receivedBytes;
            private long sentcBytes;
            private long receivedcBytes;
            private long returnedBytes;
            private long replyBytes;
            private long returnedcBytes;
            private long replycBytes;
            private long mqcsInuseQtime;
            private long mqcAllocations;
            private long mqcAllocFailures;
            private long checkPoints;

            /**
             * Sixteen longs in one positional list. The c-suffixed byte counts (sentcBytes,
             * receivedcBytes, returnedcBytes, replycBytes) sit next to their plain counterparts,
             * so a one-place shift compiles.
             */
            public RateOff(long messagesSent, long messagesReceived, long msgsSentQtime, long recvQtime,
                           long sentBytes, long receivedBytes, long sentcBytes, long receivedcBytes,
                           long returnedBytes, long replyBytes, long returnedcBytes, long replycBytes,
                           long mqcsInuseQtime, long mqcAllocations, long mqcAllocFailures, long checkPoints) {
                this.messagesSent = messagesSent;
                this.messagesReceived = messagesReceived;
                this.msgsSentQtime = msgsSentQtime;
                this.recvQtime = recvQtime;
                this.sentBytes = sentBytes;
                this.receivedBytes = receivedBytes;
                this.sentcBytes = sentcBytes;
                this.receivedcBytes = receivedcBytes;
                this.returnedBytes = returnedBytes;
                this.replyBytes = replyBytes;
                this.returnedcBytes = returnedcBytes;
                this.replycBytes = replycBytes;
                this.mqcsInuseQtime = mqcsInuseQtime;
                this.mqcAllocations = mqcAllocations;
                this.mqcAllocFailures = mqcAllocFailures;
                this.checkPoints = checkPoints;
            }

            public long getMessagesSent() {
                return messagesSent;
            }

            public long getMessagesReceived() {
                return messagesReceived;
            }

            public long getMsgsSentQtime() {
                return msgsSentQtime;
            }

            public long getRecvQtime() {
                return recvQtime;
            }

            public long getSentBytes() {
                return sentBytes;
            }

            public long getReceivedBytes() {
                return receivedBytes;
            }

            public long getSentcBytes() {
                return sentcBytes;
            }

            public long getReceivedcBytes() {
                return receivedcBytes;
            }

            public long getReturnedBytes() {
                return returnedBytes;
            }

            public long getReplyBytes() {
                return replyBytes;
            }

            public long getReturnedcBytes() {
                return returnedcBytes;
            }

            public long getReplycBytes() {
                return replycBytes;
            }

            public long getMqcsInuseQtime() {
                return mqcsInuseQtime;
            }

            public long getMqcAllocations() {
                return mqcAllocations;
            }

            public long getMqcAllocFailures() {
                return mqcAllocFailures;
            }

            public long getCheckPoints() {
                return checkPoints;
            }
        }

        /**
         * The float byte counts lose exactness above 16,777,216, as described for float counters
         * generally. A RateOn value for sentBytes can therefore differ from the exact long passed
         * to RateOff for the same record.
         */
        public static class RateOn{
            private float messagesSent;
            private float messagesReceived;
            private float msgsSentQtime;
            private float recvQtime;
            private float sentBytes;
            private float receivedBytes;
            private float sentcBytes;
            private float receivedcBytes;
            private float returnedBytes;
            private float replyBytes;
            private float returnedcBytes;
            private float replycBytes;
            private float mqcsInuseQtime;
            private float mqcAllocations;
            private float mqcAllocFailures;
            private float checkPoints;

            /**
             * Same sixteen names and order as the RateOff constructor, but every parameter is
             * float, so a long argument is widened implicitly at the call site.
             */
            public RateOn(float messagesSent, float messagesReceived, float msgsSentQtime,
                          float recvQtime, float sentBytes, float receivedBytes, float sentcBytes,
                          float receivedcBytes, float returnedBytes, float replyBytes,
                          float returnedcBytes, float replycBytes, float mqcsInuseQtime,
                          float mqcAllocations, float mqcAllocFailures, float checkPoints) {
                this.messagesSent = messagesSent;
                this.messagesReceived = messagesReceived;
                this.msgsSentQtime = msgsSentQtime;
                this.recvQtime = recvQtime;
                this.sentBytes = sentBytes;
                this.receivedBytes = receivedBytes;
                this.sentcBytes = sentcBytes;
                this.receivedcBytes = receivedcBytes;
                this.returnedBytes = returnedBytes;
                this.replyBytes = replyBytes;
                this.returnedcBytes = returnedcBytes;
                this.replycBytes = replycBytes;
                this.mqcsInuseQtime = mqcsInuseQtime;
                this.mqcAllocations = mqcAllocations;
                this.mqcAllocFailures = mqcAllocFailures;
                this.checkPoints = checkPoints;
            }

            public float getMessagesSent() {
                return messagesSent;
            }

            public float getMessagesReceived() {
                return messagesReceived;
            }

            public float getMsgsSentQtime() {
                return msgsSentQtime;
            }

            public float getRecvQtime() {
                return recvQtime;
            }

            public float getSentBytes() {
                return sentBytes;
            }

            public float getReceivedBytes() {
                return receivedBytes;
            }

            public float getSentcBytes() {
                return sentcBytes;
            }

            public float getReceivedcBytes() {
                return receivedcBytes;
            }

            public float getReturnedBytes() {
                return returnedBytes;
            }

            public float getReplyBytes() {
                return replyBytes;
            }

            public float getReturnedcBytes() {
                return returnedcBytes;
            }

            public float getReplycBytes() {
                return replycBytes;
            }

            public float getMqcsInuseQtime() {
                return mqcsInuseQtime;
            }

            public float getMqcAllocations() {
                return mqcAllocations;
            }

            public float getMqcAllocFailures() {
                return mqcAllocFailures;
            }

            public float getCheckPoints() {
                return checkPoints;
            }
        }
    }

    /**
     * Pairs a RateOff and a RateOn over the same three quantities. RateOff here is the only nested
     * class in PROCESS with setters, so its long values can change after construction while the
     * RateOn floats cannot.
     */
    public static class File{
        private RateOff rateOff;
        private RateOn rateOn;

        public File(RateOff rateOff, RateOn rateOn) {
            this.rateOff = rateOff;
            this.rateOn = rateOn;
        }

        public RateOff getRateOff() {
            return rateOff;
        }

        public RateOn getRateOn() {
            return rateOn;
        }

        public static class RateOff {
            private long fileOpenCalls;
            private long infoCalls;
            private long openCloseWaitTime;

            /**
             * Initial values come from here; the setters below may replace them afterwards.
             */
            public RateOff(long fileOpenCalls, long infoCalls, long openCloseWaitTime) {
                this.fileOpenCalls = fileOpenCalls;
                this.infoCalls = infoCalls;
                this.openCloseWaitTime = openCloseWaitTime;
            }

            public long getFileOpenCalls() {
                return fileOpenCalls;
            }

            public long getInfoCalls() {
                return infoCalls;
            }

            public long getOpenCloseWaitTime() {
                return openCloseWaitTime;
            }

            /**
             * Replaces the stored value only. The matching RateOn.fileOpenCalls is not adjusted,
             * so the long and float views can diverge after a set.
             */
            public void setFileOpenCalls(long fileOpenCalls) {
                this.fileOpenCalls = fileOpenCalls;
            }

            /**
             * Like setFileOpenCalls, this changes only this object; it has no link to
             * RateOn.infoCalls.
             */
            public void setInfoCalls(long infoCalls) {
                this.infoCalls = infoCalls;
            }

            /**
             * Changes only the long value; RateOn.openCloseWaitTime keeps its constructor value.
             */
            public void setOpenCloseWaitTime(long openCloseWaitTime) {
                this.openCloseWaitTime = openCloseWaitTime;
            }
        }

        /**
         * Float counterparts of the three File counters, read-only after construction.
         */
        public static class RateOn{
            private float fileOpenCalls;
            private float infoCalls;
            private float openCloseWaitTime;

            public RateOn(float fileOpenCalls, float infoCalls, float openCloseWaitTime) {
                this.fileOpenCalls = fileOpenCalls;
                this.infoCalls = infoCalls;
                this.openCloseWaitTime = openCloseWaitTime;
            }

            public float getFileOpenCalls() {
                return fileOpenCalls;
            }

            public float getInfoCalls() {
                return infoCalls;
            }

            public float getOpenCloseWaitTime() {
                return openCloseWaitTime;
            }
        }
    }

    /**
     * Pairs RateOff and RateOn with the same six names in the same order. The field names begin
     * with the capitals OSS, and the getters keep that spelling, as in getOSSTTYWaitTime.
     */
    public static class OSS{
        private RateOff rateOff;
        private RateOn rateOn;

        public OSS(RateOff rateOff, RateOn rateOn) {
            this.rateOff = rateOff;
            this.rateOn = rateOn;
        }

        public RateOff getRateOff() {
            return rateOff;
        }

        public RateOn getRateOn() {
            return rateOn;
        }

        public static class RateOff {
            private long OSSTTYWaitTime;
            private long OSSTTYReads;
            private long OSSTTYReadBytes;
            private long OSSNSWaitTime;
            private long OSSNSMessageBytes;
            private long OSSNSDDCalls;

            /**
             * Six longs, positional. The three TTY values come first, then the three NS values; a
             * swap inside either trio compiles.
             */
            public RateOff(long OSSTTYWaitTime, long OSSTTYReads, long OSSTTYReadBytes,
                           long OSSNSWaitTime, long OSSNSMessageBytes, long OSSNSDDCalls) {
                this.OSSTTYWaitTime = OSSTTYWaitTime;
                this.OSSTTYReads = OSSTTYReads;
                this.OSSTTYReadBytes = OSSTTYReadBytes;
                this.OSSNSWaitTime = OSSNSWaitTime;
                this.OSSNSMessageBytes = OSSNSMessageBytes;
                this.OSSNSDDCalls = OSSNSDDCalls;
            }

            public long getOSSTTYWaitTime() {
                return OSSTTYWaitTime;
            }

            public long getOSSTTYReads() {
                return OSSTTYReads;
            }

            public long getOSSTTYReadBytes() {
                return OSSTTYReadBytes;
            }

            public long getOSSNSWaitTime() {
                return OSSNSWaitTime;
            }

            public long getOSSNSMessageBytes() {
                return OSSNSMessageBytes;
            }

            public long getOSSNSDDCalls() {
                return OSSNSDDCalls;
            }
        }

        public static class RateOn{
            private float OSSTTYWaitTime;
            private float OSSTTYReads;
            private float OSSTTYReadBytes;
            private float OSSNSWaitTime;
            private float OSSNSMessageBytes;
            private float OSSNSDDCalls;

            /**
             * Same order as the RateOff constructor, with float parameters.
             */
            public RateOn(float OSSTTYWaitTime, float OSSTTYReads, float OSSTTYReadBytes,
                          float OSSNSWaitTime, float OSSNSMessageBytes, float OSSNSDDCalls) {
                this.OSSTTYWaitTime = OSSTTYWaitTime;
                this.OSSTTYReads = OSSTTYReads;
                this.OSSTTYReadBytes = OSSTTYReadBytes;
                this.OSSNSWaitTime = OSSNSWaitTime;
                this.OSSNSMessageBytes = OSSNSMessageBytes;
                this.OSSNSDDCalls = OSSNSDDCalls;
            }

            public float getOSSTTYWaitTime() {
                return OSSTTYWaitTime;
            }

            public float getOSSTTYReads() {
                return OSSTTYReads;
            }

            public float getOSSTTYReadBytes() {
                return OSSTTYReadBytes;
            }

            public float getOSSNSWaitTime() {
                return OSSNSWaitTime;
            }

            public float getOSSNSMessageBytes() {
                return OSSNSMessageBytes;
            }

            public float getOSSNSDDCalls() {
                return OSSNSDDCalls;
            }
        }
    }

    /**
     * Plain longs with no RateOff/RateOn split. The 32 and 64 groups each have a size at start, a
     * size at end and a single limit. Nothing checks a size against its limit, so an end size
     * larger than the limit is stored as given.
     */
    public static class Heap{
        private long heap32SizeStart;
        private long heap32SizeEnd;
        private long heap32Limit;
        private long heap64SizeStart;
        private long heap64SizeEnd;
        private long heap64Limit;

        /**
         * Six longs in the order 32-start, 32-end, 32-limit, then the same for 64. Since all are
         * long, moving a 64 value into a 32 slot compiles.
         */
        public Heap(long heap32SizeStart, long heap32SizeEnd,
                     long heap32Limit, long heap64SizeStart,
                     long heap64SizeEnd, long heap64Limit) {
            this.heap32SizeStart = heap32SizeStart;
            this.heap32SizeEnd = heap32SizeEnd;
            this.heap32Limit = heap32Limit;
            this.heap64SizeStart = heap64SizeStart;
            this.heap64SizeEnd = heap64SizeEnd;
            this.heap64Limit = heap64Limit;
        }

        public long getHeap32SizeStart() {
            return heap32SizeStart;
        }

        public long getHeap32SizeEnd() {
            return heap32SizeEnd;
        }

        public long getHeap32Limit() {
            return heap32Limit;
        }

        public long getHeap64SizeStart() {
            return heap64SizeStart;
        }

        public long getHeap64SizeEnd() {
            return heap64SizeEnd;
        }

        public long getHeap64Limit() {
            return heap64Limit;
        }

    }

    /**
     * Plain longs with no RateOff/RateOn split. The two halves differ in shape: mainstack has a
     * limit at start and at end, while privstack has one privstackLimit. As a result, the
     * constructor's seven longs split four for mainstack and three for privstack.
     */
    public static class Stack{
        private long mainstackSizeStart;
        private long mainstackSizeEnd;
        private long mainstackLimitStart;
        private long mainstackLimitEnd;
        private long privstackSizeStart;
        private long privstackSizeEnd;
        private long privstackLimit;

        /**
         * Take care when copying argument lists from Heap: here the main limit is two arguments
         * after the two sizes, and the priv limit is the last of three.
         */
        public Stack(long mainstackSizeStart, long mainstackSizeEnd, long mainstackLimitStart,
                      long mainstackLimitEnd, long privstackSizeStart, long privstackSizeEnd, long privstackLimit) {
            this.mainstackSizeStart = mainstackSizeStart;
            this.mainstackSizeEnd = mainstackSizeEnd;
            this.mainstackLimitStart = mainstackLimitStart;
            this.mainstackLimitEnd = mainstackLimitEnd;
            this.privstackSizeStart = privstackSizeStart;
            this.privstackSizeEnd = privstackSizeEnd;
            this.privstackLimit = privstackLimit;
        }

        public long getMainstackSizeStart() {
            return mainstackSizeStart;
        }

        public long getMainstackSizeEnd() {
            return mainstackSizeEnd;
        }

        public long getMainstackLimitStart() {
            return mainstackLimitStart;
        }

        public long getMainstackLimitEnd() {
            return mainstackLimitEnd;
        }

        public long getPrivstackSizeStart() {
            return privstackSizeStart;
        }

        public long getPrivstackSizeEnd() {
            return privstackSizeEnd;
        }

        public long getPrivstackLimit() {
            return privstackLimit;
        }
    }

    /**
     * Pairs RateOff and RateOn over the same two quantities, beginTrans and abortTrans, in the
     * same order. Nothing relates the two, such as checking that abortTrans does not exceed
     * beginTrans.
     */
    public static class Transactions{
        private RateOff rateOff;
        private RateOn rateOn;

        public Transactions(RateOff rateOff, RateOn rateOn) {
            this.rateOff = rateOff;
            this.rateOn = rateOn;
        }

        public RateOff getRateOff() {
            return rateOff;
        }

        public RateOn getRateOn() {
            return rateOn;
        }

        public static class RateOff{
            private long beginTrans;
            private long abortTrans;

            /**
             * Both parameters are long, so beginTrans and abortTrans must be passed in this order.
             */
            public RateOff(long beginTrans, long abortTrans) {
                this.beginTrans = beginTrans;
                this.abortTrans = abortTrans;
            }

            public long getBeginTrans() {
                return beginTrans;
            }

            public long getAbortTrans() {
                return abortTrans;
            }
        }

        public static class RateOn{
            private float beginTrans;
            private float abortTrans;

            /**
             * Float versions of the two counts. A caller converting large longs gets the float
             * rounding described for other RateOn classes.
             */
            public RateOn(float beginTrans, float abortTrans) {
                this.beginTrans = beginTrans;
                this.abortTrans = abortTrans;
            }

            public float getBeginTrans() {
                return beginTrans;
            }

            public float getAbortTrans() {
                return abortTrans;
            }
        }
    }
}
