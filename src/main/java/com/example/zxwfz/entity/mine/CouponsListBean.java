package com.example.zxwfz.entity.mine;

import java.util.ArrayList;

/**
 * Envelope holding one page of coupons in data.content, declared as ArrayList, beside a data.last
 * boolean.
 */
public class CouponsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Declared as the concrete ArrayList rather than List, so setContent accepts only an
         * ArrayList.
         */
        private ArrayList<CouponsBean> content;
        /**
         * Primitive, so it reads false when never set.
         */
        private boolean last;

        public ArrayList<CouponsBean> getContent() {
            return content;
        }

        public void setContent(ArrayList<CouponsBean> content) {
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
