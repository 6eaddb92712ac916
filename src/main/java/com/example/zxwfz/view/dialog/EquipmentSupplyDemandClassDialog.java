/*
 * A bottom sheet for picking a supply/demand category from a tree of up to three levels fetched
 * from the server. onCreate binds the views and three adapters, then requests the root list.
 * Tapping an item at any level either fills the next list or, when the item has no children,
 * reports its id and name to the listener and dismisses. The category and categoryName fields hold
 * the latest pick and are shared by the tap handlers and the confirm button, which reports
 * whatever was last picked at any level.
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

public class EquipmentSupplyDemandClassDialog extends Dialog {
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
     * Optional; every report path checks it for null and also skips reporting when categoryName is
     * empty.
     */
    OnSupplyDemandClassDialogClickListener onMyItemClickListener;
    /**
     * Each ManyClass list is passed to its adapter in setAdapter and afterwards only cleared and
     * refilled, never reassigned; row positions match the indices of the bean list for the same
     * level.
     */
    private ArrayList<ManyClass> mOneTitleDetails=new ArrayList<>();
    private ManyClassDialogAdapter oneDialogAdapter;
    /**
     * Level-one beans, reassigned from each response.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList=new ArrayList<>();
    private ArrayList<ManyClass> mTowTitleDetails=new ArrayList<>();
    private ManyClassDialogAdapter towDialogAdapter;
    private List<AllSonListBean> towLevelClassificationList=new ArrayList<>();
    private ArrayList<ManyClass> mThreeTitleDetails=new ArrayList<>();
    private ManyClassDialogAdapter threeDialogAdapter;
    private List<AllSonListBean> threeLevelClassificationList=new ArrayList<>();
    /**
     * Id and name of the latest tapped item at any level; both stay null until the first tap.
     */
    private String category;
    private String categoryName;


    public EquipmentSupplyDemandClassDialog(Context context) {
        super(context);

    }

    public EquipmentSupplyDemandClassDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EquipmentSupplyDemandClassDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setStrTitle(String strTitle) {
        this.strTitle=strTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_dialog);
        // setCancelable(false) runs after this, so neither back nor an outside touch cancels the
        // sheet; it closes only through return, confirm or a leaf pick.
        setCanceledOnTouchOutside(true);
        // A transparent background, bottom gravity and full width make the window a bottom sheet
        // drawn by the layout alone.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        // Order matters: views must be found before adapters are attached, and adapters must exist
        // before the request whose response notifies them.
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
        mViewTwo = findViewById(R.id.id_view_tow);
        mViewThree = findViewById(R.id.id_view_three);
    }


    private void setAdapter(){
        oneDialogAdapter=new ManyClassDialogAdapter(getContext(),mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);
        towDialogAdapter=new ManyClassDialogAdapter(getContext(),mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);
        threeDialogAdapter=new ManyClassDialogAdapter(getContext(),mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    /**
     * Fetches the whole root category tree for module "11" in one GET; deeper levels come from the
     * nested sonList data, so no further requests are made.
     */
    private void getClassificationModule() {
        HashMap<String, String> params=new HashMap<>();
        params.put("module","11");
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类"+response);
                        // Level one is the data.content list of the parsed response.
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        oneLevelClassificationList = allClassificationBean.getData().getContent();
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
        // The item listener is reattached on each refresh. A level-one tap first hides levels two
        // and three and their companion views, so deeper lists from an earlier choice never stay
        // visible.
        mLvOne.setOnItemClickListener((parent, view, position, id) ->{
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setOneClassificationData(position);
        } );
    }

    /**
     * Marks only the tapped row as selected. A leaf item is reported and the sheet closes.
     * Otherwise the item becomes the pending pick, which confirm would report, and its children
     * fill level two, which is then shown.
     */
    private void setOneClassificationData(int position) {

        for (ManyClass mc : mOneTitleDetails) {
            mc.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();
        List<AllSonListBean> sonList = oneLevelClassificationList.get(position).getSonList();
        // A null child list and an empty one are both treated as a leaf.
        if (sonList == null || sonList.size() == 0) {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener!=null&&StringUtils.isNotEmpty(categoryName)){
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            }
            dismiss();
        } else {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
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
        mLvTow.setOnItemClickListener((parent, view, position, id) ->
                    {
                        // Level three is hidden before the new level-two choice decides whether to
                        // show it again.
                        mLvThree.setVisibility(View.GONE);
                        mViewThree.setVisibility(View.GONE);
                        setTowClassificationData(position);
                        LogUtils.i("position" + position);

                    } );
    }

    /**
     * Works like the level-one handler, except that the children arrive as a JSON string rather
     * than a list.
     */
    private void setTowClassificationData(int position) {
        for (ManyClass mc : mTowTitleDetails) {
            mc.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();
        // Example: tapping level-two row 1 whose sonList is a non-empty JSON array fills level
        // three and makes row 1 the pending pick; if the string is empty, row 1 is reported at
        // once and the sheet closes.
        String sonList = towLevelClassificationList.get(position).getSonList();

        if (StringUtils.isNotEmpty(sonList)){

            // fastjson parses the string using the generic List type taken from a Gson TypeToken,
            // so each element becomes an AllSonListBean.
            List<AllSonListBean> allSonListBeans = JSON.parseObject(sonList, new TypeToken<List<AllSonListBean>>() {
            }.getType());
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(allSonListBeans);
            setThreeClassification();
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();

            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);

        }else {
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener!=null&&StringUtils.isNotEmpty(categoryName)){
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
        // Level three has no deeper list, so every tap here goes straight to the leaf handler.
        mLvThree.setOnItemClickListener((parent, view, position, id) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);
        } );
    }

    /**
     * A level-three tap is always a leaf: it records the item, marks its row, reports it when a
     * name is present, and dismisses.
     */
    private void setTreeClassificationData(int position) {
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();
        for (ManyClass mc : mThreeTitleDetails) {
            mc.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();
        if (onMyItemClickListener!=null&&StringUtils.isNotEmpty(categoryName)){
            onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
        }
        dismiss();
    }

    private void setListener() {
        // Return closes without reporting, even after a pick.
        mTvReturn.setOnClickListener(view -> dismiss());
        // Confirm reports the pending pick, which may be a level-one or level-two item whose
        // children were shown but not chosen, then closes in either case.
        mTvDetermine.setOnClickListener(view -> {
            if (onMyItemClickListener!=null&&StringUtils.isNotEmpty(categoryName)){
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            }
            dismiss();
        } );
    }


    /**
     * 供求分类接口，监听
     * */
    public interface OnSupplyDemandClassDialogClickListener {
        public void OnSupplyDemandClassPopClickListener(String id, String name);
    }

    /**
     * Set this before the user picks; a pick with no listener only dismisses.
     */
    public void setOfferClassDialogClickListener(OnSupplyDemandClassDialogClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
