/*
 * Lists location entries, each with a title and an address, and marks one row as chosen with a
 * checked or unchecked radio image. A caller picks the row through updatePos, which stores the
 * index and refreshes the whole list.
 */
package com.fenletia.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.R;
import com.fenletia.common.entity.resp.TxLocationPoiBean;

public class LocationAdapter extends BaseQuickAdapter<TxLocationPoiBean, BaseViewHolder> {
    /**
     * -1 means no row is chosen yet, and the radio images are then left as they are.
     */
    private int defPos = -1;

    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, TxLocationPoiBean item) {

    }

    /**
     * Overridden directly, so convert is never reached and all binding happens here, with position
     * used as the index into getData().
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView radioButton = holder.getView(R.id.radioButton);
        // With updatePos(2), row 2 shows icon_checked and every other bound row shows
        // icon_checked_none.
        if (defPos != -1) {
            if (defPos == position) {
               radioButton.setImageResource(R.drawable.icon_checked);
            } else {
                radioButton.setImageResource(R.drawable.icon_checked_none);
            }
        }
        holder.setText(R.id.title, getData().get(position).getTitle());
        holder.setText(R.id.address, getData().get(position).getAddress());
    }

    public void updatePos(int pos) {
        this.defPos = pos;
        notifyDataSetChanged();
    }
}
