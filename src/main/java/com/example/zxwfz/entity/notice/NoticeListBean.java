/*
 * Unwraps a notice list reply, where data holds a DataBean whose content list carries the
 * NoticeBean items in reply order.
 */
package com.example.zxwfz.entity.notice;

import java.util.List;

public class NoticeListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unlike the factory, offer and supply list replies, this one has no last flag.
         */
        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
