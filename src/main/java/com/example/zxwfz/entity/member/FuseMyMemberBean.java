/*
 * Holds one combined membership of the user: ids, a name, an open status, a client flag and a
 * start and expiry time.
 */
package com.example.zxwfz.entity.member;

/**
 * Combined membership of the user.
 */
public class FuseMyMemberBean {
    private String id;
    /**
     * Separate from id; this class does not link the two.
     */
    private String memberFuseId;
    private String memberFuseName;
    /**
     * Text status, so it must be compared with equals, and null matches no value.
     */
    private String openStatus;
    /**
     * Primitive, so it reads false when unset; its getter uses the get- prefix rather than is-.
     */
    private boolean client;
    /**
     * Both times are long; nothing here requires expireTime to come after startTime, and 0 is what
     * an unset value reads as.
     */
    private long startTime;
    private long expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseId() {
        return memberFuseId;
    }

    public void setMemberFuseId(String memberFuseId) {
        this.memberFuseId = memberFuseId;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public boolean getClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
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
}
