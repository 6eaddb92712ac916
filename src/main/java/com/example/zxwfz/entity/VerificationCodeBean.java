/*
 * Holds the response to a verification code request in the shape shown below, with the two ids
 * nested in DataBean.
 */
package com.example.zxwfz.entity;

/**
 * {"code":"000","message":"…","data":{"ffId":"…","timeId":"…"}}
 */
public class VerificationCodeBean {
    private String code;
    private String message;
    /**
     * Null when the response has no data object, so check it before reading either id.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ids are kept as plain strings, exactly as received.
         */
        private String ffId;
        private String timeId;

        public String getFfId() {
            return ffId;
        }

        public void setFfId(String ffId) {
            this.ffId = ffId;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }
    }
}
