/*
 * A bottom-anchored dialog that fetches a category tree from the server and lets the user drill
 * down through up to three side-by-side lists, then reports the chosen id and name to a listener.
 * onCreate binds the views, attaches one adapter per level to its ManyClass row list, wires the
 * two buttons, and only then sends the request, whose response fills the first level. Tapping an
 * item marks it as the single selected row, copies its children into the next level and shows that
 * list. A tap on an item without children, or on any third-level item, reports it and dismisses.
 * The category and categoryName fields always hold the last tapped item, so the confirm button can
 * report an item that has children.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.ManyClassDialogAdapter;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.entity.classification.AllClassificationBean;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;
import com.example.zxwfz.entity.classification.AllSonListBean;
import com.example.zxwfz.entity.classification.ManyClass;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//报价分类
public class OfferClassDialog extends Dialog {
    /**
     * Row models for the first list, rebuilt in the same order as oneLevelClassificationList, so a
     * ListView position indexes both lists.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private ManyClassDialogAdapter oneDialogAdapter;
    /**
     * Second-level pair; the data list is filled in place (clear then addAll) from the tapped
     * first-level item's children.
     */
    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();
    private ManyClassDialogAdapter towDialogAdapter;
    /**
     * Third-level pair; its data comes from a JSON string parsed out of the tapped second-level
     * item.
     */
    private ArrayList<ManyClass> mThreeTitleDetails = new ArrayList<>();
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();
    private ManyClassDialogAdapter threeDialogAdapter;
    private TextView mTvReturn, mTvTitle, mTvDetermine;
    private ListView mLvOne, mLvTow, mLvThree;
    private View mViewTwo, mViewThree;
    /**
     * Overwritten by every tap at any level, including taps that only open the next level.
     */
    private String category;//分类id
    private String categoryName;//分类名称
    private String strTitle;

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * Views are bound only in onCreate, so none of them can be touched before the dialog is first
     * shown.
     */
    public OfferClassDialog(@NonNull Context context) {
        super(context);
    }

    public OfferClassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OfferClassDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_dialog);
        //点击外围DIALOG消失
        setCanceledOnTouchOutside(true);
        //dialog背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 底部弹出
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and content height; this runs after setContentView, on the window that now
        // holds the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // Order matters: setAdapter and setListener need the views from init, and the request goes
        // last so its response finds the adapters in place.
        init();
        setAdapter();
        setListener();
        getClassificationModule();
    }

    private void init() {
        mTvReturn = findViewById(R.id.id_tv_return);
        mTvTitle = findViewById(R.id.id_tv_title);
        mTvDetermine = findViewById(R.id.id_tv_determine);
        mLvOne = findViewById(R.id.id_lv_one);
        mLvTow = findViewById(R.id.id_lv_tow);
        mLvThree = findViewById(R.id.id_lv_three);
        mViewTwo = findViewById(R.id.id_view_tow);
        mViewThree = findViewById(R.id.id_view_three);
    }

    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(getContext(), mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);

        towDialogAdapter = new ManyClassDialogAdapter(getContext(), mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);

        threeDialogAdapter = new ManyClassDialogAdapter(getContext(), mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    //分类模块
    private void getClassificationModule() {
        Map<String, String> params = new HashMap<>();
        // Sent as the query parameter module=1 on the root category request.
        params.put("module", "1");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the first list stays empty and the dialog
                        // shows no categories.
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);
                        AllClassificationBean allClassification = JSON.parseObject(response, AllClassificationBean.class);
                        if (allClassification == null || allClassification.getData() == null) {
                            return;
                        }
                        // The server list replaces the field outright. If the response has no
                        // data, the list is left as it was.
                        oneLevelClassificationList = allClassification.getData().getContent();
                        setOneClassification();
                    }
                });
    }

    //设置一级分类
    private void setOneClassification() {
        // Every rebuilt row starts unselected (false), so a refresh drops the previous highlight.
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();
        // Hiding levels two and three first means a new first-level tap never leaves children of
        // an earlier choice on screen.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setOneClassificationData(position);
        });

    }

    //设置一级分类数据
    private void setOneClassificationData(int position) {
        // Single selection: every show flag is cleared and then only the tapped row is set.
        for (ManyClass model : mOneTitleDetails) {
            model.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();
        List<AllSonListBean> sonList = oneLevelClassificationList.get(position).getSonList();
        // A null or empty child list makes this item a leaf. It is reported at once and the dialog
        // closes, as long as a listener is set and the name is not empty.
        if (sonList != null && sonList.size() != 0) {
            // Recorded even though the dialog stays open, so pressing confirm now reports this
            // first-level item.
            category = (oneLevelClassificationList.get(position).getId());
            categoryName = (oneLevelClassificationList.get(position).getCategoryName());
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonList);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        } else {
            category = (oneLevelClassificationList.get(position).getId());
            categoryName = (oneLevelClassificationList.get(position).getCategoryName());
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSelectionStatePopClickListener(category, categoryName);
            }
            dismiss();
        }
    }

    //设置二级分类
    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();
        // A new second-level tap hides the third list before it is rebuilt or the item is
        // reported.
        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setTowClassificationData(position);
        });
    }

    //设置二级分类数据
    private void setTowClassificationData(int position) {
        for (ManyClass model : mTowTitleDetails) {
            model.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();
        // Unlike the first level, second-level children arrive as a JSON string; fastjson parses
        // it into AllSonListBean items below.
        String sonList = towLevelClassificationList.get(position).getSonList();
        LogUtils.i(sonList);
        // A null or empty string marks a leaf, which is reported and closes the dialog, just like
        // a childless first-level item.
        if (StringUtils.isNotEmpty(sonList)) {
            List<AllSonListBean> son = JSON.parseArray(sonList, AllSonListBean.class);
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(son);
            setThreeClassification();
            category = (towLevelClassificationList.get(position).getId());
            categoryName = (towLevelClassificationList.get(position).getCategoryName());
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);
        } else {
            category = (towLevelClassificationList.get(position).getId());
            categoryName = (towLevelClassificationList.get(position).getCategoryName());
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSelectionStatePopClickListener(category, categoryName);
            }
            dismiss();
        }
    }

    //设置三级分类
    private void setThreeClassification() {
        mThreeTitleDetails.clear();
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();
        // Third-level items have no deeper level, so any tap here reports the item and closes the
        // dialog.
        mLvThree.setOnItemClickListener((parent, view, position, id) -> setTreeClassificationData(position));
    }

    private void setTreeClassificationData(int position) {
        // The id and name are recorded before the highlight is updated, and both are passed to the
        // listener in the same call.
        category = (threeLevelClassificationList.get(position).getId());
        categoryName = (threeLevelClassificationList.get(position).getCategoryName());
        for (ManyClass model : mThreeTitleDetails) {
            model.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();
        if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
            onMyItemClickListener.OnSelectionStatePopClickListener(category, categoryName);
        }
        dismiss();
    }

    private void setListener() {
        // Closes without calling the listener, so no selection is reported.
        mTvReturn.setOnClickListener(v -> dismiss());

        mTvDetermine.setOnClickListener(v -> {
            // Reports the last tapped item at any level. If nothing has been tapped, categoryName
            // has never been assigned.
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSelectionStatePopClickListener(category, categoryName);
            }
            dismiss();
        });
    }

    /**
     * Receives the id and display name of the chosen category.
     */
    public interface OnOfferClassDialogClickListener {
        void OnSelectionStatePopClickListener(String category, String categoryName);
    }

    /**
     * Null until the setter is called; every report site checks for null before calling it.
     */
    OnOfferClassDialogClickListener onMyItemClickListener;

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
