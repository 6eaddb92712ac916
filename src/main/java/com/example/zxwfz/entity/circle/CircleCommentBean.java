/*
 * Holds one comment as nine String fields, each with a plain getter and setter that stores or
 * returns the value as given, with no validation, so any field may be null until set. Because the
 * class is Serializable, every field must be serializable too; all nine are String, and a new
 * field of another type must also be serializable or be marked transient.
 */
package com.example.zxwfz.entity.circle;

import java.io.Serializable;

/**
 * Comment; createTime is already formatted text.
 */
public class CircleCommentBean implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * The three parent fields are separate values; nothing here checks that they are set together
     * or that parentId differs from id.
     */
    private String parentId;
    private String parentUserId;
    private String parentName;
    /**
     * No parsing or time-zone handling happens here, so any ordering by this field compares
     * characters, not instants.
     */
    private String createTime;
    private String content;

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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
