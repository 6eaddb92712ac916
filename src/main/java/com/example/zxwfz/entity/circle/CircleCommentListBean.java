/*
 * Wraps one page of comments: data.content holds the CircleCommentBean items and data.last is a
 * boolean beside them.
 */
package com.example.zxwfz.entity.circle;

import java.util.List;

public class CircleCommentListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so a caller must handle a null list as well as an empty one.
         */
        private List<CircleCommentBean> content;
        /**
         * Primitive, so it reads false when the source never set it.
         */
        private boolean last;

        public List<CircleCommentBean> getContent() {
            return content;
        }

        public void setContent(List<CircleCommentBean> content) {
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
