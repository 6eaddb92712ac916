/*
 * Displays one manufacturer's card from the CardDetailBean passed in the intent: a picture banner,
 * a profile block, an album grid and a tabbed pager of pages for that manufacturer. initView takes
 * data out of the intent and every set method called from initData reads that field, so initView
 * must run first. splitPics flattens the comma-separated picture fields. A tap on a banner or
 * album picture opens ImagePreActivity with the whole list and the tapped index. Tabs and pages
 * are built from parallel lists in the same order, and initListener links their selection both
 * ways.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.businesscard.ManufacturerBannerAdapter;
import com.example.zxwfz.adapter.businesscard.PowerfulPictureViewHolder;
import com.example.zxwfz.adapter.mine.TabFragmentPagerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.ui.fragment.card.CardCircleFragment;
import com.example.zxwfz.ui.fragment.card.CardDemandFragment;
import com.example.zxwfz.ui.fragment.card.CardEnterpriseIntroductionFragment;
import com.example.zxwfz.ui.fragment.card.CardSupplyFragment;
import com.example.zxwfz.ui.fragment.card.ProductPictureFragment;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.ViewPagerForScrollView;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Describe: 厂家详情（宣传图轮播、厂家信息、企业相册 + 企业简介、企业展示、供应、采购、圈子分页）
 */
public class ManufacturerDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private BannerView mBannerView;
    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvUserType;
    private TextView mTvCompanyName;
    private TextView mTvMainBusiness;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private View mLlAlbum;
    private TextView mTvAlbumIntroduce;
    private RecyclerView mRecyclerViewAlbum;
    private NestedScrollView mScrollView;
    private TabLayout mTabLayout;
    private ViewPagerForScrollView mViewPager;
    /**
     * Set once in initView; every section below is filled from it.
     */
    private CardDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_manufacturer_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // ManufactorListActivity puts the bean under this key, and the screen has nothing to show
        // without it.
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
        mBannerView = findViewById(R.id.id_banner_view);
        mIvHeadPortrait = findViewById(R.id.id_iv_head_portrait);
        mTvName = findViewById(R.id.id_tv_name);
        mTvUserType = findViewById(R.id.id_tv_user_type);
        mTvCompanyName = findViewById(R.id.id_tv_company_name);
        mTvMainBusiness = findViewById(R.id.id_tv_main_business);
        mTvAddress = findViewById(R.id.id_tv_address);
        mTvPhone = findViewById(R.id.id_tv_phone);
        mLlAlbum = findViewById(R.id.id_ll_album);
        mTvAlbumIntroduce = findViewById(R.id.id_tv_album_introduce);
        mRecyclerViewAlbum = findViewById(R.id.id_recycler_view_album);
        mScrollView = findViewById(R.id.id_scroll_view);
        mTabLayout = findViewById(R.id.id_tab_layout);
        mViewPager = findViewById(R.id.id_view_pager);
        // Three columns. Nested scrolling is off so the grid moves with the outer NestedScrollView
        // instead of scrolling by itself.
        mRecyclerViewAlbum.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerViewAlbum.setNestedScrollingEnabled(false);
        // 供应、采购页不登记高度，给分页一屏高（去掉标签栏），列表在页内滚动
        mScrollView.post(() -> {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            params.height = mScrollView.getHeight() - mTabLayout.getHeight();
            mViewPager.setLayoutParams(params);
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("厂家详情")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        setBannerView();
        setManufacturerView();
        setAlbumView();
        setTabFragment();
    }

    /**
     * 压顶图 + 宣传图
     */
    private void setBannerView() {
        // Company pictures come first and ad pictures after them, in one list. An empty result
        // hides the banner.
        ArrayList<String> pics = splitPics(data.getCompanyPic(), data.getAdPic());
        if (pics.isEmpty()) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        mBannerView.setScrollDuration(3000);
        mBannerView.setAdapter(new ManufacturerBannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, pics.toArray()));
        mBannerView.setOnItemClickListener((view, position) -> previewPictures(pics, position));
        // Auto-scrolling starts only with two or more pictures.
        if (pics.size() > 1) {
            mBannerView.start();
        }
    }

    private void setManufacturerView() {
        // Without an avatar URL, the bundled logo is loaded into the same view instead.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(data.getName());
        mTvUserType.setText(data.getUserType());
        mTvCompanyName.setText(data.getCompanyName());
        // Empty business and address rows are hidden by setLine. The phone row is always set.
        setLine(mTvMainBusiness, "主营：", data.getMainBusiness());
        setLine(mTvAddress, "地址：", data.getDistrict());
        mTvPhone.setText("电话：" + data.getPhone());
    }

    /**
     * Shows the label followed by a non-empty value. An empty value hides the view rather than
     * showing the label alone.
     */
    private void setLine(TextView textView, String label, String value) {
        if (StringUtils.isNotEmpty(value)) {
            textView.setText(label + value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 企业相册（图片或视频）
     */
    private void setAlbumView() {
        ArrayList<String> pics = splitPics(data.getEnterpriseAlbum());
        // The whole album block is hidden when there are no entries. The intro line is hidden on
        // its own when its text is empty.
        if (pics.isEmpty()) {
            mLlAlbum.setVisibility(View.GONE);
            return;
        }
        setLine(mTvAlbumIntroduce, "", data.getEnterpriseAlbumIntroduce());
        // Only view-holder creation is overridden here. The base adapter is given pics as its
        // data.
        BaseRecyclerViewAdapter<PowerfulPictureViewHolder, String> adapter = new BaseRecyclerViewAdapter<PowerfulPictureViewHolder, String>(mActivity, pics) {
            @NonNull
            @Override
            public PowerfulPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PowerfulPictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_circle_picture, parent, false));
            }
        };
        // The preview gets the same list the grid shows, so the tapped position lines up.
        adapter.setOnItemClickListener((view, position) -> previewPictures(pics, position));
        mRecyclerViewAlbum.setAdapter(adapter);
    }

    /**
     * 企业简介、企业展示、圈子页把根布局登记给 mViewPager，按当前页内容定高
     */
    private void setTabFragment() {
        String userId = data.getUserId();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (StringUtils.isNotEmpty(data.getCompanyProfileDetailsUrl())) {
            titles.add("企业简介");
            // Example: with no profile URL but with product pictures, 企业展示 gets index 0, 供应 1, 采购
            // 2 and 圈子 3.
            fragments.add(new CardEnterpriseIntroductionFragment(data.getCompanyProfileDetailsUrl(), mViewPager, fragments.size()));
        }
        // This tab appears when either product pictures or a download address is present.
        if (StringUtils.isNotEmpty(data.getProductPic()) || StringUtils.isNotEmpty(data.getDownloadAddress())) {
            titles.add("企业展示");
            fragments.add(new ProductPictureFragment(data, mViewPager, fragments.size()));
        }
        titles.add("供应");
        fragments.add(new CardSupplyFragment(userId));
        titles.add("采购");
        fragments.add(new CardDemandFragment(userId));
        titles.add("圈子");
        fragments.add(new CardCircleFragment(userId, mViewPager, fragments.size()));
        // Tabs are added in title order, so tab i matches fragment i, which the two-way links in
        // initListener rely on.
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // An offscreen limit equal to the page count keeps every page instantiated once it has
        // been created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Example: ("a.jpg", null, "b.jpg,,c.jpg") gives [a.jpg, b.jpg, c.jpg]. Empty inputs and empty
     * pieces between commas are skipped, but spaces are not trimmed.
     */
    private static ArrayList<String> splitPics(String... values) {
        ArrayList<String> pics = new ArrayList<>();
        for (String value : values) {
            if (StringUtils.isEmpty(value)) {
                continue;
            }
            for (String pic : value.split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    pics.add(pic);
                }
            }
        }
        return pics;
    }

    /**
     * The list and the tapped index are passed under imageList and imagePosition.
     */
    private void previewPictures(ArrayList<String> pics, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        bundle.putStringArrayList("imageList", pics);
        UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void initListener() {
        // Tab taps move the pager and pager swipes select the tab. Both listeners are needed
        // because the tabs were added by hand rather than generated from the pager.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }
}
