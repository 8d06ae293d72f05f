/*
 * Holds one TMF measurement as a plain data object. It has a Header of identifying values with two
 * TimeStamp breakdowns, and a Data body that pairs a RateOff group of long counters with a RateOn
 * group of float values under the same fifteen names. A separate currentTime sits beside them.
 * Callers build the nested objects first and pass a Header and a Data to the TMF constructor,
 * because TMF has no setters for them. Apart from currentTime and the Header's fromtime and
 * totime, every value is fixed at construction and only read back, and no method checks or derives
 * any value.
 */
package com.cytalia.nsk.nsmef.datacollector.measure.pojo;

/**
 * TMF bean
 *
 *
 */

public class TMF {

    // Constructor
    public TMF(Header header, Data data){
        // Both references are stored as passed, with no null check, so a null Header or Data is
        // kept and surfaces only when a caller uses getHeader or getData. Neither field has a
        // setter, so the pair fixed here stays for the object's whole life.
        this.header=header;
        this.data=data;
    }





    // TMF header
    public static class Header {
        /**
         * fromtime and totime are the only Header fields with setters, so they can be replaced
         * after construction while every other field keeps the constructor's value.
         */
        private TimeStamp fromtime;
        private TimeStamp totime;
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
         * These fields are assigned once in the constructor and are only read afterwards. The
         * short fields cpuNum and error can hold only -32768 to 32767, so a wider value must be
         * narrowed by the caller before it reaches the constructor.
         */
        private String loadID;
        private String systemName;
        private short cpuNum;
        private String osVersion;
        private String objectUid;
        /**
         * fromTimestamp, toTimestamp and deltaTime are stored as given. Nothing here computes
         * deltaTime from the two timestamps or compares them with fromtime and totime, so any
         * agreement between these values depends entirely on the caller.
         */
        private long fromTimestamp;
        private long toTimestamp;
        private long deltaTime;
        private long templateVersion;
        private String formatVersion;
        private String dataVersion;
        private int subsystemVersion;
        private short error;


        /**
         * Each parameter maps to the field of the same name. The two TimeStamp references are kept
         * rather than copied, and TimeStamp has no setters, so sharing one TimeStamp between
         * headers cannot let one header change another.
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

        public TimeStamp getFromtime() {
            return fromtime;
        }

        /**
         * Replaces only the TimeStamp object; fromTimestamp keeps its old value, so after this
         * call the two start values can disagree.
         */
        public void setFromtime(TimeStamp fromtime) {
            this.fromtime = fromtime;
        }

        public TimeStamp getTotime() {
            return totime;
        }

        /**
         * Replaces only the TimeStamp object; toTimestamp keeps its old value, so after this call
         * the two end values can disagree.
         */
        public void setTotime(TimeStamp totime) {
            this.totime = totime;
        }


    }

    // TimeStamp
    public static class TimeStamp {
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
         * Each part is a short set once by the constructor, and TimeStamp has no setters, so an
         * instance never changes once built.
         */
        private short year;
        private short month;
        private short day;
        private short hour;
        private short minutes;
        private short seconds;
        private short millisecond;
        private short microsecond;



        /**
         * No range is checked, so a month of 13 or a negative millisecond is stored and later
         * printed exactly as given.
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
            // Parts are joined without zero padding, with two spaces between day and hour and
            // colons down to the microsecond. For example, hour 9, minutes 5, seconds 7,
            // millisecond 40 and microsecond 3 give the time part 9:5:7:40:3, not 09:05:07.
            return "[" + year  + "-"
                    + month + "-"
                    + day + "  "
                    + hour+":"
                    + minutes+":"
                    + seconds+":"
                    + millisecond+":"
                    +microsecond
                    +"]";
        }
    }

    //  TMF body
    public static class Data {

        /**
         * Data only pairs the two rate groups. It has no setters, so the RateOff and RateOn passed
         * to its constructor remain its whole content, and either may be null.
         */
        private RateOff rateOff;

        private RateOn rateOn;



        public Data(RateOff rateOff, RateOn rateOn) {
            this.rateOff = rateOff;
            this.rateOn = rateOn;
        }

        public RateOff getRateOff() {
            return rateOff;
        }

        public RateOn getRateOn() {
            return rateOn;
        }


        /**
         * Each of the fifteen counters is a long, set once by the constructor and read through the
         * getter of the same name; RateOn repeats these names with float values.
         */
        public static class RateOff {
            private long homeTrans;
            private long homeTransQtime;
            private long homeNetTrans;
            private long homeNetTransQtime;
            private long remoteTrans;
            private long remoteTransQtime;
            private long abortingTrans;
            private long transBackoutQtime;
            private long tmpWork;
            private long tmpWorkQtime;
            private long pioSends;
            private long pioSendQtime;
            private long pioSendBytes;
            private long pioRecvs;
            private long pioRecvBytes;

            /**
             * All fifteen parameters are long and positional, so two swapped arguments still
             * compile and land in the wrong fields. Argument order must follow the parameter names
             * exactly.
             */
            public RateOff(long homeTrans, long homeTransQtime, long homeNetTrans, long homeNetTransQtime, long remoteTrans, long remoteTransQtime, long abortingTrans, long transBackoutQtime, long tmpWork, long tmpWorkQtime, long pioSends, long pioSendQtime, long pioSendBytes, long pioRecvs, long pioRecvBytes) {
                this.homeTrans = homeTrans;
                this.homeTransQtime = homeTransQtime;
                this.homeNetTrans = homeNetTrans;
                this.homeNetTransQtime = homeNetTransQtime;
                this.remoteTrans = remoteTrans;
                this.remoteTransQtime = remoteTransQtime;
                this.abortingTrans = abortingTrans;
                this.transBackoutQtime = transBackoutQtime;
                this.tmpWork = tmpWork;
                this.tmpWorkQtime = tmpWorkQtime;
                this.pioSends = pioSends;
                this.pioSendQtime = pioSendQtime;
                this.pioSendBytes = pioSendBytes;
                this.pioRecvs = pioRecvs;
                this.pioRecvBytes = pioRecvBytes;
            }

            public long getHomeTrans() {
                return homeTrans;
            }

            public long getHomeTransQtime() {
                return homeTransQtime;
            }

            public long getHomeNetTrans() {
                return homeNetTrans;
            }

            public long getHomeNetTransQtime() {
                return homeNetTransQtime;
            }

            public long getRemoteTrans() {
                return remoteTrans;
            }

            public long getRemoteTransQtime() {
                return remoteTransQtime;
            }

            public long getAbortingTrans() {
                return abortingTrans;
            }

            public long getTransBackoutQtime() {
                return transBackoutQtime;
            }

            public long getTmpWork() {
                return tmpWork;
            }

            public long getTmpWorkQtime() {
                return tmpWorkQtime;
            }

            public long getPioSends() {
                return pioSends;
            }

            public long getPioSendQtime() {
                return pioSendQtime;
            }

            public long getPioSendBytes() {
                return pioSendBytes;
            }

            public long getPioRecvs() {
                return pioRecvs;
            }

            public long getPioRecvBytes() {
                return pioRecvBytes;
            }
        }



        /**
         * Uses the same fifteen names as RateOff but stores each as a float. A float holds whole
         * numbers exactly only up to 16,777,216, so a value of 16,777,217 passed here is stored as
         * 16,777,216.
         */
        public static class RateOn {
            private float homeTrans;
            private float homeTransQtime;
            private float homeNetTrans;
            private float homeNetTransQtime;
            private float remoteTrans;
            private float remoteTransQtime;
            private float abortingTrans;
            private float transBackoutQtime;
            private float tmpWork;
            private float tmpWorkQtime;
            private float pioSends;
            private float pioSendQtime;
            private float pioSendBytes;
            private float pioRecvs;
            private float pioRecvBytes;

            /**
             * Every parameter is a float, so a long passed here is widened implicitly and may be
             * rounded as described above; no error or warning marks the loss.
             */
            public RateOn(float homeTrans, float homeTransQtime, float homeNetTrans, float homeNetTransQtime, float remoteTrans, float remoteTransQtime, float abortingTrans, float transBackoutQtime, float tmpWork, float tmpWorkQtime, float pioSends, float pioSendQtime, float pioSendBytes, float pioRecvs, float pioRecvBytes) {
                this.homeTrans = homeTrans;
                this.homeTransQtime = homeTransQtime;
                this.homeNetTrans = homeNetTrans;
                this.homeNetTransQtime = homeNetTransQtime;
                this.remoteTrans = remoteTrans;
                this.remoteTransQtime = remoteTransQtime;
                this.abortingTrans = abortingTrans;
                this.transBackoutQtime = transBackoutQtime;
                this.tmpWork = tmpWork;
                this.tmpWorkQtime = tmpWorkQtime;
                this.pioSends = pioSends;
                this.pioSendQtime = pioSendQtime;
                this.pioSendBytes = pioSendBytes;
                this.pioRecvs = pioRecvs;
                this.pioRecvBytes = pioRecvBytes;
            }

            public float getHomeTrans() {
                return homeTrans;
            }

            public float getHomeTransQtime() {
                return homeTransQtime;
            }

            public float getHomeNetTrans() {
                return homeNetTrans;
            }

            public float getHomeNetTransQtime() {
                return homeNetTransQtime;
            }

            public float getRemoteTrans() {
                return remoteTrans;
            }

            public float getRemoteTransQtime() {
                return remoteTransQtime;
            }

            public float getAbortingTrans() {
                return abortingTrans;
            }

            public float getTransBackoutQtime() {
                return transBackoutQtime;
            }

            public float getTmpWork() {
                return tmpWork;
            }

            public float getTmpWorkQtime() {
                return tmpWorkQtime;
            }

            public float getPioSends() {
                return pioSends;
            }

            public float getPioSendQtime() {
                return pioSendQtime;
            }

            public float getPioSendBytes() {
                return pioSendBytes;
            }

            public float getPioRecvs() {
                return pioRecvs;
            }

            public float getPioRecvBytes() {
                return pioRecvBytes;
            }
        }


    }

    // current time
    private  long currentTime;
    /**
     * currentTime is not set by the TMF constructor, so it reads 0 until setCurrentTime is called.
     * It is the only TMF field that can change after construction.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }



    private Header header;
    private Data data;


    public Header getHeader() {
        return header;
    }

    public Data getData() {
        return data;
    }

}
