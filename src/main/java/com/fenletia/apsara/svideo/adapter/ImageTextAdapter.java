/*
 * Binds Material items into a card layout for a BaseQuickAdapter list with load-more support.
 * ViewHolder looks up the card's six views once, and convert fills them for each item. It loads
 * the cover and poster thumbnail images asynchronously through ImageLoader and sets the title,
 * poster name, thumbs-up icon and view count. All six views are written on every bind, and a null
 * value clears its view.
 */
package com.fenletia.apsara.svideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenletia.apsara.svideo.R;
import com.fenletia.common.entity.Material;

public class ImageTextAdapter extends BaseQuickAdapter<Material, ImageTextAdapter.ViewHolder>
        implements LoadMoreModule {

    /**
     * Context handed to ImageLoader for both image loads.
     */
    private Context mContext;

    public ImageTextAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder helper, final Material bean) {

        // Views are reused across items, so a null image URL or text clears the view instead of
        // leaving the previous item's content on screen.
        if (bean.getCoverImageUrl() != null) {
            ImageLoader.with(mContext).loadBitmapAsync(bean.getCoverImageUrl(), helper.iv_cover);
        } else {
            helper.iv_cover.setImageDrawable(null);
        }

        if (bean.getJoinPosterThumbUrl() != null) {
            ImageLoader.with(mContext).loadBitmapAsync(bean.getJoinPosterThumbUrl(), helper.iv_avatar);
        } else {
            helper.iv_avatar.setImageDrawable(null);
        }

        if (bean.getTitle() != null) {
            // Only the title is trimmed of leading and trailing whitespace; the poster name is
            // shown as it is.
            helper.tv_title.setText(bean.getTitle().trim());
        } else {
            helper.tv_title.setText("");
        }

        if (bean.getJoinPosterName() != null) {
            helper.tv_avatar_name.setText(bean.getJoinPosterName());
        } else {
            helper.tv_avatar_name.setText("");
        }

        // ic_love_theme is shown when the item has a thumbs-up, ic_love_grey otherwise.
        if (bean.isHasThumbsUp()) {
            helper.iv_read_type.setImageResource(R.mipmap.ic_love_theme);
        } else {
            helper.iv_read_type.setImageResource(R.mipmap.ic_love_grey);
        }

        // String.valueOf turns the count into text; setText given an int would treat it as a
        // string resource id.
        helper.tv_read_num.setText(String.valueOf(bean.getViewsNum()));

    }

    /**
     * Finds each child view once when the holder is created, so convert reuses the references on
     * every bind.
     */
    public class ViewHolder extends BaseViewHolder {

        QMUIRadiusImageView iv_cover; //封面图
        ImageView iv_avatar; //用户头像
        ImageView iv_read_type; //阅读对象标识
        TextView tv_title; //标题
        TextView tv_avatar_name; //用户昵称
        TextView tv_read_num; //阅读数

        public ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_read_type = view.findViewById(R.id.iv_read_type);
            tv_title = view.findViewById(R.id.tv_title);
            tv_avatar_name = view.findViewById(R.id.tv_avatar_name);
            tv_read_num = view.findViewById(R.id.tv_read_num);

        }
    }



}
