/*
 * Renders the comment filter tabs as text chips and styles each one by its checked flag, using
 * drawables and colors resolved once in the constructor. updateItem moves the checked state from
 * the position held in mCurrentPos to a new one and redraws just those two rows. setTypeCount
 * writes counts into the first three items.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.GoodsCommentTypeBean;

public class GoodsCommentTypeAdapter extends BaseQuickAdapter<GoodsCommentTypeBean, BaseViewHolder> {
    private final Drawable mCheckedDrawable, mUnCheckedDrawable;
    private final int mCheckedColor, mUnCheckedColor;

    /**
     * Starts at 0, so the data should arrive with item 0 checked; otherwise the first updateItem
     * clears a row that was never checked.
     */
    private int mCurrentPos = 0;

    public GoodsCommentTypeAdapter(Context context) {
        super(R.layout.item_goods_comment_type);

        mCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.goods_03);
        mUnCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.goods_04);

        mCheckedColor = ContextCompat.getColor(context, R.color.white);
        mUnCheckedColor = ContextCompat.getColor(context, R.color.orange);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsCommentTypeBean item) {
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(item.getText());
        if (item.isChecked()) {
            tvContent.setTextColor(mCheckedColor);
            tvContent.setBackground(mCheckedDrawable);
        } else {
            tvContent.setTextColor(mUnCheckedColor);
            tvContent.setBackground(mUnCheckedDrawable);
        }
    }

    /**
     * Requires at least three items, in order: all, with images, with video.
     */
    public void setTypeCount(String totalCount, String haveImageCount, String haveVideoCount) {
        getData().get(0).setCount(totalCount);
        getData().get(1).setCount(haveImageCount);
        getData().get(2).setCount(haveVideoCount);
        // All rows are redrawn because three items changed at once.
        notifyDataSetChanged();
    }

    /**
     * 刷新显示（只刷新两个）
     *
     * @param position 要刷新的位置
     */
    public void updateItem(int position) {
        // Tapping the tab that is already selected returns early and redraws nothing.
        if (mCurrentPos == position) {
            return;
        }
        // Flags are changed before notifying so convert reads the new state; moving from 0 to 2
        // redraws only rows 2 and 0.
        getData().get(position).setChecked(true);
        getData().get(mCurrentPos).setChecked(false);
        notifyItemChanged(position);
        notifyItemChanged(mCurrentPos);

        mCurrentPos = position;
    }
}
