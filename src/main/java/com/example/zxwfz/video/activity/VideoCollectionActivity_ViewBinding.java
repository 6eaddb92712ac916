/*
 * Links VideoCollectionActivity's recy field to the RecyclerView found by id in the window's decor
 * view or a given root, and clears it again on unbind.
 */
package com.example.zxwfz.video.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zxwfz.R;

public class VideoCollectionActivity_ViewBinding implements Unbinder {
  private VideoCollectionActivity target;

  public VideoCollectionActivity_ViewBinding(VideoCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCollectionActivity_ViewBinding(VideoCollectionActivity target, View source) {
    this.target = target;

    // Looks the view up by id and type; the label names the field in the error raised when the
    // view is missing.
    target.recy = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_video_information, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCollectionActivity target = this.target;
    // A second unbind call throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
  }
}
