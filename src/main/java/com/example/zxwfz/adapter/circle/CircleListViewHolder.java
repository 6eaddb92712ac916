/*
 * Binds one circle post (CircleBean) to a list row, filling in author avatar and labels, text,
 * release time, counts, a three-column media grid built from the video URL and pictures, and a
 * short list of comments. setEntityView stores the post in the entity field, which onClick and the
 * comment request both read later, so it must run before any tap is handled. Comments come from
 * the post itself when it carries them; otherwise a GET request fetches them, and the reply is
 * applied only if the holder still shows the same post. Taps on the delete, share, collect and
 * comment rows are not acted on here: each posts a CircleListBus event with the current post and
 * an action code for EventBus subscribers.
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

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.bus.CircleListBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleCommentBean;
import com.example.zxwfz.entity.circle.CircleCommentListBean;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CircleListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {
    /**
     * The post last passed to setEntityView; onClick sends it with each event, and the comment
     * callback compares against it to detect rebinding.
     */
    private CircleBean entity;
    private ImageView mIvHeadPortrait;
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
    private TextView mIvTop;
    private RecyclerView mRecyclerViewCircleComment;
    private LinearLayout mLlCircleComment;

    public CircleListViewHolder(View itemView) {
        super(itemView);
        mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.id_iv_head_portrait);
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
        mIvTop = itemView.findViewById(R.id.ic_iv_top);
        mRecyclerViewCircleComment = itemView.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = itemView.findViewById(R.id.id_ll_circle_comment);
        // findViewById may return null for these ids, so each listener is attached only when its
        // view exists.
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
        //三列网格，竖向排列
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set once here; each bind only swaps in a new adapter in
        // setCirclePictureRecyclerAdapter.
        if (mRecyclerViewPicture != null) {
            mRecyclerViewPicture.setLayoutManager(manager);
        }
    }

    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        //通过userId判断是否可以删除
        String userId = SPUtils.get(JGApplication.context, "userId", "");
        // Both branches set visibility because the holder is reused for other posts and must not
        // keep the previous row's state.
        if (entity.getUserId().equals(userId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        }else {
            mLlDelete.setVisibility(View.GONE);
        }
        // An empty avatar falls back to a bundled logo resource, so the image never keeps a
        // previous post's avatar.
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
        // An updateTime of 0 is treated as missing and hides the time; any other value is turned
        // into the displayed text by TimeFormat.
        if (entity.getUpdateTime() != 0) {
            TimeFormat timeFormat = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            String time = timeFormat.getTime();
            mTvReleaseTime.setText(time);
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(entity.getTitle());
        mTvAddress.setText(entity.getDistrict());
        // Counts are wrapped in parentheses, e.g. a collect count of 12 shows as "(12)".
        mTvCollectNum.setText("(" + (entity.getCountCollect()) + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");
        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();
        // The video URL is put first, so it is always item 0 of the media grid. With no pic the
        // video URL is used alone.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = StringUtils.isNotEmpty(pic) ? videoUrl + "," + pic : videoUrl;
        }
        // After the merge an empty string hides the grid; a post with only a video yields a
        // one-item grid.
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }
        //设置圈子评论
        try {
            // The comment area is hidden and its adapter cleared first, so a recycled row never
            // shows the previous post's comments while new ones load or when this post has none.
            mLlCircleComment.setVisibility(View.GONE);
            if (mRecyclerViewCircleComment != null) {
                mRecyclerViewCircleComment.setAdapter(null);
            }
            // countComment is a string; a non-numeric value makes Integer.valueOf throw, and the
            // catch keeps the area hidden. For "3" the area is shown and loadData fills it.
            if (StringUtils.isNotEmpty(entity.getCountComment()) && Integer.valueOf(entity.getCountComment()) > 0) {
                loadData(entity.getComments());
                mLlCircleComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mLlCircleComment.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the post's own comments when the list is non-empty; when it is null and an access token
     * exists, requests page 0 with at most 3 comments for this post. An empty non-null list, or no
     * token, leaves the list without an adapter even though the caller made the area visible.
     */
    private void loadData(List<CircleCommentBean> comments) {
        if (comments != null && comments.size() > 0) {
            setCircleCommentAdapter(comments);
        } else {
            if (comments == null && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("page", "0");
                params.put("size", "3");
                // The post this request was made for, compared by reference when the reply
                // arrives.
                final CircleBean requested = entity;
                GetBuilder getBuilder = OkHttpUtils.get();
                getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                        .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures are only logged, so the comment list stays as cleared
                                // in setEntityView.
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("圈子评论-获取列表" + response);
                                // The callback can run after this holder has been rebound to
                                // another post, so a response for an earlier post is dropped.
                                if (requested != CircleListViewHolder.this.entity) {
                                    return;
                                }
                                CircleCommentListBean circleCommentListBean = JSON.parseObject(response, CircleCommentListBean.class);
                                // A reply without data leaves the list as cleared in
                                // setEntityView.
                                if (circleCommentListBean == null || circleCommentListBean.getData() == null) {
                                    return;
                                }
                                List<CircleCommentBean> content = circleCommentListBean.getData().getContent();
                                setCircleCommentAdapter(content);
                            }
                        });
            }
        }
    }

    /**
     * Installs a vertical linear layout and a divider decoration, then a new comment adapter over
     * the given list; reached both from the post's own comments and from the network reply.
     */
    private void setCircleCommentAdapter(List<CircleCommentBean> content) {
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerViewCircleComment != null) {
            mRecyclerViewCircleComment.addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 0, false));
            mRecyclerViewCircleComment.setLayoutManager(manager);
        }
        CircleItemCommentRecyclerAdapter circleItemCommentRecyclerAdapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), content);
        mRecyclerViewCircleComment.setAdapter(circleItemCommentRecyclerAdapter);
    }

    /**
     * Rebuilds the media grid for one bind from a comma-separated URL string.
     */
    private void setCirclePictureRecyclerAdapter(String pictures) {
        // Splitting "v.mp4,a.jpg,,b.jpg" gives four parts and the empty one is removed below,
        // leaving three items. Arrays.asList is fixed-size, so it is copied into an ArrayList
        // before removing through the iterator.
        List<String> pictureList = Arrays.asList(pictures.split(","));
        ArrayList<String> stringList = new ArrayList<>(pictureList);
        Iterator<String> it = stringList.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (StringUtils.isEmpty(x)) {
                it.remove();
            }
        }
        CirclePictureRecyclerAdapter circlePictureRecyclerAdapter = new CirclePictureRecyclerAdapter(itemView.getContext(), stringList);
        mRecyclerViewPicture.setAdapter(circlePictureRecyclerAdapter);
        // A tap opens ImagePreActivity with the tapped index and the whole cleaned list, so
        // indexes match the grid, including the video at index 0 when present.
        circlePictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", stringList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        // Each row posts a CircleListBus with the bound post and a code: 4 for delete, 1 for
        // share, 2 for collect, 3 for the comment list. When NoDoubleClickUtils.isDoubleClick
        // returns true the tap posts nothing.
        switch (v.getId()) {
            case R.id.id_ll_delete://删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 4));
                break;
            case R.id.id_ll_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 1));
                break;
            case R.id.id_ll_collect://收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 2));
                break;
            case R.id.id_ll_comment://评论列表
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 3));
                break;
        }
    }
}
