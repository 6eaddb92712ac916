/*
 * Lets the user report a supply listing: it shows a list of reasons, keeps the chosen one, and
 * posts it with a typed description and the listing id to the server. The listing id comes from
 * the "supplyId" intent extra in initView, the first reason is preselected in initData, and each
 * row tap in initListener replaces reportType. Pressing submit checks the description and the
 * network, then sends a form POST; only a reply with code "000" closes the screen. The back arrow
 * in the title bar finishes the activity through onClick.
 */
package com.example.zxwfz.ui.activity.supply;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.other.CircleReportAdapter;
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
 *  供应举报页
 */

public class SupplyDemandReportActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Filled by the binding class once the layout is set; holds the free-text part of the report.
     */
    @BindView(R.id.id_et_remark)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    /**
     * Reason text sent as reportType; starts as the adapter's first entry and follows the tapped
     * row.
     */
    private String reportType;
    private String content;
    /**
     * Listing id read from the launching intent and sent unchanged; it is null when the extra was
     * not supplied.
     */
    private String supplyId;
    private CircleReportAdapter reportAdapter;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_report;
    }

    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected void initTitle() {
        // Registers this activity as the listener for the back arrow, which onClick handles by
        // finishing.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供应举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Pre-highlights the first reason in the list, which reportType holds until a row is tapped.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        // The selection is updated and the list redrawn before the reason is read, and the reason
        // comes from the tapped row's tag, so the adapter must tag every row or toString throws a
        // NullPointerException.
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            reportType = view.getTag().toString();
        });
    }

    @Override
    public void onClick(View view) {
        // Only the title's back image is handled here; any other view routed to this listener is
        // ignored.
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // Returns early when NoDoubleClickUtils reports a repeated tap, so a quick second press
        // does not send the report again.
        if(NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        // Trimming first means text of only spaces counts as empty and reaches the prompt at the
        // end; for example "  " becomes "" and no request is made.
        content = mEtReleaseContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && !"".equals(content)){
            HashMap<String,String> map = new HashMap<>();
            map.put("content",content);
            map.put("supplyId", supplyId);
            map.put("reportType", reportType);


            // Nothing is sent while the network is down; the toast is wrapped so a failure to show
            // it cannot escape the click handler.
            if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                try {
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            // The Authorization header is added only when a token exists; without one the form is
            // posted with no such header.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder
                    .url(InterfaceUrl.getInterfaceUrl("/supply/complain/add"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure only shows a toast and logs the exception; the
                            // screen stays open so the user can submit again.
                            ToastUtil.showLong(mActivity, "供应发布失败");
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            BaseBean baseBean = JSON.parseObject(response , BaseBean.class);
                            // Only code "000" counts as success, shows the server's message and
                            // closes the screen; any other code is logged but leaves the screen
                            // open with no message.
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                        }
                    });
        }else{
            ToastUtil.showShort(mActivity,"请输入举报内容！");
        }
    }
}
