/*
 * Inflates one item_personal row per list entry and stores that entry in its holder. No view is
 * set from the item, so every row shows the layout as inflated. The list is kept by reference, so
 * a caller that changes it must notify the adapter.
 */
package com.bytedance.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.DummyContent;

import java.util.List;

/**
 * Rows of the demo works list (PosterWorkFragment): one item_personal per placeholder item.
 */
public class PosterItemRecyclerViewAdapter extends RecyclerView.Adapter<PosterItemRecyclerViewAdapter.ViewHolder> {

    private final List<DummyContent.DummyItem> mValues;

    public PosterItemRecyclerViewAdapter(List<DummyContent.DummyItem> items) {
        mValues = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only records which item the holder shows; no view is updated.
        holder.mItem = mValues.get(position);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        DummyContent.DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
