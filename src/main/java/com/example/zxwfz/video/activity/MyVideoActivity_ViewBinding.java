/*
 * Binds MyVideoActivity's recy and mTabCircle fields to the views with matching ids in a source
 * view, and unbind clears them again.
 */
package com.example.zxwfz.video.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.google.android.material.tabs.TabLayout;

public class MyVideoActivity_ViewBinding implements Unbinder {
    private MyVideoActivity target;
    public MyVideoActivity_ViewBinding(MyVideoActivity target){
        // Without an explicit source, the window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
        this.target = target;
        // Each lookup is required, so a missing id or a view of the wrong type fails here instead
        // of leaving the field null.
        target.recy=Utils.findRequiredViewAsType(source, R.id.id_recycler_view_video_information,"field 'recy'",RecyclerView.class);
        target.mTabCircle=Utils.findRequiredViewAsType(source,R.id.id_tab_circle,"field 'mTabCircle'",TabLayout.class);
    }

    @Override
    public void unbind() {
        MyVideoActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recy=null;
        target.mTabCircle=null;

    }
}
