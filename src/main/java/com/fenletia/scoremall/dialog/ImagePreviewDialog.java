/*
 * Shows a full-screen paged image preview and delegates image loading and deletion to an
 * ActionListener. setImageInfo must be called before creation, because onActivityCreated reads the
 * count, the start page, the delete flag and the listener. Each page is a plain ImageView created
 * on demand and removed when the pager drops it, and the "n/N" label follows page changes. Delete
 * reports the current page and closes, and the dialog removes nothing itself.
 */
package com.fenletia.scoremall.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.scoremall.R;

/**
 * 全屏图片预览：左右滑动查看，显示"n/N"，可选删除按钮。
 */
public class ImagePreviewDialog extends BaseDialogFragment implements View.OnClickListener {

    private int mCount;
    private int mStartIndex;
    private boolean mCanDelete;
    /**
     * May be null; pages then stay blank and delete only closes the dialog.
     */
    private ActionListener mActionListener;
    private ViewPager mViewPager;
    private TextView mPageIndex;

    public interface ActionListener {
        void loadImage(ImageView imageView, int position);

        String getImageUrl(int position);

        void onDeleteClick(int position);
    }

    /**
     * Only stores the values, which onActivityCreated reads, so call this before the dialog is
     * shown.
     */
    public void setImageInfo(int count, int startIndex, boolean canDelete, ActionListener actionListener) {
        mCount = count;
        mStartIndex = startIndex;
        mCanDelete = canDelete;
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_preview;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions match the parent so the preview fills the screen.
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mPageIndex = (TextView) findViewById(R.id.page_index);
        View btnDelete = findViewById(R.id.btn_delete);
        // The delete button is hidden unless canDelete was passed as true.
        btnDelete.setVisibility(mCanDelete ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh view is made per visible page, and destroyItem removes pages that the
                // pager drops.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (mActionListener != null) {
                    mActionListener.loadImage(imageView, position);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(mStartIndex);
        // Set directly because moving to the page the pager is already on, such as start index 0,
        // fires no onPageSelected.
        showIndex(mStartIndex);
    }

    private void showIndex(int position) {
        // Converts the zero-based position to one-based, so position 2 of 5 shows "3/5".
        mPageIndex.setText((position + 1) + "/" + mCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_delete) {
            if (mActionListener != null) {
                // The listener gets the current page index and does any removal itself; the dialog
                // closes either way.
                mActionListener.onDeleteClick(mViewPager.getCurrentItem());
            }
            dismiss();
        }
    }
}
