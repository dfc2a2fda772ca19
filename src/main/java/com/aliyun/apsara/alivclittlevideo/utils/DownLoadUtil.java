/*
 * Downloads a video file while showing a centred progress view, then either offers a share sheet
 * or shows a saved-to-album toast. beginDownload first checks an in-memory map of finished URLs.
 * On a miss it attaches the progress view and starts a DownloadEngine, whose callbacks update
 * isDownload, the progress number and that map. cancelDownload tears down the engine, the progress
 * view and the share-sheet reference, and the progress view's cancel and finish callbacks both
 * call it. The map survives cancels, so a URL fetched once is not fetched again while this object
 * lives.
 */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.widget.VideoDownLoadView;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.configlib.config.ShareConfig;
import com.fenletia.common.http.AUpDownloadEngine;
import com.fenletia.common.http.DownloadEngine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载实现类
 */
public class DownLoadUtil {
    private static final String TAG = DownLoadUtil.class.getSimpleName();

    private Context mContext;
    private ViewGroup parentView;
    private VideoDownLoadView mVideoDownLoadView;
    private AUpDownloadEngine downloadEngine;

    private View mShareWxView;// 微信
    private View mShareCancelView;// 取消
    private BottomSheetDialog bottomSheetDialog;
    /**
     * True only between the engine's start callback and its success or exception callback;
     * cancelDownload reads it to decide whether the engine still needs cancelling.
     */
    private boolean isDownload;

    /**
     * 下载视频文件记录是否已经下载，不需要重新下载
     */
    private Map<String, String> downVideoList;

    public DownLoadUtil(Context mContext, ViewGroup parentView) {
        this.mContext = mContext;
        this.parentView = parentView;
    }

    /**
     * 开始下载
     */
    public void beginDownload(String downUrl) {
        // A URL already in the map skips the download entirely; the share sheet then appears only
        // when ShareConfig reports isVideo, and otherwise nothing happens.
        if (isDownloaded(downUrl)) {
            if (ShareConfig.getInstance().isVideo()) {
                showShareDownloadFile();
            }
        } else {
            // The view is attached before the transfer starts so that early progress callbacks
            // already have a target.
            initDownLoadView();
            doDownLoad(downUrl);
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // The engine is cancelled only while a transfer is running, but it is dropped either way,
        // so the next doDownLoad builds a fresh engine and listener.
        if (downloadEngine != null) {
            if (isDownload) {
                downloadEngine.cancel();
            }
            downloadEngine = null;
        }

        if (mVideoDownLoadView != null) {
            mVideoDownLoadView.destroyView();
            parentView.removeView(mVideoDownLoadView);
            mVideoDownLoadView = null;
        }
        // Only the reference is released here; the next showShareDownloadFile inflates a new
        // sheet.
        if (bottomSheetDialog != null) {
            bottomSheetDialog = null;
        }
        isDownload = false;
    }

    /**
     * 判断是否已经下载
     */
    private boolean isDownloaded(String localUrl) {
        // A null map means nothing has finished yet; a URL counts as downloaded once onSuccess has
        // stored its local path under it.
        return downVideoList == null ? false : downVideoList.get(localUrl) != null;
    }

    /**
     * 下载view的初始化
     */
    private void initDownLoadView() {
        // The view and its listener are created once and reused until cancelDownload drops them.
        if (mVideoDownLoadView == null) {
            mVideoDownLoadView = new VideoDownLoadView(mContext, new VideoDownLoadView.EventListener() {

                @Override
                public void cancel() {
                    Log.i(TAG, "cancel: " + isDownload);
                    cancelDownload();
                }

                @Override
                public void finish() {
                    Log.i(TAG, "download finish: " + new Date());
                    // cancelDownload runs first so the progress view is removed before the share
                    // sheet or toast appears; if isDownload is already false, the engine is
                    // discarded without being cancelled.
                    cancelDownload();
                    if (ShareConfig.getInstance().isVideo()) {
                        showShareDownloadFile();
                    } else {
                        ToastUtils.show(mContext, "已保存到手机相册", Toast.LENGTH_LONG, 1550);
                    }
                }
            });
        }
        int w = DensityUtils.dip2px(mContext, 150);
        int h = DensityUtils.dip2px(mContext, 160);
        int screenH = ScreenUtils.getHeight(mContext);
        int screenW = ScreenUtils.getWidth(mContext);
        // Centres the 150x160 dp view on screen. On a 1080x1920 px screen at density 3, w=450 and
        // h=480, so topMargin=1920/2-240=720 and leftMargin=1080/2-225=315.
        int topMargin = screenH / 2 - h / 2;
        int leftMargin = screenW / 2 - w / 2;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        // A view still attached from an earlier call is not added again, because adding a child
        // that already has a parent throws.
        if (mVideoDownLoadView.getParent() == null) {
            parentView.addView(mVideoDownLoadView, layoutParams);
        }
    }

    /**
     * 设置下载进度
     */
    private void setProgress(int progress) {
        // Progress can arrive after cancelDownload has removed and nulled the view, so such
        // updates are dropped.
        if (mVideoDownLoadView == null) {
            return;
        }
        mVideoDownLoadView.setTvProgress(progress);
    }

    /**
     * 下载
     */
    private void doDownLoad(String downUrl) {
        // An existing engine and its listener are reused; a new one is built only after
        // cancelDownload has cleared the field.
        if (downloadEngine == null) {
            downloadEngine = new DownloadEngine(mContext, new AUpDownloadEngine.EventListener() {
                @Override
                public void onEngineStart() {
                    Log.e(TAG, "视频下载开始: ");
                    isDownload = true;
                }

                @Override
                public void onProgress(int progress) {
                    Log.e(TAG, "视频下载中: " + progress);
                    setProgress(progress);
                }

                @Override
                public void onException(String e) {
                    Log.e(TAG, "视频下载异常: " + e);
                    isDownload = false;
                    ToastUtils.show(mContext, e, 3000);
                }


                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "视频下载成功: " + s);
                    isDownload = false;
                    setProgress(100);
                    // Asks the system media scanner to index the saved file at path s so that it
                    // shows up in the gallery.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                    // The map is created lazily on the first success and keyed by the remote URL,
                    // with the local path as value.
                    if (downVideoList == null) {
                        downVideoList = new HashMap<>();
                    }
                    downVideoList.put(downUrl, s);
                }
            });
        }
        downloadEngine.download(downUrl, "mp4", DownloadEngine.DownloadType.VIDEO.getValue());
    }

    private void showShareDownloadFile() {
        // The sheet is inflated once; later calls only show it again until cancelDownload clears
        // the reference.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext, R.style.dialog);
            View view = View.inflate(mContext, R.layout.dialog_download_finish, null);
            mShareWxView = view.findViewById(R.id.shareWxView);
            mShareWxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick: 分享微信操作");
                    // The WeChat choice is not handled here: it is posted as wxFriend on the
                    // downloadShareUpdate LiveEventBus channel for whatever observes that key.
                    LiveEventBus.get("downloadShareUpdate").post("wxFriend");
                    bottomSheetDialog.dismiss();
                }
            });
            mShareCancelView = view.findViewById(R.id.mShareCancelView);
            mShareCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
        }
        bottomSheetDialog.show();
    }
}
