/*
 * A full-screen drop-down popup lists provinces on the left and, once one is picked, that
 * province's cities on the right, reporting each pick through OnAreaLinkageMenuClickListener. The
 * constructor inflates the layout, then sets window properties, loads the lists and wires the
 * clicks, in that order because each step uses views or data the one before it prepared.
 * mProvinceDatas and mCityDatas are the same list objects handed to the two adapters, so the click
 * handlers change them in place and then call notifyDataSetChanged. show and showInWindow turn the
 * arrow image half a turn and open the popup; dismiss turns it back and restores full window
 * opacity.
 */
package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.adapter.AreaLinkageCityMenuAdapter;
import com.tellalin.arealibrary.adapter.AreaLinkageProviceMenuAdapter;
import com.tellalin.arealibrary.model.CModel;
import com.tellalin.arealibrary.model.PModel;
import com.tellalin.arealibrary.until.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两级联动的下拉菜单弹窗
 */

public class AreaLinkageMenuPoup extends PopupWindow {
    private Activity mActivity;
    private View mContentView;
    private ListView mProvinceLv, mCityLv;
    /**
     * Index 0 is the "全国" entry that initData adds before any province read from the JSON.
     */
    private List<PModel.Province> mProvinceDatas = new ArrayList<>();
    /**
     * Shared with mCityAdapter and rebuilt on each province click as the province itself followed
     * by its sub-areas; a "全国" click leaves it empty.
     */
    private List<CModel> mCityDatas = new ArrayList<>();
    private AreaLinkageProviceMenuAdapter mProvinceAdapter;
    private AreaLinkageCityMenuAdapter mCityAdapter;

    private ImageView mArrowImg;
    /**
     * Recreated on every open and close, so the arrow turns from 0 to 180 on open and from -180 to
     * 0 on close; fillAfter keeps the final angle.
     */
    private RotateAnimation mRotateAnimation;

    /**
     * Slides the content down from one screen height above into place over 500 ms; it is built
     * once in mPopProperty and replayed on each show.
     */
    private TranslateAnimation mStartAnimation;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Optional; both click handlers check it for null before reporting.
     */
    OnAreaLinkageMenuClickListener OnLinkageMenuClickListener;

    public AreaLinkageMenuPoup(Activity mContext, ImageView mArrowImg) {
        super();
        this.mActivity = mContext;
        this.mArrowImg = mArrowImg;
        final LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.pop_area_linkagemenu, null);
        mProvinceLv = mContentView.findViewById(R.id.pop_area_linkagemenu_province);
        mCityLv = mContentView.findViewById(R.id.pop_area_linkagemenu_city);
        // Runs after inflation because it sets mContentView as the popup content; initData then
        // needs the two ListViews found above.
        mPopProperty();
        initData();
        mBindingClick();
    }

    /**
     * 设置popup属性等
     */
    private void mPopProperty() {
        DisplayMetrics dm = new DisplayMetrics();
        // The screen size in pixels sets the popup's full-screen size and the slide distance; show
        // may shrink the height later on API 24 and above.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mStartAnimation = new TranslateAnimation(0, 0, -mScreenHeight, 0);
        mStartAnimation.setDuration(500);
        setContentView(mContentView);
        setWidth(mScreenWidth);
        setHeight(mScreenHeight);
        // Semi-transparent black backdrop behind the lists.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        update();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        mContentView.setAnimation(mStartAnimation);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        PModel.Province tp = new PModel.Province();
        tp.setName("全国");
        mProvinceDatas.add(tp);
        // The JSON text is parsed with Gson into a PModel whose getSub() provinces are appended
        // after the "全国" entry.
        String areaJson = GetJsonDataUtil.GetJSONString(mActivity, "areaInfo.json");
        PModel provinceModel = new Gson().fromJson(areaJson, PModel.class);
        mProvinceDatas.addAll(provinceModel.getSub());
        mProvinceAdapter = new AreaLinkageProviceMenuAdapter(mActivity, mProvinceDatas);
        mProvinceLv.setAdapter(mProvinceAdapter);
        mCityAdapter = new AreaLinkageCityMenuAdapter(mActivity, mCityDatas);
        mCityLv.setAdapter(mCityAdapter);
    }

    /**
     * 绑定点击事件
     */
    private void mBindingClick() {
        mProvinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Cleared first so that a "全国" click leaves no cities from the previous province
                // behind.
                mCityDatas.clear();
                try {
                    mProvinceAdapter.setSelectedPosition(position);
                    mProvinceAdapter.notifyDataSetChanged();
                    // The trimmed name decides the branch: "全国" hides the city list and reports an
                    // empty id, while any other province fills the city list.
                    if (!TextUtils.isEmpty(mProvinceDatas.get(position).getName()) && "全国".equals(mProvinceDatas.get(position).getName().trim())) {//点击全国
                        mCityLv.setVisibility(View.GONE);
                        if (null != OnLinkageMenuClickListener) {
                            OnLinkageMenuClickListener.OnLinkageMenuClickListener("", "全国");
                        }
                        return;
                    } else {
                        mCityLv.setVisibility(View.VISIBLE);
                        // The province itself becomes the first city row with its own id and name,
                        // so picking it reports the whole province; a province with 3 sub-areas
                        // yields 4 rows.
                        CModel citybean = new CModel();
                        citybean.setId(mProvinceDatas.get(position).getId());
                        citybean.setName(mProvinceDatas.get(position).getName());
                        mCityDatas.add(citybean);
                        mCityDatas.addAll(mProvinceDatas.get(position).getSub());

                        // The adapter already wraps mCityDatas, so a refresh is enough; selection
                        // -1 clears the highlight left over from the previous province.
                        if (mCityAdapter != null) {
                            mCityAdapter.setSelectedPosition(-1);
                            mCityAdapter.notifyDataSetChanged();
                        } else {
                            mCityAdapter = new AreaLinkageCityMenuAdapter(mActivity, mCityDatas);
                            mCityLv.setAdapter(mCityAdapter);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler ends in this toast rather than propagating.
                    Toast.makeText(mActivity, "点击失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    mCityAdapter.setSelectedPosition(position);
                    mCityAdapter.notifyDataSetChanged();
                    if (null != OnLinkageMenuClickListener) {
                        // Reports the row's id as a decimal string together with its name; for row
                        // 0 these are the province's own id and name.
                        OnLinkageMenuClickListener.OnLinkageMenuClickListener(Integer.toString(mCityDatas.get(position).getId()), mCityDatas.get(position).getName());
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "点击失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示popuwindow
     *
     * @param parent
     */
    public void show(View parent, int xOffset, int yOffset) {
        if (!this.isShowing()) {
            // On API 24 and above the height is cut to the space below the parent's visible area:
            // on a 1920-pixel-high screen with the parent ending at 300, the height is 1920 - 300
            // - 1 = 1619. Below 24 the full screen height set earlier stays.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - 1;
                setHeight(height);
            }
            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            // Replays the slide-in on each open, since the same animation object serves every
            // show.
            mContentView.startAnimation(mStartAnimation);
            this.showAsDropDown(parent, xOffset, yOffset);
        }
    }

    /**
     * 未显示时调暗窗口、旋转箭头并显示，已显示时关闭
     *
     * @param parent
     */
    public void showInWindow(View parent, int xOffset, int yOffset, int gravity) {
        // Dims the window, turns the arrow and shows the popup at the gravity and offsets given. A
        // second call while showing dismisses it.
        if (!this.isShowing()) {
            // Alpha 0.7 dims the whole activity window behind the popup; dismiss sets it back to
            // 1.
            final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
            if (mArrowImg != null) {
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            this.showAtLocation(parent, gravity, xOffset, yOffset);
        } else {
            this.dismiss();
        }
    }

    /**
     * 关闭popuwindow
     */
    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            // Turns the arrow from -180 back to 0, and fillAfter leaves it at its starting
            // orientation.
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        //恢复屏幕的透明度
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Reset to 1 after either show method, so the window ends fully opaque whether or not it
        // was dimmed.
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener mOnAreaPopClickListener) {
        this.OnLinkageMenuClickListener = mOnAreaPopClickListener;
    }

    /**
     * Receives the id and name of the chosen row; the id is "" for the "全国" entry.
     */
    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String id, String name);
    }
}
