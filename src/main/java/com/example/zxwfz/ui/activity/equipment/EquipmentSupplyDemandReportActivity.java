/*
 * Lets a user report an equipment supply entry by picking one reason from a list and typing a
 * description. The entry's id comes from the starting intent, and the reason is whichever list row
 * was tapped last, defaulting to the first. On submit, the screen checks the text and the network,
 * then posts the id, reason and text as a form to the complaint endpoint, adding an Authorization
 * header when a token is held. A reply whose code is "000" shows the backend's message and closes
 * the screen.
 */
package com.example.zxwfz.ui.activity.equipment;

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
 * 设备举报页
 */
public class EquipmentSupplyDemandReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et_remark)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    /**
     * Read from the "equipmentSupplyId" intent extra in initView and posted unchanged; it is null
     * when the starting intent carries no such extra.
     */
    private String equipmentSupplyId;
    private CircleReportAdapter reportAdapter;
    /**
     * The reason sent as reportType: first set to the adapter's entry 0, then replaced by the tag
     * of each tapped row.
     */
    private String reportType;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_report;
    }

    @Override
    protected void initView() {
        equipmentSupplyId = getIntent().getStringExtra("equipmentSupplyId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("设备举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Preselecting row 0 together with the next line means a report sent without tapping any
        // row still carries a reason that matches the highlighted row.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // The reason is taken from the tapped row view's tag, not from mReportContent by
            // position, so every row view needs a non-null tag here.
            reportType = view.getTag().toString();
        });
    }

    /**
     * Only the title's back image is handled; initTitle registers this activity as its listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // A second tap too soon after the last one is dropped, so one tap sequence posts at most
        // one report.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Trimmed first, so text made only of spaces counts as empty and is refused with a toast.
        String content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("equipmentSupplyId", equipmentSupplyId);
        map.put("reportType", reportType);

        // The network check runs after the form is built but before any request; when offline, the
        // user only gets a long toast and nothing is sent.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token is held, and its value is "bearer" followed
        // directly by the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/complain/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "举报失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success; any other code leaves the screen open
                        // with the typed text in place.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }
}
