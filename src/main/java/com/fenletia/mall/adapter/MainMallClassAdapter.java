/*
 * Shows goods categories as icon-and-name cells built from a list given at construction. Tapping a
 * cell opens MallClassActivity for that category's name and id. Every cell uses one layout and one
 * view type.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.MallClassActivity;
import com.fenletia.mall.entity.resp.GoodsClassifyBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.util.List;

public class MainMallClassAdapter extends RefreshAdapter<GoodsClassifyBean> {

    /**
     * The listener is shared by all cells and reads the bound category from the view tag, which
     * setData stores on each bind.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoodsClassifyBean bean = (GoodsClassifyBean) v.getTag();
            MallClassActivity.forward(mContext, bean.getTypeName(), bean.getId());
        }
    };

    public MainMallClassAdapter(Context context, List<GoodsClassifyBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_mall_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position));
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            // The click listener is attached once per holder at creation, while the tag is
            // refreshed on every bind, so a recycled cell opens its current category.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(GoodsClassifyBean bean) {
            itemView.setTag(bean);
            mName.setText(bean.getTypeName());
            GlideUtil.display(mContext, bean.getIcon(), mIcon);
        }
    }


}
