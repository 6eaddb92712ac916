/*
 * Same envelope as the advertisement list: a string code, then data holding the content list of
 * NoticeBean; either level may be null.
 */
package com.example.zxwfz.entity.advertisement;

import java.util.List;

public class NoticeListBean {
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
        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
