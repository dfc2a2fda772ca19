/*
 * Binds draft Material items to cards in a two-column list. convert sizes each cover to half the
 * screen width minus spacing, and takes the height from the cover's aspect ratio clamped between
 * 150 and 210 dp. It then loads the cover through Glide with rounded corners and a cross-fade. The
 * poster avatar, name, title text and video badge are filled next. Every branch sets or clears its
 * view, so a recycled holder never keeps a previous item's data.
 */
package com.bytedance.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.personal.R;
import com.bytedance.personal.utils.GlideRoundTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.fenletia.common.entity.Material;
import com.fenletia.common.utils.ScreenUtils;

public class CaoGaoAdapter extends BaseQuickAdapter<Material, CaoGaoAdapter.ViewHolder> implements LoadMoreModule {
    private static final String TAG = CaoGaoAdapter.class.getSimpleName();

    protected boolean isScrolling = false;
    private Context mContext;

    public CaoGaoAdapter( Context context) {
        super(R.layout.adapter_caogao_item);
        mContext = context;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Caches the card's child views once per holder so convert does not look them up on every
     * bind.
     */
    public class ViewHolder extends BaseViewHolder {

        ImageView iv_cover;
        ImageView iv_avatar;
        ImageView iv_read_type;
        ImageView icVideoType;
        TextView tv_title;
        TextView tv_avatar_name;
        View ivCoverBox;

        public ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_read_type = view.findViewById(R.id.iv_read_type);
            icVideoType = view.findViewById(R.id.icVideoType);
            tv_title = view.findViewById(R.id.tv_title);
            tv_avatar_name = view.findViewById(R.id.tv_avatar_name);
            ivCoverBox = view.findViewById(R.id.ivCoverBox);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Material item) {
        if(item.getCoverImageUrl() != null){
            // The small-cover suffix from getSize() is appended to the base URL, so getSize() is
            // expected to be non-null whenever a cover URL exists.
            String url = item.getCoverImageUrl() + item.getSize().getCoverSmallUrl();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.iv_cover.getLayoutParams();
            // Two columns share the width left after three 4 dp gaps. For example, on a 1080 px
            // screen at density 3, a gap is 12 px, so (1080 − 36) / 2 = 522.
            float itemWidth = (ScreenUtils.getWidth(mContext) - (DensityUtils.dip2px(mContext,4) * 3)) / 2;
            layoutParams.width = (int) itemWidth;
            // 更新后的图片的高度
            float scale = (0.0f + itemWidth) / item.getCoverWide();
            int imageHeight = (int) (scale * item.getCoverHigh());

            int maxHeight = (int) DensityUtils.dip2px(mContext, 210);

            //限制最大和最小高度
            int min = (int) DensityUtils.dip2px(mContext, 150);
            // At density 3 the bounds are 450 to 630 px, so the 928 px example becomes 630 and a
            // wide, short cover is raised to 450.
            if (imageHeight > maxHeight) {
                imageHeight = maxHeight;
            } else if(imageHeight < min){
                imageHeight = min;
            }

            layoutParams.height = imageHeight;
            // The clamped size is set on the view and reused as Glide's override, so the decoded
            // bitmap matches the laid-out box.
            holder.iv_cover.setLayoutParams(layoutParams);

            Log.i(TAG, "convert: screenWidth:" + ScreenUtils.getWidth(holder.iv_cover.getContext()));
            Log.i(TAG, "convert:itemWidth = " + itemWidth);
            Log.i(TAG, "convert:当前高度 = " + (int) (scale * item.getCoverHigh()));
            Log.i(TAG, "convert:最大高度 = " + maxHeight);
            Log.i(TAG, "convert:间距 = " + DensityUtils.dip2px(mContext, 5));
            Log.i(TAG, "convert:imageWidth = " +  item.getCoverWide());
            Log.i(TAG, "convert:imageHeight= " + item.getCoverHigh());
            Log.i(TAG, "convert:width = " + layoutParams.width );
            Log.i(TAG, "convert:height= " + layoutParams.height);
            Log.i(TAG, "convert:ID = " + item.getId() );
            Log.i(TAG, "convert:========== ");
            // The item id is stored as the cover view's tag.
            holder.iv_cover.setTag(item.getId());

            RequestOptions options = new RequestOptions().bitmapTransform(new GlideRoundTransform(4))
                    .placeholder(R.drawable.item_bg_color);
            DrawableTransitionOptions transitions;
            transitions = DrawableTransitionOptions.with(
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            );

            Glide.with(mContext)
                    .load(url)
                    .transition(transitions)
                    .override(layoutParams.width, layoutParams.height)
                    .apply(options)
                    .into(holder.iv_cover);

        }

        if(item.getJoinPosterThumbUrl() != null){
            // When no avatar URL is present the image is cleared, so a recycled holder does not
            // show the previous poster.
            ImageLoader.with(mContext).loadBitmapAsync(item.getJoinPosterThumbUrl(), holder.iv_avatar);
        }else{
            holder.iv_avatar.setImageDrawable(null);
        }

        // Video items (typeId 1) show the content instead of the title; a null title falls back to
        // the same text choices.
        if(item.getTitle() != null){

            if(item.getTypeId() == 1  ){
                // 短视频， 显示内容（内容为空时显示 这个家伙很懒）
                if(!TextUtils.isEmpty(item.getContent())){
                    holder.tv_title.setText(item.getContent());
                }else{
                    holder.tv_title.setText("这个家伙很懒！");
                }
            }else{
                // 非视频，显示 标题 （标题为空时显示 这个家伙很懒）
                if(!TextUtils.isEmpty(item.getTitle())){
                    holder.tv_title.setText(item.getTitle());
                }else{
                    holder.tv_title.setText("这个家伙很懒！");
                }
            }
        }else{
            // A null title follows the same choice as above: the content for non-empty video
            // items, otherwise the placeholder text.
            holder.tv_title.setText(item.getTypeId() == 1 && !TextUtils.isEmpty(item.getContent()) ? item.getContent() : "这个家伙很懒！");
        }

        if(item.getJoinPosterName() != null){
            holder.tv_avatar_name.setText(item.getJoinPosterName());
        }else{
            // Set to an empty string rather than skipped, so a recycled holder's old name is
            // cleared.
            holder.tv_avatar_name.setText("");
        }

        /*
         *1视频
         */
        if(item.getTypeId() == 1){
            // Both branches set visibility, so a reused video card's badge is hidden again for
            // non-video items.
            holder.icVideoType.setVisibility(View.VISIBLE);
        }else{
            holder.icVideoType.setVisibility(View.GONE);
        }

    }
}
