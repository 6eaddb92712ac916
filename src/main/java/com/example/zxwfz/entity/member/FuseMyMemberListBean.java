/*
 * Envelope with a String code and a direct list of FuseMyMemberBean entries; data is null until
 * set, so check it before iterating.
 */
package com.example.zxwfz.entity.member;

import java.util.List;

public class FuseMyMemberListBean {
    private String code;
    private List<FuseMyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMyMemberBean> getData() {
        return data;
    }

    public void setData(List<FuseMyMemberBean> data) {
        this.data = data;
    }
}
