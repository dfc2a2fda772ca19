/*
 * Plain RecyclerView adapter that inflates the item_personal layout for its rows. setData copies a
 * string list into the adapter's own list and asks for a full refresh, and a click listener can be
 * stored for callers. getItemCount returns the fixed value 1, independent of the list contents.
 */
package com.bytedance.personal.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.BaseHolder> {

    private static final String TAG = PersonalAdapter.class.getSimpleName();
    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<String> dataList = new ArrayList<>();
    private ItemEventListener itemEventListener;

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.e(TAG, "onCreateViewHolder: " + viewGroup );
        // Passing the parent lets the XML layout params resolve, and attachToRoot false leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personal, viewGroup, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Null input is ignored and keeps the current data, while an empty list clears it.
     */
    public void setData(List<String> strings) {
        if(strings != null) {
            Log.e(TAG, "setData: " + strings.size() );
            dataList.clear();
            dataList.addAll(strings);
            notifyDataSetChanged();
        }
    }

    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ItemEventListener {
        void onClick(String str);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }
}
