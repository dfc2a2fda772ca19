// Stand-in for the Aliyun demo common library's BaseQuickAdapter (a BRVAH 2 copy): a small working replacement, one item layout, no header.
package com.aliyun.svideo.common.baseAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private List<T> data = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** Replaces the rows (null means none). */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Rebinds the row at position. */
    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
