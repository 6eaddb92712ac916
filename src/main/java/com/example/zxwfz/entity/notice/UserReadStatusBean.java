/*
 * Maps a read status reply: a text code and a DataBean that holds one int readStatus.
 */
package com.example.zxwfz.entity.notice;

public class UserReadStatusBean {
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
         * This int defaults to 0 when the reply omits it, so a 0 cannot be told apart from a
         * missing value.
         */
        private int readStatus;

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
