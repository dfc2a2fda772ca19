/*
 * Feeds a goods-detail pager whose pages are an optional video page followed by one image page per
 * URL. Each page is a BannerItem that owns its view: instantiateItem attaches the view and calls
 * loadData, and destroyItem detaches it and calls release. Releasing the video page drops its
 * player, so destroyItem puts a fresh VideoVh in the same slot. The host calls pausePlayVideo and
 * resumePlayVideo around its own lifecycle and release when done, and these reach only the current
 * video page.
 */
package com.fenletia.scoremall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.fenletia.common.aliplayer.AliyunRenderView;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Page order is fixed at construction: index 0 is the video page when a video URL is given,
     * and image pages follow in list order.
     */
    private List<BannerItem> mViewList;
    /**
     * Points at the video page now held in mViewList, or null when no video URL was given; it is
     * replaced whenever that page is destroyed.
     */
    private VideoVh mVideoVh;

    public GoodsBannerAdapter(Context context, String videoUrl, String imgCover, List<String> imgList) {
        mContext = context;
        mViewList = new ArrayList<>();
        // An empty or null video URL skips the video page, so with no video and three images the
        // pager has three pages.
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoVh = new VideoVh(videoUrl, imgCover);
            mViewList.add(mVideoVh);
        }
        if (imgList != null) {
            for (String img : imgList) {
                mViewList.add(new ImageVh(img));
            }
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerItem vh = mViewList.get(position);
        View view = vh.getView();
        container.addView(view);
        vh.loadData();
        // The page view itself is the key object, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BannerItem vh = mViewList.get(position);
        container.removeView(vh.getView());
        vh.release();
        // A released video page has null player and cover fields, so a new instance with the same
        // URLs takes its slot. It starts click-paused again, so playback waits for another tap.
        if (vh == mVideoVh) {
            mVideoVh = new VideoVh(mVideoVh.mVideoUrl, mVideoVh.mImageUrl);
            mViewList.set(position, mVideoVh);
        }
    }

    public void pausePlayVideo() {
        if (mVideoVh != null) {
            mVideoVh.pausePlay();
        }
    }

    public void resumePlayVideo() {
        if (mVideoVh != null) {
            mVideoVh.resumePlay();
        }
    }

    public void release() {
        if (mVideoVh != null) {
            mVideoVh.release();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Image page whose full-size, center-cropped view is built once and reused across instantiate
     * and destroy, since release only clears the drawable.
     */
    class ImageVh implements BannerItem {

        private String mImageUrl;
        private ImageView mImg;

        public ImageVh(String imageUrl) {
            mImageUrl = imageUrl;
            mImg = new ImageView(mContext);
            mImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public View getView() {
            return mImg;
        }

        @Override
        public void loadData() {
            GlideUtil.display(mContext, mImageUrl, mImg);
        }

        @Override
        public void release() {
            if (mImg != null) {
                mImg.setImageDrawable(null);
            }
        }
    }

    /**
     * Video page with a cover image, a play/pause button and a mute toggle over a looping player
     * view.
     */
    class VideoVh implements BannerItem, View.OnClickListener {

        private AliyunRenderView mAliVideoView;
        private View mView;
        private ImageView mImg;
        private String mVideoUrl;
        private String mImageUrl;
        private ImageView mImgMute;
        private View mIconPause;
        /**
         * True while the user has paused by tap. It starts true, so playback waits for a tap on
         * the pause button, and while it is set the host's pause and resume calls do nothing.
         */
        private boolean mClickPaused = true;
        /**
         * Marks a pause made through pausePlay, so resumePlay restarts only what pausePlay
         * stopped.
         */
        private boolean mPaused;
        private boolean mMute;

        public VideoVh(String videoUrl, String imageUrl) {
            mImageUrl = imageUrl;
            mVideoUrl = videoUrl;
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_goods_banner_video, null);
            mImg = mView.findViewById(R.id.img);
            mIconPause = mView.findViewById(R.id.icon_pause);
            mImgMute = mView.findViewById(R.id.img_mute);
            mView.findViewById(R.id.btn_pause).setOnClickListener(this);
            mImgMute.setOnClickListener(this);
            mAliVideoView = mView.findViewById(R.id.video_view);
            mAliVideoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);//预览视图类型
            mAliVideoView.setLoop(true);//是否循环播放
            // The cover stays visible until the player reports a position above zero, which hides
            // it once playback has moved.
            mAliVideoView.setOnInfoListener(event -> {
                if (event.getCode() == InfoCode.CurrentPosition && event.getExtraValue() > 0
                        && mImg.getVisibility() == View.VISIBLE) {
                    mImg.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void loadData() {
            GlideUtil.display(mContext, mImageUrl, mImg);
            // The source is prepared here, but within this class start is called only from
            // clickPause and resumePlay.
            if (!TextUtils.isEmpty(mVideoUrl) && mAliVideoView != null) {
                UrlSource source = new UrlSource();
                source.setUri(mVideoUrl);
                mAliVideoView.setDataSource(source);
                mAliVideoView.prepare();
            }
        }

        @Override
        public void release() {
            if (mImg != null) {
                mImg.setImageDrawable(null);
            }
            // Nulling the fields after release makes later calls on this instance skip the player
            // through their null checks.
            mImg = null;
            if (mAliVideoView != null) {
                mAliVideoView.release();
            }
            mAliVideoView = null;
        }

        public void pausePlay() {
            // A user-paused video is left alone; only a running video is paused and marked in
            // mPaused.
            if (mClickPaused) {
                return;
            }
            if (!mPaused) {
                mPaused = true;
                if (mAliVideoView != null) {
                    mAliVideoView.pause();
                }
            }
        }

        public void resumePlay() {
            if (mClickPaused) {
                return;
            }
            // Restarts only if pausePlay paused it, so a resume without a prior pause does not
            // call start.
            if (mPaused) {
                mPaused = false;
                if (mAliVideoView != null) {
                    mAliVideoView.start();
                }
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_pause) {
                clickPause();
            } else if (id == R.id.img_mute) {
                clickMute();
            }
        }

        private void clickMute() {
            // Toggles mute and swaps the icon: icon_mall_voice_1 when sound is on,
            // icon_mall_voice_0 when muted.
            if (mMute) {
                if (mAliVideoView != null) {
                    mAliVideoView.setMute(false);
                }
                mMute = false;
                if (mImgMute != null) {
                    mImgMute.setImageResource(R.mipmap.icon_mall_voice_1);
                }
            } else {
                if (mAliVideoView != null) {
                    mAliVideoView.setMute(true);
                }
                mMute = true;
                if (mImgMute != null) {
                    mImgMute.setImageResource(R.mipmap.icon_mall_voice_0);
                }
            }
        }

        private void clickPause() {
            // Playing hides the pause icon and shows the mute button; pausing shows the pause icon
            // and hides the mute button.
            if (mClickPaused) {
                if (mAliVideoView != null) {
                    mAliVideoView.start();
                }
                if (mIconPause != null && mIconPause.getVisibility() == View.VISIBLE) {
                    mIconPause.setVisibility(View.INVISIBLE);
                }
                if (mImgMute != null && mImgMute.getVisibility() != View.VISIBLE) {
                    mImgMute.setVisibility(View.VISIBLE);
                }
                mClickPaused = false;
            } else {
                if (mAliVideoView != null) {
                    mAliVideoView.pause();
                }
                if (mIconPause != null && mIconPause.getVisibility() != View.VISIBLE) {
                    mIconPause.setVisibility(View.VISIBLE);
                }
                if (mImgMute != null && mImgMute.getVisibility() == View.VISIBLE) {
                    mImgMute.setVisibility(View.INVISIBLE);
                }
                mClickPaused = true;
            }
        }
    }


    /**
     * Contract each pager page follows: getView gives the page view, loadData fills it after it is
     * attached, and release frees its content after it is detached.
     */
    interface BannerItem {
        View getView();

        void loadData();

        void release();
    }
}
