package com.elvaza.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates {@link #initLayout()}, binds the ButterKnife fields, registers on
 * EventBus when {@link #registerEventBus()} says so, then calls
 * initBundle → initView → initData → initListener.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    /**
     * The inflated root view; set before initView runs.
     */
    protected View mView;
    private Unbinder mUnbinder;

    @LayoutRes
    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Return true to receive EventBus events (the fragment must then have a @Subscribe method).
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context fails this cast.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mView = inflater.inflate(initLayout(), container, false);
        // Binding needs the inflated view; the Unbinder is kept so onDestroy can release the
        // bindings.
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the view is recreated; EventBus throws if an object
        // registers twice, hence the check.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Subclasses can rely on this order: arguments, then views, then data, then listeners.
        initBundle();
        initView();
        initData();
        initListener();
    }

    public View getContentView() {
        return mView;
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no view was ever created.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Unregisters after onDestroy, so a subclass that unregisters itself in onDestroy is not
     * unregistered twice.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
