/*
 * Envelope pairing a String code with one OrderBean, which makes the whole object Serializable as
 * long as OrderBean stays so.
 */
package com.example.zxwfz.entity.mine;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Order detail, handed whole to MemberOrderDetailsActivity.
 */
public class OrderDetailsBean implements Serializable {
    private String code;
    private OrderBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    /**
     * Renders this object as JSON through fastjson, so the text includes code and the nested
     * order's getter values rather than the default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
