/*
 * Binds each Material into a row of a two-column feed. The cover takes half the screen width less
 * the gaps, and its height is scaled from the source size, then clamped to between 150dp and 210dp
 * before Glide loads it. The row also shows the avatar, the title or content text, the poster
 * name, the like icon and count, and a video badge. setThumbUpResult takes like updates as JSON,
 * changes the matching item and asks for a "thumbsUp" partial rebind. The payload form of convert
 * handles that rebind by touching only the like views.
 */
package com.bytedance.imagetext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.imagetext.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.fenletia.common.entity.Material;
import com.fenletia.common.utils.ScreenUtils;

import java.util.List;

public class ImageTextAdapter extends BaseQuickAdapter<Material, ImageTextAdapter.ViewHolder> implements LoadMoreModule{
    private static final String TAG =ImageTextAdapter.class.getSimpleName();
    /**
     * Flag the owning list sets through setScrolling while it is being flung; it is protected so
     * subclasses can read it.
     */
    protected boolean isScrolling = false;
    /**
     * Context from the constructor, used for dp conversion, screen width and both image loaders
     * instead of each holder's own view context.
     */
    private Context mContext;
    /**
     * 设置列表是否正在滑动
     * @param scrolling 是否滑动
     */
    public void setScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }

    /**
     * layoutId is the row layout handed to BaseQuickAdapter; ViewHolder looks up its views by id
     * inside it.
     */
    public ImageTextAdapter(int layoutId, Context context) {
        super(layoutId);
        this.mContext=context;
    }

    /**
     * Applies a like result posted by the video screen (materialId, thumbUpCount, isLike as JSON)
     * to the row holding that material; no row holds it: nothing changes. The "thumbsUp" payload
     * rebinds only the like views.
     */
    public void setThumbUpResult(String result) {
        // Absent keys read below as 0 or false, so a payload without materialId matches only a
        // material whose id is 0.
        JSONObject json = JSONObject.parseObject(result);
        // The loop does not stop at the first match, so every row with that id is updated.
        for (int i = 0; i < getData().size(); i++) {
            Material material = getData().get(i);
            if (material.getId() == json.getLongValue("materialId")) {
                material.setThumbsUpNumber(json.getIntValue("thumbUpCount"));
                material.setHasThumbsUp(json.getBooleanValue("isLike"));
                // Passing a payload routes the rebind to the three-argument convert, so the cover
                // and avatar are not loaded again.
                notifyItemChanged(i, "thumbsUp");
            }
        }
    }
    @Override
    protected void convert(ViewHolder holder, Material bean, List<?> payloads) {
        // An empty payload list means a full rebind, such as a first bind or a notifyItemChanged
        // call without a payload.
        if (payloads.isEmpty()) {
            /*无负载时完整绑定*/
            convert(holder,bean);
        } else {
            /*
            有负载时只更新点赞状态和点赞数
             */
            if (bean.isHasThumbsUp()) {
                holder.iv_read_type.setImageResource(R.mipmap.ic_love_theme);
            } else {
                holder.iv_read_type.setImageResource(R.mipmap.ic_love_grey);
            }
            holder.tv_read_num.setText(String.valueOf(bean.getThumbsUpNumber()));
        }
    }
    @Override
    protected void convert(ViewHolder holder, Material item) {
        // A null cover URL resets a recycled holder's image, tag and height to the empty cover.
        if(item.getCoverImageUrl()!=null){
            // The medium-size suffix from the item's size info is appended to the base cover URL.
            String imageUrl= item.getCoverImageUrl()+item.getSize().getCoverMediumUrl();
            Log.d(TAG, "图片地址: " + imageUrl);
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) holder.iv_cover.getLayoutParams();
            //两列，扣除三个 4dp 的间距后平分屏幕宽度
            final float PADDING_RATE=0;
            // Example: a 1080px-wide screen at density 3 gives 4dp = 12px, so itemWidth = (1080 -
            // 36) / 2 = 522px.
            float itemWidth=(ScreenUtils.getWidth(mContext)-DensityUtils.dip2px(mContext,4)*3)/2;
            layoutParams.width=(int) itemWidth;
            //按宽度缩放比例计算出图片高度
            float scale=PADDING_RATE+itemWidth/item.getCoverWide();
            // Continuing the example, a cover 1500 high gives 783px before clamping.
            int mHeight=(int)(item.getCoverHigh()*scale);//当前高度
            int mAllowMaxHeight= DensityUtils.dip2px(mContext,210);//规定出一个最大限制高度
            int mAllowMinHeight= DensityUtils.dip2px(mContext,150);//规定出一个最小限制高度
            //按比例计算出来的图片高度与允许范围内高度比较，取中间值，大于最大值取最大值，小于最小值取最小值
            if(mHeight >mAllowMaxHeight){
                mHeight=mAllowMaxHeight;
            }else if(mHeight <mAllowMinHeight){
                mHeight=mAllowMinHeight;
            }
            layoutParams.height=mHeight;
            holder.iv_cover.setLayoutParams(layoutParams);
            //调试输出
            Log.i(TAG,"convert: screenWidth:"+ScreenUtils.getWidth(holder.iv_cover.getContext()));
            Log.i(TAG,"convert:itemWidth = "+itemWidth);
            Log.i(TAG,"convert:当前高度 = "+(int) (item.getCoverHigh()*scale));
            Log.i(TAG,"convert:最大高度 = "+mAllowMaxHeight);
            Log.i(TAG,"convert:间距 = "+DensityUtils.dip2px(mContext,5));
            Log.i(TAG,"convert:imageWidth = "+item.getCoverWide());
            Log.i(TAG,"convert:imageHeight= "+item.getCoverHigh());
            Log.i(TAG,"convert:width = "+layoutParams.width);
            Log.i(TAG,"convert:height= "+layoutParams.height);
            Log.i(TAG,"convert:ID = "+item.getId());
            Log.i(TAG,"convert:========== ");
            //以当前条目id作为封面标记
            holder.iv_cover.setTag(item.getId());
            RequestOptions options=new RequestOptions().placeholder(R.drawable.item_bg_color);
            DrawableCrossFadeFactory drawableCrossFadeFactory=new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            // override decodes at the final clamped box so the bitmap matches the view. The
            // placeholder shows until the load ends, and the cross-fade blends from it.
            Glide.with(mContext)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .override(layoutParams.width, layoutParams.height)
                    .apply(options)
                    .into(holder.iv_cover);
        }else{
            // Clearing first cancels any Glide request still pending from this holder's earlier
            // item, so it cannot overwrite the empty cover.
            Glide.with(mContext).clear(holder.iv_cover);
            holder.iv_cover.setTag(null);
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) holder.iv_cover.getLayoutParams();
            layoutParams.height=DensityUtils.dip2px(mContext,150);
            holder.iv_cover.setLayoutParams(layoutParams);
            holder.iv_cover.setImageResource(R.drawable.item_bg_color);
        }
        // Avatars go through a separate ImageLoader; a null URL clears the image so a recycled row
        // shows no stale avatar.
        if(item.getJoinPosterThumbUrl()!=null){
            ImageLoader.with(mContext).loadBitmapAsync(item.getJoinPosterThumbUrl(),holder.iv_avatar);
        }else{
            holder.iv_avatar.setImageDrawable(null);
        }
        // Type 2 shows the title and every other type shows the content. An empty value clears
        // the text.
        if(item.getTypeId()==2){
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.tv_title.setText(item.getTitle().trim());
            }else{
                holder.tv_title.setText("");
            }
        }else{
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.tv_title.setText(item.getContent().trim());
            }else{
                holder.tv_title.setText("");
            }
        }
        if(item.getJoinPosterName()!=null) {
            holder.tv_avatar_name.setText(item.getJoinPosterName());
        }else{
            holder.tv_avatar_name.setText("");
        }
        if(item.isHasThumbsUp()){
            holder.iv_read_type.setImageResource(R.mipmap.ic_love_theme);
        }else{
            holder.iv_read_type.setImageResource(R.mipmap.ic_love_grey);
        }
        holder.tv_read_num.setText(String.valueOf(item.getThumbsUpNumber()));
        // Only type 1 shows the video badge; GONE also frees its space in the row.
        if(item.getTypeId()==1){
            holder.icVideoType.setVisibility(View.VISIBLE);
        }else{
            holder.icVideoType.setVisibility(View.GONE);
        }



    }

    /**
     * Holder that looks up its row's views once at creation, so binds skip repeated findViewById
     * calls.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView iv_cover;
        ImageView iv_avatar;
        ImageView iv_read_type;
        ImageView icVideoType;
        TextView tv_title;
        TextView tv_avatar_name;
        TextView tv_read_num;
        View ivCoverBox;
        public ViewHolder(View convertView) {
            super(convertView);
            iv_cover = convertView.findViewById(R.id.iv_cover);
            iv_avatar = convertView.findViewById(R.id.iv_avatar);
            iv_read_type = convertView.findViewById(R.id.iv_read_type);
            icVideoType=convertView.findViewById(R.id.icVideoType);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_avatar_name= convertView.findViewById(R.id.tv_avatar_name);
            tv_read_num = convertView.findViewById(R.id.tv_read_num);
            ivCoverBox=convertView.findViewById(R.id.ivCoverBox);

        }
    }
}
