/*
 * Subclasses supply the layout id and the five init hooks; onCreate runs them only after the views
 * are bound and the activity is registered. onDestroy then undoes the binding, the EventBus
 * registration and the collector entry.
 */
package com.example.zxwfz.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvaza.framelibrary.utils.ActivityCollector;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: Activity 基类：布局、ButterKnife 绑定、EventBus 注册、Activity 登记，再依次调用
 * initBundle → initView → initTitle → initData → initListener
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected Activity mActivity = this;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Has to come after setContentView so ButterKnife can find the views it injects; the
        // Unbinder it returns is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Read again in onDestroy, so an override must return the same value both times or
        // register and unregister will not pair up.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        ActivityCollector.addActivity(this);
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityCollector.removeActivity(this);
    }
}
