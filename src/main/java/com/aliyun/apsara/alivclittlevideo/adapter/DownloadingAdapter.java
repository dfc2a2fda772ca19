/*
 * Binds a mixed RecyclerView list for a download screen. There is a progress row for the download,
 * rows for fans that the result can be sent to, and a title row and a "more" row. The constructor
 * registers a layout for four of the view type ids. convert then branches on the holder's view
 * type and fills only the progress and fan rows; title and more rows show their layouts unchanged.
 * When a progress row is bound at 100 percent, the adapter calls its DownloadUpdateListener.
 */
package com.aliyun.apsara.alivclittlevideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.entity.download.DownloadFansEntity;
import com.aliyun.apsara.alivclittlevideo.entity.download.DownloadStateEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class DownloadingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "DownloadingAdapter";

    /**
     * These are view type ids that items return as their item type. The constructor maps types 0,
     * 2, 3 and 4 to layouts.
     */
    public static final int DOWN_TYPE = 0;
    public static final int SHARE_TYPE = 1;
    public static final int FANS_TYPE = 2;
    public static final int TITLE_TYPE = 3;
    public static final int FANS_MORE_TYPE = 4;

    private Context mContext;
    private DownloadUpdateListener listener;

    public DownloadingAdapter(Context context, DownloadUpdateListener listener) {
        mContext = context;
        this.listener = listener;
        addItemType(DOWN_TYPE, R.layout.adapter_download_progress);
        addItemType(FANS_TYPE, R.layout.adapter_download_fans);
        addItemType(TITLE_TYPE, R.layout.adapter_download_fans_title);
        addItemType(FANS_MORE_TYPE, R.layout.adapter_download_fans_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Items are cast according to the view type, so a DOWN_TYPE item must be a
        // DownloadStateEntity and a FANS_TYPE item a DownloadFansEntity.
        switch (helper.getItemViewType()) {
            case DOWN_TYPE:
                coverDownloadCell(helper, (DownloadStateEntity) item);
                break;
            case FANS_TYPE:
                coverFansCell(helper, (DownloadFansEntity) item);
                break;
        }
    }

    private void coverDownloadCell(BaseViewHolder holder, DownloadStateEntity stateEntity) {
        TextView textView = holder.findView(R.id.tvProgress);
        ProgressBar progressBar = holder.findView(R.id.progressBar);
        // String tags on the two finished-state buttons let click-handling code tell them apart by
        // comparing tags.
        holder.findView(R.id.goMovies).setTag("goMovies");
        holder.findView(R.id.goShare).setTag("goShare");
        // Only a value of exactly 100 counts as finished: the progress frame and cancel button are
        // hidden and the finish actions shown. listener.finish runs on every bind of a finished
        // row, so it can fire again when that row is rebound.
        if (stateEntity.getProgress() == 100) {
            holder.findView(R.id.flProgress).setVisibility(View.GONE);
            holder.findView(R.id.llFinish).setVisibility(View.VISIBLE);
            holder.findView(R.id.cancelDownload).setVisibility(View.GONE);
            if (listener != null) {
                listener.finish();
            }
        } else {
            // For example, progress 42 puts the bar at 42 and shows "42%". Both branches set all
            // three visibilities because recycled holders keep their previous state.
            progressBar.setProgress(stateEntity.getProgress());
            textView.setText(stateEntity.getProgress() + "%");
            holder.findView(R.id.flProgress).setVisibility(View.VISIBLE);
            holder.findView(R.id.llFinish).setVisibility(View.GONE);
            holder.findView(R.id.cancelDownload).setVisibility(View.VISIBLE);
        }
    }

    private void coverFansCell(BaseViewHolder holder, DownloadFansEntity fansEntity) {
        QMUIRadiusImageView userImage = holder.findView(R.id.ivAvatar);
        // The image and name views are null-checked before use, while the send views below are
        // not.
        if (userImage != null) {
            ImageLoader.with(mContext).loadBitmapAsync(fansEntity.getAvatarThumb(), userImage);
        }

        TextView name = holder.findView(R.id.tvAvatarName);
        if (name != null) {
            name.setText(fansEntity.getAvatarName());
        }
        // When isSend is true the "sent" text shows in place of the send icon. Each branch sets
        // both views so that a recycled row never shows both at once.
        if (fansEntity.isSend()) {
            holder.findView(R.id.ivSend).setVisibility(View.GONE);
            holder.findView(R.id.tvSend).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.tvSend).setVisibility(View.GONE);
            holder.findView(R.id.ivSend).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The owner implements this to learn that a download row has been bound at 100 percent; it may
     * be called more than once.
     */
    public interface DownloadUpdateListener {
        void finish();
    }
}
