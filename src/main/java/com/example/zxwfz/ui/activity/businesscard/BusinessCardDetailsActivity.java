/*
 * Shows one user's business card. It reads a CardDetailBean and a userId from the launching
 * Intent, fills the header views from the bean's data, then builds a tabbed pager of card
 * fragments. initView must run before initData, because setCardView and setTabFragment read the
 * data field and the views it sets. Supply, purchase and circle tabs are always present, while the
 * enterprise introduction and display tabs are added only when the bean has matching content. The
 * tabs are added by hand, so the two listeners in initListener are what keep the TabLayout and the
 * pager in step.
 */
package com.example.zxwfz.ui.activity.businesscard;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.TabFragmentPagerAdapter;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.ui.fragment.card.CardCircleFragment;
import com.example.zxwfz.ui.fragment.card.CardDemandFragment;
import com.example.zxwfz.ui.fragment.card.CardEnterpriseIntroductionFragment;
import com.example.zxwfz.ui.fragment.card.CardSupplyFragment;
import com.example.zxwfz.ui.fragment.card.ProductPictureFragment;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.ViewPagerForScrollView;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Describe: 名片详情（名片信息 + 供应、采购、圈子、企业简介、企业展示分页）
 */
public class BusinessCardDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvUserType;
    private TextView mTvCompanyName;
    private TextView mTvMainBusiness;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private TextView mTvSupply;
    private TextView mTvDemand;
    private NestedScrollView mScrollView;
    private TabLayout mTabLayout;
    private ViewPagerForScrollView mViewPager;
    private String userId;
    /**
     * Set once in initView from the Intent extra and read by both setCardView and setTabFragment.
     * It is never reassigned afterwards.
     */
    private CardDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Handed to every card fragment. If the extra is missing this is null, and the fragments
        // receive null.
        userId = getIntent().getStringExtra("userId");
        // The launching Intent must carry a CardDetailBean under "cardDetailBean". Without it the
        // extra is null, and getData() throws a NullPointerException during startup.
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
        mIvHeadPortrait = findViewById(R.id.id_iv_head_portrait);
        mTvName = findViewById(R.id.id_tv_name);
        mTvUserType = findViewById(R.id.id_tv_user_type);
        mTvCompanyName = findViewById(R.id.id_tv_company_name);
        mTvMainBusiness = findViewById(R.id.id_tv_main_business);
        mTvAddress = findViewById(R.id.id_tv_address);
        mTvPhone = findViewById(R.id.id_tv_phone);
        mTvSupply = findViewById(R.id.id_tv_supply);
        mTvDemand = findViewById(R.id.id_tv_demand);
        mScrollView = findViewById(R.id.id_scroll_view);
        mTabLayout = findViewById(R.id.id_tab_layout);
        mViewPager = findViewById(R.id.id_view_pager);
        // 供应、采购页不登记高度，给分页一屏高（去掉标签栏），列表在页内滚动
        mScrollView.post(() -> {
            // Runs inside post, after the first layout pass, so getHeight() returns measured
            // sizes; called directly in initView, both heights would still be 0. For example, an
            // 1800 px scroll view and a 120 px tab bar give the pager 1680 px.
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            params.height = mScrollView.getHeight() - mTabLayout.getHeight();
            mViewPager.setLayoutParams(params);
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("名片详情")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The header is filled first and the tabs second. Both read data, which initView must
        // already have set.
        setCardView();
        setTabFragment();
    }

    private void setCardView() {
        // When avatarUrl fails StringUtils.isNotEmpty, the bundled logo is loaded instead, so the
        // header image is always filled. Both paths pass the same last argument, 150.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(data.getName());
        mTvUserType.setText(data.getUserType());
        mTvCompanyName.setText(data.getCompanyName());
        // The main business, supply and purchase rows are set to GONE when empty so they take no
        // space. Address and phone are always shown with their prefix.
        if (StringUtils.isNotEmpty(data.getMainBusiness())) {
            mTvMainBusiness.setText("主营：" + data.getMainBusiness());
        } else {
            mTvMainBusiness.setVisibility(View.GONE);
        }
        mTvAddress.setText("地址：" + data.getDistrict());
        mTvPhone.setText("电话：" + data.getPhone());
        if (StringUtils.isNotEmpty(data.getSupplyInfo())) {
            // Html.fromHtml colours only the bracketed label, but the info text is concatenated
            // into the same HTML string, so any markup inside it is rendered as HTML too.
            mTvSupply.setText(Html.fromHtml("<font color=\"#FF9C00\">【供应】</font>：" + data.getSupplyInfo()));
        } else {
            mTvSupply.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getDemandInfo())) {
            mTvDemand.setText(Html.fromHtml("<font color=\"#FF9C00\">【采购】</font>：" + data.getDemandInfo()));
        } else {
            mTvDemand.setVisibility(View.GONE);
        }
    }

    /**
     * 圈子、企业简介、企业展示页把根布局登记给 mViewPager，按当前页内容定高
     */
    private void setTabFragment() {
        // titles and fragments are filled in step, so index i of one matches index i of the other
        // and tab order equals pager order.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("供应");
        fragments.add(new CardSupplyFragment(userId));
        titles.add("采购");
        fragments.add(new CardDemandFragment(userId));
        titles.add("圈子");
        // fragments.size() is read before the add, so it equals the position this fragment will
        // take, which for circle is always 2.
        fragments.add(new CardCircleFragment(userId, mViewPager, fragments.size()));
        if (StringUtils.isNotEmpty(data.getCompanyProfileDetailsUrl())) {
            titles.add("企业简介");
            // Position 3, since three fragments always come before it.
            fragments.add(new CardEnterpriseIntroductionFragment(data.getCompanyProfileDetailsUrl(), mViewPager, fragments.size()));
        }
        // The display tab appears when either the product pictures or the download address is
        // non-empty. A card with neither gets three or four tabs in total.
        if (StringUtils.isNotEmpty(data.getProductPic()) || StringUtils.isNotEmpty(data.getDownloadAddress())) {
            titles.add("企业展示");
            // Position 4 when the introduction tab was added, otherwise 3; reading size() keeps
            // the index right in both cases.
            fragments.add(new ProductPictureFragment(data, mViewPager, fragments.size()));
        }
        // The tabs are created by hand rather than bound to the pager, so initListener must link
        // the two. The pager always ends up with three to five pages.
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // A limit equal to the page count keeps every page attached, so switching tabs never
        // destroys and recreates a fragment's view.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void initListener() {
        // Tab selection moves the pager, and the next line makes pager swipes select the matching
        // tab. Both are needed, because neither side updates the other on its own.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar back image is handled, and it closes this screen. initTitle
            // registers this activity as that image's listener.
            case R.id.title_left_imageview:
                finish();
                break;
            default:
        }
    }
}
