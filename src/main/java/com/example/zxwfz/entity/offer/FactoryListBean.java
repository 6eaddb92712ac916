/*
 * Maps one page of a factory list reply: data.content holds the FactoryBean rows and data.last
 * marks the final page.
 */
package com.example.zxwfz.entity.offer;

import java.util.List;

public class FactoryListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<FactoryBean> content;
        /**
         * Stays false unless the reply sets it, so a reply that lacks the field reads as having
         * more pages to come.
         */
        private boolean last;

        public List<FactoryBean> getContent() {
            return content;
        }

        public void setContent(List<FactoryBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
