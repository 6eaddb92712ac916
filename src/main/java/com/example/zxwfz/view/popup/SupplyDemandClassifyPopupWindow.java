/*
 * Shows a full-width drop-down with up to three side-by-side lists for picking a supply/demand
 * category. The constructor inflates the layout, finds the three lists, binds each to its adapter
 * and starts an asynchronous fetch of the top level, whose response fills the first list. Tapping
 * an item highlights it. If the item has children, they fill the next column; if not, its id and
 * name go to the registered listener and the popup dismisses. show and dismiss also rotate the
 * optional arrow image so it marks whether the popup is open.
 */
package com.example.zxwfz.view.popup;

import android.app.Activity;
import android.content.Context;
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
import com.google.gson.reflect.TypeToken;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SupplyDemandClassifyPopupWindow extends PopupWindow {
    private View conentView;

    private Activity activity;
    private RotateAnimation mRotateAnimation;

    private ListView mLvOne;
    private ListView mLvTow;
    private ListView mLvThree;
    private View mViewTwo;
    private View mViewThree;

    private ManyClassDialogAdapter oneDialogAdapter;
    private ManyClassDialogAdapter towDialogAdapter;
    private ManyClassDialogAdapter threeDialogAdapter;
    /**
     * Each level keeps two parallel lists: the ManyClass rows its adapter draws, and the beans
     * those rows were built from, in the same order, so a tapped position indexes both.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();
    private ArrayList<ManyClass> mThreeTitleDetails = new ArrayList<>();
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();

    /**
     * category and categoryName hold the item most recently tapped at any level, but they reach
     * the listener only when a leaf is chosen.
     */
    private String category;
    private String strTitle, categoryName;

    /**
     * Package-private, and set only through setSupplySeekClassifyPopClickListener; every leaf pick
     * calls it without a null check.
     */
    OnSupplySeekClassifyPopClickListener onMyItemClickListener;

    private ImageView mArrowImg;

    /**
     * mArrowImg may be null, in which case show and dismiss skip the arrow rotation. The popup
     * starts at full screen width and height; on newer platforms show shrinks the height.
     */
    public SupplyDemandClassifyPopupWindow(Activity context, ImageView mArrowImg) {
        this.activity = context;
        this.mArrowImg = mArrowImg;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_supply_demand_popup_list, null);
        //高Height
        int h = ScreenUtil.getDisplayHeight(context);
        //宽Width
        int w = ScreenUtil.getDisplayWidth(context);
        // 创建弹出窗口动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(500);
        // 设置弹出窗口的View
        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(h);
        // Fills the popup area behind the lists with translucent black, so the screen below the
        // anchor looks dimmed.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        this.update();

        //这里解决键盘遮挡问题，如果没有设置此值，虚拟键盘仍然会遮挡EditText下方的控件
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // 设置弹出窗体可触摸
        this.setTouchable(true);
        // 点击外部不使弹窗消失
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        // Order matters: the list views must be found before adapters are attached to them, and
        // the adapters must exist before the network response calls notifyDataSetChanged.
        init();
        setAdapter();
        getClassificationModule();

    }

    public void show(View parent, int xoff, int yoff) {
        // Calls while already showing do nothing, so the arrow is not rotated a second time.
        if (!this.isShowing()) {
            /**
             * 设置PopWindow的高；
             * 如果不设置，那么当popWindow弹出时，若软键盘也弹出，会将popWindow的高变小。
             * 但仅適用于 android 7.0以上
             */
            if (Build.VERSION.SDK_INT >= 24) {
                // 获取需要在其上方显示的控件的位置信息
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                /// 获取自身屏幕的高度
                int height = parent.getResources().getDisplayMetrics().heightPixels;
                // 算出自身适合的高度
                this.setHeight(height - rect.bottom - 1);
            }

            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                // fillAfter keeps the arrow turned to 180 degrees after the 50 ms animation, until
                // dismiss turns it back.
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }

            showAsDropDown(parent, xoff, yoff);
        }
    }

    /**
     * Also runs after every leaf pick. It turns the arrow from -180 back to 0 and sets the
     * activity window alpha to 1 before the window closes.
     */
    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);    //执行返回窗口透明度的还原
        super.dismiss();
    }

    private void init() {
        mLvOne = conentView.findViewById(R.id.id_lv_one);
        mLvTow = conentView.findViewById(R.id.id_lv_tow);
        mLvThree = conentView.findViewById(R.id.id_lv_three);
        mViewTwo = conentView.findViewById(R.id.id_view_tow);
        mViewThree = conentView.findViewById(R.id.id_view_three);
    }

    private void setAdapter() {
        //适配第一级
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);

        //适配第二级
        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);

        //适配第三级
        threeDialogAdapter = new ManyClassDialogAdapter(activity, mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    /**
     * 获取分类模块
     */
    private void getClassificationModule() {
        Map<String, String> params = new HashMap<>();
        params.put("module", "6");
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        // A response that is not valid JSON, or that has no data or content, is
                        // only logged, and the first list stays empty.
                        AllClassificationBean infoDetailsBean;
                        try {
                            infoDetailsBean = JSON.parseObject(response, AllClassificationBean.class);
                        } catch (Exception e) {
                            LogUtils.i("供求分类" + e.toString());
                            return;
                        }
                        if (infoDetailsBean == null || infoDetailsBean.getData() == null
                                || infoDetailsBean.getData().getContent() == null) {
                            return;
                        }
                        // The parsed list replaces the field outright; it is not copied into the
                        // existing list.
                        oneLevelClassificationList = infoDetailsBean.getData().getContent();
                        AllClassificationContentBean bean = new AllClassificationContentBean();
                        bean.setCategoryName("全部");
                        bean.setId("");
                        // Prepends a 全部 entry with an empty id at position 0. Every server item
                        // moves down by one, and because the rows are built from this same list,
                        // tapped positions still line up.
                        oneLevelClassificationList.add(0, bean);
                        setOneClassification();
                    }
                });
    }

    /**
     * 设置一级分类数据
     */
    private void setOneClassification() {
        // Rebuilds every row unhighlighted from the current beans. The click listener is attached
        // only here, once data has arrived.
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();
        mLvOne.setOnItemClickListener((adapterView, view, position, l) -> {
            LogUtils.i("position" + position);
            setOneClassificationData(position);
        });
    }

    private void setOneClassificationData(int position) {
        // Clearing every flag before setting one leaves exactly one highlighted row in the column.
        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();

        List<AllSonListBean> sonList = oneLevelClassificationList.get(position).getSonList();
        // The added 全部 entry gets no son list here, so when its son list is empty it is reported
        // as a leaf with an empty id.
        if (sonList == null || sonList.size() == 0) {//判断一级分类是否有二级分类，如果没有那么隐藏下级分类，
            // 直接返回数据给跳转数据
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();

            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            // setSupplySeekClassifyPopClickListener must already have been called, or this call
            // fails.
            onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category, categoryName);
            this.dismiss();
        } else {
            // With children, the item is recorded but not reported. The second column is refilled,
            // and the third is hidden so a column left over from an earlier pick does not stay on
            // screen.
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();

            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonList);
            setTowClassification();
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置二级分类数据
     */
    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();

        mLvTow.setOnItemClickListener((adapterView, view, position, l) -> {
            setTowClassificationData(position);
            LogUtils.i("position" + position);
        });
    }

    private void setTowClassificationData(int position) {
        for (ManyClass mc : mTowTitleDetails) {
            mc.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();

        // Unlike level one, level-two children arrive as a JSON string. It is parsed with
        // fastjson, and the Gson TypeToken only describes the List<AllSonListBean> target type.
        String sonList = towLevelClassificationList.get(position).getSonList();
        if (StringUtils.isNotEmpty(sonList)) {//判断二级分类是否有三级分类，如果没有那么隐藏下级分类，
// 直接返回数据给跳转数据
            Type type = new TypeToken<List<AllSonListBean>>() {
            }.getType();
            List<AllSonListBean> threeYoungerDatasDetails = JSON.parseObject(sonList, type);

            threeLevelClassificationList.clear();
            // Clearing and refilling the same list object keeps the rows built by
            // setThreeClassification aligned with the beans by position.
            threeLevelClassificationList.addAll(threeYoungerDatasDetails);
            setThreeClassification();

            // The level-two item is recorded but not reported; only a pick in the third column
            // sends a result.
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);
        } else {
            // No children: this item is final, so it is reported and the popup closes.
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category, categoryName);
            this.dismiss();
        }
    }

    /**
     * 设置三级分类数据
     */
    private void setThreeClassification() {
        mThreeTitleDetails.clear();
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();

        mLvThree.setOnItemClickListener((adapterView, view, position, l) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);

        });
    }

    /**
     * The third level is always final: any tap records that item, highlights it, reports it and
     * closes the popup.
     */
    private void setTreeClassificationData(int position) {
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();

        for (ManyClass mc : mThreeTitleDetails) {
            mc.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();

        onMyItemClickListener.OnSupplySeekClassifyPopClickListener(category, categoryName);
        this.dismiss();
    }

    /**
     * Receives the id and display name of the finally chosen category.
     */
    public interface OnSupplySeekClassifyPopClickListener {
        void OnSupplySeekClassifyPopClickListener(String category, String categoryName);
    }

    public void setSupplySeekClassifyPopClickListener(OnSupplySeekClassifyPopClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
