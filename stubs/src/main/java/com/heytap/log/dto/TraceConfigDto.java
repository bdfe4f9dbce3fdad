// Stand-in for the HLog library's TraceConfigDto: one log trace task (which business, which time window, how to log
// and whether it was uploaded).
package com.heytap.log.dto;

/**
 * A plain holder of one trace task's fields. Only isEffort computes anything: it checks the task's
 * time window against the current clock.
 */
public class TraceConfigDto {
    private long traceId;
    private String business;
    private String phyid;
    private String encryClientId;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private int level;
    private int console;
    private int maxLogSize;
    private int timesPerDay;
    private int queueSize;
    private int sample;
    private String keyWords;
    private int isUploaded;
    private int src;

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getPhyid() {
        return phyid;
    }

    public void setPhyid(String phyid) {
        this.phyid = phyid;
    }

    public String getEncryClientId() {
        return encryClientId;
    }

    public void setEncryClientId(String encryClientId) {
        this.encryClientId = encryClientId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getConsole() {
        return console;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    /**
     * The open id the task was issued for.
     */
    public String getOpenid() {
        // Returns the same field as getEncryClientId.
        return encryClientId;
    }

    /**
     * Whether the task's time window covers now.
     */
    public boolean isEffort() {
        long now = System.currentTimeMillis();
        // Both ends count: with beginTime 1000 and endTime 2000, the task is in force at 1000 and
        // at 2000 but not at 2001.
        return now >= beginTime && now <= endTime;
    }

    @Override
    public String toString() {
        return "TraceConfigDto{traceId=" + traceId + ", business=" + business + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", force=" + force + ", isUploaded=" + isUploaded + ", src=" + src + "}";
    }
}
