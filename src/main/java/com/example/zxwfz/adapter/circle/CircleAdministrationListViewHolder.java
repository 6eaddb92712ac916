/*
 * Fills one post row in the circle administration list and turns its taps into EventBus events.
 * The constructor looks up every view once and wires the click listeners. On each bind,
 * setEntityView stores the CircleBean and shows the author, state, counts, pictures and comments,
 * and it builds fresh adapters for the nested picture grid and comment list. Share, collect,
 * comment and delete taps post a CircleListBus that carries the stored bean and an action code, so
 * setEntityView must have run before any click is handled. Picture taps open ImagePreActivity with
 * the tapped index and the full URL list.
 */
package com.example.zxwfz.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zxwfz.R;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.utlis.TimeFormat;
import com.example.zxwfz.view.GridDividerItemDecoration;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子管理列表
 */
public class CircleAdministrationListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {
    private ImageView mIvHeadPortrait;
    private ImageView mIvState;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvAddress;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private LinearLayout mLlDelete;
    private LinearLayout mLlGeneral;
    private TextView mTvShareNum;
    private LinearLayout mLlShare;
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;
    private TextView mTvCommentNum;
    private TextView mTvCollectNum;
    private LinearLayout mLlComment;
    /**
     * Pin marker, a TextView that is shown only when isTop is true.
     */
    private TextView mIvTop;
    private RecyclerView mRecyclerViewCircleComment;
    private LinearLayout mLlCircleComment;
    /**
     * Bean from the latest setEntityView call; onClick sends it on the bus, so after recycling it
     * follows the row's current data.
     */
    private CircleBean entity;

    public CircleAdministrationListViewHolder(View itemView) {
        super(itemView);

        mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.id_iv_head_portrait);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
        mTvName = (TextView) itemView.findViewById(R.id.id_tv_name);
        mTvIdentity = (TextView) itemView.findViewById(R.id.id_tv_identity);
        mTvAddress = (TextView) itemView.findViewById(R.id.id_tv_address);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = (RecyclerView) itemView.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = (TextView) itemView.findViewById(R.id.id_tv_release_time);
        mLlDelete = (LinearLayout) itemView.findViewById(R.id.id_ll_delete);
        mLlGeneral = (LinearLayout) itemView.findViewById(R.id.id_ll_general);
        mTvShareNum = (TextView) itemView.findViewById(R.id.id_tv_share_num);
        mLlShare = (LinearLayout) itemView.findViewById(R.id.id_ll_share);
        mIvCollect = (ImageView) itemView.findViewById(R.id.id_iv_collect);
        mLlCollect = (LinearLayout) itemView.findViewById(R.id.id_ll_collect);
        mTvCommentNum = (TextView) itemView.findViewById(R.id.id_tv_comment_num);
        mTvCollectNum = (TextView) itemView.findViewById(R.id.id_tv_collect_num);
        mLlComment = (LinearLayout) itemView.findViewById(R.id.id_ll_comment);
        mIvTop = (TextView) itemView.findViewById(R.id.ic_iv_top);
        mRecyclerViewCircleComment = (RecyclerView) itemView.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = (LinearLayout) itemView.findViewById(R.id.id_ll_circle_comment);

        // Each listener is set only if its view was found, and every one of them routes to onClick
        // below.
        if (mLlDelete != null) {
            mLlDelete.setOnClickListener(this);
        }
        if (mLlShare != null) {
            mLlShare.setOnClickListener(this);
        }
        if (mLlCollect != null) {
            mLlCollect.setOnClickListener(this);
        }
        if (mLlComment != null) {
            mLlComment.setOnClickListener(this);
        }

        // The avatar also gets this listener, but onClick has no case for its id, so its taps fall
        // to the default branch and do nothing.
        if (mIvHeadPortrait != null) {
            mIvHeadPortrait.setOnClickListener(this);
        }

        //图片
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Three-column vertical grid for the post's pictures; the layout manager is set once here,
        // while setCirclePictureRecyclerAdapter puts in a new adapter on each bind.
        if (mRecyclerViewPicture != null) {
            mRecyclerViewPicture.setLayoutManager(mGridLayoutManager);
        }
    }

    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        LogUtils.i(entity.toString());

        // The logged-in user's id is read from shared preferences, with an empty string as the
        // default when none is stored.
        String userId = SPUtils.get(JGApplication.context, "userId", "");

        // Delete is offered only when the post's userId equals the stored id; every other row
        // hides it with GONE so it takes no space.
        if (entity.getUserId().equals(userId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }

        // A missing avatar URL falls back to the bundled logo; both paths use the same rounded
        // loader, so rows look alike.
        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }

        // The collect icon is set on every bind in both branches, so a recycled row never keeps
        // the previous post's icon.
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }
        if (entity.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
        mTvName.setText(entity.getUserName());
        // An updateTime of 0 is treated as no time; any other value is formatted by TimeFormat.
        if (entity.getUpdateTime() != 0) {
            TimeFormat mTimeFormat = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            mTvReleaseTime.setText(mTimeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        // Status 1 shows the start-up icon; any other value, e.g. 0 or 2, shows the shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }

        mTvContent.setText(entity.getTitle());
        mTvAddress.setText(entity.getDistrict());

        // Counts are wrapped in parentheses, so a countCollect of 5 shows as "(5)".
        mTvCollectNum.setText("(" + entity.getCountCollect() + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");

        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();
        // The video URL is placed first, so it is always at grid index 0, e.g. "v.mp4" and
        // "a.jpg,b.jpg" become "v.mp4,a.jpg,b.jpg". With no pic, the video URL is used alone.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
        }
        // With neither pictures nor video the grid is hidden, so a recycled row does not show the
        // previous post's images.
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }

        // In each branch the second call is the one that stays, so pinned posts end with the
        // release time hidden and others end with it shown, whatever the updateTime check above
        // chose.
        if (entity.isTop()) {
            mTvReleaseTime.setVisibility(View.VISIBLE);
            mTvReleaseTime.setVisibility(View.GONE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
            mTvReleaseTime.setVisibility(View.VISIBLE);
        }

        // The comment section is hidden first and shown again only when there is at least one
        // comment; a null comment list throws on size(), and the catch keeps the section hidden.
        try {
            mLlCircleComment.setVisibility(View.GONE);
            List<CircleCommentBean> mList = entity.getComments();
            if (mList.size() > 0) {
                loadData(mList);
                mLlCircleComment.setVisibility(View.VISIBLE);
            } else {
                mLlCircleComment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mLlCircleComment.setVisibility(View.GONE);
        }
    }

    /**
     * 评论
     */
    private void loadData(List<CircleCommentBean> mList) {
        // A new layout manager is created on every bind and replaces the one set before.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerViewCircleComment != null) {
            // the view is recycled, so add the divider only once
            if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
                mRecyclerViewCircleComment.addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 10, false));
            }
            mRecyclerViewCircleComment.setLayoutManager(mLinearLayoutManager);
        }
        // Each bind gets its own adapter over this post's list, so the nested list shows only the
        // current post's comments.
        CircleItemCommentRecyclerAdapter mAdapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), mList);
        mRecyclerViewCircleComment.setAdapter(mAdapter);

    }

    /**
     * 图片添加
     */
    private void setCirclePictureRecyclerAdapter(String pic) {
        // Splits the comma list and drops empty entries, e.g. "v.mp4,,a.jpg" becomes ["v.mp4",
        // "a.jpg"]; grid positions then index this filtered list.
        String[] arrays = pic.split(",");
        // The copy into an ArrayList is needed because the Arrays.asList view cannot remove
        // elements, and it also makes the ArrayList cast below valid.
        final List<String> mList = new ArrayList<>(Arrays.asList(arrays));

        Iterator<String> it = mList.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (StringUtils.isEmpty(x)) {
                it.remove();
            }
        }
        CirclePictureRecyclerAdapter adapter = new CirclePictureRecyclerAdapter(itemView.getContext(), mList);
        mRecyclerViewPicture.setAdapter(adapter);

        // The tapped cell's position indexes the same filtered list that is passed along, so the
        // preview opens at the picture that was tapped.
        adapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", (ArrayList<String>) mList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        LogUtils.i(entity.toString());
        // Each tapped area maps to a CircleListBus action code: 1 for share, 2 for collect, 3 for
        // comment and 4 for delete. A repeated click reported by NoDoubleClickUtils returns before
        // anything is posted.
        switch (v.getId()) {
            //分享
            case R.id.id_ll_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 1));
                break;
            //收藏
            case R.id.id_ll_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 2));
                break;
            //评论
            case R.id.id_ll_comment:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 3));
                break;
            //删除
            case R.id.id_ll_delete:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 4));
                break;
            default:
                break;
        }

    }
}
