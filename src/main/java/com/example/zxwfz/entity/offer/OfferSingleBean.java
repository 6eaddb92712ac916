/*
 * Maps a reply that carries a single url inside data, next to a text code.
 */
package com.example.zxwfz.entity.offer;

public class OfferSingleBean {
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
         * Null when the reply has no url. If data itself is absent, getData() already returns null
         * before this is reached.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
