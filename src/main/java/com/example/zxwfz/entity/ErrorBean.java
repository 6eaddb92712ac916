/*
 * Holds only error_description; any other key in the error body has no field here and is dropped.
 */
package com.example.zxwfz.entity;

/**
 * OAuth2 error body: {"error":"invalid_grant","error_description":"…"}
 */
public class ErrorBean {
    private String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
