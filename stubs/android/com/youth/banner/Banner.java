// Stand-in for youth banner 1.4's Banner (com.youth.banner): a working pager of images on androidx ViewPager, no auto-play.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private List<?> mImages = new ArrayList<>();

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void update(List<?> images) {
        setImages(images);
        start();
    }

    /**
     * Each call only installs a fresh adapter over the current list, so pages run from first to
     * last with no wrap-round and no indicator dots. The library's start also loops the pages and
     * draws an indicator.
     */
    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                }
                imageView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
