/*
 * Gates actions on two conditions. The first is a complete profile, read from four
 * SharedPreferences keys. The second is a login, judged solely by whether JGApplication holds a
 * non-empty access token. Each check returns a boolean; the prompting variants also show a dialog
 * that leads to PersonalInfoActivity or LoginActivity, so callers only need to stop when false
 * comes back.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.ui.activity.user.PersonalInfoActivity;
import com.example.zxwfz.view.dialog.TipsLogInDialog;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;

public class CheckLoginDialog
{
    /**
     * 判断用户信息是否完善
     */
    public static boolean isTheDataPerfect(Activity activity) {
        String name = (String) SPUtils.get(activity, "name", "");
        String phone = (String) SPUtils.get(activity, "phone", "");
        String userType = (String) SPUtils.get(activity, "userType", "");
        String district = (String) SPUtils.get(activity, "district", "");
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(userType) ||
                StringUtils.isEmpty(district)){
            HintPerfectInfo(activity);
            return false;
        }
        return true;
    }

    /**
     * 提示用户完善资料
     */
    public static void HintPerfectInfo(final Activity activity)
    {
        final GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您尚未完善资料，请先完善！");
        generalDialog.setYesTxt("立即完善");
        generalDialog.setCureTxt("稍后再去");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, PersonalInfoActivity.class));
        });
        generalDialog.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener()
        {
            @Override
            public void OnCureButtonClickListener(GeneralDialog dialog)
            {
                dialog.dismiss();
            }
        });
        generalDialog.show();
    }

    /**
     * 判断是否已登录
     */
    public static boolean againJudgeLogin(Context activity)
    {
        if (StringUtils.isEmpty(JGApplication.getAccess_token()))
        {
            return false;
        }
        return true;
    }


    /**
     * 再次判断是否登录
     */
    public static boolean againJudgeLogin(Context activity, String Content)
    {
        if (StringUtils.isEmpty(JGApplication.getAccess_token()))
        {
            exitDialog(activity, Content);
            return false;
        }
        return true;
    }

    /**
     * 未登录弹出
     */
    public static void exitDialog(final Context activity, String Content)
    {
        // Only a confirm listener is set; confirming dismisses the prompt and opens LoginActivity.
        TipsLogInDialog tipsLogInDialog = new TipsLogInDialog(activity);
        tipsLogInDialog.setContentTxt(Content);
        tipsLogInDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
        tipsLogInDialog.show();
    }
}
