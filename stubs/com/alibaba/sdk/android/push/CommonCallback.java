// Stands in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
