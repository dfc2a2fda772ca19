/*
 * Shows share targets in a RecyclerView, each row an icon and a title taken from a ShareItemBean.
 * setData copies the given beans into the adapter's own list and refreshes it. Tapping a row
 * passes that bean's tag to the ItemEventListener, if one is set.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.utils.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *分享适配器
 */
public class ShareMediaAdapter extends RecyclerView.Adapter<ShareMediaAdapter.BaseHolder> {
    private static final String TAG = "ShareMediaAdapter";
    /**
     * Created empty in the constructor and afterwards only cleared and refilled.
     */
    private List<ShareDialogUtil.ShareItemBean> dataList;
    private ItemEventListener itemEventListener;


    public ShareMediaAdapter() {
        dataList = new ArrayList<>();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG,"ShareMediaAdapteronCreateViewHolder : " +  parent);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new BaseHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.iv_icon.setImageResource(dataList.get(position).getResId());
        holder.tv_title.setText(dataList.get(position).getTitle());
        // The handler looks the bean up when tapped, using the position captured at bind time.
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemEventListener != null) {
                    itemEventListener.onClick(dataList.get(position).getTag());
                }
            }
        });

    }



    @Override
    public int getItemCount() {

        Log.e("分享adapter", "getItemCount: " +dataList.size());
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * A null list is ignored and the current items stay. Otherwise the entries are copied, so
     * later changes to the caller's list are not seen until setData is called again.
     */
    public void setData(List<ShareDialogUtil.ShareItemBean> data) {
        Log.e("分享adapter", "setData: "+(data != null ? data.size() : 0) );
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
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

    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    /**
     * Receives the tag of the tapped share item.
     */
    public interface ItemEventListener {

        void onClick(String tag);
    }

}
