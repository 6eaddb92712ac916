/*
 * Wraps a list of AdvertisementBean two levels deep, response then data then content, matching the
 * JSON nesting; data or content may be null when absent, so check before iterating.
 */
package com.example.zxwfz.entity.advertisement;

import java.util.List;

public class AdvertisementListBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AdvertisementBean> content;

        public List<AdvertisementBean> getContent() {
            return content;
        }

        public void setContent(List<AdvertisementBean> content) {
            this.content = content;
        }
    }
}
