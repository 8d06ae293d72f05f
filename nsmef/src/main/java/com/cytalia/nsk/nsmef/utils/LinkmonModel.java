/*
 * Holds one set of link monitor statistics for a pathmon: five request and wait counters, named as
 * the LMON row, and eight send and reply counters, named as the CMON row. Values arrive either all
 * at once through the thirteen-argument constructor, or one by one through the setters after the
 * no-argument constructor. The pathmon name is set only through setPmonName. The percentage and
 * average getters compute printable figures from the stored counters on each call. toString prints
 * the raw counters and then the same derived figures.
 */
package com.cytalia.nsk.nsmef.utils;

/** 
 * POJO class that represents the Linkmon interface
 * 
 *
 */
public class LinkmonModel {
    /**
     * Neither constructor takes this value and toString does not print it, so it stays null until
     * setPmonName is called.
     */
    private String pmonName;

    // ---- LMON ROW ----
    private int requestCount = -1;
    private float waits = 0;
    private int maxWaits = -1;
    private float aggregateWaits = 0;
    private float dynamicLinks = 0;
    // ---- LMON ROW ----

    // ---- CMON ROW ----
    private int sendReqCnt = -1;
    private int sendMaxSize = -1;
    private int sendAggregateSize = -1;
    private int sendIos = -1;

    private int replyReqCnt = -1;
    private int replyMaxSize = -1;
    private int replyAggregateSize = -1;
    private int replyIos = -1;
    // ---- CMON ROW ----

    public LinkmonModel(int requestCount,
            float waits,
            int maxWaits,
            float aggregateWaits,
            float dynamicLinks,
            int sendReqCnt,
            int sendMaxSize,
            int sendAggregateSize,
            int sendIos,
            int replyReqCnt,
            int replyMaxSize,
            int replyAggregateSize,
            int replyIos) {
        this.requestCount = requestCount;
        this.waits = waits;
        this.maxWaits = maxWaits;
        this.aggregateWaits = aggregateWaits;
        this.dynamicLinks = dynamicLinks;
        this.sendReqCnt = sendReqCnt;
        this.sendMaxSize = sendMaxSize;
        this.sendAggregateSize = sendAggregateSize;
        this.sendIos = sendIos;
        this.replyReqCnt = replyReqCnt;
        this.replyMaxSize = replyMaxSize;
        this.replyAggregateSize = replyAggregateSize;
        this.replyIos = replyIos;
    }

    public LinkmonModel() {
        super();
    }

    public String getPmonName() {
        return this.pmonName;
    }

    public void setPmonName(String pmonName) {
        this.pmonName = pmonName;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setWaits(float waits) {
        this.waits = waits;
    }

    public void setMaxWaits(int maxWaits) {
        this.maxWaits = maxWaits;
    }

    public void setAggregateWaits(float aggregateWaits) {
        this.aggregateWaits = aggregateWaits;
    }

    public void setDynamicLinks(float dynamicLinks) {
        this.dynamicLinks = dynamicLinks;
    }

    public void setSendReqCnt(int sendReqCnt) {
        this.sendReqCnt = sendReqCnt;
    }

    public void setSendMaxSize(int sendMaxSize) {
        this.sendMaxSize = sendMaxSize;
    }

    public void setSendAggregateSize(int sendAggregateSize) {
        this.sendAggregateSize = sendAggregateSize;
    }

    public void setSendIos(int sendIos) {
        this.sendIos = sendIos;
    }

    public void setReplyReqCnt(int replyReqCnt) {
        this.replyReqCnt = replyReqCnt;
    }

    public void setReplyMaxSize(int replyMaxSize) {
        this.replyMaxSize = replyMaxSize;
    }

    public void setReplyAggregateSize(int replyAggregateSize) {
        this.replyAggregateSize = replyAggregateSize;
    }

    public void setReplyIos(int replyIos) {
        this.replyIos = replyIos;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public float getWaits() {
        return waits;
    }

    public int getMaxWaits() {
        return maxWaits;
    }

    public float getAggregateWaits() {
        return aggregateWaits;
    }

    public float getDynamicLinks() {
        return dynamicLinks;
    }

    public int getSendReqCnt() {
        return sendReqCnt;
    }

    public int getSendMaxSize() {
        return sendMaxSize;
    }

    public int getSendAggregateSize() {
        return sendAggregateSize;
    }

    public int getSendIos() {
        return sendIos;
    }

    public int getReplyReqCnt() {
        return replyReqCnt;
    }

    public int getReplyMaxSize() {
        return replyMaxSize;
    }

    public int getReplyAggregateSize() {
        return replyAggregateSize;
    }

    public int getReplyIos() {
        return replyIos;
    }

    // ---- Additional Params for printing purpose only

    public float getPercentageWaits() {
        // The division is done in float because waits is a float: 5 waits over 200 requests gives
        // 5*100/200 = 2.5. A requestCount of 0 gives Infinity, or NaN when waits is also 0, and
        // does not throw.
        return (this.waits * 100) / this.requestCount;
    }

    public float getAverageWaits() {
        // Gives the mean wait per request: aggregateWaits 300 over 200 requests gives 1.5. A zero
        // requestCount behaves as in getPercentageWaits.
        return this.aggregateWaits / this.requestCount;
    }

    public float getPercentageDynamicLinks() {
        // Works like getPercentageWaits: 10 dynamic links over 200 requests gives 5.0.
        return (this.dynamicLinks * 100) / this.requestCount;
    }

    public float getSendAverageSize() {
        // The cast applies to sendAggregateSize before the division, so the division is done in
        // float: 1000 over 3 gives about 333.33 rather than the integer 333. A sendIos of 0 gives
        // Infinity, or NaN when the aggregate is also 0.
        return (float) this.sendAggregateSize / this.sendIos;
    }

    public float getReplyAverageSize() {
        // Reply-side counterpart of getSendAverageSize, with the same float division and the same
        // zero-divisor results.
        return (float) this.replyAggregateSize / this.replyIos;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(LinkmonModel.class.getName());
        sb.append(": requestCount=").append(this.requestCount);
        sb.append(", waits=").append(this.waits);
        sb.append(", maxWaits=").append(this.maxWaits);
        sb.append(", aggregateWaits=").append(this.aggregateWaits);
        sb.append(", dynamicLinks=").append(this.dynamicLinks);

        sb.append(", sendReqCnt=").append(this.sendReqCnt);
        sb.append(", sendMaxSize=").append(this.sendMaxSize);
        sb.append(", sendAggregateSize=").append(this.sendAggregateSize);
        sb.append(", sendIos=").append(this.sendIos);

        sb.append(", replyReqCnt=").append(this.replyReqCnt);
        sb.append(", replyMaxSize=").append(this.replyMaxSize);
        sb.append(", replyAggregateSize=").append(this.replyAggregateSize);
        sb.append(", replyIos=").append(this.replyIos).append("::");

        // Few more
        sb.append(", % waits=").append((this.waits * 100) / this.requestCount);
        sb.append(", Average Waits=").append(this.aggregateWaits / this.requestCount);
        sb.append(", % Dynamic Links=").append((this.dynamicLinks * 100) / this.requestCount);

        sb.append(", Send Avg Size=").append((float) this.sendAggregateSize / this.sendIos);
        sb.append(", Reply Avg Size=").append((float) this.replyAggregateSize / this.replyIos).append(":");

        return sb.toString();
    }

}
