/*
 * Presents a drop-down with three linked category lists for module 11, whose root categories are
 * fetched once, from the constructor. Clicking an item with children fills and shows the next
 * list; otherwise the popup reports the picked id and name to the listener and dismisses. The
 * category fields hold the latest pick, so deeper picks replace shallower ones. Each list's
 * ManyClass rows are cleared and refilled in place, so the adapter built once in setAdapter keeps
 * its list. show and dismiss also rotate the optional arrow image.
 */
package com.example.zxwfz.view.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.ManyClassDialogAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.entity.classification.AllClassificationBean;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;
import com.example.zxwfz.entity.classification.AllSonListBean;
import com.example.zxwfz.entity.classification.ManyClass;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 供求分类
 */
public class EquipmentSupplyDemandClassifyPopupWindow extends PopupWindow {
    private Activity activity;

    private ImageView mArrowImg;
    private RotateAnimation mRotateAnimation;
    private View conentView;

    private ListView mLvOne;
    private ListView mLvTow;
    private ListView mLvThree;

    private View mViewTwo;
    private View mViewThree;

    /**
     * These fields come in pairs. The TitleDetails lists hold the display rows for an adapter, and
     * the ClassificationList fields hold the source beans at the same positions, which is how a
     * click position maps back to an id.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mThreeTitleDetails = new ArrayList<>();
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();

    private ManyClassDialogAdapter oneDialogAdapter;
    private ManyClassDialogAdapter towDialogAdapter;
    private ManyClassDialogAdapter threeDialogAdapter;

    /**
     * Id and name of the latest picked item; they are passed to the listener when a leaf item is
     * picked.
     */
    private String category;//分类id
    private String categoryName;//名称
    private String strTitle;

    /**
     * Order matters: init finds the list views, setAdapter binds them, and only then does the
     * request start, because its response calls notifyDataSetChanged on those adapters. Width and
     * height start at the full display size.
     */
    public EquipmentSupplyDemandClassifyPopupWindow(Activity context, ImageView mArrowImg) {
        this.activity = context;
        this.mArrowImg = mArrowImg;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);

        conentView = inflater.inflate(R.layout.item_layout_supply_demand_popup_list, null);

        int h = ScreenUtil.getDisplayHeight(activity);
        Animation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(500);

        setContentView(conentView);
        setWidth(ScreenUtil.getDisplayWidth(activity));
        setHeight(h);
        setBackgroundDrawable(new ColorDrawable(0x55000000));   //半透明背景
        update();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        init();
        setAdapter();
        getClassificationModule();
    }

    /**
     * Does nothing if the popup is already showing. From API 24 the height is reset to the space
     * below the anchor: for example, a 1920 px screen and an anchor bottom at 400 give 1920 - 400
     * - 1 = 1519. Earlier versions keep the full display height.
     */
    public void show(View anchor, final int xoff, int yoff) {
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect r = new Rect();
                anchor.getGlobalVisibleRect(r);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom - 1;
                setHeight(h);
            }
            if (mArrowImg != null){
                // Rotates the arrow half a turn about its centre in 50 ms. fillAfter keeps it
                // pointing the new way after the animation ends.
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }

            showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void dismiss() {
        if (mArrowImg != null){
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        // 当PopupWindow消失的时候把窗口透明度恢复
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 1.0f;
        activity.getWindow().setAttributes(wl);
        super.dismiss();
    }

    private void init() {
        mLvOne = (ListView) conentView.findViewById(R.id.id_lv_one);
        mLvTow = (ListView) conentView.findViewById(R.id.id_lv_tow);
        mLvThree = (ListView) conentView.findViewById(R.id.id_lv_three);
        mViewTwo = conentView.findViewById(R.id.id_view_tow);
        mViewThree = conentView.findViewById(R.id.id_view_three);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);

        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);

        threeDialogAdapter = new ManyClassDialogAdapter(activity, mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    /**
     * 请求模块对应的分类列表
     */
    private void getClassificationModule() {
        // Asks for all root categories of module "11". On error only a log line is written, so the
        // lists stay empty.
        HashMap<String, String> map = new HashMap<>();
        //模块 供求11
        map.put("module", "11");
        GetBuilder requestCall = OkHttpUtils.get();
        requestCall.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类"+response);
                        // The parsed content list is changed in place, so it must be mutable.
                        // Inserting 全部 with an empty id at index 0 shifts each server item down by
                        // one; for example, the first server item is now at position 1.
                        AllClassificationBean data = JSON.parseObject(response, AllClassificationBean.class);
                        oneLevelClassificationList = data.getData().getContent();

                        AllClassificationContentBean bean = new AllClassificationContentBean();
                        bean.setCategoryName("全部");
                        bean.setId("");
                        oneLevelClassificationList.add(0,bean);
                        setOneClassification();
                    }
                });
    }

    /**
     * 设置一级分类
     */
    private void setOneClassification() {
        // Rebuilds the rows in place, one unselected row per source bean, so positions match
        // oneLevelClassificationList.
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();

        // Replaces any earlier item listener, so each list has only one click handler attached.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setOneClassificationData(position);
        });
    }

    /**
     * 设置一级分类数据
     */
    private void setOneClassificationData(int position) {
        // Only the clicked row is marked shown, so the adapter highlights a single item.
        for (ManyClass bean : mOneTitleDetails) {
            bean.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();

        //判断是否包含二级分类列表
        List<AllSonListBean> content = oneLevelClassificationList.get(position).getSonList();
        // With children, the level-one pick is stored but not reported yet. Level two is refilled,
        // and level three is hidden because its old rows belong to a previous parent. Without
        // children the pick is a leaf: both deeper lists hide, the listener gets the pick and the
        // popup closes.
        if (content != null && content.size() != 0) {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(content);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
        } else {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            // onMyItemClickListener is called without a null check, so
            // setSupplySeekClassifyPopClickListener must run before any leaf pick.
            onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category,categoryName);
            dismiss();
        }
    }

    /**
     * 设置二级分类
     */
    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();

        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            setTowClassificationData(position);
            LogUtils.i("position" + position);
        });
    }

    /**
     * 设置二级分类数据
     */
    private void setTowClassificationData(int position) {
        for (ManyClass bean : mTowTitleDetails) {
            bean.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();

        //判断是否包含三级分类列表
        String childList = towLevelClassificationList.get(position).getSonList();
        if (StringUtils.isNotEmpty(childList)) {
            List<AllSonListBean> content = JSON.parseArray(childList, AllSonListBean.class);
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(content);
            setThreeClassification();
            // Stored after the third list is refilled; the pick is not reported until a
            // level-three item is chosen.
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);
        } else {
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category,categoryName);
            dismiss();
        }
    }

    /**
     * 设置三级分类
     */
    private void setThreeClassification() {
        // Same in-place rebuild as the other levels, so threeDialogAdapter keeps its list.
        mThreeTitleDetails.clear();
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();

        mLvThree.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);
        });
    }

    /**
     * 设置三级分类数据
     */
    private void setTreeClassificationData(int position) {
        // Level three has no further children, so every click here reports the pick and closes the
        // popup.
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();
        for (ManyClass bean : mThreeTitleDetails) {
            bean.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();

        onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category,categoryName);
        dismiss();
    }

    /**
     * Null until the setter runs. It receives the id and name of the final picked item.
     */
    OnSupplySeekClassifyPopClickListener onMyItemClickListener;

    public interface OnSupplySeekClassifyPopClickListener {
        void OnSupplySeekClassifyPopClickListener(String category, String categoryName);
    }

    /**
     * 条目点击事件
     */
    public void setSupplySeekClassifyPopClickListener(OnSupplySeekClassifyPopClickListener onItemClickListener) {
        this.onMyItemClickListener = onItemClickListener;
    }
}
