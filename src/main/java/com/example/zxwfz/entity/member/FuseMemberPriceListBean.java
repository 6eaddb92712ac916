/*
 * Envelope whose data is the list of FuseMemberListBean tiers itself, with no nested page object
 * and no last flag.
 */
package com.example.zxwfz.entity.member;

import java.util.List;

public class FuseMemberPriceListBean {
    private String code;
    private List<FuseMemberListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMemberListBean> getData() {
        return data;
    }

    public void setData(List<FuseMemberListBean> data) {
        this.data = data;
    }
}
