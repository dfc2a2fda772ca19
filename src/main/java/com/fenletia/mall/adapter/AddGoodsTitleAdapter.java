/*
 * Holds the title media of a goods listing: position 0 stands for the video and is drawn from
 * adapter fields rather than from its bean, while the other positions work like a photo grid that
 * gains an empty slot when its last slot is filled. The video is either a locally picked file or
 * urls already on the server, with the server cover shown in slot 0. A tap passes the bean and
 * position to the item click listener, the caller answers through setImageFile, and getList
 * together with the video getters exposes the result.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.AddGoodsImageBean;
import com.fenletia.transfer.adapter.RefreshAdapter;

import java.io.File;
import java.util.List;

/**
 * The title grid of the add-goods screen: slot 0 is the goods video, the others are photos and one
 * empty slot to add another, ten slots at most.
 */
public class AddGoodsTitleAdapter extends RefreshAdapter<AddGoodsImageBean> {

    private static final int MAX_COUNT = 10;

    /**
     * A locally picked video; when it is set it wins over mVideoImgUrlPlay in slot 0.
     */
    private File mVideoFile;
    /**
     * mVideoUrl and mVideoImgUrl are stored for the caller to read back; of the url fields, only
     * mVideoImgUrlPlay changes what is drawn.
     */
    private String mVideoUrl;
    private String mVideoImgUrl;
    private String mVideoUrlPlay;
    private String mVideoImgUrlPlay;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && mOnItemClickListener != null) {
                int position = (int) tag;
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    public AddGoodsTitleAdapter(Context context) {
        super(context);
    }

    /**
     * Slot 0 takes the video; another slot takes a photo, and filling the last slot adds an empty
     * one while there is room.
     */
    public void setImageFile(int position, File file) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        if (position == 0) {
            // Slot 0's bean is left unchanged and no slot is added; the server url fields are not
            // cleared here, but display prefers the file.
            mVideoFile = file;
        } else {
            AddGoodsImageBean bean = mList.get(position);
            boolean wasEmpty = bean.getFile() == null && TextUtils.isEmpty(bean.getImgUrl());
            bean.setImgUrl(null);
            bean.setFile(file);
            // Example: with cells 0 to 9 and slot 9 empty, filling it leaves 10 cells, the limit,
            // so no new slot is added; beside the video in slot 0 that allows at most nine photos.
            if (wasEmpty && position == mList.size() - 1 && mList.size() < MAX_COUNT) {
                mList.add(new AddGoodsImageBean());
            }
        }
        notifyDataSetChanged();
    }

    public List<AddGoodsImageBean> getList() {
        return mList;
    }

    public File getVideoFile() {
        return mVideoFile;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return mVideoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        mVideoImgUrl = videoImgUrl;
    }

    public void setVideoUrlPlay(String videoUrlPlay) {
        mVideoUrlPlay = videoUrlPlay;
    }

    /**
     * The cover shown in slot 0 for a video already on the server.
     */
    public void setVideoImgUrlPlay(String videoImgUrlPlay) {
        mVideoImgUrlPlay = videoImgUrlPlay;
        // A redraw is needed because this cover is shown in slot 0, while the other url setters
        // change nothing on screen.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_add_goods_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        View mVideoIcon;

        Vh(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mVideoIcon = itemView.findViewById(R.id.img_video);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(AddGoodsImageBean bean, int position) {
            itemView.setTag(position);
            // Slot 0 ignores its bean and draws the video: a frame of the local file, else the
            // server cover, else the add-video icon.
            if (position == 0) {
                mVideoIcon.setVisibility(View.VISIBLE);
                if (mVideoFile != null) {
                    GlideUtil.displayVideoThumb(mContext, mVideoFile, mImg);
                } else if (!TextUtils.isEmpty(mVideoImgUrlPlay)) {
                    GlideUtil.display(mContext, mVideoImgUrlPlay, mImg);
                } else {
                    mImg.setImageResource(R.mipmap.icon_add_video);
                }
                // Returning here keeps the photo branch below from drawing over the video cell.
                return;
            }
            // Holders are recycled between slot 0 and the photo slots, so the video icon has to be
            // hidden again here.
            mVideoIcon.setVisibility(View.GONE);
            if (bean.getFile() != null) {
                GlideUtil.display(mContext, bean.getFile(), mImg);
            } else if (!TextUtils.isEmpty(bean.getImgUrl())) {
                GlideUtil.display(mContext, bean.getImgUrl(), mImg);
            } else {
                mImg.setImageResource(R.mipmap.icon_add_image);
            }
        }
    }
}
