/*
 * Paged list response: data holds one page of BusinessCardBean in content, along with a flag for
 * whether it is the final page.
 */
package com.example.zxwfz.entity.businesscard;

import java.util.List;

public class BusinessCardListBean {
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
        private List<BusinessCardBean> content;
        /**
         * A primitive, so it reads false when the key is absent.
         */
        private boolean last;

        public List<BusinessCardBean> getContent() {
            return content;
        }

        public void setContent(List<BusinessCardBean> content) {
            this.content = content;
        }

        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
