/*
 * Shows a full-width drop-down list of user type names fetched from the server and passes the
 * tapped name to a listener set through setOnIdentityPopClickListener. The constructor builds the
 * window, binds an adapter to a list that holds only "全部", and starts the request; getIdentityList
 * later refills that same list. show turns the arrow image and anchors the window below a view.
 * dismiss turns the arrow back, resets the activity window alpha and sends null to the listener.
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
import com.example.zxwfz.adapter.user.IdentityListAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.entity.user.UserType;
import com.example.zxwfz.entity.user.UserTypeBean;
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
 * 身份弹出框
 */
public class IdentityPopupWindow extends PopupWindow {

    /**
     * Inflated root layout; the list view and the entry animation are taken from it.
     */
    private View conentView;
    private ListView mIdentityList;
    private ImageView mArrowImg;
    private RotateAnimation mRotateAnimation;
    private Activity activity;
    private IdentityListAdapter mIdentityAdapter;
    /**
     * Backing list handed to the adapter. The constructor fills it and getIdentityList replaces
     * its contents in place, so notifyDataSetChanged must follow each change.
     */
    private List<String> mGetIdentityModel = new ArrayList<>();
    /**
     * Gets the tapped name, or null when the window is dismissed; set through
     * setOnIdentityPopClickListener.
     */
    OnIdentityPopClickListener onMyItemClickListener;

    public IdentityPopupWindow(final Activity context, ImageView mImageView) {
        this.activity = context;
        this.mArrowImg = mImageView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_layout_popup_list, null);
        mIdentityList = (ListView) conentView.findViewById(R.id.id_list_popup);
        //根据屏幕大小适配宽高
        int h = ScreenUtil.getDisplayHeight(context);
        /**给动画设置初始高度*/
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -h, 0);
        // Slides the content down from one display height above its final place, over 500 ms; it
        // is started at the end of the constructor.
        translateAnimation.setDuration(500);
        setContentView(conentView);
        setWidth(ScreenUtil.getDisplayWidth(context));
        // Full display height as a starting value; on API 24 and later, show replaces it.
        setHeight(h);
        // A translucent dark background fills the area around the list rows.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        update();
        // The window takes focus and lets the soft keyboard be used while it is open.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

        mIdentityAdapter = new IdentityListAdapter(context, mGetIdentityModel);
        mIdentityList.setAdapter(mIdentityAdapter);

        // Until the request returns, the list shows only "全部". If the request fails or returns a
        // code other than "000", that stays the only row.
        mGetIdentityModel.clear();
        mGetIdentityModel.add("全部");
        getIdentityList();

        conentView.setAnimation(translateAnimation);
        conentView.startAnimation(translateAnimation);

        //listView item点击事件
        mIdentityAdapter.setOnMyItemClickListener((data) -> onMyItemClickListener.OnIdentityPopClickListener(data));

    }

    /**
     * Requests every user type in one page: page "0" and size "2147483647" (Integer.MAX_VALUE as
     * text). The call is asynchronous, so this returns at once and the callback rebuilds the list
     * later.
     */
    public void getIdentityList(){
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", Integer.MAX_VALUE + "");
        String url = InterfaceUrl.getInterfaceUrl("/user/userType/getList");
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and the rows stay as they were.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean allClassificationBean = JSON.parseObject(response, UserTypeBean.class);
                        // Only a "000" code replaces the list; any other code leaves the current
                        // rows.
                        if ("000".equals(allClassificationBean.getCode())) {
                            List<UserType> oneLevelClassificationList = allClassificationBean.getData().getContent();
                            mGetIdentityModel.clear();
                            for (UserType ult : oneLevelClassificationList) {
                                mGetIdentityModel.add(ult.getName());
                            }
                            // After a successful load, "全部" comes after the server names, not
                            // first as the constructor placed it.
                            mGetIdentityModel.add("全部");
                            mIdentityAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    // 显示的方法
    public void show(View parent, int x, int y) {
        // Calling show while the window is already showing does nothing, so the arrow is not
        // turned twice.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                // Height runs from the anchor's visible bottom to the screen bottom, minus one
                // pixel; for example, heightPixels 1920 and bottom 300 give 1619. Below API 24 the
                // full display height from the constructor is kept.
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - 1;
                setHeight(height);
            }
            if (mArrowImg != null) {
                // Turns the arrow from 0 to 180 degrees about its centre in 50 ms; fillAfter keeps
                // it turned until dismiss turns it back.
                mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }
            //x, y可分别表示x，y轴上的偏移值
            showAsDropDown(parent, x, y);
        }
    }

    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            // Turns the arrow from -180 back to 0, so it ends in its starting orientation.
            mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }
        //隐藏时背景透明度恢复原来状态
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets the activity window alpha to 1, so the activity is fully opaque after closing
        // whatever alpha it had while the popup was open.
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        if (onMyItemClickListener != null) {
            // Each call to dismiss sends null, so the listener must handle null as well as a name.
            onMyItemClickListener.OnIdentityPopClickListener(null);
        }
        super.dismiss();
    }

    /**
     * listView的item点击事件回调
     */
    public interface OnIdentityPopClickListener {
        /**
         * Called with the tapped name from the adapter, or with null from dismiss.
         */
        void OnIdentityPopClickListener(String data);
    }
    //设置监听方法，在Activity里面设置
    public void setOnIdentityPopClickListener(OnIdentityPopClickListener listener) {
        this.onMyItemClickListener = listener;
    }
}
