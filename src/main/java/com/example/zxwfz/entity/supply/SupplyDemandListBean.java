/*
 * Maps one page of supply and demand posts: a text code, data.content with SupplyDemandBean rows,
 * and data.last.
 */
package com.example.zxwfz.entity.supply;

import java.util.List;

public class SupplyDemandListBean {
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
        private List<SupplyDemandBean> content;
        /**
         * Defaults to false, so a reply without last reads as not being the final page. Any paging
         * loop that stops on last depends on the reply sending it.
         */
        private boolean last;

        public List<SupplyDemandBean> getContent() {
            return content;
        }

        public void setContent(List<SupplyDemandBean> content) {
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
