/*
 * Maps one page of quotes: a text code, then data holding the OfferBean rows in content and the
 * last flag.
 */
package com.example.zxwfz.entity.offer;

import java.util.List;

public class OfferListBean {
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
        private List<OfferBean> content;
        private boolean last;

        public List<OfferBean> getContent() {
            return content;
        }

        public void setContent(List<OfferBean> content) {
            this.content = content;
        }

        /**
         * This getter is named getLast, where FactoryListBean and SupplyDemandListBean use isLast,
         * so callers must use the different name here.
         */
        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
