/*
 * Maps a reply that lists UserType entries under data.content, with a text code and no paging
 * flag.
 */
package com.example.zxwfz.entity.user;

import java.util.List;

public class UserTypeBean {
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
         * Nothing here defaults this to an empty list, so it is null when the reply omits it.
         * Iterate only after a null check.
         */
        private List<UserType> content;

        public List<UserType> getContent() {
            return content;
        }

        public void setContent(List<UserType> content) {
            this.content = content;
        }
    }
}
