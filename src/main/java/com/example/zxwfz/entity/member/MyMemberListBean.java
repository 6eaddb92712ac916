/*
 * Envelope with a String code and a direct list of MyMemberBean entries, null until set.
 */
package com.example.zxwfz.entity.member;

import java.util.List;

public class MyMemberListBean {
    private String code;
    private List<MyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MyMemberBean> getData() {
        return data;
    }

    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }
}
