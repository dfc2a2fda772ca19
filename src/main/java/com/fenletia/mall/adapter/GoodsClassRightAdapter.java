/*
 * Renders a mixed list of category entries: entries flagged as titles get a header row, and all
 * others get a clickable row. The view type picks the holder class, and binding goes through the
 * shared setData. A click hands the bound entry, stored as the row's tag, to the item click
 * listener held by the base adapter.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

public class GoodsClassRightAdapter extends RefreshAdapter<GoodsHomeClassBean.TypeList> {

    /**
     * One listener is shared by every clickable row. It reads the entry from the view tag, so it
     * does nothing until the row has been bound, and it always reports position 0.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (o != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((GoodsHomeClassBean.TypeList) o, 0);
            }
        }
    };


    public GoodsClassRightAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Title entries map to type -1 so onCreateViewHolder can choose the header layout, which
        // gets no click listener. Every other entry is type 0.
        if (mList.get(position).isTitle()) {
            return -1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new Vh(mInflater.inflate(R.layout.item_goods_class_right_title, parent, false));
        }
        return new NormalVh(mInflater.inflate(R.layout.item_goods_class_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast works for both row kinds because NormalVh extends Vh. For normal rows the
        // overridden setData still runs, so the tag is set before the text.
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mTextView;

        public Vh(@NonNull View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.text);
        }

        void setData(GoodsHomeClassBean.TypeList bean) {
            mTextView.setText(bean.getTypeName());
        }
    }

    class NormalVh extends Vh {

        public NormalVh(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(mOnClickListener);

        }

        @Override
        void setData(GoodsHomeClassBean.TypeList bean) {
            itemView.setTag(bean);
            super.setData(bean);
        }
    }
}
