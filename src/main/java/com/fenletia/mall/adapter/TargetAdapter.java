/*
 * Shows TargetBean contents as selectable rows. The caller stores the chosen index with updatePos,
 * which rebinds every row so only that one gets the selected background, and reads the chosen text
 * back with getCurrentItem.
 */
package com.fenletia.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.TargetBean;

public class TargetAdapter extends BaseQuickAdapter<TargetBean, BaseViewHolder> {


    /**
     * -1 means no choice yet; while it stays -1, convert leaves each row's background as the
     * layout defines it.
     */
    private int mCheckedPosition=-1;

    public TargetAdapter() {
        super(R.layout.item_target);
    }



    @Override
    protected void convert(BaseViewHolder helper, TargetBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        helper.setText(R.id.tv_content, item.getContent());
        if(mCheckedPosition!=-1){
            if(mCheckedPosition==helper.getAdapterPosition()){
                textView.setBackgroundResource(R.drawable.bg_wish_select);
            }
            else {
                textView.setBackgroundResource(R.drawable.bg_line_gray);
            }
        }
    }


    /**
     * Redraws the whole list because the previous index is overwritten and cannot be updated on
     * its own.
     */
    public void updatePos(int pos){
        mCheckedPosition=pos;
        notifyDataSetChanged();
    }

    /**
     * Position must be a valid index into the current data list.
     */
    public String getCurrentItem(int position){
        return getData().get(position).getContent();
    }

}
