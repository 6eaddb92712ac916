/*
 * Shows the user's memberships in four lists: plain and fuse memberships, each split into opened
 * and not-opened entries. initData issues two asynchronous GET requests and then attaches one
 * adapter per list. Each response is parsed with fastjson and its entries are sorted into the
 * matching pair of lists by open status. The two hint labels are made visible when entries exist,
 * and the adapters are notified. The four lists are created empty with the activity and filled
 * only by these callbacks, which append to the very lists that were passed to the adapters.
 */
package com.example.zxwfz.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.member.FuseMyMoreMemberAdapter;
import com.example.zxwfz.adapter.member.MyMoreMemberAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.member.FuseMyMemberBean;
import com.example.zxwfz.entity.member.FuseMyMemberListBean;
import com.example.zxwfz.entity.member.MyMemberBean;
import com.example.zxwfz.entity.member.MyMemberListBean;
import com.example.zxwfz.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyMoreMemberListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Filled from /mine/getMemberList: open status "1" goes to mOpenDataList and "2" goes to
     * mNoOpenDataList.
     */
    List<MyMemberBean> mOpenDataList = new ArrayList<>();
    List<MyMemberBean> mNoOpenDataList = new ArrayList<>();
    /**
     * Filled from /mine/getMemberFuseList with the same "1"/"2" split.
     */
    List<FuseMyMemberBean> mFuseOpenDataList = new ArrayList<>();
    List<FuseMyMemberBean> mFuseNoOpenDataList = new ArrayList<>();

    @BindView(R.id.activity_open_member_list)
    MyListView mOpenList;//已开通
    @BindView(R.id.activity_no_opening_list)
    MyListView mNoOpenList;//未开通
    @BindView(R.id.activity_open_member_list_hint)
    TextView mOpenListHint;
    @BindView(R.id.activity_no_opening_list_hint)
    TextView mNoOpenListHint;

    @BindView(R.id.activity_open_fuse_member_list)
    MyListView mFuseOpenList;//已开通
    @BindView(R.id.activity_no_fuse_opening_list)
    MyListView mFuseNoOpenList;//未开通

    /**
     * Adapters for the plain membership lists, created in setlistItemAdapter and checked for null
     * in the callbacks.
     */
    private MyMoreMemberAdapter mOpenListAdapter;
    private MyMoreMemberAdapter mNoOpenListAdapter;

    private FuseMyMoreMemberAdapter mFuseOpenListAdapter;
    private FuseMyMoreMemberAdapter mFuseNoOpenListAdapter;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("会员信息");
    }

    @Override
    protected void initData() {
        // The requests are asynchronous, so the lists are usually still empty when
        // setlistItemAdapter attaches them; the callbacks notify the adapters once data arrives.
        getMemberList();
        getMemberFuseList();
        setlistItemAdapter();
    }

    /**
     * Each adapter receives one of the four field lists, which the response callbacks append to
     * afterwards.
     */
    private void setlistItemAdapter() {
        mOpenListAdapter = new MyMoreMemberAdapter(this, mOpenDataList);
        mOpenList.setAdapter(mOpenListAdapter);
        mNoOpenListAdapter = new MyMoreMemberAdapter(this, mNoOpenDataList);
        mNoOpenList.setAdapter(mNoOpenListAdapter);

        mFuseOpenListAdapter = new FuseMyMoreMemberAdapter(this, mFuseOpenDataList);
        mFuseOpenList.setAdapter(mFuseOpenListAdapter);
        mFuseNoOpenListAdapter = new FuseMyMoreMemberAdapter(this, mFuseNoOpenDataList);
        mFuseNoOpenList.setAdapter(mFuseNoOpenListAdapter);
    }

    /**
     * 会员列表
     */
    private void getMemberList() {
        // The params map stays empty, so the request carries only the URL and the optional header.
        Map<String, String> params = new HashMap<>();
        //添加Header
        GetBuilder builder = OkHttpUtils.get();
        //写入token值
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when an access token is stored; otherwise the request goes
            // out without Authorization.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the lists and hints stay as they were.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                        List<MyMemberBean> myMemberBeanList = myMemberListBean.getData();
                        if (myMemberBeanList != null) {
                            for (MyMemberBean data : myMemberBeanList) {
                                // Entries with any status other than "1" or "2" are dropped: for
                                // statuses 1, 2 and 3, the first entry goes to the opened list,
                                // the second to the not-opened list and the third to neither.
                                if ("1".equals(data.getOpenStatus())) {
                                    mOpenDataList.add(data);
                                }
                                if ("2".equals(data.getOpenStatus())) {
                                    mNoOpenDataList.add(data);
                                }
                            }
                        }
                        // The hints are only ever made visible here and never hidden, so an empty
                        // result leaves them as the layout set them.
                        if (mOpenDataList.size() > 0) {
                            mOpenListHint.setVisibility(View.VISIBLE);
                        }
                        if (mNoOpenDataList.size() > 0) {
                            mNoOpenListHint.setVisibility(View.VISIBLE);
                        }
                        // The null checks cover a response that arrives before setlistItemAdapter
                        // has created the adapters.
                        if (mOpenListAdapter != null) {
                            mOpenListAdapter.notifyDataSetChanged();
                        }
                        if (mNoOpenListAdapter != null) {
                            mNoOpenListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Same flow as getMemberList but for fuse memberships, filling the two fuse lists.
     */
    private void getMemberFuseList() {
        Map<String, String> params = new HashMap<>();
        //添加Header
        GetBuilder builder = OkHttpUtils.get();
        //写入token值
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员" + response);
                        // With a null data list the sorting is skipped, but the hint and adapter
                        // steps still run.
                        FuseMyMemberListBean myMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        List<FuseMyMemberBean> fuseMyMemberBeanList = myMemberListBean.getData();
                        if (fuseMyMemberBeanList != null) {
                            for (FuseMyMemberBean data : fuseMyMemberBeanList) {
                                if ("1".equals(data.getOpenStatus())) {
                                    mFuseOpenDataList.add(data);
                                }
                                if ("2".equals(data.getOpenStatus())) {
                                    mFuseNoOpenDataList.add(data);
                                }
                            }
                        }
                        // The fuse lists have no hint labels of their own and toggle the same two
                        // hints as the plain lists, so either response can make a hint visible.
                        if (mFuseOpenDataList.size() > 0) {
                            mOpenListHint.setVisibility(View.VISIBLE);
                        }
                        if (mFuseNoOpenDataList.size() > 0) {
                            mNoOpenListHint.setVisibility(View.VISIBLE);
                        }
                        if (mFuseOpenListAdapter != null) {
                            mFuseOpenListAdapter.notifyDataSetChanged();
                        }
                        if (mFuseNoOpenListAdapter != null) {
                            mFuseNoOpenListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The default branch also finishes, so any click routed here closes the screen.
        switch (v.getId()) {
            case R.id.title_left_imageview:
            default:
                finish();
                break;
        }
    }
}
