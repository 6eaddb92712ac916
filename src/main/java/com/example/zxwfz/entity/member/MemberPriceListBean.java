/*
 * Envelope that keeps its MemberListBean tiers one level down in data.content, unlike
 * FuseMemberPriceListBean, which holds its list directly in data.
 */
package com.example.zxwfz.entity.member;

import java.util.List;

public class MemberPriceListBean {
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
         * Null until set; there is no last flag here.
         */
        private List<MemberListBean> content;

        public List<MemberListBean> getContent() {
            return content;
        }

        public void setContent(List<MemberListBean> content) {
            this.content = content;
        }
    }
}
