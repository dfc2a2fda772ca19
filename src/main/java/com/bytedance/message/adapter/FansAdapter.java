/*
 * Binds fan notifications to rows. Each row shows a round avatar, the fan's name, the message text
 * and its time, plus a follow button whose text, colours and visibility come from the entry's
 * type. The layout id comes from the constructor, and convert fills the nested ViewHolder's views
 * for each item. Implementing LoadMoreModule makes the adapter's load-more support available to
 * the screen that uses it.
 */
package com.bytedance.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.message.R;
import com.bytedance.message.entity.resp.RESPFansNotifyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 粉丝消息adapter
 */
public class FansAdapter extends BaseQuickAdapter<RESPFansNotifyEntity, FansAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Used for the Glide request and to read the colours and drawables for the follow button.
     */
    private Context mContext;

    public FansAdapter(int layoutId, Context context) {
        super(layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RESPFansNotifyEntity data) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.item_bg_color);
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        // The avatar is cropped to a circle, with a placeholder that fades out once the image
        // loads.
        Glide.with(mContext).load(data.getFansAvatarUrl()).transition(transitionOptions).apply(requestOptions).into(viewHolder.iv_cover);

        // 用户名
        viewHolder.tv_title.setText(data.getFansName());
        // 内容
        viewHolder.tv_sub_title.setText(data.getContent());
        // 时间
        viewHolder.tv_date_str.setText(data.getTime());
        // Types 1 and 3 show white text on the notify_button_attention background, labelled 关注 and
        // 回关. Types 4 and 5 use the followed-text colour on notify_button_attentioned, labelled
        // 已关注 and 互相关注. Type 2 hides the button. Each shown case sets text, colour, background and
        // visibility, so a reused row keeps nothing from its previous item.
        switch (data.getType()){
            case 1:
                viewHolder.follow_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.follow_btn.setText("关注");
                viewHolder.follow_btn.setBackground(mContext.getResources().getDrawable(R.drawable.notify_button_attention));
                viewHolder.follow_btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                // GONE also removes the button's space from the row layout.
                viewHolder.follow_btn.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.follow_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.follow_btn.setText("回关");
                viewHolder.follow_btn.setBackground(mContext.getResources().getDrawable(R.drawable.notify_button_attention));
                viewHolder.follow_btn.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.follow_btn.setTextColor(mContext.getResources().getColor(R.color.color_btn_followed_text));
                viewHolder.follow_btn.setText("已关注");
                viewHolder.follow_btn.setBackground(mContext.getResources().getDrawable(R.drawable.notify_button_attentioned));
                viewHolder.follow_btn.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.follow_btn.setTextColor(mContext.getResources().getColor(R.color.color_btn_followed_text));
                viewHolder.follow_btn.setText("互相关注");
                viewHolder.follow_btn.setBackground(mContext.getResources().getDrawable(R.drawable.notify_button_attentioned));
                viewHolder.follow_btn.setVisibility(View.VISIBLE);
                break;
            // Any other type leaves the button as the last binding of this reused row set it, or
            // as the layout defines it on a new row.
            default:
                break;
        }
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iv_cover; // 头像
        TextView tv_title; // 用户名
        TextView tv_sub_title; // 内容
        TextView tv_date_str; // 时间
        Button follow_btn; // 关注

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_date_str = itemView.findViewById(R.id.tv_date_str);
            // The field name differs from the layout id it is bound to, btnFollow.
            follow_btn = itemView.findViewById(R.id.btnFollow);
        }
    }
}
