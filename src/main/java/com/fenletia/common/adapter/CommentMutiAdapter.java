/*
 * Binds comment list rows by view type: convert casts the item to the entity its type implies and
 * hands first-level and reply rows to convertComment, the expand/shrink row to convertMore, and
 * starts the spinner on the loading row. convertComment tags the clickable groups with the row
 * type, loads the round avatar, and sets text, relative time and like state; convertMore shows
 * either the open or the shrink control. A payload rebind goes through the full convert.
 */
package com.fenletia.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.R;
import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.utils.TimeUtils;
import com.fenletia.common.views.LoadingView;

import java.util.List;

/**
 * 评论列表Adapter: first-level comments (type 1), replies (type 2), the expand/shrink row under
 * a thread (type 3) and the loading row shown while replies load (type 5).
 * The clickable children carry an Integer tag with the row type (1, 2 or 3), which the comment
 * helpers read in their child click listeners.
 */
public class CommentMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * These values must match what each row entity returns from getItemType; FirstCommentEntity,
     * for one, returns 1, which selects item_comment_first.
     */
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_SECOND = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_MORE_LOADING = 5;

    /**
     * Context for Glide and colour lookups, kept from construction for the adapter's life.
     */
    private Context mContext;

    public CommentMutiAdapter(Context context) {
        mContext = context;
        addItemType(TYPE_FIRST, R.layout.item_comment_first);
        addItemType(TYPE_SECOND, R.layout.item_comment_second);
        addItemType(TYPE_MORE, R.layout.item_comment_more);
        addItemType(TYPE_MORE_LOADING, R.layout.item_comment_more_loading);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_FIRST:
                // The cast holds only while every item bound under type 1 is a FirstCommentEntity;
                // any other class reaching this case throws ClassCastException.
                FirstCommentEntity first = (FirstCommentEntity) item;
                convertComment(helper, TYPE_FIRST, first.getHeadImg(), first.getUserName(), first.getContent(),
                        first.getCreateTime(), first.getIsLike(), first.getLikeCount());
                break;
            case TYPE_SECOND:
                SecondCommentEntity second = (SecondCommentEntity) item;
                convertComment(helper, TYPE_SECOND, second.getHeadImg(), second.getUserName(), second.getContent(),
                        second.getCreateTime(), second.getIsLike(), second.getLikeCount());
                break;
            case TYPE_MORE:
                convertMore(helper, (CommentMoreBean) item);
                break;
            case TYPE_MORE_LOADING:
                LoadingView loadingView = helper.getView(R.id.comment_more_loading_view);
                // The loading row starts its animation on each bind.
                loadingView.start();
                break;
            default:
                // A type not handled here leaves its views as inflated.
                break;
        }
    }

    /**
     * Payload updates (notifyItemChanged with a bean) rebind the whole row.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, List<?> payloads) {
        convert(helper, item);
    }

    private void convertComment(BaseViewHolder helper, int type, String headImg, String userName, String content,
                                long createTime, int isLike, int likeCount) {
        // Tags on the three clickable groups carry the row type, so one child-click listener can
        // tell a first-level comment from a reply.
        helper.getView(R.id.rl_group).setTag(type);
        helper.getView(R.id.ll_group).setTag(type);
        helper.getView(R.id.ll_like).setTag(type);

        ImageView ivHeader = helper.getView(R.id.iv_header);
        // The default avatar shows while the image loads; circleCrop makes the result round.
        Glide.with(mContext)
                .load(headImg)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.comment_avatar_default))
                .into(ivHeader);

        helper.setText(R.id.tv_comment_user_name, userName);
        helper.setText(R.id.tv_comment_content, content);
        helper.setText(R.id.tv_comment_time, TimeUtils.getRecentTimeSpanByNow(createTime));

        // isLike 1 = liked by the signed-in user; the count is hidden while it is 0.
        helper.setImageResource(R.id.iv_comment_like, isLike == 1 ? R.drawable.comment_like_on : R.drawable.comment_like_off);
        // A negative count is hidden too, since the test is greater than 0; for example 12 shows
        // "12".
        helper.setText(R.id.tv_comment_like_count, likeCount > 0 ? String.valueOf(likeCount) : "");
        helper.setTextColor(R.id.tv_comment_like_count, ContextCompat.getColor(mContext,
                isLike == 1 ? R.color.comment_like_on : R.color.comment_text_second));
    }

    /**
     * State 2 means every reply is shown, so the row offers to shrink the thread; any other state
     * offers to load the enableMoreCount replies still hidden.
     */
    private void convertMore(BaseViewHolder helper, CommentMoreBean item) {
        View llOpen = helper.getView(R.id.ll_open);
        View llShrink = helper.getView(R.id.ll_shrink);
        // Both controls carry type 3 even while hidden, so whichever is visible reports the expand
        // row to the click listener.
        llOpen.setTag(TYPE_MORE);
        llShrink.setTag(TYPE_MORE);
        if (item.getState() == 2) {
            llOpen.setVisibility(View.GONE);
            llShrink.setVisibility(View.VISIBLE);
        } else {
            // For enableMoreCount 5 the text reads 展开5条回复.
            helper.setText(R.id.tv_comment_open, "展开" + item.getEnableMoreCount() + "条回复");
            llOpen.setVisibility(View.VISIBLE);
            llShrink.setVisibility(View.GONE);
        }
    }
}
