/*
 * Shows the user's collected items as two swipeable pages, each a separate fragment, under a title
 * bar whose back image closes the screen. initData builds one tab per title and one fragment per
 * title in the same order, hands the fragments to a pager adapter, then selects the first tab and
 * page. initListener links the pager and the tab strip in both directions: a swipe selects the tab
 * at the same index, and a tapped tab moves the pager to the index of its text in mTitleDatas.
 */
package com.example.zxwfz.ui.activity.mine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.TabFragmentPagerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.ui.fragment.collection.CollectionCircleListFragment;
import com.example.zxwfz.ui.fragment.collection.CollectionSupplyDemandListFragment;
import com.example.zxwfz.view.TitleBuilderView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener{
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    /**
     * Tab texts in display order; index i here matches tab i in mTabList and fragment i in
     * fragments, and the tab listener finds pages by looking up text in this list, so titles must
     * stay distinct.
     */
    List<String> mTitleDatas = new ArrayList<>();
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<Fragment> fragments;

    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的收藏");
    }

    @Override
    protected void initData() {
        mTitleDatas.add("供求");
        mTitleDatas.add("圈子");
        //设置文字
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(i)));
            mTabLayout.addTab(mTabList.get(i));
        }
        // Added in the same order as the titles, supply/demand first and circle second, because
        // pages are matched to tabs purely by index.
        fragments.add(new CollectionSupplyDemandListFragment());
        fragments.add(new CollectionCircleListFragment());
        // Runs only after both fragments are in the list, so the adapter starts with two pages.
        setTabFragmentPagerAdapter();

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Starts on the first tab and page so both widgets agree before any listener is attached.
        mTabLayout.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
    }


    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    @Override
    protected void initListener() {
        //TabLayout和ViewPager关联监听方法
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // The page position indexes mTabList directly, which holds because both lists were
                // built with one entry per title.
                mTabLayout.selectTab(mTabList.get(position));
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                String tabTitle = tab.getText().toString();
                // The tab's text is mapped back to its position, e.g. tapping the second tab gives
                // indexOf = 1 and the pager shows the circle fragment.
                mViewPager.setCurrentItem(mTitleDatas.indexOf(tabTitle));
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onClick(View v) {
        // The only listener registered through this activity is the title bar's left image, so any
        // click here closes the screen.
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }
}
