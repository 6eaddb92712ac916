/*
 * Binds each VideoInformationBean to one full-page item holding a JzvdStdTikTok player, a
 * description and action buttons. The adapter does no network work itself: each button becomes an
 * EventBus post, and only the collect button also changes the item locally. Whether edit and
 * delete are shown depends on the hosting context's type, decided once per view holder.
 */
package com.example.zxwfz.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.example.zxwfz.R;
import com.example.zxwfz.bus.VideoBus;
import com.example.zxwfz.utlis.CheckLoginDialog;
import com.example.zxwfz.video.activity.VideoInformationActivity;
import com.example.zxwfz.video.entity.VideoInformationBean;
import com.example.zxwfz.video.view.JzvdStdTikTok;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 整页视频列表：每页一个 JzvdStdTikTok，按钮通过 VideoBus 通知所在页面（1 分享，2 收藏，3 电话，4 删除，5 编辑）。
 * 删除、编辑只在"我的视频"和"视频收藏"里显示（视频资讯页不处理这两种）。
 */
public class VideoInformationAdapter extends BaseRecyclerViewAdapter<VideoInformationAdapter.VideoInformationViewHolder, VideoInformationBean> {

    public VideoInformationAdapter(Context context) {
        // Starts without a list; setNewData supplies it.
        super(context, null);
    }

    public void setNewData(List<VideoInformationBean> data) {
        // The list is kept by reference, so its owner can append to it and notify ranges itself.
        entityList = data;
        notifyDataSetChanged();
    }

    @Override
    public VideoInformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_information, parent, false);
        // editable is true for any host other than VideoInformationActivity.
        return new VideoInformationViewHolder(itemView, !(context instanceof VideoInformationActivity));
    }

    static class VideoInformationViewHolder extends BaseRecyclerViewHolder<VideoInformationBean> implements View.OnClickListener {
        JzvdStdTikTok mJzvdStd;
        TextView mTvDescribe;
        TextView mTvCollect;
        /**
         * The bean last bound, read and updated by the click handler.
         */
        VideoInformationBean entity;

        VideoInformationViewHolder(View itemView, boolean editable) {
            super(itemView);
            mJzvdStd = itemView.findViewById(R.id.id_jzvd_std);
            mTvDescribe = itemView.findViewById(R.id.id_tv_describe);
            mTvCollect = itemView.findViewById(R.id.id_tv_collect);
            mTvCollect.setOnClickListener(this);
            itemView.findViewById(R.id.id_tv_share).setOnClickListener(this);
            View call = itemView.findViewById(R.id.id_tv_call);
            View edit = itemView.findViewById(R.id.id_tv_edit);
            View delete = itemView.findViewById(R.id.id_tv_delete);
            call.setOnClickListener(this);
            edit.setOnClickListener(this);
            delete.setOnClickListener(this);
            // GONE takes edit and delete out of the layout on the feed screen, so their listeners
            // cannot fire there.
            edit.setVisibility(editable ? View.VISIBLE : View.GONE);
            delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setEntityView(VideoInformationBean entity) {
            this.entity = entity;
            mJzvdStd.setUp(entity.getVideoAddress(), "", Jzvd.SCREEN_NORMAL);
            mTvDescribe.setText(entity.getDescribe());
            setCollectView();
        }

        private void setCollectView() {
            // Icon and label both follow entity.isCollect(), so a recycled holder shows the state
            // of the bean it is rebound to.
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0,
                    entity.isCollect() ? R.mipmap.icon_collection_true : R.mipmap.icon_collection_false, 0, 0);
            mTvCollect.setText(entity.isCollect() ? "已收藏" : "收藏");
        }

        @Override
        public void onClick(View v) {
            // One shared double-tap guard covers every button.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.id_tv_share:
                    EventBus.getDefault().post(new VideoBus(1, entity));
                    break;
                case R.id.id_tv_collect:
                    if (!CheckLoginDialog.againJudgeLogin(v.getContext(), "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                        return;
                    }
                    // 页面按点击时的状态收藏或取消收藏，之后按钮显示新的状态
                    EventBus.getDefault().post(new VideoBus(2, entity));
                    // The flag flips locally whatever the later request returns, and the button is
                    // redrawn right away.
                    entity.setCollect(!entity.isCollect());
                    setCollectView();
                    break;
                case R.id.id_tv_call:
                    EventBus.getDefault().post(new VideoBus(3, entity));
                    break;
                case R.id.id_tv_delete:
                    EventBus.getDefault().post(new VideoBus(4, entity));
                    break;
                case R.id.id_tv_edit:
                    EventBus.getDefault().post(new VideoBus(5, entity));
                    break;
            }
        }
    }
}
