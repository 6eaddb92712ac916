// Stands in for the QQ open SDK (com.tencent.tauth), which no registry serves. QQ is not available
// here: a share is answered at once with IUiListener.onError ("QQ is not installed"), and there is
// never a QQ result to hand over.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装", "QQ is not available on this device (app " + appId + ")"));
    }

    /**
     * This always returns false and never calls the listener, unlike the SDK, which passes a QQ
     * result on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
