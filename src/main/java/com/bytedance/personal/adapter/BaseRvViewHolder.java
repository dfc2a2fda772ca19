/*
 * Plain RecyclerView holder that only wraps the item view and adds no fields.
 */
package com.bytedance.personal.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
