/*
 * Lists TimeBean values as selectable rows in the item_target layout, with an hours suffix added
 * to each. updatePos stores the chosen index and rebinds everything, so only that row carries the
 * selected background.
 */
package com.fenletia.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.TimeBean;

public class TimeAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {


    private int mCheckedPosition=-1;

    public TimeAdapter() {
        super(R.layout.item_target);
    }



    @Override
    protected void convert(BaseViewHolder helper, TimeBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        // The suffix is for display only; getCurrentItem returns the bare content without it.
        helper.setText(R.id.tv_content, item.getContent()+"小时");
        // -1 means nothing is chosen yet, and backgrounds stay as the layout sets them.
        if(mCheckedPosition!=-1){
            if(mCheckedPosition==helper.getAdapterPosition()){
                textView.setBackgroundResource(R.drawable.bg_wish_select);
            }
            else {
                textView.setBackgroundResource(R.drawable.bg_line_gray);
            }
        }
    }

    public String getCurrentItem(int position){
        return getData().get(position).getContent();
    }

    /**
     * Full redraw, since the old index is replaced without being kept.
     */
    public void updatePos(int pos){
        mCheckedPosition=pos;
        notifyDataSetChanged();
    }

}
