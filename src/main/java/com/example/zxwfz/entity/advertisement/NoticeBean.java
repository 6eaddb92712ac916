/*
 * Plain holder for one announcement: its title text and a phone string, both filled through
 * setters.
 */
package com.example.zxwfz.entity.advertisement;

/**
 * Scrolling announcement: {"title":"…","phone":"…"}
 */
public class NoticeBean {
    private String title;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
