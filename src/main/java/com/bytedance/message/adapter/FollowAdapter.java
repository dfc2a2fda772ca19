/*
 * Binds FollowBean items to rows showing a video cover, the sender's avatar and name, the content
 * and its creation date, with both images loaded through ImageLoader. convert also attaches click
 * listeners to the reply button, the cover, the avatar, the name and the content, and each one
 * only writes a log line tagged with TAG. The row layout id comes from the constructor, and the
 * nested ViewHolder keeps the views looked up once per row.
 */
package com.bytedance.message.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.message.R;
import com.bytedance.message.bean.FollowBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, FollowAdapter.ViewHolder> implements LoadMoreModule {

    private static final String TAG = "FollowAdapter";
    /**
     * Context passed to ImageLoader.with for both image loads.
     */
    private Context mContext;

    public FollowAdapter(int resId, Context context) {
        super(resId);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, FollowBean followBean) {
        //加载评论的视频封面
        ImageLoader.with(mContext).loadBitmapAsync(followBean.getFeedCoverUrl(), viewHolder.iv_video);
        //加载用户头像
        ImageLoader.with(mContext).loadBitmapAsync(followBean.getFromUserAvatar(), viewHolder.iv_avatar);
        //用户名
        viewHolder.tv_from_user.setText(followBean.getFromUserName());
        //评论内容
        viewHolder.tv_content.setText(followBean.getContent());
        //回复时间
        viewHolder.tv_date_str.setText(followBean.getCreateDate());

        //回复按钮
        viewHolder.reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener replaces any listener left from this view's earlier binding,
                // so a reused row holds one listener per view rather than piling them up.
                Log.e(TAG, "onClick: 回复点击");
            }
        });

        //评论的视频封面
        viewHolder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 视频点击");
            }
        });

        //评论的头像
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 头像点击");
            }
        });

        //评论者用户名
        viewHolder.tv_from_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 用户名点击");
            }
        });

        //评论内容
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 内容点击");
            }
        });

    }
    public class ViewHolder extends BaseViewHolder {
        /**
         * Avatar and cover are held as QMUIRadiusImageView, so the layout must use that view type
         * for these ids.
         */
        QMUIRadiusImageView iv_avatar; // 用户头像
        TextView tv_from_user; // 评论用户
        TextView tv_content; // 评论内容
        TextView tv_date_str; // 发布时间
        QMUIRadiusImageView iv_video; // 视频封面
        Button reply_btn; // 回复按钮

        /**
         * Views are found once when the holder is created, so convert only fills and wires them
         * for each item.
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
