/*
 * Unlike BusinessCardListBean, data here is the BusinessCardBean list itself, with no content
 * wrapper and no last flag.
 */
package com.example.zxwfz.entity.businesscard;

import java.util.List;

public class PowerfulEnterpriseListBean {
    private String code;
    private List<BusinessCardBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}
