/*
 * Lists logistics options as rows of logo and name, built on RefreshAdapter's inflater, list and
 * context. Each bind stores the row's WuliuBean in the view tag. One shared click listener reads
 * that tag and passes the bean to the item-click listener.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.WuliuBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.util.List;

public class SellerWuliuAdapter extends RefreshAdapter<WuliuBean> {

    public SellerWuliuAdapter(Context context, List<WuliuBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_seller_wuliu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.thumb);
            mName = itemView.findViewById(R.id.name);
            // The listener field is initialized during construction, before any view holder can be
            // created, so every row gets the same non-null instance.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(WuliuBean wuliuBean) {
            // The tag is set on each bind, so a recycled row reports its current bean rather than
            // the one it was created for.
            itemView.setTag(wuliuBean);
            GlideUtil.display(mContext, wuliuBean.getLogisticLogo(), mThumb);
            mName.setText(wuliuBean.getLogisticName());
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // Position is always passed as 0, so callers must use the bean, not the index. Nothing
            // happens when no item listener is set or the tag is missing.
            if (object != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((WuliuBean) object, 0);
            }
        }
    };
}
