/*
 * Shows up to maxImgCount picked image paths in a RecyclerView grid and, while there is room, one
 * extra trailing cell that stands for adding more. setImages trims and copies the list, sets
 * isAdded and refreshes; getItemCount and the holder's bind both read isAdded, so when the add
 * cell exists its position is always mData.size(). Each holder stores the value it was bound with
 * and hands it to the listener on click, so a click reports either an index into mData or
 * IMAGE_ITEM_ADD.
 */
package com.example.zxwfz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.example.zxwfz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择图片的九宫格：图片未满 maxImgCount 张时最后一格为“添加”，点击它回调的 position 为 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Sentinel click value for the add cell; being negative it cannot clash with a real index into
     * mData.
     */
    private static final int IMAGE_ITEM_ADD = -1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int maxImgCount;
    private List<String> mData;
    private boolean isAdded;// 是否显示“添加”
    /**
     * Optional; while it is null, clicks on any cell are ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 替换图片列表并刷新（复制一份，外部列表之后的改动不影响显示）
     */
    public void setImages(List<String> data) {
        // Keeps only the first maxImgCount entries. Example: maxImgCount 9 and 12 paths keep 9 and
        // hide the add cell; 4 paths keep all 4, isAdded becomes true and the grid shows 5 cells.
        // data must not be null.
        mData = new ArrayList<>(data.subList(0, Math.min(data.size(), maxImgCount)));
        isAdded = mData.size() < maxImgCount;
        // A full refresh, because the item count can change by more than one, including the add
        // cell appearing or vanishing.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return isAdded ? mData.size() + 1 : mData.size();
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_img;
        /**
         * Reset on every bind, so a recycled holder reports the position it now shows, not the one
         * it was first bound to.
         */
        private int clickPosition;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.image_picker_iv);
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                ImageLoaderManager.loadImage(mContext, mData.get(position), iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
