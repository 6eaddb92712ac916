/*
 * Backs a ViewPager that pages through a list of media URLs. Each URL becomes a zoomable PhotoView
 * image or, when FormatUtils.getFileType reports video, an inflated video player page. Pages are
 * built in instantiateItem and removed in destroyItem, and each page's root view serves as its key
 * object, which is why isViewFromObject compares by identity. The player of the latest video page
 * built is kept so the hosting screen can reach it through getJCVideoPlayerStandardView.
 */
package com.example.zxwfz.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.zxwfz.R;
import com.example.zxwfz.config.JGApplication;
import com.github.chrisbanes.photoview.PhotoView;
import com.example.zxwfz.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ImagePreAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> stringList;
    /**
     * Overwritten each time a video page is built, so it refers to the most recently built video
     * page. That need not be the page on screen, because a pager builds neighbouring pages ahead
     * of time.
     */
    private JCVideoPlayerStandard jcVideoPlayerStandard;

    public ImagePreAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.stringList = datas;
    }

    @Override
    public int getCount() {
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String contentUrl = stringList.get(position);
        if (!"video".equals(FormatUtils.getFileType(contentUrl))) {
            //图片
            PhotoView photoView = new PhotoView(mContext);
            // A failure while starting the image load is printed and swallowed, so the page is
            // still added, only without its image.
            try {
                ImageLoaderManager.loadImage(mContext, stringList.get(position), photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(photoView);
            // Returning the view itself as the key matches isViewFromObject and lets destroyItem
            // cast the key back to a View.
            return photoView;
        } else {
            //视频
            JGApplication.getProxy(mContext).getProxyUrl(contentUrl);
            View view = LayoutInflater.from(mContext).inflate(R.layout.itemt_layout_vide_view, container, false);
            jcVideoPlayerStandard = view.findViewById(R.id.id_jzvd_std);
            jcVideoPlayerStandard.setUp(contentUrl, 0, "");
            //首图URL
            ImageLoaderManager.loadImage(mContext, stringList.get(position), jcVideoPlayerStandard.thumbImageView);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works for both page kinds, since every key returned by instantiateItem is the root view
        // that was added to the container.
        container.removeView((View) object);
    }

    public JCVideoPlayerStandard getJCVideoPlayerStandardView() {
        return jcVideoPlayerStandard;
    }
}
