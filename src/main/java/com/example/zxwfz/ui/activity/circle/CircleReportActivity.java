/*
 * Lets a signed-in user report a circle. The circle id comes from the "circleId" intent extra, and
 * the report type comes from the selected row of the list. The typed text comes from the EditText.
 * The submit button posts these as the form fields content, circleId and reportType to
 * /circle/complain/add. reportType is null until initData sets it to the first adapter entry, and
 * each row tap replaces it. The back image in the title closes the screen.
 */
package com.example.zxwfz.ui.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.circle.CircleReportAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.utlis.CheckLoginDialog;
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
 * 圈子举报
 */
public class CircleReportActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Read once in initView and sent unchanged with every submission, so it is null when the
     * launching intent lacks the extra.
     */
    String circleId;
    private CircleReportAdapter reportAdapter;
    private String reportType;
    private String content;
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;


    @Override
    protected int initLayout() {
        return R.layout.activity_report_circle;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        circleId = intent.getStringExtra("circleId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Preselects the first row so the list shows a choice before any tap, and reportType
        // holds it until a row is tapped.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // The report type is the tapped row view's tag, not its position, so getTag()
            // returning null here would throw NullPointerException.
            reportType = view.getTag().toString();
        });
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // A second tap within the utility's double-click window returns before any login check or
        // request.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        // If the login check fails, submission stops here and only that check's dialog or prompt
        // is shown.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再举报。")) {
            return;
        }
        //举报内容
        content = mEtReleaseContent.getText().toString().trim();

        // Because content was trimmed, input of only spaces, such as "   ", becomes "" and shows
        // the empty-content toast.
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("circleId", circleId);
            map.put("reportType", reportType);
            // When offline, the user only gets a toast and no request is built.
            if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                try {
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PostFormBuilder builder = OkHttpUtils.post();
                // The Authorization header is added only when a token exists, so a missing token
                // sends the request without it.
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }

                builder.url(InterfaceUrl.getInterfaceUrl("/circle/complain/add"))
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showLong(mActivity, "供应发布失败");
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean BaseBean = JSON.parseObject(response, com.example.zxwfz.entity.BaseBean.class);
                                // Only code "000" shows the server message and closes the
                                // activity; any other code is just logged above, and the screen
                                // stays open.
                                if ("000".equals(BaseBean.getCode())) {
                                    ToastUtil.showShort(mActivity, BaseBean.getMessage());
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image is handled, because this listener is registered only through
        // setLeftTextOrImageListener.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
