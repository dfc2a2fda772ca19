/*
 * Base for RecyclerView adapters that keep a typed list, a context with its inflater and one click
 * listener, while subclasses supply view holder creation and binding. refreshData swaps the whole
 * list and redraws every row, and getItemCount reads whatever list is current.
 */
package com.fenletia.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.transfer.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter的基类：持有数据和点击事件，子类负责创建和绑定ViewHolder
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Built once from the constructor's context, so subclasses can inflate rows without looking up
     * an inflater again.
     */
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public RefreshAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 用新数据替换列表
     */
    public void refreshData(List<T> list) {
        // The list is kept by reference, so changes the caller later makes to it are seen after
        // the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is allowed and counts as empty, so refreshData(null) clears the list view.
        return mList == null ? 0 : mList.size();
    }
}
