/*
 * Walks the account screens as a user would: register, password reset, profile editing with a
 * cropped avatar, settings pages, cache clearing, logout, password change, feedback and account
 * cancellation. Each test seeds the backend with users, starts the app logged in or out, and moves
 * between screens through the driver's follow. It then checks both what the screens show (toasts,
 * dialogs, texts) and what the backend store holds afterwards. Helpers type text directly, pick
 * list rows by text, hand activity results back by hand, record request URLs, and solve the slide
 * captcha by dragging step by step.
 */
package com.example.zxwfz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;
import com.example.zxwfz.MainActivity;
import com.example.zxwfz.R;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.ui.activity.other.ClippingViewActivity;
import com.example.zxwfz.ui.activity.other.MyWebActivity;
import com.example.zxwfz.ui.activity.setup.AboutUsActivity;
import com.example.zxwfz.ui.activity.setup.AuthorityActivity;
import com.example.zxwfz.ui.activity.setup.CancellationActivity;
import com.example.zxwfz.ui.activity.setup.ChangePaswordActivity;
import com.example.zxwfz.ui.activity.setup.FeedBackActivity;
import com.example.zxwfz.ui.activity.setup.SetActivity;
import com.example.zxwfz.ui.activity.user.ForgetPasswordActivity;
import com.example.zxwfz.ui.activity.user.LoginActivity;
import com.example.zxwfz.ui.activity.user.PersonalInfoActivity;
import com.example.zxwfz.view.dialog.ListBottomDialog;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhongjh.albumcamerarecorder.settings.AlbumActivity;
import com.zhongjh.common.entity.LocalFile;
import com.zhy.http.okhttp.OkHttpUtils;
import com.example.zxwfz.ui.activity.user.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver app = new AppDriver();
    /**
     * The same backend the driver uses, so records the test seeds or reads are the ones the app
     * talks to.
     */
    private final StandInBackend backend = AppDriver.backend();
    /**
     * Set by openFromLogin; the register test checks that this login screen closes together with
     * the register screen.
     */
    private LoginActivity login;

    @After
    public void close() {
        app.close();
    }

    @Test
    public void registerWithSmsCodeThenLoggedIn() {
        RegisterActivity register = openFromLogin(RegisterActivity.class, R.id.id_tv_register);
        type(register, R.id.id_et_phone, "13808000001");
        // Sending a code first opens the slide captcha; the SMS request goes out only after it is
        // solved.
        AppDriver.click(register.findViewById(R.id.id_tv_send_code));
        solveCaptcha();
        // The backend keeps the last code it sent per phone; the test types that code back as a
        // user would after reading the SMS.
        AppDriver.waitUntil("sms", () -> backend.lastSmsCode("13808000001") != null);
        type(register, R.id.id_et_register_code, backend.lastSmsCode("13808000001"));
        type(register, R.id.id_et_register_psw, "reg123");
        AppDriver.click(register.findViewById(R.id.id_btn_register_commit));
        AppDriver.waitUntil("logged in", () -> register.isFinishing() && login.isFinishing());
        assertTrue(ShadowToast.showedToast("注册成功"));
        JSONObject u = user("13808000001");
        // The backend record holds the password as typed, which proves the form's password reached
        // /user/reg.
        assertEquals("reg123", u.getString("password"));
        assertFalse(JGApplication.getAccess_token().isEmpty());
    }

    @Test
    public void registerChecksAndRefusals() {
        AppDriver.user("13808000011", "taken11");
        RegisterActivity register = openFromLogin(RegisterActivity.class, R.id.id_tv_register);
        // With every field empty, the phone is checked first.
        AppDriver.click(register.findViewById(R.id.id_btn_register_commit));
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        // "12345" is too short to be a mobile number, so sending a code is refused before any
        // captcha opens.
        type(register, R.id.id_et_phone, "12345");
        AppDriver.click(register.findViewById(R.id.id_tv_send_code));
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.id_et_phone, "13808000011");
        // A 5-character password is refused as too short; "taken12" below, with 7, passes the
        // check.
        type(register, R.id.id_et_register_psw, "12345");
        AppDriver.click(register.findViewById(R.id.id_btn_register_commit));
        assertEquals("密码长度过短!", ShadowToast.getTextOfLatestToast());
        AppDriver.click(register.findViewById(R.id.id_tv_send_code));
        Dialog captcha = AppDriver.latestDialog();
        // Dragging to 0 leaves the piece at the start, so the dialog rejects the attempt with a
        // toast and stays open.
        drag(captcha.findViewById(R.id.dragBar), 0);
        assertEquals("您有80%的可能是机器人,请重新验证!", ShadowToast.getTextOfLatestToast());
        assertTrue(captcha.isShowing());
        // Closing the captcha without solving it means no SMS is requested, which the null code
        // below shows.
        AppDriver.click(captcha.findViewById(R.id.dialog_slide_code_cure));
        assertNull(backend.lastSmsCode("13808000011"));
        type(register, R.id.id_et_register_psw, "taken12");
        AppDriver.click(register.findViewById(R.id.id_btn_register_commit));
        // The local checks now pass, so the commit reaches the backend, which refuses because the
        // phone is already registered.
        AppDriver.waitUntil("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The existing user's password is unchanged by the refused registration.
        assertEquals("taken11", user("13808000011").getString("password"));
    }

    @Test
    public void resetForgottenPassword() {
        JSONObject u = AppDriver.user("13808000003", "forgot3");
        ForgetPasswordActivity forget = openFromLogin(ForgetPasswordActivity.class, R.id.id_tv_forget_password);
        type(forget, R.id.forget_psw_phone_et, "13808000003");
        // A code typed before any was requested is refused on the device.
        type(forget, R.id.forget_psw_code_et, "000000");
        type(forget, R.id.forget_psw_new_et, "newpwd3");
        AppDriver.click(forget.findViewById(R.id.forget_psw_bt));
        assertEquals("请获得正确的验证码！", ShadowToast.getTextOfLatestToast());
        AppDriver.click(forget.findViewById(R.id.forget_psw_send_code_tv));
        solveCaptcha();
        AppDriver.waitUntil("sms", () -> backend.lastSmsCode("13808000003") != null);
        type(forget, R.id.forget_psw_code_et, backend.lastSmsCode("13808000003"));
        // Recording starts only here, so the list holds just the reset request's URL.
        List<String> urls = requestedUrls();
        AppDriver.click(forget.findViewById(R.id.forget_psw_bt));
        AppDriver.waitUntil("reset", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpwd3", u.getString("password"));
        // The new password must travel in the request body: the list is non-empty and no recorded
        // URL contains it.
        assertFalse(urls.toString(), urls.isEmpty() || urls.toString().contains("newpwd3"));
    }

    /** In the start command's graphics mode, where the crop screen decodes the picture natively. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileWithCroppedAvatar() throws Exception {
        JSONObject u = AppDriver.user("13808000002", "secret2");
        u.put("name", "李四");
        u.put("district", "广东省/广州市/天河区");
        u.put("userType", "2");
        u.put("mainBusiness", "旧主营");
        // A 400×300 PNG is written into DCIM, where the album lists it, so the picker has a
        // picture with a known path.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File picture = new File(dir, "a8-avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album and camera screens check these permissions before listing media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = app.start("13808000002", "secret2");
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_data));
        PersonalInfoActivity info = app.follow(PersonalInfoActivity.class);
        AppDriver.waitUntil("profile", () -> AppDriver.texts(info.getWindow().getDecorView()).contains("旧主营"));
        type(info, R.id.id_et_member_name, "李四新");
        type(info, R.id.id_et_main_business, "新主营");
        // The identity list arrives asynchronously, so the row is tapped again on each round until
        // a ListBottomDialog is showing.
        AppDriver.waitUntil("identities", () -> {
            AppDriver.click(info.findViewById(R.id.id_ll_identity));
            return AppDriver.latestDialog() instanceof ListBottomDialog && AppDriver.latestDialog().isShowing();
        });
        // Choosing "纸厂" is saved as userType "3", as asserted below.
        pick(AppDriver.latestDialog().findViewById(R.id.id_list_view), "纸厂");
        // Province, city and district are picked in that order; a city cannot be picked before a
        // province, as the gate test shows.
        AppDriver.click(info.findViewById(R.id.id_tv_province));
        pick(((AlertDialog) AppDriver.latestDialog()).getListView(), "浙江省");
        AppDriver.click(info.findViewById(R.id.id_tv_city));
        pick(((AlertDialog) AppDriver.latestDialog()).getListView(), "杭州市");
        AppDriver.click(info.findViewById(R.id.id_tv_district));
        pick(((AlertDialog) AppDriver.latestDialog()).getListView(), "西湖区");

        AppDriver.click(info.findViewById(R.id.id_ll_head_portrait));
        AlbumActivity album = app.follow(AlbumActivity.class);
        GridView grid = findByClass(album.getWindow().getDecorView(), GridView.class);
        // Only the grid cell whose file path is the written picture is selected, so "确定(1)"
        // confirms exactly one picture.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((LocalFile) grid.getItemAtPosition(i)).getPath().equals(picture.getAbsolutePath())) {
                grid.performItemClick(null, i, i);
            }
        }
        AppDriver.click(findByText(album.getWindow().getDecorView(), "确定(1)"));
        // Under Robolectric the album's result is not delivered by itself, so it is handed back to
        // the profile screen, which then starts the crop screen.
        returnResult(info, album);
        ClippingViewActivity crop = app.follow(ClippingViewActivity.class);
        AppDriver.click(crop.findViewById(R.id.mTvDetermine));
        returnResult(info, crop);

        AppDriver.click(info.findViewById(R.id.id_btn_preservation));
        AppDriver.waitUntil("saved", info::isFinishing);
        // The Mine tab refreshes from the saved profile; returnTo below then runs main's stop and
        // resume path before the name field is checked.
        AppDriver.waitUntil("mine tab", () -> AppDriver.texts(main.getWindow().getDecorView()).contains("李四新"));
        app.returnTo(main);
        assertTrue(AppDriver.texts(main.findViewById(R.id.id_tv_usern_ame)).contains("李四新"));
        assertEquals("李四新", u.getString("name"));
        assertEquals("新主营", u.getString("mainBusiness"));
        assertEquals("3", u.getString("userType"));
        // The district is stored joined with slashes, unlike the spaces completeProfile uses.
        assertEquals("浙江省/杭州市/西湖区", u.getString("district"));
        // The cropped avatar was uploaded, since the stored URL points into the backend's files/
        // area.
        assertTrue(u.getString("avatarUrl").startsWith(backend.baseUrl() + "files/"));
        // The saved name is also kept in the app's shared preferences.
        assertEquals("李四新", SPUtils.get(info, "name", ""));
    }

    @Test
    public void profileGateLeadsToProfileWhichAsksForAvatar() {
        // A freshly registered user has an empty profile, so releasing supply hits the
        // profile-complete gate.
        AppDriver.user("13808000004", "secret4");
        MainActivity main = app.start("13808000004", "secret4");
        AppDriver.tab(main, 3);
        AppDriver.click(main.findViewById(R.id.id_ll_release_supply));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("您尚未完善资料，请先完善！"));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        PersonalInfoActivity info = app.follow(PersonalInfoActivity.class);
        AppDriver.waitUntil("profile", () -> AppDriver.texts(info.getWindow().getDecorView()).contains("13808000004"));
        AppDriver.click(info.findViewById(R.id.id_tv_city));
        // A city tap before any province is refused with a toast.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        type(info, R.id.id_et_member_name, "王五");
        AppDriver.click(info.findViewById(R.id.id_btn_preservation));
        // A name alone is not enough: saving without an avatar is refused, the screen stays open,
        // and the backend name remains empty.
        assertEquals("请选择头像!", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals("", user("13808000004").getString("name"));
    }

    @Test
    public void settingsPagesAndClearCache() throws Exception {
        // Logged out, so the settings button reads "登录".
        SetActivity set = openSettings(null, null);
        assertEquals("登录", ((TextView) set.findViewById(R.id.my_custom_set_loginout_tv)).getText().toString());
        AppDriver.click(set.findViewById(R.id.fragment_my_aboutus_rl));
        assertTrue(AppDriver.texts(app.follow(AboutUsActivity.class).getWindow().getDecorView()).contains("当前版本号："));
        AppDriver.click(set.findViewById(R.id.fragment_my_authority_rl));
        assertTrue(AppDriver.texts(app.follow(AuthorityActivity.class).getWindow().getDecorView()).contains("去设置"));
        // rows and pages are matched by index: each row opens a web screen whose last loaded URL
        // ends in that page's file name.
        int[] rows = {R.id.fragment_my_user_terms_rl, R.id.fragment_my_qualification_publicity_rl, R.id.fragment_my_privacy_policy_rl};
        String[] pages = {"userConsentTerms.html", "qualificationPublicity.html", "privacyPolicy.html"};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(set.findViewById(rows[i]));
            WebView web = app.follow(MyWebActivity.class).findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
        }
        // An 8192-byte file in the cache dir gives the clear action something to remove.
        try (FileOutputStream out = new FileOutputStream(new File(set.getCacheDir(), "a8-cache.bin"))) {
            out.write(new byte[8192]);
        }
        AppDriver.click(set.findViewById(R.id.id_ll_clear_cache));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("cleared", () -> ShadowToast.showedToast("清理完成"));
        // After clearing, the size label reads "0K" and the planted file is gone.
        assertEquals("0K", ((TextView) set.findViewById(R.id.id_tv_clear_cache)).getText().toString());
        assertFalse(new File(set.getCacheDir(), "a8-cache.bin").exists());
    }

    @Test
    public void personalizedRecommendationSwitch() {
        JSONObject u = AppDriver.user("13808000005", "secret5");
        SetActivity set = openSettings("13808000005", "secret5");
        Switch recommend = set.findViewById(R.id.id_switch_personalized_recommendation);
        // The switch starts checked for this user; one tap turns it off both on screen and in the
        // backend record.
        assertTrue(recommend.isChecked());
        AppDriver.click(recommend);
        AppDriver.waitUntil("switched", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recommend.isChecked());
        assertFalse(u.getBooleanValue("personalizedRecommendationStatus"));
    }

    @Test
    public void loggedOutSettingsAskToLogIn() {
        SetActivity set = openSettings(null, null);
        // Logged out, changing the password shows a tips dialog whose confirm button leads to the
        // login screen.
        AppDriver.click(set.findViewById(R.id.fragment_my_change_psw_rl));
        Dialog tips = AppDriver.latestDialog();
        assertTrue(AppDriver.texts(tips.getWindow().getDecorView()).contains("请先登录/注册了再修改密码。"));
        AppDriver.click(tips.findViewById(R.id.id_tv_dialog_sure));
        app.follow(LoginActivity.class);
        // Cancellation asks for a login as well, and a tap on the switch leaves it unchecked.
        AppDriver.click(set.findViewById(R.id.fragment_cancellation_terms_rl));
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("再查看信息。"));
        Switch recommendation = set.findViewById(R.id.id_switch_personalized_recommendation);
        AppDriver.click(recommendation);
        assertFalse(recommendation.isChecked());
    }

    @Test
    public void logOut() {
        AppDriver.user("13808000006", "secret6");
        SetActivity set = openSettings("13808000006", "secret6");
        TextView button = set.findViewById(R.id.my_custom_set_loginout_tv);
        assertEquals("退出登录", button.getText().toString());
        // Confirming logout clears the token and the stored username, and the button reads "登录"
        // again.
        AppDriver.click(button);
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        app.follow(LoginActivity.class);
        assertEquals("登录", button.getText().toString());
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", SPUtils.get(set, "username", ""));
    }

    @Test
    public void changePasswordThenLogInAgain() {
        JSONObject u = AppDriver.user("13808000007", "secret7");
        SetActivity set = openSettings("13808000007", "secret7");
        AppDriver.click(set.findViewById(R.id.fragment_my_change_psw_rl));
        ChangePaswordActivity change = app.follow(ChangePaswordActivity.class);
        // The two new passwords differ, so the mismatch is caught on the device before the wrong
        // original password is sent.
        type(change, R.id.id_et_original_password, "wrong77");
        type(change, R.id.id_et_news_password, "newpwd7");
        type(change, R.id.id_et_again_password, "newpwd8");
        AppDriver.click(change.findViewById(R.id.forget_psw_bt));
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.id_et_again_password, "newpwd7");
        AppDriver.click(change.findViewById(R.id.forget_psw_bt));
        // Now the backend checks the original password and refuses, leaving the record unchanged.
        AppDriver.waitUntil("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret7", u.getString("password"));
        type(change, R.id.id_et_original_password, "secret7");
        List<String> urls = requestedUrls();
        AppDriver.click(change.findViewById(R.id.forget_psw_bt));
        AppDriver.waitUntil("changed", () -> AppDriver.latestDialog() instanceof GeneralDialog && AppDriver.latestDialog().isShowing());
        assertTrue(AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).contains("密码修改成功，请重新登录"));
        assertEquals("newpwd7", u.getString("password"));
        assertFalse(urls.toString(), urls.isEmpty() || urls.toString().contains("secret7") || urls.toString().contains("newpwd7"));
        // The token is already cleared while the success dialog is still showing; confirming it
        // opens login and finishes the change screen.
        assertEquals("", JGApplication.getAccess_token());
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        app.follow(LoginActivity.class);
        assertTrue(change.isFinishing());
    }

    @Test
    public void sendFeedback() {
        JSONObject u = AppDriver.user("13808000008", "secret8");
        SetActivity set = openSettings("13808000008", "secret8");
        AppDriver.click(set.findViewById(R.id.fragment_my_feedback_rl));
        FeedBackActivity feedback = app.follow(FeedBackActivity.class);
        assertTrue(AppDriver.texts(feedback.getWindow().getDecorView()).contains("4000000000"));
        type(feedback, R.id.feedback_title_et, "a8 标题");
        // A title alone is refused because the content is empty.
        AppDriver.click(feedback.findViewById(R.id.feedback_commit_bt));
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        EditText content = feedback.findViewById(R.id.feedback_content_et);
        // 150 characters then one more appended at the end: the length stays 150 with the cursor
        // at 150, so the field caps input at 150 characters.
        content.setText(String.join("", Collections.nCopies(150, "字")));
        content.setSelection(150);
        content.getText().append("多");   // the 151st character, typed at the end
        assertEquals(150, content.length());
        assertEquals(150, content.getSelectionStart());
        type(feedback, R.id.feedback_content_et, "a8 内容");
        AppDriver.click(feedback.findViewById(R.id.feedback_commit_bt));
        AppDriver.waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The backend's "suggestions" record is found by title and must carry the content and the
        // sender's user id.
        JSONObject sent = backend.store().first("suggestions", o -> "a8 标题".equals(o.getString("title")));
        assertEquals("a8 内容", sent.getString("content"));
        assertEquals(u.getString("id"), sent.getString("userId"));
    }

    @Test
    public void cancelAccount() {
        AppDriver.user("13808000009", "secret9");
        SetActivity set = openSettings("13808000009", "secret9");
        AppDriver.click(set.findViewById(R.id.fragment_cancellation_terms_rl));
        CancellationActivity cancel = app.follow(CancellationActivity.class);
        // The phone is shown masked: for 13808000009, the first three digits "138", four stars,
        // then the last three "009".
        assertTrue(AppDriver.texts(cancel.getWindow().getDecorView()).contains("注销账号：138****009"));
        type(cancel, R.id.id_et_cancellation_psw, "secret9");
        // Committing before any code was requested is refused on the device.
        AppDriver.click(cancel.findViewById(R.id.id_btn_cancellation_commit));
        assertEquals("请获得验证码!", ShadowToast.getTextOfLatestToast());
        AppDriver.click(cancel.findViewById(R.id.id_tv_send_code));
        solveCaptcha();
        AppDriver.waitUntil("sms", () -> backend.lastSmsCode("13808000009") != null);
        type(cancel, R.id.id_et_cancellation_code, backend.lastSmsCode("13808000009"));
        // A wrong password passes the device checks and the confirm dialog, then the backend
        // refuses it and the user record stays.
        type(cancel, R.id.id_et_cancellation_psw, "wrong99");
        type(cancel, R.id.id_et_reasons_cancellation, "a8 不再使用");
        AppDriver.click(cancel.findViewById(R.id.id_btn_cancellation_commit));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        AppDriver.waitUntil("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(user("13808000009"));
        type(cancel, R.id.id_et_cancellation_psw, "secret9");
        AppDriver.click(cancel.findViewById(R.id.id_btn_cancellation_commit));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_generality_sure));
        // Success shows the done panel, removes the user from the backend, stores the reason in a
        // "userRemovals" record and clears the token.
        AppDriver.waitUntil("removed", () -> cancel.findViewById(R.id.id_ll_logout_succeeded).getVisibility() == View.VISIBLE);
        assertNull(user("13808000009"));
        assertEquals("a8 不再使用", backend.store().first("userRemovals", o -> "13808000009".equals(o.getString("phone"))).getString("remarks"));
        assertEquals("", JGApplication.getAccess_token());
    }

    /**
     * Starts logged out, opens login from the Mine tab, keeps that screen in login, then taps the
     * given link and returns the screen it starts.
     */
    private <T extends Activity> T openFromLogin(Class<T> screen, int link) {
        MainActivity main = app.start(null, null);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_tv_my_custom_set_loginout));
        login = app.follow(LoginActivity.class);
        AppDriver.click(login.findViewById(link));
        return app.follow(screen);
    }

    /**
     * With a phone, the app starts logged in as that user; with null, logged out.
     */
    private SetActivity openSettings(String phone, String password) {
        MainActivity main = app.start(phone, password);
        AppDriver.tab(main, 4);
        AppDriver.click(main.findViewById(R.id.id_rl_mine_set_up));
        return app.follow(SetActivity.class);
    }

    /**
     * The backend's first "users" record with this phone, read live, so later changes by the app
     * show up in it.
     */
    private JSONObject user(String phone) {
        return backend.store().first("users", o -> phone.equals(o.getString("phone")));
    }

    /**
     * Sets the text directly, as a paste would; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the list's item with that text. */
    private static void pick(ListView list, String text) {
        // Rows are compared by String.valueOf of their items, so lists of plain strings match by
        // their text.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                shadowOf(list).performItemClick(i);
                AppDriver.idle();
                return;
            }
        }
        // Failing here names the missing text instead of letting a later step fail without a clear
        // cause.
        throw new AssertionError("no item " + text);
    }

    /** Hands the finished activity's result to the one that started it, as the system does. */
    private static void returnResult(Activity caller, Activity started) {
        // Passing the started activity's own intent lets Robolectric match the result to the
        // startActivityForResult call that launched it.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.idle();
    }

    /**
     * Depth first, returning the first view of the type met, including the root itself; null when
     * none is found.
     */
    private static <V extends View> V findByClass(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findByClass(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact text match; "确定(1)" would not match a button whose label shows another count.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The addresses of the app's requests from now on, as a proxy or the server's log records them. */
    private static List<String> requestedUrls() {
        // A thread-safe list, because the interceptor adds URLs on OkHttp's threads while the test
        // thread reads them.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Replaces the OkHttpUtils client with a copy that records each request's URL, so only
        // calls sent through OkHttpUtils are seen, not those of HttpClient's own client.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        return urls;
    }

    /** Drags the captcha's seek bar to one place after another until the piece fits its hole. */
    private static void solveCaptcha() {
        Dialog dialog = AppDriver.latestDialog();
        SeekBar bar = dialog.findViewById(R.id.dragBar);
        // Tries each offset from 0 pixels upward, one per drag, and stops once the dialog closes;
        // reaching the bar's width with the dialog still open fails the assertion below.
        for (int x = 0; x < bar.getWidth() && dialog.isShowing(); x++) {
            drag(bar, x);
        }
        assertFalse("captcha solved", dialog.isShowing());
    }

    private static void drag(SeekBar bar, int x) {
        // 300 ms of the app's clock pass before each attempt, so tasks the previous attempt
        // scheduled within that time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        long t = SystemClock.uptimeMillis();
        // Touches at the bar's vertical middle so every event lands inside it.
        float y = bar.getHeight() / 2f;
        // Down at the left padding, then move and up at padding plus x, 100 ms apart, so x is the
        // offset measured from the track's start.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getPaddingLeft() + x, y, 0));
        AppDriver.idle();
    }
}
