/*
 * Binds a list of entities to holders that subclasses create: onBindViewHolder hands each row's
 * entity to setEntityView and installs a click listener that reports the row's current adapter
 * position.
 */
package com.elvaza.framelibrary.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of entities: binds each row with {@link BaseRecyclerViewHolder#setEntityView}
 * and reports row clicks to the {@link OnItemClickListener}. Subclasses only create the holders.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<E>, E> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<E> entityList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<E> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    public E getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, though getItem still needs a non-null list.
        return entityList == null ? 0 : entityList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time, not captured at bind, so rows moved since binding
            // report correctly; NO_POSITION clicks are dropped.
            int pos = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
        holder.setEntityView(getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
