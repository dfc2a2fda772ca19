/*
 * A base RecyclerView adapter for a full-screen video list. It stores the context, the item list
 * and the screen size in pixels. onBindViewHolder treats each item as a Material. It loads the
 * cover image and resizes the cover view to fit the screen, then loads the poster thumbnail into
 * the user image and the optional rotating note view. Subclasses supply the holder type by
 * implementing BaseHolder's view getters. They create holders themselves. refreshData and
 * addMoreData change the stored list in place and notify the adapter.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.aliyun.apsara.alivclittlevideo.widget.LoveAnimationView;
import com.aliyun.apsara.alivclittlevideo.widget.VideoMoveToView;
import com.aliyun.apsara.alivclittlevideo.widget.music.RotateNoteView;
import com.aliyun.svideo.common.utils.image.ImageLoaderImpl;
import com.aliyun.svideo.common.utils.image.ImageLoaderOptions;
import com.aliyun.svideo.common.utils.image.ImageLoaderRequestListener;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenletia.common.entity.Material;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseVideoListAdapter<VH extends MyBaseVideoListAdapter.BaseHolder, T> extends RecyclerView.Adapter<VH> {
    public static final String TAG = "MyBaseVideoListAdapter";

    protected Context context;
    protected List<T> list;
    /**
     * The screen size in pixels is read once in the constructor. The cover sizing logic uses it to
     * choose a branch and to compute view sizes.
     */
    private Point mScreenPoint = new Point();

    public MyBaseVideoListAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is stored by reference, so refreshData and addMoreData modify the caller's list
        // object.
        this.list = list;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mScreenPoint.x = displayMetrics.widthPixels;
        mScreenPoint.y = displayMetrics.heightPixels;
        Log.e(TAG, "BaseVideoListAdapter: 屏幕-》宽：" + mScreenPoint.x + "，屏幕高：" + mScreenPoint.y);
    }

    public MyBaseVideoListAdapter(Context context) {
        // This starts from an empty ArrayList so that the clear and addAll calls in the data
        // methods work on it.
        this(context, new ArrayList<>());
        Log.e(TAG, "BaseVideoListAdapter: 实例化1");
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each item is cast to Material whatever T is, so T must be Material or a subtype, or this
        // cast throws ClassCastException.
        Material material = (Material) list.get(position);
        String coverImageUrl = material.getCoverImageUrl();
        // With an empty cover URL the else branch paints the cover black and no resizing happens.
        if (!StringUtil.isEmpty(coverImageUrl)) {
            ImageView iv = holder.getCoverView();
            ImageLoaderImpl loader = new ImageLoaderImpl();
            // The cover loads as a bitmap with a black placeholder and a 0.1 scale thumbnail
            // first; the listener resizes the view once the full bitmap is ready.
            loader.loadImage(context, coverImageUrl, new ImageLoaderOptions.Builder()
                    .asBitmap()
                    .placeholder(android.R.color.black)
                    .thumbnail(0.1f)
                    .build()
            ).listener(new ImageLoaderRequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(String e, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, boolean isFromMemoryCache) {
                    // The range 0.5525 to 0.5725 brackets 0.5625 (9:16). Only when such a cover
                    // meets a screen narrower than 0.5525 is the height fitted to the container.
                    // For example, a 1080x2340 screen gives 0.4615; a 720x1280 bitmap in a 2340px
                    // container then gets width 2340*720/1280 = 1316, wider than the screen.
                    float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    float screenRatio = (float) mScreenPoint.x / (float) mScreenPoint.y;

                    Log.d(TAG, "aspectRatio : " + aspectRatio + " ,screenRatio : " + screenRatio + "\n mScreenPoint : " + mScreenPoint.toString());
                    if (aspectRatio <= 0.5725 && aspectRatio >= 0.5525 && screenRatio < 0.5525) {
                        // 高度取容器高度，宽度按图片比例缩放
                        float height = holder.getContainerView().getHeight();
                        float width = height * bitmap.getWidth() / bitmap.getHeight();
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        lp.width = (int) width;
                        lp.height = (int) height;
                        iv.setLayoutParams(lp);
                    } else {
                        // Otherwise the width fills the screen and the height follows the bitmap's
                        // ratio. For example, a screen width of 1080 and a 1280x720 bitmap give
                        // height 1080*720/1280 = 607.5, truncated to 607.
                        float width = mScreenPoint.x;
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        float height = width * bitmap.getHeight() / bitmap.getWidth();
                        lp.width = (int) width;
                        lp.height = (int) height;
                        iv.setLayoutParams(lp);
                        Log.d(TAG, "bitmap width : " + width + " height : " + height);
                    }
                    return false;

                }
            }).into(iv);
        } else {
            // Setting black here also replaces a cover left over from the item this recycled
            // holder showed before.
            holder.getCoverView().setImageResource(android.R.color.black);
        }

        // Without a poster thumbnail URL, neither the user image nor the note view is touched, so
        // a recycled holder keeps its previous avatar.
        if (!StringUtil.isEmpty(material.getJoinPosterThumbUrl())) {
            QMUIRadiusImageView userIv = holder.getUserImageView();
            ImageLoaderImpl loader = new ImageLoaderImpl();
            loader.loadImage(context, material.getJoinPosterThumbUrl(), new ImageLoaderOptions.Builder()
                    .asBitmap()
                    .placeholder(android.R.color.black)
                    .thumbnail(0.1f)
                    .build()
            ).into(userIv);
            // Holders may return null for the rotating note view, so it is updated only when
            // present.
            if (holder.getRotateNoteView() != null) {
                holder.getRotateNoteView().setMusicInfoAvatar(context, material.getJoinPosterThumbUrl());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items rather than throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * Each subclass holder returns its own views from these getters. The binding here uses the
     * cover, user image, container and rotate note views.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract ImageView getCoverView();

        public abstract QMUIRadiusImageView getUserImageView();

        public abstract LoveAnimationView getLoveAnimationView();

        public abstract RotateNoteView getRotateNoteView();

        public abstract VideoMoveToView getMoveToView();

        public abstract ImageView getPlayIcon();

        public abstract ViewGroup getContainerView();

        public abstract FlexboxLayout getVideoInfoView();
    }


    /**
     * 刷新数据 会 clear list 里的旧数据
     *
     * @param newData
     */
    public void refreshData(List<T> newData) {
        // Clearing first means newData fully replaces the items, and notifyDataSetChanged then
        // rebinds every row.
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 仅仅add newData 不会clear list 里的旧数据
     *
     * @param newData
     */
    public void addMoreData(List<T> newData) {
        list.addAll(newData);
        // The inserted range starts at the old size. For example, 10 items plus 5 new ones
        // notifies 5 insertions at index 10.
        notifyItemRangeInserted(list.size() - newData.size(), newData.size());
    }

    public List<T> getDataList() {
        // This returns the stored list itself, not a copy, so changes to it show in the adapter
        // once it is notified.
        return list;
    }
}
