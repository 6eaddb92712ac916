/*
 * Both methods show a confirm/cancel GeneralDialog and, on confirm, open the system dialer with a
 * tel: URI. ACTION_DIAL only fills in the number; the user still places the call. Cancel just
 * dismisses the dialog.
 */
package com.example.zxwfz.utlis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.zxwfz.R;
import com.example.zxwfz.config.JGApplication;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;

public class CallPhoneUtils
{

    /**
     * 拨打电话
     */
    public static void DIALPhone(Context context, final String data)
    {
        final GeneralDialog generalDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("是否拨打电话。");
        generalDialog.setYesTxt("确定");
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
            // The flag lets the dialer start from a Context that is not an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    /**
     * 拨打客服电话
     */
    public static void DIALPhoneCustomerService(Context context)
    {

        final GeneralDialog generalDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("是否拨打客服电话");
        generalDialog.setYesTxt("确定");
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog ->
        {
            dialog.dismiss();
            // The number is read from the loaded system config when the user confirms, not when
            // the dialog is built. When that number is empty, the custom_phone string resource is
            // used instead.
            String customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
            if (StringUtils.isEmpty(customerServicePhone))
            {
                customerServicePhone = context.getString(R.string.custom_phone);
            }
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone)));
        });
        generalDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        generalDialog.show();
    }

}
