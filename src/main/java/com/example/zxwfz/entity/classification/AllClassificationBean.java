/*
 * Envelope whose data.content lists first-level categories, each carrying a typed sonList of
 * AllSonListBean children, so the tree is typed two levels deep.
 */
package com.example.zxwfz.entity.classification;

import java.util.List;

public class AllClassificationBean {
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
        /**
         * Has no last flag, unlike the paged list envelopes, and may be null until set.
         */
        private List<AllClassificationContentBean> content;

        public List<AllClassificationContentBean> getContent() {
            return content;
        }

        public void setContent(List<AllClassificationContentBean> content) {
            this.content = content;
        }
    }
}
