/*
 * Receives WeChat SDK callbacks in its own screen: it creates the shared API object and hands it
 * the launching intent so onReq or onResp are called back on this activity, then logs the
 * response, shows a toast and closes.
 */
package com.example.zxwfz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.zxwfz.config.JGApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces the API object held in JGApplication.WX_API, so other code reading that field
        // gets this instance afterwards.
        JGApplication.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        JGApplication.WX_API.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);

        Log.e("微信分享", "====微信分享====");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("微信分享", "====onReq====");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the reused instance before the new intent is
        // handled.
        setIntent(intent);
        JGApplication.WX_API.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("TAG", resp.toString());
        Log.e("微信分享", resp.getType() + "====onResp====");
        // The success toast and finish run for every response, whatever its type or errCode.
        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        finish();
    }

    private void wxLogin(BaseResp resp) {

    }
    private void wechatShare(BaseResp resp) {

        // Maps the error code to a toast and closes: ban, unsupported, send failure, common error
        // and auth denied show failure, OK shows success, user cancel shows cancelled; any other
        // code shows nothing and keeps the screen open.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                finish();

                break;
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                finish();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "分享被取消", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }


}
