/*
 * Lists payment methods with a single selection marker. convert shows the check image only on the
 * entry flagged as checked, and updateItem moves that flag from the remembered position to the new
 * one.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.scoremall.R;
import com.fenletia.transfer.entity.resp.PayTypeBean;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    private final Drawable mCheckedDrawable;
    /**
     * Starts at 0, so the first entry is treated as the selected one until updateItem moves it.
     */
    private int mCheckedPosition;

    public PayTypeAdapter(Context context) {
        super(R.layout.item_pay_type);
        mCheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.shop_08);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        helper.setImageDrawable(R.id.img_check, item.isCheck() ? mCheckedDrawable : null)
                .setText(R.id.name, item.getPayName())
                .setImageResource(R.id.thumb, item.getPayRes());
    }

    public void updateItem(int position) {
        // Both indices are data positions, and the row refreshes add the header count. With one
        // header, moving from 0 to 2 refreshes rows 3 and 1.
        if (mCheckedPosition == position) return;
        getData().get(position).setCheck(true);
        getData().get(mCheckedPosition).setCheck(false);
        notifyItemChanged(getHeaderLayoutCount() + position);
        notifyItemChanged(mCheckedPosition + getHeaderLayoutCount());
        mCheckedPosition = position;
    }

    public PayTypeBean getCurrentSelectItem() {
        // Returns the first checked entry, or null when none is flagged.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isCheck()) return getData().get(i);
        }
        return null;
    }
}
