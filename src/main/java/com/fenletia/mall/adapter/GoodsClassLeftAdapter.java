/*
 * Shows the top-level classes as a single-choice list: a tap clears every class's checked flag
 * except the tapped one's, redraws all rows, and then reports that class to the item click
 * listener. Checked rows use the global text colour on white, the others the normal text colour on
 * gray3.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.util.List;

/**
 * Top-level goods classes on the left of the class picker. One class is checked at a time, the
 * first one to begin with; a tap checks it and tells the listener.
 */
public class GoodsClassLeftAdapter extends RefreshAdapter<GoodsHomeClassBean> {

    /**
     * The position comes from the tag set in setData; a view without a tag is ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChecked(i == position);
            }
            // A full refresh is needed because the previously checked row, wherever it is, must be
            // redrawn as well.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public GoodsClassLeftAdapter(Context context, List<GoodsHomeClassBean> list) {
        super(context, list);
        // Marks the first class of the given list as checked; flags already set on other classes
        // are not cleared, and a null or empty list leaves nothing checked.
        if (list != null && list.size() > 0) {
            list.get(0).setChecked(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_goods_class_left, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mName;

        Vh(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(GoodsHomeClassBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getTypeName());
            // Colours follow the checked flag on every bind, so a recycled row never keeps the
            // look of the row it showed before.
            mName.setTextColor(ContextCompat.getColor(mContext, bean.isChecked() ? R.color.global : R.color.textColor));
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, bean.isChecked() ? R.color.white : R.color.gray3));
        }
    }
}
