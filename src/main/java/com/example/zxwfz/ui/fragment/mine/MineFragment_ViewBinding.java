/*
 * Connects a MineFragment to the views inside its inflated layout. The constructor looks up each
 * view by resource id under the given root, stores the typed view in the fragment's fields, and
 * routes clicks on 24 of them to the fragment's single onViewClicked method. It also keeps its own
 * reference to each clickable view so that unbind can later remove the listeners. It is meant to
 * be used once: construct after the layout exists, then call unbind exactly once before the views
 * are discarded.
 */
package com.example.zxwfz.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

/**
 * Implements Unbinder so the owner can hold this object and release every binding through one
 * unbind call, without knowing which views were bound.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The null value doubles as the "already unbound"
     * marker that unbind checks.
     */
    private MineFragment target;

    /**
     * Each lookup fails with an exception if its id is missing under source or if the view has the
     * wrong class. Lookups run in order, so a failure part way leaves the earlier fields on target
     * set and their listeners attached. Every listener calls the same target.onViewClicked, which
     * must tell the views apart by the clicked view, for example by its id.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The description string only feeds the error message. It names both the field and the
        // method because this one view fills a field and also gets a click listener.
        View view = Utils.findRequiredView(source, R.id.id_rl_mine_administrators, "field 'mRlMyAdministrators' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before assigning it. A layout
        // change to another view class makes binding fail here rather than later at use.
        target.mRlMyAdministrators = Utils.castView(view, R.id.id_rl_mine_administrators, "field 'mRlMyAdministrators'", LinearLayout.class);
        // Kept in this object, not only in the fragment, because unbind clears the fragment's
        // field before it removes the listener and still needs the view.
        mAdministratorsView = view;
        // The anonymous listener captures the constructor parameter target, not the field. Setting
        // this.target to null therefore does not cut it off, and only removing the listener in
        // unbind drops the fragment reference held by the view. The debouncing base class drops a
        // click that arrives while an earlier one is still being handled, so a fast double tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        // Display-only views are found and cast in one step, with no listener and no extra
        // reference kept here.
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
        // The declared type is checked against the actual view, so this id must stay an ImageView
        // in the layout despite the field name.
        target.mIvNewsNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_news_number, "field 'mIvNewsNumber'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
        target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        mHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_usern_ame, "field 'mTvUsernAme' and method 'onViewClicked'");
        target.mTvUsernAme = Utils.castView(view, R.id.id_tv_usern_ame, "field 'mTvUsernAme'", TextView.class);
        mUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName' and method 'onViewClicked'");
        target.mTvCorporateName = Utils.castView(view, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        mCorporateNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_tv_me_phone, "field 'mPhoneTv' and method 'onViewClicked'");
        target.mPhoneTv = Utils.castView(view, R.id.id_tv_me_phone, "field 'mPhoneTv'", TextView.class);
        mPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_tv_my_custom_set_loginout, "field 'mTvLoginOut' and method 'onViewClicked'");
        target.mTvLoginOut = Utils.castView(view, R.id.id_tv_my_custom_set_loginout, "field 'mTvLoginOut'", TextView.class);
        mLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection' and method 'onViewClicked'");
        target.mRlMineVideoCollection = Utils.castView(view, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection'", LinearLayout.class);
        mVideoCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_video, "field 'mRlMineVideo' and method 'onViewClicked'");
        target.mRlMineVideo = Utils.castView(view, R.id.id_rl_mine_video, "field 'mRlMineVideo'", LinearLayout.class);
        mVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        // The close and open containers are cast to different classes, LinearLayout here and
        // RelativeLayout next. Each must match its layout element exactly.
        view = Utils.findRequiredView(source, R.id.id_ll_close, "field 'mLlClose' and method 'onViewClicked'");
        target.mLlClose = Utils.castView(view, R.id.id_ll_close, "field 'mLlClose'", LinearLayout.class);
        mCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_ll_open, "field 'mLlOpen' and method 'onViewClicked'");
        target.mLlOpen = Utils.castView(view, R.id.id_ll_open, "field 'mLlOpen'", RelativeLayout.class);
        mOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
        target.mIntroductionTv = Utils.castView(view, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
        mIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        // The start and end text views are bound only as fields. Clicks on them reach no handler
        // unless the fragment adds its own.
        target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
        target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
        // From here on, views are bound for clicks only and have no fragment field. The fragment
        // can reach them only through the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.id_rl_member, "method 'onViewClicked'");
        mMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_ll_mine_news, "method 'onViewClicked'");
        mNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_circle, "method 'onViewClicked'");
        mCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_data, "method 'onViewClicked'");
        mDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_supply_demand, "method 'onViewClicked'");
        mSupplyDemandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_collection, "method 'onViewClicked'");
        mCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_equipment, "method 'onViewClicked'");
        mEquipmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_share, "method 'onViewClicked'");
        mShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_set_up, "method 'onViewClicked'");
        mSetUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_my_the_same, "method 'onViewClicked'");
        mTheSameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_my_cooperate, "method 'onViewClicked'");
        mCooperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_coupon, "method 'onViewClicked'");
        mCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
        view = Utils.findRequiredView(source, R.id.id_rl_mine_order, "method 'onViewClicked'");
        mOrderView = view;
        // The last of the 24 listeners. Each one has a matching field below that unbind walks
        // through.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View clickedView){target.onViewClicked(clickedView);}});
    }

    /**
     * The 24 clickable views, set once in the constructor and cleared in unbind. None can be null
     * between those two calls, because each required lookup either returns a view or throws.
     */
    private View mAdministratorsView;
    private View mHeadPortraitView;
    private View mUsernameView;
    private View mCorporateNameView;
    private View mPhoneView;
    private View mLoginOutView;
    private View mVideoCollectionView;
    private View mVideoView;
    private View mCloseView;
    private View mOpenView;
    private View mIntroductionView;
    private View mMemberView;
    private View mNewsView;
    private View mCircleView;
    private View mDataView;
    private View mSupplyDemandView;
    private View mCollectionView;
    private View mEquipmentView;
    private View mShareView;
    private View mSetUpView;
    private View mTheSameView;
    private View mCooperateView;
    private View mCouponView;
    private View mOrderView;

    /**
     * Reverses the constructor. It releases the fragment's 16 view fields and detaches all 24
     * click listeners so the views no longer refer back to the fragment.
     */
    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared first while the old fragment is still
        // reachable for the nulling that follows.
        MineFragment target = this.target;
        // A second call finds the field already null and throws. This stops double release and
        // makes a misplaced extra unbind obvious.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step fails, a retry reports "already
        // cleared" instead of partly repeating.
        this.target = null;

        // Nulling the fragment's fields means any code that still touches these views after unbind
        // sees null instead of views from a discarded layout.
        target.mRlMyAdministrators = null;
        target.mVersionTv = null;
        target.mIvNewsNumber = null;
        target.mIvHeadPortrait = null;
        target.mGradenameTv = null;
        target.mTvUsernAme = null;
        target.mTvCorporateName = null;
        target.mPhoneTv = null;
        target.mTvLoginOut = null;
        target.mRlMineVideoCollection = null;
        target.mRlMineVideo = null;
        target.mLlClose = null;
        target.mLlOpen = null;
        target.mIntroductionTv = null;
        target.mStartTv = null;
        target.mEndTv = null;

        // setOnClickListener(null) removes the listener that captured the fragment. Nulling the
        // field afterwards drops this object's own hold on the view. The same two steps repeat for
        // each clickable view in constructor order.
        mAdministratorsView.setOnClickListener(null);
        mAdministratorsView = null;
        mHeadPortraitView.setOnClickListener(null);
        mHeadPortraitView = null;
        mUsernameView.setOnClickListener(null);
        mUsernameView = null;
        mCorporateNameView.setOnClickListener(null);
        mCorporateNameView = null;
        mPhoneView.setOnClickListener(null);
        mPhoneView = null;
        mLoginOutView.setOnClickListener(null);
        mLoginOutView = null;
        mVideoCollectionView.setOnClickListener(null);
        mVideoCollectionView = null;
        mVideoView.setOnClickListener(null);
        mVideoView = null;
        mCloseView.setOnClickListener(null);
        mCloseView = null;
        mOpenView.setOnClickListener(null);
        mOpenView = null;
        mIntroductionView.setOnClickListener(null);
        mIntroductionView = null;
        mMemberView.setOnClickListener(null);
        mMemberView = null;
        mNewsView.setOnClickListener(null);
        mNewsView = null;
        mCircleView.setOnClickListener(null);
        mCircleView = null;
        mDataView.setOnClickListener(null);
        mDataView = null;
        mSupplyDemandView.setOnClickListener(null);
        mSupplyDemandView = null;
        mCollectionView.setOnClickListener(null);
        mCollectionView = null;
        mEquipmentView.setOnClickListener(null);
        mEquipmentView = null;
        mShareView.setOnClickListener(null);
        mShareView = null;
        mSetUpView.setOnClickListener(null);
        mSetUpView = null;
        mTheSameView.setOnClickListener(null);
        mTheSameView = null;
        mCooperateView.setOnClickListener(null);
        mCooperateView = null;
        mCouponView.setOnClickListener(null);
        mCouponView = null;
        // After this, this object refers to neither the fragment nor its views, and every further
        // unbind call throws at the null check above.
        mOrderView.setOnClickListener(null);
        mOrderView = null;
    }
}
