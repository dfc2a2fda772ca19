/*
 * Binds a mixed search result list with three row kinds: section titles, user rows and resource
 * cards. Each kind is picked by its item type and has its own layout. convert routes each row by
 * view type to a helper, which casts the item to its data class, fills the views and sets click
 * listeners that report to an optional ItemClickCallBack. Resource cards are sized from the screen
 * width and the cover's aspect ratio. In a staggered grid, onViewAttachedToWindow makes every row
 * except resource cards span all columns.
 */
package com.fenletia.apsara.svideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.imagetext.utils.GlideRoundTransform;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.activity.SearchActivity;
import com.fenletia.apsara.svideo.bean.SearchResourcesResultData;
import com.fenletia.apsara.svideo.bean.SearchTitleResultData;
import com.fenletia.apsara.svideo.bean.SearchUserResultData;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Log tag for the attach message in onViewAttachedToWindow.
     */
    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    /**
     * Context for screen and dp sizing and for the Glide cover load; the avatar loads use
     * getContext() instead.
     */
    private Context mContext;

    /**
     * Item type codes registered in the constructor; an item's MultiItemEntity type selects both
     * its layout and its binding helper.
     */
    public final static int TITLE_TYPE = -1;
    public final static int USER_TYPE = 0;
    public final static int RES_TYPE = 1;

    public SearchResultAdapter(Context mContext) {
        this.mContext = mContext;
        addItemType(TITLE_TYPE, R.layout.view_search_result_title_section);
        addItemType(USER_TYPE, R.layout.view_search_result_user_item);
        addItemType(RES_TYPE, R.layout.view_search_result_resources);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity bean) {
        // Each cast below needs the item to be that type's class, or it throws ClassCastException;
        // a type outside the three matches no case and nothing is bound.
        int type = helper.getItemViewType();
        switch (type) {
            //标题
            case TITLE_TYPE:
                convertTitleSectionCell(helper, (SearchTitleResultData) bean);
                break;
            //用户
            case USER_TYPE:
                convertUserSectionCell(helper, (SearchUserResultData) bean);
                break;
            //资源
            case RES_TYPE:
                convertResourcesCell(helper, (SearchResourcesResultData) bean);
                break;
        }
    }

    /**
     * 标题
     * @param helper
     * @param bean
     */
    private void convertTitleSectionCell(BaseViewHolder helper, SearchTitleResultData bean) {
        TextView tv_title = helper.findView(R.id.tv_title);
        TextView tv_more = helper.findView(R.id.tv_more);
        tv_title.setText(bean.getTitle());
        // The more link and its listener are set only when the item asks for it; otherwise the
        // link is GONE and takes no space.
        if (bean.isShowMoreText()) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the string userPage on the SearchActivity.CHOOSE_USER_PAGE_INDEX
                    // LiveEventBus channel, not through the click callback.
                    LiveEventBus.get(SearchActivity.CHOOSE_USER_PAGE_INDEX, String.class)
                            .post("userPage");
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
    }

    /**
     * 用户
     * @param helper
     * @param bean
     */
    private void convertUserSectionCell(BaseViewHolder helper, SearchUserResultData bean) {

        ImageView iv_cover = helper.findView(R.id.iv_cover);
        ImageView iv_sex = helper.findView(R.id.iv_sex);
        TextView tv_avatar_name = helper.findView(R.id.tv_avatar_name);
        TextView tv_fans = helper.findView(R.id.tv_fans);
        TextView tv_feed = helper.findView(R.id.tv_feed);
        View userBox = helper.findView(R.id.userBox);
        Button followBtn = helper.findView(R.id.follow_btn);

        if (bean.getAvatarImageUrl() != null) {
            ImageLoader.with(getContext()).loadBitmapAsync(bean.getAvatarImageUrl(), iv_cover);
        }

        if (bean.getAvatarName() != null) {
            tv_avatar_name.setText(bean.getAvatarName());
        }

        // An empty sex value hides iv_sex. Values other than the two handled
        // hide it.
        if (!TextUtils.isEmpty(bean.getAvatarSex())) {
            if (bean.getAvatarSex().equals("男")) {
                iv_sex.setImageResource(R.mipmap.icon_boy);
                iv_sex.setVisibility(View.VISIBLE);
            } else if (bean.getAvatarSex().equals("女")) {
                iv_sex.setImageResource(R.mipmap.icon_girl);
                iv_sex.setVisibility(View.VISIBLE);
            } else {
                iv_sex.setVisibility(View.GONE);
            }
        } else {
            iv_sex.setVisibility(View.GONE);
        }
        // Counts are appended to fixed labels, so a fan count of 12 shows as 粉丝 12.
        tv_fans.setText("粉丝 " + bean.getFansNum());
        tv_feed.setText("关注 " + bean.getFeedNum());

        // Only ids 1, 3, 4 and 5 style the button: 1 and 3 get the nav_button_attention background
        // with white text, and 4 and 5 get nav_button_attentioned with gray text. Any other id
        // leaves the button as an earlier bind left it.
        switch (bean.getFriendTypeId()) {
            case 1:
                followBtn.setText("关注");
                followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attention));
                followBtn.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 4:
                followBtn.setTextColor(getContext().getResources().getColor(R.color.alivc_common_font_gray_999));
                followBtn.setText("已关注");
                followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attentioned));
                break;
            case 5:
                followBtn.setTextColor(getContext().getResources().getColor(R.color.alivc_common_font_gray_999));
                followBtn.setText("互相关注");
                followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attentioned));
                break;
            case 3:
                followBtn.setText("回关");
                followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attention));
                followBtn.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }

        // Listeners are replaced on each bind and capture this row's bean; clickCallBack is read
        // at click time, so a callback set after binding still gets the clicks.
        userBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击用户详情
                if (clickCallBack != null) {
                    clickCallBack.userDetail(bean.getUid());
                }
            }
        });

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关注
                if (clickCallBack != null) {
                    // The clicked button and the current friendTypeId go to the callback; the
                    // adapter itself never changes the button after a click.
                    clickCallBack.followUser(view, bean.getUid(), bean.getFriendTypeId());
                }
            }
        });

    }

    /**
     * 资源
     * @param helper
     * @param bean
     */
    private void convertResourcesCell(BaseViewHolder helper, SearchResourcesResultData bean) {
        ImageView iv_cover = helper.findView(R.id.iv_cover);
        ImageView iv_avatar = helper.findView(R.id.iv_avatar);
        ImageView iv_read_type = helper.findView(R.id.iv_read_type);
        TextView tv_title = helper.findView(R.id.tv_title);
        TextView tv_avatar_name = helper.findView(R.id.tv_avatar_name);
        TextView tv_read_num = helper.findView(R.id.tv_read_num);
        View userBox = helper.findView(R.id.userBox);

        // Sizing and loading run only when a cover URL is present.
        if (bean.getCoverUrl() != null) {
            // The cast requires iv_cover to sit directly in a LinearLayout in the resource layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
            // This is the ScreenUtils from com.fenletia.common.utils, not the one in this package.
            // Three 4dp gaps are removed before halving into two columns.
            int screenWith = com.fenletia.common.utils.ScreenUtils.getWidth(mContext) - DensityUtils.dip2px(mContext, 4) * 3;
            // screenWith / 2 is integer division done before the conversion to float. Example:
            // 1080 px wide with 4dp as 12 px gives 1080 - 36 = 1044 and a column width of 522.
            float itemWith = screenWith / 2;
            params.width = (int) itemWith;
            // The height keeps the cover's aspect ratio and is capped at 210dp. Example: a 1000 x
            // 1500 cover at width 522 gives a ratio of 0.522 and a height of about 783, which a
            // 630 px cap cuts to 630. A zero cover width makes the ratio infinite, so any positive
            // height hits the cap.
            float ratio = (itemWith + 0.0f) / bean.getCoverWidth();
            int height = (int) (bean.getCoverHeight() * ratio);
            int maxHeight = DensityUtils.dip2px(mContext, 210);
            params.height = height > maxHeight ? maxHeight : height;
            iv_cover.setLayoutParams(params);
            //使用Glide加载图片
            RequestOptions options = new RequestOptions();
            // Covers are drawn through GlideRoundTransform(4) and show item_bg_color until loaded;
            // with cross-fade enabled, the placeholder fades out as the image fades in.
            options = RequestOptions.bitmapTransform(new GlideRoundTransform(4))
                    .placeholder(R.drawable.item_bg_color);
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            // override requests the image at the computed cell size, so the decoded bitmap matches
            // the layout.
            Glide.with(mContext)
                    .load(bean.getCoverUrl())
                    .transition(DrawableTransitionOptions.with(factory))
                    .override(params.width, params.height)
                    .apply(options)
                    .into(iv_cover);
        }

        if (bean.getPosterUserImage() != null) {
            ImageLoader.with(getContext()).loadBitmapAsync(bean.getPosterUserImage(), iv_avatar);
        }

        //阅读对象标识
        if (bean.getTypeId() == 1) {
            iv_read_type.setImageResource(R.mipmap.ic_play_num);
        } else {
            iv_read_type.setImageResource(R.mipmap.ic_read_num);
        }

        if (bean.getTitle() != null) {
            tv_title.setText(bean.getTitle());
        }

        if (bean.getPosterUserName() != null) {
            tv_avatar_name.setText(bean.getPosterUserName());
        }

        if (bean.getReadNum() != null) {
            tv_read_num.setText(bean.getReadNum());
        }

        // The cover and the title both open the material detail with the same three values.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到资源详情页面
                if (clickCallBack != null) {
                    clickCallBack.materialDetail(bean.getId(), bean.getPosterId(), bean.getTypeId());
                }
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到资源详情页面
                if (clickCallBack != null) {
                    clickCallBack.materialDetail(bean.getId(), bean.getPosterId(), bean.getTypeId());
                }
            }
        });

        // On resource cards the user is the poster, so posterId goes to userDetail, while user
        // rows pass their uid.
        userBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到用户详情页面
                if (clickCallBack != null) {
                    clickCallBack.userDetail(bean.getPosterId());
                }
            }
        });

    }

    /**
     * Rows other than resource cards get full-span params, so under a StaggeredGridLayoutManager
     * titles and users stretch across all columns while resource cards take one column each. Under
     * any other layout manager the params fail the instanceof check and nothing changes.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Logs every attach with its layout position, at error level.
        Log.e(TAG, "onViewAttachedToWindow: " + position);
        int type = getItemViewType(position);
        if (type != RES_TYPE) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * Optional receiver of row clicks; while it is null, taps on users, follow buttons, covers and
     * titles do nothing.
     */
    private ItemClickCallBack clickCallBack;

    public void setItemClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Receives click events, with ids taken straight from the bound item.
     */
    public interface ItemClickCallBack {
        void userDetail(long uid);
        void followUser(View view, long userId, int friendTypeId);
        void materialDetail(long id, long posterId, int typeId);
    }

}
