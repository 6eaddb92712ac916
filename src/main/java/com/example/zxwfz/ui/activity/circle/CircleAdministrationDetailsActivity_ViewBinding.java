/*
 * Looks up the views of the circle post detail screen by id and assigns them to the activity's
 * fields. Clicks on the share, comment, delete and collect rows are sent to the activity's single
 * onViewClicked(View). Display-only views, such as the picture and comment lists, the text fields
 * and the collect icon, are only assigned. unbind() nulls every assigned field and removes the
 * four listeners, and it works once per binding.
 */
package com.example.zxwfz.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zxwfz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Wires the views and click handlers of CircleAdministrationDetailsActivity. Every view is required, so a layout
 * without one of these ids (or with another view type there) throws on bind.
 */
public class CircleAdministrationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second call finds it null and throws.
   */
  private CircleAdministrationDetailsActivity target;

  /**
   * The four clickable rows, kept so unbind() can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewLlCollect;
  private View viewLlShare;
  private View viewLlComment;
  private View viewLlDelete;

  public CircleAdministrationDetailsActivity_ViewBinding(CircleAdministrationDetailsActivity target) {
    // Works through the decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it.
   */
  public CircleAdministrationDetailsActivity_ViewBinding(final CircleAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewPicture = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_picture, "field 'mRecyclerViewPicture'", RecyclerView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.id_tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.id_tv_share_num, "field 'mTvShareNum'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.id_ll_share, "field 'mLlShare'", LinearLayout.class);
    viewLlShare = view;
    // Each listener passes the tapped row itself to the shared handler, which must tell the four
    // rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_comment, "field 'mLlComment' and method 'onViewClicked'");
    target.mLlComment = Utils.castView(view, R.id.id_ll_comment, "field 'mLlComment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_comment, "field 'mRecyclerViewComment'", RecyclerView.class);
    // The field name and the layout id differ here, so renaming one does not rename the other.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_comment, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.id_ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
    target.mLlDelete = Utils.castView(view, R.id.id_ll_delete, "field 'mLlDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.id_ll_collect, "field 'mLlCollect'", LinearLayout.class);
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collect icon and count are bound separately from mLlCollect. Only the row carries a
    // listener.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.id_tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mLlGeneral = Utils.findRequiredViewAsType(source, R.id.id_ll_general, "field 'mLlGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleAdministrationDetailsActivity target = this.target;
    // Rejects a repeated unbind() before it reaches the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewPicture = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvIdentity = null;
    target.mTvAddress = null;
    target.mTvReleaseTime = null;
    target.mTvContent = null;
    target.mTvShareNum = null;
    target.mTvCommentNum = null;
    target.mLlShare = null;
    target.mLlComment = null;
    target.mRecyclerViewComment = null;
    target.mSmartRefreshLayout = null;
    target.mLlMain = null;
    target.mLlDelete = null;
    target.mLlCollect = null;
    target.mIvCollect = null;
    target.mTvCollectNum = null;
    target.mLlGeneral = null;

    // Removing each listener drops the captured activity from views that may outlive this binding.
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
  }
}
