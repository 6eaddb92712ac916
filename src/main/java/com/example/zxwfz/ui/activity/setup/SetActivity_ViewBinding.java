/*
 * Connects SetActivity to its layout. It looks up the four views the activity reads and gives
 * eleven clickable views a ButterKnife debouncing listener that forwards to onViewClicked. Each
 * clickable view is kept in a field so that unbind can remove its listener, and target is kept
 * until unbind clears the activity's fields. A missing id makes the constructor throw with a
 * message naming the field or method. unbind works once, and a second call throws.
 */
package com.example.zxwfz.ui.activity.setup;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as cleared.
     */
    private SetActivity target;

    /**
     * These views are held only so that unbind can detach their listeners.
     */
    private View loginOutView;
    private View changePswView;
    private View clearCacheView;
    private View feedbackView;
    private View aboutUsView;
    private View userTermsView;
    private View qualificationView;
    private View updateView;
    private View authorityView;
    private View cancellationView;
    private View privacyPolicyView;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set when
     * this runs.
     */
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.my_update_hint_tv, "field 'mVersionTv'", TextView.class);
        // A single lookup serves both the logout label field and its click handler.
        View view = Utils.findRequiredView(source, R.id.my_custom_set_loginout_tv, "field 'mLoginOutTv' and method 'onViewClicked'");
        target.mLoginOutTv = Utils.castView(view, R.id.my_custom_set_loginout_tv, "field 'mLoginOutTv'", TextView.class);
        loginOutView = view;
        // ButterKnife's debouncing listener ignores a click that follows too quickly after one it
        // has just handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are bound without listeners. The switch gets its click handling in
        // SetActivity.initListener.
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.id_tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        target.mSwitchPersonalizedRecommendation = Utils.findRequiredViewAsType(source, R.id.id_switch_personalized_recommendation, "field 'mSwitchPersonalizedRecommendation'", Switch.class);
        // The remaining views are needed only for clicks, so each looked-up view is neither cast
        // nor stored on the activity.
        view = Utils.findRequiredView(source, R.id.fragment_my_change_psw_rl, "method 'onViewClicked'");
        changePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_feedback_rl, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_aboutus_rl, "method 'onViewClicked'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_user_terms_rl, "method 'onViewClicked'");
        userTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_qualification_publicity_rl, "method 'onViewClicked'");
        qualificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_update_rl, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_authority_rl, "method 'onViewClicked'");
        authorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_cancellation_terms_rl, "method 'onViewClicked'");
        cancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_privacy_policy_rl, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field references are dropped so the views are no longer reachable through the
        // activity after unbinding.
        target.mVersionTv = null;
        target.mLoginOutTv = null;
        target.mTvClearCache = null;
        target.mSwitchPersonalizedRecommendation = null;

        // Removing each listener releases that listener's reference to target.
        loginOutView.setOnClickListener(null);
        loginOutView = null;
        changePswView.setOnClickListener(null);
        changePswView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        userTermsView.setOnClickListener(null);
        userTermsView = null;
        qualificationView.setOnClickListener(null);
        qualificationView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        authorityView.setOnClickListener(null);
        authorityView = null;
        cancellationView.setOnClickListener(null);
        cancellationView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
