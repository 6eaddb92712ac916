/*
 * Holds one circle post: its author fields, flags, counters, media, share text and the embedded
 * comment list. It implements Serializable, so comments must hold serializable CircleCommentBean
 * objects when the post is serialized, or Java serialization fails at runtime. toString renders
 * the whole post as JSON through fastjson.
 */
package com.example.zxwfz.entity.circle;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Circle post; updateTime in milliseconds.
 */
public class CircleBean implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String userPhone;
    private String avatar;
    /**
     * User type kept as a string, not an int.
     */
    private String userType;
    /**
     * Collect flag; a primitive, so false when the key is absent.
     */
    private boolean collect;
    /**
     * Top flag; also primitive, defaulting to false.
     */
    private boolean top;
    /**
     * A long because millisecond counts outgrow int fast: Integer.MAX_VALUE, 2,147,483,647 ms, is
     * under 25 days.
     */
    private long updateTime;
    /**
     * Status as an int; 0 when the key is absent.
     */
    private int status;
    private String title;
    private String district;
    /**
     * Counts are kept as strings, so any arithmetic on them must parse them first.
     */
    private String countCollect;
    private String countComment;
    private String pic;
    /**
     * Video address, with its cover picture held apart from pic.
     */
    private String videoUrl;
    private String videoPic;
    private String shareContent;
    private String shareUrl;
    private String shareTitle;
    /**
     * Nested comments; null when absent, and serialized along with the post.
     */
    private List<CircleCommentBean> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountCollect() {
        return countCollect;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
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

    public List<CircleCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CircleCommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public String toString() {
        // fastjson walks the getters, so every property, including the whole comment list, appears
        // in the output; isCollect and isTop come out under the keys collect and top.
        return JSON.toJSONString(this);
    }
}
