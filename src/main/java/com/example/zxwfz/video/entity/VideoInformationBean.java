/*
 * A serializable data holder for one feed video: its id, playable address, description, publisher
 * phone, share texts and a collected flag. Plain getters and setters let fastjson fill it from the
 * list response and let the adapter flip collect locally.
 */
package com.example.zxwfz.video.entity;

import java.io.Serializable;

public class VideoInformationBean implements Serializable {
    private String id;
    private String videoAddress;
    private String describe;
    /**
     * When empty, the activity's call action uses DIALPhoneCustomerService instead.
     */
    private String userPhone;
    private String shareContent;
    private String shareUrl;
    private String shareTitle;
    /**
     * The only field the UI changes directly: the adapter toggles it on tap, and the activity
     * reads it to choose the add or cancel endpoint.
     */
    private boolean collect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
