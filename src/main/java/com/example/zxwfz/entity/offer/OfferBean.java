/*
 * Holds one price quote row exactly as the reply gives it. The fields are plain values, with no
 * derived state and no checks.
 */
package com.example.zxwfz.entity.offer;

/**
 * Price quote; times in milliseconds.
 */
public class OfferBean {
    private String id;
    private String title;
    /**
     * Both times are longs, so millisecond values past the int limit fit. A field missing from the
     * reply reads as 0, which is the epoch itself rather than an unknown time.
     */
    private long createTime;
    private long updateTime;
    /**
     * An int that defaults to 0; the bean gives its values no meaning.
     */
    private int status;
    /**
     * The three share fields are independent of title and stored as received, so the share text
     * can differ from the quote's own title.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
