/*
 * Shows a dialog anchored to the bottom of the screen that lets the user pick a supply-and-demand
 * category from a tree of up to three levels loaded from the server. onCreate finds the views,
 * binds three ListView adapters to three ManyClass row lists, wires the return and determine
 * buttons, and then starts the request. The response fills level one. Each tap marks the row,
 * stores its id and name in category and categoryName, and then either shows the next level or,
 * when the row has no children, reports the pair to the registered listener and dismisses. The
 * determine button reports the pair stored last, so a parent can be chosen without picking a
 * child.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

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
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SupplyDemandClassDialog extends Dialog {

    private TextView mTvReturn;
    private TextView mTvTitle;
    private TextView mTvDetermine;
    private ListView mLvOne;
    private ListView mLvTow;
    private ListView mLvThree;
    private View mViewTwo;
    private View mViewThree;
    private String strTitle;
    /**
     * Id and name of the row tapped most recently, at any level. Both stay null until the first
     * tap, and every later tap overwrites them.
     */
    private String category;
    private String categoryName;

    /**
     * Each level keeps two parallel lists: the beans that hold ids and children, and the ManyClass
     * rows the adapter draws. The rows are built in the same order as the beans, so one ListView
     * position indexes both.
     */
    private ArrayList<ManyClass> mOneTitleDetails = new ArrayList<>();
    private ManyClassDialogAdapter oneDialogAdapter;
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mTowTitleDetails = new ArrayList<>();
    private ManyClassDialogAdapter towDialogAdapter;
    private List<AllSonListBean> towLevelClassificationList = new ArrayList<>();

    private ArrayList<ManyClass> mThreeTitleDetails = new ArrayList<>();
    private ManyClassDialogAdapter threeDialogAdapter;
    private List<AllSonListBean> threeLevelClassificationList = new ArrayList<>();

    OnSupplyDemandClassDialogClickListener onMyItemClickListener;

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public SupplyDemandClassDialog(Context context) {
        super(context);
    }

    public SupplyDemandClassDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SupplyDemandClassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable()); //窗口透明
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        // Order matters here. The views must be found before adapters are set on them, and the
        // adapters must exist before the response calls notifyDataSetChanged on them.
        init();
        setAdapter();
        setListener();
        getClassificationModule();
    }

    private void init() {
        mTvReturn = (TextView) findViewById(R.id.id_tv_return);
        mTvTitle = (TextView) findViewById(R.id.id_tv_title);
        mTvDetermine = (TextView) findViewById(R.id.id_tv_determine);
        mLvOne = (ListView) findViewById(R.id.id_lv_one);
        mLvTow = (ListView) findViewById(R.id.id_lv_tow);
        mLvThree = (ListView) findViewById(R.id.id_lv_three);
        mViewTwo = (View) findViewById(R.id.id_view_tow);
        mViewThree = (View) findViewById(R.id.id_view_three);
    }

    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(getContext(), mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter = new ManyClassDialogAdapter(getContext(), mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
        threeDialogAdapter = new ManyClassDialogAdapter(getContext(), mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    private void getClassificationModule() {
        HashMap<String, String> map = new HashMap<>();
        // Page 0 with size Integer.MAX_VALUE, sent as the string "2147483647", asks for every root
        // category in one page.
        map.put("module", "6");
        map.put("page", "0");
        map.put("size", Integer.MAX_VALUE + "");
        LogUtils.i(map.toString());
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the dialog stays open with an empty
                        // first list.
                        LogUtils.i("供求分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        // The response is parsed on the callback thread, and a body without data
                        // or content is ignored.
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        if (allClassificationBean == null || allClassificationBean.getData() == null
                                || allClassificationBean.getData().getContent() == null) {
                            return;
                        }
                        // This assigns the list reference instead of copying it. The level-one
                        // click handler reads this field when a tap happens, so it always sees the
                        // latest response.
                        oneLevelClassificationList = allClassificationBean.getData().getContent();
                        setOneClassification();
                    }
                });
    }

    private void setOneClassification() {
        // The rows are rebuilt from scratch so that a repeated load does not append duplicates,
        // and each row starts unmarked.
        mOneTitleDetails.clear();
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();
        // Any level-one tap first hides both deeper lists and their companion views, so a level
        // two or three left over from an earlier parent never stays on screen. The branch in
        // setOneClassificationData shows level two again when the tapped row has children.
        mLvOne.setOnItemClickListener((parent, view, position, id) -> {
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setOneClassificationData(position);
        });
    }

    private void setOneClassificationData(int position) {
        // Every flag is cleared before the tapped one is set, so at most one level-one row is
        // marked.
        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();
        List<AllSonListBean> sonList = oneLevelClassificationList.get(position).getSonList();
        // A leaf entry, whose child list is null or empty, ends the selection: it is reported and
        // the dialog closes.
        if (sonList == null || sonList.size() == 0) {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            }
            dismiss();
        } else {
            // A parent is still stored as the current choice, so pressing determine now commits
            // this level-one entry. Example: tapping row 2 whose child list holds three beans
            // copies those three into level two and shows their three names, while level three
            // stays hidden.
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            // clear followed by addAll keeps the same list object that the level-two click handler
            // reads, and replaces only its contents.
            towLevelClassificationList.clear();
            towLevelClassificationList.addAll(sonList);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }
    }

    private void setTowClassification() {
        mTowTitleDetails.clear();
        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }
        towDialogAdapter.notifyDataSetChanged();
        // The listener is set again on each rebuild and replaces the previous one. It reads
        // towLevelClassificationList when the tap happens.
        mLvTow.setOnItemClickListener((parent, view, position, id) -> {
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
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
        // Unlike level one, a level-two bean holds its children as JSON text. Text that passes
        // isNotEmpty is parsed into level-three beans, and anything else marks a leaf.
        String sonList = towLevelClassificationList.get(position).getSonList();
        if (StringUtils.isNotEmpty(sonList)) {
            // The anonymous TypeToken subclass captures List<AllSonListBean> as a Type, so the
            // parser returns typed beans for the level-three list.
            List<AllSonListBean> allSonListBeans = JSON.parseObject(sonList, new TypeToken<List<AllSonListBean>>() {
            }.getType());
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(allSonListBeans);
            setThreeClassification();
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);
        } else {
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            }
            dismiss();
        }
    }

    private void setThreeClassification() {
        mThreeTitleDetails.clear();
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();
        // Level three has no deeper list, so every tap there is final.
        mLvThree.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);
        });
    }

    private void setTreeClassificationData(int position) {
        // The pick is stored before the marks are updated, because the report below sends these
        // values.
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();
        for (ManyClass mc : mThreeTitleDetails) {
            mc.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();
        if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
            onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
        }
        dismiss();
    }

    private void setListener() {
        // Return closes the dialog without calling the listener.
        mTvReturn.setOnClickListener(view -> dismiss());
        // Determine reports the pair stored last, if a listener is set and the name passes
        // isNotEmpty. The dialog closes in either case.
        mTvDetermine.setOnClickListener(v -> {
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName)) {
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            }
            dismiss();
        });
    }

    /**
     * dialog的点击listener
     */
    public interface OnSupplyDemandClassDialogClickListener {
        /**
         * Receives the chosen id and name. Every call site is followed at once by dismiss.
         */
        void OnSupplyDemandClassPopClickListener(String classCategory, String classCategoryName);
    }

    /**
     * 注册listener
     */
    public void setOfferClassDialogClickListener(OnSupplyDemandClassDialogClickListener onMyItemClickListener) {
        // Register this before the final tap. With no listener, a final tap still closes the
        // dialog but reports nothing.
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
