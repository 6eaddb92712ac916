/*
 * Holds only a list of PriceTemplateBean, with no code field beside it.
 */
package com.example.zxwfz.entity.member;

import java.util.List;

public class PriceTemplateListBean {
    private List<PriceTemplateBean> data;

    public List<PriceTemplateBean> getData() {
        return data;
    }

    public void setData(List<PriceTemplateBean> data) {
        this.data = data;
    }
}
