/*
 * Maps the upload reply: a code, plus a nested UrlBean whose https list carries the returned
 * addresses.
 */
package com.example.zxwfz.entity.mine;

import java.util.List;

/**
 * File service reply: {"code":1,"url":{"https":["…"]}}; code 1 is success.
 */
public class SavePhotoBean {
    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {
        /**
         * The list can be null or empty and nothing here guards against that, so read index 0 only
         * after checking its size.
         */
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
