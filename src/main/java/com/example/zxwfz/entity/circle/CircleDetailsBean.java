/*
 * Envelope that pairs a String code and message with a single CircleBean payload; since it is
 * Serializable, CircleBean must be serializable too for the whole object to serialize.
 */
package com.example.zxwfz.entity.circle;

import java.io.Serializable;

public class CircleDetailsBean implements Serializable {
    /**
     * Status kept as text, so it must be compared with equals, not ==.
     */
    private String code;
    private String message;
    private CircleBean data;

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

    public CircleBean getData() {
        return data;
    }

    public void setData(CircleBean data) {
        this.data = data;
    }
}
