package com.elvaza.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that shows one entity of type E.
 */
public abstract class BaseRecyclerViewHolder<E> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind, including when a holder is reused for another entity.
     */
    public abstract void setEntityView(E entity);
}
