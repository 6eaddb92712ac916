/*
 * Holds one membership of the user: status and limit codes as Strings, a module number, a type
 * description, start and expiry times, and total and remaining counts.
 */
package com.example.zxwfz.entity.member;

/**
 * Membership of the user; openStatus "1" open, limitType "1" by time, "2" by count.
 */
public class MyMemberBean {
    private String id;
    /**
     * openStatus and limitType are Strings, so test them with "1".equals(value), which also treats
     * null as no match instead of throwing.
     */
    private String openStatus;
    /**
     * Primitive int, so an absent module reads as 0.
     */
    private int module;
    private String memberTypeDesc;
    private String limitType;
    /**
     * Primitive longs, so a missing time reads as 0; nothing here checks that expireTime comes
     * after startTime.
     */
    private long startTime;
    private long expireTime;
    /**
     * Counts are kept as text, so arithmetic needs Integer.parseInt first, which throws on null,
     * empty or non-numeric text; nothing here prevents remainTimes from exceeding totalTimes.
     */
    private String totalTimes;
    private String remainTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }
}
