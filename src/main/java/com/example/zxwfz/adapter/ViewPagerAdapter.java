/*
 * Shows a list of image paths as swipeable pages, one zoomable photo view per path. The pager
 * calls instantiateItem to inflate a page, start its image load and add it to the container, and
 * later calls destroyItem to remove it. The returned page view is also the page's key, which
 * isViewFromObject relies on. Reporting every page as changed makes the pager rebuild its pages
 * after a data change.
 */
package com.example.zxwfz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.zxwfz.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in; the list is held by reference, so its
        // contents at call time decide the count.
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page's root view itself as its key.
        return view == object;
    }

    private View getItemView(@LayoutRes int layout) {
        // Inflated without a parent; the view is attached to the pager container later in
        // instantiateItem.
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView = getItemView(R.layout.view_pager_img);
        PhotoView photoView = rootView.findViewById(R.id.img_iv);
        // A failed image load is only printed, so the page is still added, just without its image.
        try{
            ImageLoaderManager.loadImage(context , imgList.get(position), photoView);
        }catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and built again from the current list.
        return POSITION_NONE;
    }
}
