/*
 * Binds comment-mention notifications to list rows. Each row shows the commenter's round avatar,
 * the video cover, the user name, the comment text and its time. The row layout id comes from the
 * constructor, and convert fills the nested ViewHolder's views for each item. Implementing
 * LoadMoreModule gives callers access to the adapter's load-more support.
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
import com.bytedance.message.entity.resp.RESPCommentAtEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AtCommentAdapter extends BaseQuickAdapter<RESPCommentAtEntity, AtCommentAdapter.ViewHolder> implements LoadMoreModule {

    private static final String TAG = "AtCommentAdapter";
    /**
     * Context handed to Glide.with for every image request made in convert.
     */
    private Context mContext;

    public AtCommentAdapter(int resId, Context context) {
        super(resId);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RESPCommentAtEntity CommentBean) {
        // 加载用户头像
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.item_bg_color);
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        // circleCrop makes the avatar round, and the placeholder shows until the image loads; the
        // cross-fade flag blends the placeholder out as the image arrives. Loading into a reused
        // view replaces that view's earlier request.
        Glide.with(mContext).load(CommentBean.getUserAvatarUrl()).transition(transitionOptions).apply(requestOptions).into(viewHolder.iv_avatar);

        // 加载评论的视频封面
        RequestOptions requestOptions2 = new RequestOptions()
                .placeholder(R.drawable.item_bg_color);
        DrawableTransitionOptions transitionOptions2 = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        // The cover uses the same placeholder and fade but no crop, so it keeps its own shape.
        Glide.with(mContext).load(CommentBean.getCoverImageUrl()).transition(transitionOptions2).apply(requestOptions2).into(viewHolder.iv_video);

        // 用户名、评论、时间
        viewHolder.tv_from_user.setText(CommentBean.getUserName());
        viewHolder.tv_content.setText(CommentBean.getContent());
        viewHolder.tv_date_str.setText(CommentBean.getTime());
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iv_avatar; // 用户头像
        TextView tv_from_user; // 评论用户
        TextView tv_content; // 评论内容
        TextView tv_date_str; // 发布时间
        ImageView iv_video; // 视频封面
        Button reply_btn; // 回复按钮

        /**
         * Views are looked up once for each row view, so convert only has to set their content
         * when a row is reused.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_from_user = itemView.findViewById(R.id.tv_from_user);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date_str = itemView.findViewById(R.id.tv_date_str);
            iv_video = itemView.findViewById(R.id.iv_video);
            reply_btn = itemView.findViewById(R.id.reply_btn);
        }
    }
}
