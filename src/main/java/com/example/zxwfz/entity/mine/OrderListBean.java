/*
 * Envelope holding a list of OrderBean in data.content, with no last flag and no code field.
 */
package com.example.zxwfz.entity.mine;

import java.util.List;

public class OrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so check it before iterating.
         */
        private List<OrderBean> content;

        public List<OrderBean> getContent() {
            return content;
        }

        public void setContent(List<OrderBean> content) {
            this.content = content;
        }
    }
}
