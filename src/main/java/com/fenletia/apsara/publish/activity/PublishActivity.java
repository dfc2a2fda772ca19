/*
 * Hosts a media picker fragment above a horizontal strip of the items picked in it, then turns
 * those items into editor input. Selections arrive from SelectMediaPickerViewModel and replace the
 * contents of MediaPickerSelectedAdapter, and deleting a strip item reports it back to the same
 * view model. LiveEventBus keys carry storage permission requests and results, a clear-selection
 * signal, and a publish-begin signal that closes the page. The next button queues each picked item
 * as a MediaInfo in a Transcoder and shows a cancellable progress dialog. On completion the
 * results go with an AlivcEditInputParam to EditorActivity.
 */
package com.fenletia.apsara.publish.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.base.widget.ProgressDialog;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.editor.EditorMediaActivity;
import com.aliyun.svideo.editor.Transcoder;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.publish.R;
import com.fenletia.apsara.publish.adapter.MediaPickerSelectedAdapter;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.fenletia.apsara.publish.fragment.MediaPickerFragment;
import com.aliyun.svideo.recorder.viewmodel.SelectMediaPickerViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the page by path without a
 * class reference.
 */
@Route(path = "/publish/index")
public class PublishActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PublishActivity";

    /**
     * Request code matched in onRequestPermissionsResult; a result for any other code is reported
     * on the bus as a failure.
     */
    private final int REQUEST_READ_SD = 10001;

    private MediaPickerFragment mImagePickerFragment;
    private MediaPickerSelectedAdapter mAdapter;
    private SelectMediaPickerViewModel selectMediaPickerViewModel;
    private Button nextBtn;

    private View closeView;
    private View bottomView;
    private RecyclerView mRecyclerView;

    private ProgressDialog progressDialog;
    private Transcoder mTransCoder;

    /**
     * Duration in milliseconds given to every type 1 item when its MediaInfo is built; three such
     * items contribute 3 × 3000 = 9000 ms.
     */
    private final int imageDuration = 3000;
    private long currDuration;
    /**
     * When true, videoEditFlow shows the max-duration toast and returns before anything is queued
     * or transcoded.
     */
    private boolean isReachedMaxDuration = false;


    /**
     * Built on the first next-button press and reused afterwards; onComplete stores the transcoded
     * media list in it before the editor opens.
     */
    private AlivcEditInputParam mInputParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        closeView = findViewById(R.id.closeView);
        closeView.setOnClickListener(this::onClick);
        // Sizes the close button to 50 dp square and gives it a top margin equal to the status bar
        // height, so it sits just below the status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getBaseContext(),50),DensityUtils.dip2px(getBaseContext(),50));
        layoutParams.setMargins(0,ScreenUtils.getStatusBarHeight(getBaseContext()),0,0);
        closeView.setLayoutParams(layoutParams);
        bottomView = findViewById(R.id.bottomView);
        mAdapter = new MediaPickerSelectedAdapter(this);
        mAdapter.addChildClickViewIds(R.id.deleteSelectView);
        // Order matters: the item is read and handed to the view model before it is removed from
        // the adapter list, because after removal the same position refers to the next item or is
        // out of range.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                                         int position) {
                if (view.getId() == R.id.deleteSelectView) {
                    Log.i(TAG, "onItemChildClick: " + position);
                    selectMediaPickerViewModel.setDeleteItem(mAdapter.getData().get(position));
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                    updateNextBtn();
                    // Hides the strip once the last item is deleted; updateNextBtn has already
                    // reset the label to the plain text.
                    if(mAdapter.getData().size() == 0){
                        hideBottomView();
                    }
                }
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Picked items are laid out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this::onClick);
        // Subscriptions run before the fragment is attached, and they also create the view model
        // that the delete handler uses.
        initSubscribe();
        initImagePickerFragment();
    }







    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty result array counts as a failure and
        // posts false.
        if (requestCode == REQUEST_READ_SD && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "request permission success");
            LiveEventBus.get("readExternalStorageSuccess").post(true);
        } else {
            Log.d(TAG, "request permission fail");
            LiveEventBus.get("readExternalStorageSuccess").post(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The transcoder exists only after the next button has been pressed at least once.
        if (mTransCoder != null) {
            mTransCoder.release();
        }
    }

    protected void initSubscribe() {
        // Any value posted on this key, true or false, triggers the storage permission request;
        // the answer returns through onRequestPermissionsResult.
        LiveEventBus
                .get("readExternalStorageRequest", Boolean.class)
                .observe(this, event ->
                        PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, REQUEST_READ_SD));
        //清空已选择的媒体
        LiveEventBus
                .get("clearMeidaPicker",Boolean.class)
                .observe(this,event -> {
                    if(mAdapter != null){
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        hideBottomView();
                    }
                });
        //开始发布后关闭当前页
        LiveEventBus
                .get("publishBegin",Boolean.class)
                .observe(this,event -> {
                    finish();
                });
        // Scoped to this activity, so any fragment that requests the same class from this activity
        // shares this instance.
        selectMediaPickerViewModel = new ViewModelProvider(this).get(SelectMediaPickerViewModel.class);
        // Each emission carries the whole selection list, which replaces the adapter contents
        // rather than being appended to them.
        selectMediaPickerViewModel.getSelectMediaItem().observe(this, selectLocalMediaItems -> {
            //RecyclerView 显示数据并且打开
            Log.i(TAG, "接受选择的Item发送：" + selectLocalMediaItems.size());
            showSelectedPickerDialogView(selectLocalMediaItems);
        });
    }

    protected void initImagePickerFragment() {
        // Reuses an existing fragment instance; commitAllowingStateLoss lets the replace proceed
        // even after the activity state has been saved.
        if (mImagePickerFragment == null) {
            mImagePickerFragment = new MediaPickerFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mImagePickerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeView) {
            finish();
        } else if (id == R.id.nextBtn) {
            videoEditFlow();
        }
    }

    protected void showSelectedPickerDialogView(List<LocalMediaItem> selectLocalMediaItems) {
        if(mAdapter != null){
            mAdapter.setList(selectLocalMediaItems);
            updateNextBtn();
        }
        // The enter animation runs only on the change from hidden to visible, so later selection
        // updates refresh the list without replaying it.
        if(bottomView.getVisibility() != View.VISIBLE){
            bottomView.setVisibility(View.VISIBLE);
            Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.picker_enter_anim);
            bottomView.setAnimation(enterAnim);
        }
    }

    /**
     * Called both when the last item is deleted and when the clear event arrives.
     */
    protected void hideBottomView(){
        Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.picker_exit_anim);
        bottomView.setAnimation(exitAnim);
        bottomView.setVisibility(View.GONE);
    }

    protected void updateNextBtn(){
        if(mAdapter != null){
            if(mAdapter.getData().size() > 0){
                // The label shows the count; for example, three picked items give 下一步(3).
                nextBtn.setText("下一步(" + mAdapter.getData().size() + ")");
            }else{
                nextBtn.setText("下一步");
            }
        }
    }
    protected void videoEditFlow() {
        // Rapid repeat taps are dropped, since each pass adds every selected item to the
        // transcoder again.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (isReachedMaxDuration) {
            ToastUtil.showToast(this, com.aliyun.svideo.editor.R.string.alivc_media_message_max_duration_import);
            return;
        }
        // Keeps the screen awake for the transcode that follows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mInputParam == null) {
            initInputParam();
        }

        if (mTransCoder == null) {
            initTransCoder();
        }

        // Each selected item becomes one MediaInfo, queued in the order the strip shows the items.
        for (LocalMediaItem data : mAdapter.getData()) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.addTime = data.getCreateTime();
            // Images (type 1) are given the fixed imageDuration (3000 ms). Images
            // are read from their local path, and other media from their play URL.
            mediaInfo.duration = data.getType() == 1 ? imageDuration : data.getDuration();
            mediaInfo.mimeType = data.getMineType();
            mediaInfo.filePath = data.getType() == 1 ? data.getPath() : data.getPlayUrl();
            mTransCoder.addMedia(mediaInfo);
        }
        // Read after queueing; when it is zero, nothing is transcoded and the select-video toast
        // appears.
        int videoCount = mTransCoder.getVideoCount();
        Log.i(TAG, "videoEditFlow: " + videoCount);
        if (videoCount > 0) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog
                        .show(PublishActivity.this, null,
                                getResources().getString(com.aliyun.svideo.editor.R.string.alivc_media_wait));
                // The back key can cancel the dialog, which also cancels the transcode, while taps
                // outside it are ignored.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mTransCoder.cancel();
                    }
                });
                // Results come back through the callback set in initTransCoder; returning here
                // skips the select-video toast below.
                mTransCoder.transcode(getApplicationContext(),mInputParam.getScaleMode());
                return;
            }
        }
        // Reached when no video is queued, or when a progress dialog is already showing.
        ToastUtil.showToast(this, com.aliyun.svideo.editor.R.string.alivc_media_please_select_video);

    }


    protected void initInputParam() {
        // Fixed export settings: 25 fps with a GOP of 125 frames, which gives one key frame every
        // 125 / 25 = 5 seconds; hardware H.264 at CRF 23 and HD quality, with no watermark or tail
        // animation, and music replacement allowed.
        mInputParam = new AlivcEditInputParam.Builder()
                .setFrameRate(25)
                .setGop(125)
                .setRatio(2)
                .setVideoQuality(VideoQuality.HD)
                .setResolutionMode(3)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setCrf(23)
                .setScaleRate(1.0f)
                .setScaleMode(LittleVideoParamConfig.Editor.VIDEO_SCALE)
                .setHasTailAnimation(false)
                .setCanReplaceMusic(true)
                .setHasWaterMark(false)
                .build();
    }

    protected void initTransCoder() {
        mTransCoder = new Transcoder();
        mTransCoder.init(this);
        // The callback ties transcoder events to the dialog and to the hand-off to the editor.
        mTransCoder.setTransCallback(new Transcoder.TransCallback() {
            @Override
            public void onError(Throwable err,int errorCode) {
                // Errors are handled on the UI thread because handling them dismisses the dialog
                // and shows a toast.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Code -20004002 shows the not-supported-audio tip, while -20004001 and
                        // every other code show the crop-failed tip.
                        switch (errorCode){
                            case -20004002:
                                ToastUtil.showToast(PublishActivity.this,
                                        com.aliyun.svideo.editor.R.string.alivc_crop_video_tip_not_supported_audio);
                                break;
                            case -20004001:
                                ToastUtil.showToast(PublishActivity.this,
                                        com.aliyun.svideo.editor.R.string.alivc_crop_video_tip_crop_failed);
                                break;
                            default:
                                ToastUtil.showToast(PublishActivity.this,
                                        com.aliyun.svideo.editor.R.string.alivc_crop_video_tip_crop_failed);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Log.i(TAG, "转码进度: " + progress);
                // The progress value is passed to the dialog unchanged.
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onComplete(List<MediaInfo> infos) {
                Log.d(TAG, "转码完成, dialog : " + (progressDialog == null));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The cast needs the transcoder to return an ArrayList; any other List type would
                // throw ClassCastException here.
                mInputParam.setMediaInfos((ArrayList<MediaInfo>) infos);
                EditorActivity.startEdit(PublishActivity.this, mInputParam);
            }

            @Override
            public void onCancelComplete() {
                // A completed cancel changes nothing on screen, because the dialog cancel that
                // started it has already closed the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Another route to editing: it hands media import to EditorMediaActivity with only scale mode,
     * quality, frame rate and GOP set, bypassing this page's picker strip and transcoder.
     */
    protected void jumpToEditor(){
        EditorMediaActivity.startImport(this, new AlivcEditInputParam.Builder()
                .setScaleMode(LittleVideoParamConfig.Editor.VIDEO_SCALE)
                .setVideoQuality(LittleVideoParamConfig.Editor.VIDEO_QUALITY)
                .setFrameRate(25)
                .setGop(125)
                .build());
    }
}
