/*
 * Binds a vertical pager of short-video items, each a Material, to an item layout. The layout
 * shows the author name, caption, location, counts and music line, plus follow, like, share and ad
 * controls. A full bind fills every view from the Material at that position. It then wires click
 * listeners that carry the item id and position to an OnItemBtnClick callback and hands the holder
 * to the base adapter. A payload bind updates only the comment count or the like state and count
 * from a JSON string, leaving the rest of the item as it is. MyHolder caches the item's views and
 * returns the cover, container, play icon and other views through its overrides.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.widget.LoveAnimationView;
import com.aliyun.apsara.alivclittlevideo.widget.MarqueeTextView;
import com.aliyun.apsara.alivclittlevideo.widget.VideoMoveToView;
import com.fenletia.common.widget.autolinktextview.AutoLinkHerfManager;
import com.fenletia.common.widget.autolinktextview.AutoLinkMode;
import com.fenletia.common.widget.autolinktextview.AutoLinkOnClickListener;
import com.fenletia.common.widget.autolinktextview.AutoLinkTextView;
import com.aliyun.apsara.alivclittlevideo.widget.music.RotateNoteView;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenletia.common.entity.Material;

import java.util.List;

/**
 * Items are Material objects kept in the base adapter's list, and the holder type is the nested
 * MyHolder.
 */
public class MyVideoListAdapter extends MyBaseVideoListAdapter<MyVideoListAdapter.MyHolder, Material> {

    /**
     * Optional callback set through setItemBtnClick. Every click listener checks it for null, so
     * taps made before it is set are ignored.
     */
    private OnItemBtnClick mItemBtnClick;
    private Context mContext;

    public MyVideoListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the list attaches the item view itself. The parent is
        // passed only so the item root's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false);
        return new MyHolder(view);
    }


    //局部刷新（评论数、点赞数）时使用
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position, List<Object> payload) {
        // Only the first payload entry is read. A String must be a JSON object with a "type" key,
        // e.g. {"type":"thumbUp","thumbUpCount":"12","isLike":true}; a Material rebinds the whole
        // item. Other payload objects and other type values change nothing.
        if (payload.isEmpty()) {
            //说明 payload是空的
            onBindViewHolder(holder, position);
        } else {
            Object o = payload.get(0);
            Log.d(TAG, "onBindViewHolder->payload: " + o);
            if (o instanceof String) {
                // Parsed with fastjson. The count fields are read as strings and shown exactly as
                // sent, without any number formatting.
                JSONObject jsonObject = JSONObject.parseObject(String.valueOf(o));
                String type = jsonObject.getString("type");
                if (type.equals("comment")) {
                    Log.d(TAG, "onBindViewHolder->payload:评论数 " + o);
                    String commentCount = jsonObject.getString("commentCount");
                    holder.tv_comment.setText(commentCount);
                }
                //点赞
                else if (type.equals("thumbUp")) {
                    String thumbUpCount = jsonObject.getString("thumbUpCount");
                    boolean isLike = jsonObject.getBoolean("isLike");
                    Log.w(TAG, "onBindViewHolder: ->payload:isLike:" + isLike);
                    //如果用户的点赞 需要更新 页面上的 样式 则更新
                    if (isLike != holder.loveAnimationView.getState()) {
                        holder.loveAnimationView.setDefaultState(isLike);
                    }
                    holder.tv_zan.setText(thumbUpCount);
                }
                //其他 type  扩展



            } else if (o instanceof Material) {
                // A Material payload falls back to the full bind, which reads the item from the
                // list at this position rather than from the payload object.
                onBindViewHolder(holder, position);
            }

        }
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder:-> notpayload");

        // Reads the item by position from the base adapter's list, so the position must be within
        // its bounds.
        Material item = list.get(position);

        //设置 用户的信息
        if (item.getJoinPosterName() != null) {
            holder.tv_user_name.setVisibility(View.VISIBLE);
            // A null poster name hides the name view, but an empty one is not null and still shows
            // a lone "@".
            holder.tv_user_name.setText("@" + item.getJoinPosterName());
        } else {
            holder.tv_user_name.setVisibility(View.GONE);
        }

        String content_str;
        //判断 介绍是否有值
        if (TextUtils.isEmpty(item.getContent())) {
            content_str = "这个家伙很懒，什么都没有留下";
        } else {
            content_str = item.getContent();
        }
        // Worked example: empty content with at-user "bob" gives the placeholder text followed by
        // " @bob ". With no at-user the text just gets two trailing spaces.
        if (item.getJoinAtUserName() != null) {
            content_str += " " + "@" + item.getJoinAtUserName() + " ";
        } else {
            content_str += "  ";
        }
        // AutoLinkHerfManager applies the caption text and its link handling to tv_content, whose
        // link colour was set when the holder was built.
        AutoLinkHerfManager.setContent(holder.getContainerView().getContext(), content_str, holder.tv_content);



        //判断 视频的 位置信息是否有值
        if (!TextUtils.isEmpty(item.getPlace())) {
            holder.fl_poi_location.setVisibility(View.VISIBLE);
            holder.tv_poi_text.setText(item.getPlace());
        } else {
            holder.fl_poi_location.setVisibility(View.GONE);
        }

        //评论数量
        holder.tv_comment.setText(String.valueOf(item.getCommentsNumber()));
        Log.d(TAG, "onBindViewHolder:评论物料id： " + item.getId() + " 喜欢数量：" + item.getThumbsUpNumber());
        //喜欢数量
        holder.tv_zan.setText(String.valueOf(item.getThumbsUpNumber()));

        //判断 音乐信息是否有值
        if (item.getMusicInfo() != null) {
            // The music line is hidden when there is no musicInfo or when its title is empty.
            if (!TextUtils.isEmpty(item.getMusicInfo().getMusicTitle())) {

                //音乐名称拼装
                StringBuffer sfb = new StringBuffer();
                // The title is only appended together with the poster name. Poster "Ann", title
                // "Song" and avatar name "Bo" give "Ann创作的原声 - Song - Bo", while an empty poster
                // name with the same music yields just " - Bo".
                if (!TextUtils.isEmpty((item.getJoinPosterName()))) {
                    sfb.append(item.getJoinPosterName() + "创作的原声" + " - " + item.getMusicInfo().getMusicTitle());
                }
                if (!TextUtils.isEmpty(item.getMusicInfo().getMusicAvatarName())) {
                    sfb.append(" - " + item.getMusicInfo().getMusicAvatarName());
                }
                holder.tv_music_info.setText(sfb.toString());
                holder.tv_music_info.setSelected(true);
                holder.ll_music_info.setVisibility(View.VISIBLE);
            } else {
                holder.ll_music_info.setVisibility(View.GONE);
            }
        } else {
            holder.ll_music_info.setVisibility(View.GONE);
        }

        // The follow button shows only for other users' videos that are not yet followed.
        if (item.isSelf()) {
            holder.followBtn.setVisibility(View.GONE);
        } else {
            if (item.isHasFollow()) {
                holder.followBtn.setVisibility(View.GONE);
            } else {
                holder.followBtn.setVisibility(View.VISIBLE);
                // Rewinds the Lottie follow animation to its first frame, because a recycled
                // holder may still show the finished frame from an earlier item.
                holder.followBtn.setProgress(0);
            }
        }

        // The like state is set on every full bind, unlike the payload path, which compares it
        // with the view first.
        holder.loveAnimationView.setDefaultState(item.isHasThumbsUp());

        //判断分享类型
        if (item.isSelf()) {
            holder.iv_share_icon.setImageResource(R.mipmap.icon_home_more);
            holder.tv_share.setVisibility(View.GONE);
        } else {
            holder.iv_share_icon.setImageResource(R.mipmap.icon_home_share);
            String shareText = item.getShareNumber() == 0 ? "分享" : String.valueOf(item.getShareNumber());
            holder.tv_share.setText(shareText);
            holder.tv_share.setVisibility(View.VISIBLE);
        }

        // typeId 3 shows the product tip and a product button, and typeId 4 shows the ad text with
        // a details button. Any other value hides all three ad views. Every branch sets each of
        // these views, so a recycled holder carries nothing over.
        if (item.getTypeId() == 3) {
            holder.shopTips.setVisibility(View.VISIBLE);
            holder.mAdBtn.setVisibility(View.VISIBLE);
            holder.mAdBtn.setText("查看同款商品");
            holder.mTvAd.setVisibility(View.GONE);
        } else if (item.getTypeId() == 4) {
            holder.shopTips.setVisibility(View.GONE);
            holder.mAdBtn.setVisibility(View.VISIBLE);
            holder.mAdBtn.setText("查看详情");
            holder.mTvAd.setVisibility(View.VISIBLE);
        } else {
            holder.shopTips.setVisibility(View.GONE);
            holder.mAdBtn.setVisibility(View.GONE);
            holder.mTvAd.setVisibility(View.GONE);
        }
        //事件监听
        setupListener(holder, item.getId(), position);
        // The base adapter's binding runs last, after every view of this item has been filled.
        super.onBindViewHolder(holder, position);
    }


    public void setItemBtnClick(OnItemBtnClick mItemBtnClick) {
        this.mItemBtnClick = mItemBtnClick;
    }


    /**
     * Holds the views of one pager item; they are looked up once here and reused on every bind.
     */
    public class MyHolder extends BaseHolder {

        private ImageView thumb;
        private ViewGroup mRootView;
        private ImageView mPlayIconImageView;
        private LoveAnimationView loveAnimationView;
        private VideoMoveToView moveToView;
        private LinearLayout likeView;
        private LottieAnimationView followBtn;
        private LinearLayout commentBtn;
        private LinearLayout shareBtn;
        private QMUIRadiusImageView ivAvatarImage;
        private TextView tv_user_name;
        private AutoLinkTextView tv_content;
        private FlexboxLayout fl_poi_location;
        private TextView tv_poi_text;
        private TextView tv_comment;
        private TextView tv_share;
        private TextView tv_zan;
        private FlexboxLayout fl_video_info;
        private LinearLayout ll_music_info;
        private MarqueeTextView tv_music_info;
        private ImageView iv_share_icon;
        private FlexboxLayout shopTips;
        private TextView mTvAd;
        private Button mAdBtn;

        /**
         * 初始化view
         *
         * @param view
         */
        public MyHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.img_thumb);
            mRootView = view.findViewById(R.id.root_view);
            mPlayIconImageView = view.findViewById(R.id.ivPlayIcon);
            moveToView = view.findViewById(R.id.player_timer);
            // The timer view is hidden from the start, and nothing in this adapter shows it again.
            moveToView.setVisibility(View.GONE);
            likeView = view.findViewById(R.id.like_btn);
            loveAnimationView = view.findViewById(R.id.loveView);
            followBtn = view.findViewById(R.id.follow_btn);
            // The follow animation is loaded from the asset file once per holder; binding only
            // rewinds it.
            followBtn.setAnimation("home_follow_add.json");
            commentBtn = view.findViewById(R.id.comment_btn);
            shareBtn = view.findViewById(R.id.share_btn);
            ivAvatarImage = view.findViewById(R.id.avatar_image);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_content = view.findViewById(R.id.tv_content);
            // The link colour for the caption's auto-linked parts is taken from a color resource.
            tv_content.setLinkTextColor(ContextCompat.getColor(context, R.color.alivc_common_bg_red));
            shopTips = view.findViewById(R.id.shopTips);
            fl_poi_location = view.findViewById(R.id.fl_poi_location);
            tv_poi_text = view.findViewById(R.id.tv_poi_text);
            tv_comment = view.findViewById(R.id.tv_comment);
            tv_share = view.findViewById(R.id.tv_share);
            tv_zan = view.findViewById(R.id.tv_zan);
            fl_video_info = view.findViewById(R.id.fl_video_info);
            ll_music_info = view.findViewById(R.id.ll_music_info);
            tv_music_info = view.findViewById(R.id.tv_music_info);
            iv_share_icon = view.findViewById(R.id.iv_share_icon);
            mTvAd = view.findViewById(R.id.mTvAd);
            mAdBtn = view.findViewById(R.id.mAdBtn);

        }

        @Override
        public ImageView getCoverView() {
            return thumb;
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public ImageView getPlayIcon() {
            return mPlayIconImageView;
        }

        @Override
        public VideoMoveToView getMoveToView() {
            return moveToView;
        }

        @Override
        public LoveAnimationView getLoveAnimationView() {
            return loveAnimationView;
        }

        @Override
        public QMUIRadiusImageView getUserImageView() {
            return ivAvatarImage;
        }

        @Override
        public FlexboxLayout getVideoInfoView() {
            return fl_video_info;
        }

        @Override
        public RotateNoteView getRotateNoteView() {
            // This holder has no rotating note view, so callers of this getter receive null.
            return null;
        }
    }

    /**
     * Sets the click handlers for one item, with id and position captured as they were at bind
     * time.
     */
    private void setupListener(final MyHolder holder, final long id, final int position) {
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the like button is debounced: a second tap in quick succession is dropped
                // before it reaches the callback.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (mItemBtnClick != null) {
                    // The heart view is passed along so the callback can change its state
                    // directly.
                    mItemBtnClick.onLikeClick(id, position, holder.getLoveAnimationView());
                }
            }
        });

        // Tapping the name and tapping the avatar below both route to onAvatarClick.
        holder.tv_user_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onAvatarClick(id, position);
                }
            }
        });

        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onCommentClick(id, position);
                }
            }
        });
        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    // The view passed on is the Lottie follow button itself.
                    mItemBtnClick.onFollowClick(id, position, v);
                }
            }
        });
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    Log.d(TAG, "分享点击: " + position);
                    mItemBtnClick.onShareClick(id, position);
                }
            }
        });

        holder.tv_content.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {

            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {

                // Hashtag and mention taps are only logged, and other link modes pass through the
                // switch with no effect.
                switch (autoLinkMode) {
                    case MODE_HASHTAG:
                        Log.i("minfo", "话题 " + matchedText);
                        break;
                    case MODE_MENTION:
                        Log.i("minfo", "at " + matchedText);
                        break;
                }
            }
        });

        holder.ivAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onAvatarClick(id, position);
                }
            }
        });


        holder.mAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onAdButtonClick(id, position);
                }
            }
        });


    }


    /**
     * Callbacks receive the Material id as videoId, plus the adapter position from bind time.
     */
    public interface OnItemBtnClick {

        void onFollowClick(long videoId, int position, View v);

        void onLikeClick(long videoId, int position, View v);

        void onAvatarClick(long videoId, int position);

        void onCommentClick(long videoId, int position);

        void onAtAvatarClick(long videoId, int position);

        void onDownloadClick(long videoId, int position);

        void onShareClick(long videoId, int position);

        void onAdButtonClick(long videoId, int position);
    }
}
