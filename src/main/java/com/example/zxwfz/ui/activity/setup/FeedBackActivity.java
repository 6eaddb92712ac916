/*
 * Shows a feedback form with a title field and a content field capped at 150 characters, and posts
 * both to the /mine/suggest endpoint. The base activity's init hooks build the title bar and the
 * customer-service phone text, and initListener attaches the length guard to the content box.
 * Submitting goes through onViewClicked, which calls getInputContent to copy the trimmed inputs
 * into mTitleStr and mContentStr before validating them. commit then reads those same fields, so
 * the copy must happen first, and a response code of "000" closes the page.
 */
package com.example.zxwfz.ui.activity.setup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 反馈问题页面
 *
 */

public class FeedBackActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.feedback_title_et)
    EditText mTitleEt;
    @BindView(R.id.feedback_content_et)
    EditText mContentEt;
    @BindView(R.id.id_tv_feedback_call_ll)
    TextView mTvFeedbackCallLl;
    private String mTitleStr;
    private String mContentStr;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("举报或问题反馈")
                .setLeftTextOrImageListener(this);
        // Falls back to the custom_phone string resource when the configured service number is
        // empty.
        String customerCall = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(customerCall)) {
            customerCall = getString(R.string.custom_phone);
        }
        mTvFeedbackCallLl.setText(customerCall);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 监听输入限制文字长度150
        mContentEt.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged, and afterTextChanged compares its
            // length against MAX_LENGTH.
            private CharSequence temp;/*监听前的文本*/
            private int MAX_LENGTH = 150;
            private int Rest_Length = 150;/*还可输入字符长度*/
            private int editStart;/*光标开始位置*/
            private int editEnd;/*光标结束位置*/

            /*记录输入前的文本，改变输入框，就会调用这个方法*/
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }
            /*更新还可输入的字符长度*/
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining character count; for example, 120 typed characters leave 30.
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                // When the text is over the limit, one character just before the cursor is
                // removed; for example, typing at the end of a 150-character text gives 151
                // characters with the cursor at 151, so delete(150, 151) drops the new character
                // and leaves 150.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText replaces the whole content, which runs this watcher again on the
                    // shortened text.
                    mContentEt.setText(s);
                    mContentEt.setSelection(tempSelection);
                }
            }
        });
    }

    @OnClick({R.id.feedback_commit_bt,R.id.feedback_call_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_commit_bt:
                // Ignores rapid repeat taps so one submission is not sent twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Fills mTitleStr and mContentStr, which both the checks below and commit read.
                getInputContent();
                // Because the inputs are trimmed, a title made only of spaces counts as empty.
                if (TextUtils.isEmpty(mTitleStr)) {
                    ToastUtil.showShort(mActivity, "标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(mContentStr)) {
                    ToastUtil.showShort(mActivity, "内容不能为空!");
                    return;
                }
                    commit();
                break;
        }
    }

    private void commit() {

        HashMap<String, String> params = new HashMap<>();
        params.put("title", mTitleStr);
        params.put("content", mContentStr);
        // Checked before any request is built, so with no network the user gets a toast and
        // nothing is sent; the try/catch keeps an exception from the toast call from leaving this
        // method.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when an access token is stored; without one the
        // form is posted with no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/suggest"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast and logs the error, and the form
                        // stays filled so the user can submit again.
                        ToastUtil.showLong(mActivity, "提交失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        LogUtils.i(s);
                        // Only code "000" shows the server message and closes the page; any other
                        // code leaves the form open with no message shown.
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }
    private void getInputContent() {
        mTitleStr = mTitleEt.getText().toString().trim();
        mContentStr = mContentEt.getText().toString().trim();
    }

    /**
     * Registered as the title bar's left-image listener in initView, so a tap on the back icon
     * closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
