/*
 * Envelope with a String code and one page of CircleBean items in data.content next to a data.last
 * boolean; it has the same page shape as CircleCommentListBean, plus a code field.
 */
package com.example.zxwfz.entity.circle;

import java.util.List;

public class CircleListBean {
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

    /**
     * Static nested class, so it can be built without an outer instance; when data is null,
     * neither content nor last can be reached.
     */
    public static class DataBean {
        private List<CircleBean> content;
        /**
         * Defaults to false when never set.
         */
        private boolean last;

        public List<CircleBean> getContent() {
            return content;
        }

        public void setContent(List<CircleBean> content) {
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
