/*
 * Holds one snapshot of queue statistics as a read-only bean of 31 fields with a getter for each
 * and no setters. The full constructor fills every field. The short constructor fills 14 of them
 * and leaves the rest at Java defaults of 0, false or null. A reader therefore cannot tell from a
 * getter whether a 0 or false was supplied or simply never set.
 */
package com.cytalia.nsk.nsmef.datacollector.nsmq.pojo;

public class QUEUEVIEW {
    /**
     * averageMessageSize is held as a double, although the full constructor takes it as a long and
     * only the short constructor takes a double.
     */
    private double averageMessageSize;
    private double averageEnqueueTime;
    private double averageBlockedTime;
    private long blockedSends;
    private long blockedProducerWarningInterval;
    /**
     * DLQ is filled only by the full constructor; after the short constructor, isDLQ returns
     * false.
     */
    private boolean DLQ;
    private long consumerCount;
    private long dispatchCount;
    private long dequeueCount;
    private long expiredCount;
    private String queueName;

    /**
     * Getters return the stored values unchanged. With no setters, a QUEUEVIEW always reflects
     * exactly what its constructor received.
     */
    public double getAverageMessageSize() {
        return averageMessageSize;
    }

    public double getAverageEnqueueTime() {
        return averageEnqueueTime;
    }

    public double getAverageBlockedTime() {
        return averageBlockedTime;
    }

    public long getBlockedSends() {
        return blockedSends;
    }

    public long getBlockedProducerWarningInterval() {
        return blockedProducerWarningInterval;
    }

    public boolean isDLQ() {
        return DLQ;
    }

    public long getConsumerCount() {
        return consumerCount;
    }

    public long getDispatchCount() {
        return dispatchCount;
    }

    public long getDequeueCount() {
        return dequeueCount;
    }

    public long getExpiredCount() {
        return expiredCount;
    }

    public String getQueueName() {
        return queueName;
    }

    public long getEnqueueCount() {
        return enqueueCount;
    }

    public long getForwardCount() {
        return forwardCount;
    }

    public long getInFlightCount() {
        return inFlightCount;
    }

    public long getQueueSize() {
        return queueSize;
    }

    public long getMessagesCached() {
        return messagesCached;
    }

    public int getMemoryPercentUsage() {
        return memoryPercentUsage;
    }

    public long getMemoryUsageByteCount() {
        return memoryUsageByteCount;
    }

    public long getMemoryLimit() {
        return memoryLimit;
    }

    public long getMaxEnqueueTime() {
        return maxEnqueueTime;
    }

    public long getMinEnqueueTime() {
        return minEnqueueTime;
    }

    public int getMaxAuditDepth() {
        return maxAuditDepth;
    }

    public float getMemoryUsagePortion() {
        return memoryUsagePortion;
    }

    public long getMaxMessageSize() {
        return maxMessageSize;
    }

    public int getMaxPageSize() {
        return maxPageSize;
    }

    public long getMinMessageSize() {
        return minMessageSize;
    }

    public boolean isPrioritizedMessages() {
        return prioritizedMessages;
    }

    public long getProducerCount() {
        return producerCount;
    }

    public long getStoreMessageSize() {
        return storeMessageSize;
    }

    public long getTotalBlockedTime() {
        return totalBlockedTime;
    }

    public boolean isUseCache() {
        return useCache;
    }

    /**
     * From here on, only enqueueCount, queueSize, maxEnqueueTime, minEnqueueTime, maxMessageSize,
     * prioritizedMessages and producerCount are set by the short constructor. The others are
     * filled only by the full constructor and otherwise keep their defaults.
     */
    private long enqueueCount;
    private long forwardCount;
    private long inFlightCount;
    private long queueSize;
    private long messagesCached;
    private int memoryPercentUsage;
    private long memoryUsageByteCount;
    private long memoryLimit;
    private long maxEnqueueTime;
    private long minEnqueueTime;
    private int maxAuditDepth;
    private float memoryUsagePortion;
    private long maxMessageSize;
    private int maxPageSize;
    private long minMessageSize;
    private boolean prioritizedMessages;
    private long producerCount;
    private long storeMessageSize;
    private long totalBlockedTime;
    private boolean useCache;

    /**
     * Sets all 31 fields from 31 positional arguments. averageMessageSize arrives as a long and is
     * widened to double, so 1500 is stored as 1500.0, while values above 2^53 can lose their
     * lowest digits. Several neighbouring parameters share a type, so a swapped pair compiles
     * without complaint.
     */
    public QUEUEVIEW(long averageMessageSize, double averageEnqueueTime, double averageBlockedTime, long blockedSends, long blockedProducerWarningInterval, boolean DLQ, long consumerCount, long dispatchCount, long dequeueCount, long expiredCount, String queueName, long enqueueCount, long forwardCount, long inFlightCount, long queueSize, long messagesCached, int memoryPercentUsage, long memoryUsageByteCount, long memoryLimit, long maxEnqueueTime, long minEnqueueTime, int maxAuditDepth, float memoryUsagePortion, long maxMessageSize, int maxPageSize, long minMessageSize, boolean prioritizedMessages, long producerCount, long storeMessageSize, long totalBlockedTime, boolean useCache) {
        this.averageMessageSize = averageMessageSize;
        this.averageEnqueueTime = averageEnqueueTime;
        this.averageBlockedTime = averageBlockedTime;
        this.blockedSends = blockedSends;
        this.blockedProducerWarningInterval = blockedProducerWarningInterval;
        this.DLQ = DLQ;
        this.consumerCount = consumerCount;
        this.dispatchCount = dispatchCount;
        this.dequeueCount = dequeueCount;
        this.expiredCount = expiredCount;
        this.queueName = queueName;
        this.enqueueCount = enqueueCount;
        this.forwardCount = forwardCount;
        this.inFlightCount = inFlightCount;
        this.queueSize = queueSize;
        this.messagesCached = messagesCached;
        this.memoryPercentUsage = memoryPercentUsage;
        this.memoryUsageByteCount = memoryUsageByteCount;
        this.memoryLimit = memoryLimit;
        this.maxEnqueueTime = maxEnqueueTime;
        this.minEnqueueTime = minEnqueueTime;
        this.maxAuditDepth = maxAuditDepth;
        this.memoryUsagePortion = memoryUsagePortion;
        this.maxMessageSize = maxMessageSize;
        this.maxPageSize = maxPageSize;
        this.minMessageSize = minMessageSize;
        this.prioritizedMessages = prioritizedMessages;
        this.producerCount = producerCount;
        this.storeMessageSize = storeMessageSize;
        this.totalBlockedTime = totalBlockedTime;
        this.useCache = useCache;
    }

    /**
     * Sets 14 of the 31 fields, and the other 17 keep Java defaults. After this constructor,
     * getBlockedSends, getExpiredCount, getForwardCount and getMemoryLimit return 0, while isDLQ
     * and isUseCache return false. The two constructors differ in argument count, so the compiler
     * picks one by the number of arguments.
     */
    public QUEUEVIEW(double averageMessageSize, double averageEnqueueTime, double averageBlockedTime, long consumerCount, long dispatchCount, long dequeueCount, String queueName, long enqueueCount, long queueSize, long maxEnqueueTime, long minEnqueueTime, long maxMessageSize, boolean prioritizedMessages, long producerCount ) {
        this.averageMessageSize = averageMessageSize;
        this.averageEnqueueTime = averageEnqueueTime;
        this.averageBlockedTime = averageBlockedTime;
        this.consumerCount = consumerCount;
        this.dispatchCount = dispatchCount;
        this.dequeueCount = dequeueCount;
        this.queueName = queueName;
        this.enqueueCount = enqueueCount;
        this.queueSize = queueSize;
        this.maxEnqueueTime = maxEnqueueTime;
        this.minEnqueueTime = minEnqueueTime;
        this.maxMessageSize = maxMessageSize;
        this.prioritizedMessages = prioritizedMessages;
        this.producerCount = producerCount;


    }
}
