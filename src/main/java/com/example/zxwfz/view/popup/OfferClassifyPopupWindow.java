/*
 * Shows a two-column category picker under an anchor view and reports the chosen category id and
 * name through a listener. The constructor sizes the window, finds the two list views, binds an
 * adapter to each, then requests the root categories. When they arrive, "全部" is put first and the
 * first column is filled. Tapping a first-column item either opens its child categories in the
 * second column or, if it has none, reports that item at once; tapping a second-column item always
 * reports it. Each report is followed by dismiss.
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
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 报价分类选择
 */
public class OfferClassifyPopupWindow extends PopupWindow {

    /**
     * Id of the last picked category, set on each tap that reports or opens children and passed to
     * the listener together with categoryName.
     */
    private String category; //分类id
    private String categoryName; // 分类名称
    private String strTitle;

    private View conentView;
    private ListView mLvOne;
    private ListView mLvTow;
    private ImageView mArrowImg;
    private View mViewTwo;

    /**
     * Row models of the first column, rebuilt from oneLevelClassificationList; only the last
     * tapped row has its show flag set.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    /**
     * Root categories from the server with the "全部" entry at index 0; first-column positions index
     * straight into this list.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    /**
     * Children of the last tapped root category, copied in so that second-column positions index
     * into this list.
     */
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();
    private ManyClassDialogAdapter oneDialogAdapter, towDialogAdapter;

    private Activity activity;
    private RotateAnimation mRotateAnimation;
    OnOfferClassifyPopClickListener onMyItemClickListener;

    public OfferClassifyPopupWindow(final Activity context, ImageView mImageView) {
        this.activity = context;
        this.mArrowImg = mImageView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_offer_popup_list, null);
        //根据屏幕大小适配宽高
        int h = ScreenUtil.getDisplayHeight(context);
        /**给动画设置初始高度*/
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -h, 0);
        translateAnimation.setDuration(500);
        setContentView(conentView);
        setWidth(ScreenUtil.getDisplayWidth(context));
        // Full display height at first; on API 24 and later, show replaces it.
        setHeight(h);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        update();
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

        // Order matters: init finds the list views that setAdapter binds, and both adapters must
        // exist before the response handler calls notifyDataSetChanged.
        init();
        setAdapter();
        getClassificationModule();
    }


    // 显示的方法
    public void show(View parent, int x, int y) {
        // Calling show while the window is already showing does nothing.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                // Height runs from the anchor's visible bottom to the screen bottom, minus one
                // pixel; for example, heightPixels 2340 and bottom 420 give 1919. Below API 24 the
                // constructor's full height is kept.
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - 1;
                setHeight(height);
            }
            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            showAsDropDown(parent, x, y);
        }
    }

    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        //隐藏时背景透明度恢复原来状态
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        // A plain dismiss sends nothing to the listener; only a tap on a row reports a category.
        super.dismiss();
    }

    /**
     * 初始化
     */
    private void init() {
        mLvOne = (ListView) conentView.findViewById(R.id.id_lv_one);
        mLvTow = (ListView) conentView.findViewById(R.id.id_lv_tow);
        mViewTwo = (View) conentView.findViewById(R.id.id_view_tow);
    }

    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(activity, mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter = new ManyClassDialogAdapter(activity, mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
    }

    /**
     * 获取一级分类
     */
    private void getClassificationModule() {
        // Asks for the root categories with module "1"; the reply is handled later on the
        // callback.
        Map<String, String> params = new HashMap<>();
        params.put("module", "1");
        String url = InterfaceUrl.getInterfaceUrl("/category/getList/root/all");
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and the first column keeps its current
                        // rows.
                        LogUtils.i("报价分类"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类"+response);
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // The server list replaces the field, so earlier rows and any highlight
                        // are dropped when the first column is rebuilt.
                        oneLevelClassificationList = allClassificationBean.getData().getContent();
                        AllClassificationContentBean acc = new AllClassificationContentBean();
                        acc.setCategoryName("全部");
                        acc.setId("");
                        // The extra "全部" entry with an empty id at index 0 moves every server
                        // category down one row.
                        oneLevelClassificationList.add(0, acc);
                        setOneClassification();
                    }
                });
    }

    private void setOneClassification() {
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();

        // The click listener is set here on each successful load and replaces any earlier one.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setOneClassificationData(position);
        });
    }

    /**
     * Highlights the tapped root row and stores its id and name. If the root has children, for
     * example three, those three are copied into the field and shown in the now visible second
     * column, and nothing is reported yet. If there are none, the second column is hidden, the
     * root itself is reported and the window closes.
     */
    private void setOneClassificationData(int position) {
        //一级菜单点击
        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();
        // This local list shadows the field of the same name; the field is refilled from it below.
        List<AllSonListBean> towLevelClassificationList = oneLevelClassificationList.get(position).getSonList();
        if (towLevelClassificationList != null && towLevelClassificationList.size() != 0) {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            this.towLevelClassificationList.clear();
            this.towLevelClassificationList.addAll(towLevelClassificationList);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        } else {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            mLvTow.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            onMyItemClickListener.OnOfferClassifyPopClickListener(category, categoryName);
            OfferClassifyPopupWindow.this.dismiss();
        }
    }

    /**
     * Rebuilds the second-column rows from towLevelClassificationList with no highlight, then sets
     * the click listener again.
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
     * Highlights the tapped child, stores its id and name, reports them and closes the window; a
     * second-column tap always ends the selection.
     */
    private void setTowClassificationData(int position) {
        //二级菜单点击
        for (ManyClass mc : mTowTitleDetails) {
            mc.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();
        category = towLevelClassificationList.get(position).getId();
        categoryName = towLevelClassificationList.get(position).getCategoryName();
        onMyItemClickListener.OnOfferClassifyPopClickListener(category, categoryName);
        OfferClassifyPopupWindow.this.dismiss();
    }

    /**
     * listView的item点击事件回调
     */
    public interface OnOfferClassifyPopClickListener {
        /**
         * Receives the category id first and its name second.
         */
        void OnOfferClassifyPopClickListener(String data1, String data2);
    }

    //设置监听方法，在Activity里面设置
    public void setOfferClassifyPopClickListener(OnOfferClassifyPopClickListener listener) {
        this.onMyItemClickListener = listener;
    }
}
