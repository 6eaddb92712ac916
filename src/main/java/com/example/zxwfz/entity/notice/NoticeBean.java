/*
 * Carries one system message for display, with every field kept as text. Because createTime is a
 * String, any sorting or date formatting has to parse it first.
 */
package com.example.zxwfz.entity.notice;

/**
 * System message; createTime is "yyyy-MM-dd HH:mm:ss" text.
 */
public class NoticeBean {
    private String content;
    private String createTime;
    /**
     * sendType and sendValue are stored exactly as received, and this bean gives their values no
     * meaning.
     */
    private String sendType;
    private String sendValue;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }
}
