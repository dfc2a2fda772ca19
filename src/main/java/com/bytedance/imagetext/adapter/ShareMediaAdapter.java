/*
 * Feeds a RecyclerView of share targets, each row an icon and a title taken from a ShareItemBean
 * and inflated from item_share. setData replaces the adapter's own list and redraws all rows. A
 * tap on a row's button hands that item's tag string to the listener set through
 * setItemEventListener, if one is set.
 */
package com.bytedance.imagetext.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.imagetext.R;
import com.bytedance.imagetext.utils.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareMediaAdapter extends RecyclerView.Adapter<ShareMediaAdapter.BaseHolder> {
    private static final String TAG =ShareMediaAdapter.class.getSimpleName() ;
    /**
     * Adapter-owned list; setData copies entries in, so later changes to the caller's list do not
     * reach the rows until setData runs again.
     */
    private List<ShareDialogUtil.ShareItemBean> dataList = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "ShareMediaAdapteronCreateViewHolder : "+parent );
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        holder.iv_icon.setImageResource(dataList.get(position).getResId());
        holder.tv_title.setText(dataList.get(position).getTitle());
        // A fresh listener is attached on every bind; it reads the item at the bound position when
        // tapped.
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (itemEventListener != null) {
                    itemEventListener.onClick(dataList.get(position).getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("分享adapter", "getItemCount: "+dataList.size() );
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private LinearLayout item_btn;

        public BaseHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.icon_name);
            tv_title = view.findViewById(R.id.tv_title);
            item_btn = view.findViewById(R.id.item_btn);
        }
    }

    public void setData(List<ShareDialogUtil.ShareItemBean> list) {
        Log.e("分享adapter", "setData: "+(list != null ? list.size() : 0) );
        // A null list is ignored and the current rows stay.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Single receiver of row taps; setting it again replaces the previous one.
     */
    private ItemEventListener itemEventListener;

    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    public interface ItemEventListener {
        void onClick(String tag);
    }

}
