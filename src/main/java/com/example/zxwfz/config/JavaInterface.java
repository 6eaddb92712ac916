/*
 * Bridge object added to a WebView so page JavaScript can call into the host activity. Its one
 * exposed method answers any call with the same membership prompt, which offers purchase, a call
 * to customer service, or dismissal.
 */
package com.example.zxwfz.config;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.example.zxwfz.R;
import com.example.zxwfz.ui.activity.member.OpenMemberActivity;
import com.example.zxwfz.utlis.CallPhoneUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;

import org.json.JSONException;

public class JavaInterface {
    /**
     * 上下文
     **/
    private Activity mContext;

    /**
     * The activity serves both as the thread whose UI queue receives the dialog work and as the
     * context for the dialog, the phone call and navigation.
     */
    public JavaInterface(Activity pContext) {
        this.mContext = pContext;
    }

    /**
     * JavaScript calls this on a WebView background thread, so the dialog is built and shown on
     * the UI thread. The argument is only logged, and the same denial dialog is shown every time.
     */
    @JavascriptInterface
    public void actionFromJsWithParam(String str) throws JSONException {
        LogUtils.e("" + str);
        mContext.runOnUiThread(() -> {
            final GeneralDialog dialog = new GeneralDialog(mContext, android.R.style.Theme_InputMethod);
            dialog.setCloseVisible(View.VISIBLE);
            dialog.setCloseBackground(R.mipmap.icon_dialog_close);
            dialog.setContentTxt("对不起，您没有权限查看该电话。请联系客服购买或升级会员为VIP会员！");
            dialog.setYesBackground(R.drawable.shape_green_corner_background);
            dialog.setYesColor(mContext.getResources().getColor(R.color.white));
            dialog.setCenterTxt("联系客服");
            dialog.setYesTxt("在线购买");
            dialog.setCureTxt("知道了");
            dialog.setCenter(View.VISIBLE);
            dialog.setCenterBackground(R.color.blue_007AF7);
            dialog.setCenterColor(mContext.getResources().getColor(R.color.white));
            // Close and the cure button only dismiss the dialog and take no other action.
            dialog.setOnCloseButtonClickListener(Dialog::dismiss);
            // Purchase opens OpenMemberActivity with moduleType set to "1" in its extras, then
            // closes the dialog.
            dialog.setOnSureButtonClickListener(d -> {
                d.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("moduleType", "1");
                UiManager.startActivity(mContext, OpenMemberActivity.class, bundle);
                dialog.dismiss();
            });
            // The center button starts a call to customer service through CallPhoneUtils, then
            // closes the dialog.
            dialog.setOnCenterButtonClickListener(d -> {
                CallPhoneUtils.DIALPhoneCustomerService(mContext);
                dialog.dismiss();
            });
            dialog.setOnCureButtonClickListener(Dialog::dismiss);
            dialog.show();
        });
    }
}
