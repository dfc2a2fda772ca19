/*
 * Lists hot goods and keeps at most one of them selected. The selected adapter position is held in
 * mCheckedPosition, with -1 meaning none. updateItem moves or clears the selection, cancelChecked
 * clears it and getCheckedBean reads it. The checked flag on each bean drives the check icon drawn
 * in convert.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.HotGoodsBean;

import java.util.List;

public class HotGoodsAdapter extends BaseQuickAdapter<HotGoodsBean, BaseViewHolder> implements LoadMoreModule {

    private int mCheckedPosition = -1;
    private final Drawable mCheckedDrawable;

    public HotGoodsAdapter(Context context) {
        super(R.layout.item_hot_goods);
        mCheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotGoodsBean item) {
        // The sales text is a fixed prefix followed by the count. A null drawable clears the check
        // icon on recycled rows that are not selected.
        holder.setText(R.id.name, item.getGoodName())
                .setText(R.id.price, item.getNowPrice())
                .setText(R.id.sale_num, "\u9500\u91cf\uff1a" + item.getSaleNum())
                .setImageDrawable(R.id.img_check, item.isChecked() ? mCheckedDrawable : null);
        GlideUtil.display(getContext(), item.getCoverUrl(), (ImageView) holder.getView(R.id.thumb));
    }

    public void cancelChecked() {
        if (mCheckedPosition >= 0) {
            getData().get(mCheckedPosition).setChecked(false);
            notifyItemChanged(mCheckedPosition);
        }
        mCheckedPosition = -1;

    }

    public HotGoodsBean getCheckedBean() {
        if (mCheckedPosition >= 0) {
            return getData().get(mCheckedPosition);
        }
        return null;
    }

    @Override
    public void setNewInstance(List<HotGoodsBean> hotGoodsBeans) {
        super.setNewInstance(hotGoodsBeans);
        mCheckedPosition = -1;
    }

    public void updateItem(int position) {
        // Tapping the selected row deselects it; otherwise the previous row is cleared first. For
        // example, with row 2 selected, tapping 5 selects 5, and tapping 5 again leaves nothing
        // selected.
        if (position == mCheckedPosition) {
            cancelChecked();
            return;
        }
        if (mCheckedPosition >= 0) {
            getData().get(mCheckedPosition).setChecked(false);
            notifyItemChanged(mCheckedPosition);
        }
        getData().get(position).setChecked(true);
        notifyItemChanged(position);
        mCheckedPosition = position;
    }
}
