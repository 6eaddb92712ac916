/*
 * Holds one advertisement as plain fields with getters and setters. adType is a primitive int, so
 * an item lacking that key reads as 0, which matches none of the listed kinds.
 */
package com.example.zxwfz.entity.advertisement;

/**
 * Ad item; adType 1 dial, 2 card, 3 web page, 4 manufacturer.
 */
public class AdvertisementBean {
    private int adType;
    private String memberPhone;
    private String memberName;
    private String buttonName;
    private String content;
    /**
     * Picture reference kept as a single string.
     */
    private String pic;
    private String url;
    /**
     * User id kept as a string, not a number.
     */
    private String userId;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
