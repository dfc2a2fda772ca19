/*
 * Hosts the recording screen. newInstance stores the input parameters as JSON, and onCreateView
 * decodes them, starts a background scan of filter folders, and configures the record view and its
 * recorder. About 700 ms later it copies assets if storage permission was granted, then sets the
 * face-track path. Resume, pause and stop are forwarded to the view, which starts or stops
 * preview. onDestroyView destroys the recorder and cancels both tasks. When recording completes,
 * race mode saves the video to the gallery and finishes the activity; otherwise the editor
 * activity is started with the clip, the settings and the chosen music.
 */
package com.aliyun.svideo.recorder.fragment;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.base.http.MusicFileBean;
import com.aliyun.svideo.base.widget.ProgressDialog;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ThreadUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.common.utils.UriUtils;
import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.bean.AlivcMixBorderParam;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.mixrecorder.AlivcRecorder;
import com.aliyun.svideo.recorder.mixrecorder.AlivcRecorderFactory;
import com.aliyun.svideo.recorder.util.RecordCommon;
import com.aliyun.svideo.recorder.view.AliyunSVideoRecordView;
import com.aliyun.svideo.recorder.view.music.MusicSelectListener;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AlivcSvideoRecordFragment extends Fragment {

    private static final String TAG = AlivcSvideoRecordFragment.class.getSimpleName();

    private static final String INTENT_PARAM_KEY_ENTRANCE = "entrance";
    private static final String INTENT_PARAM_KEY_HAS_MUSIC = "hasRecordMusic";

    private String mRecordEntrance;
    private AlivcRecordInputParam mInputParam;
    private AliyunSVideoRecordView mVideoRecordView;
    /**
     * True only when the chosen music has a non-empty path to a file that exists. The value is
     * sent to the editor as canReplaceMusic.
     */
    private boolean isUseMusic;
    /**
     * Sent to the editor as JSON. Gson turns a null bean into the literal null.
     */
    private MusicFileBean selectedMusicBean;
    private Toast phoningToast;
    /**
     * Filled from a worker thread by setAssetPath. It stays null if the filter folder is missing
     * or empty.
     */
    private String[] mEffDirs;
    private View mRootView;
    /**
     * Kept so that onDestroyView can cancel the task.
     */
    private AsyncTask<Void, Void, Void> copyAssetsTask;
    private AsyncTask<Void, Void, Void> initAssetPath;
    //是否录制
    private boolean isRecord = true;


    public AlivcSvideoRecordFragment() {

    }


    /**
     * The parameters are stored as a JSON string under inputParam and decoded in onCreateView.
     * Going through arguments lets the system rebuild the fragment with its empty constructor.
     */
    public static AlivcSvideoRecordFragment newInstance(AlivcRecordInputParam inputParam) {
        Bundle bundle = new Bundle();
        bundle.putString("inputParam", new Gson().toJson(inputParam));
        AlivcSvideoRecordFragment alivcSvideoRecordFragment = new AlivcSvideoRecordFragment();
        alivcSvideoRecordFragment.setArguments(bundle);
        return alivcSvideoRecordFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.alivc_recorder_activity_record, container, false);
        mVideoRecordView = mRootView.findViewById(R.id.alivc_recordView);
        String param = getArguments().getString("inputParam");
        // Without inputParam, mInputParam stays null and initRecord skips all recorder setup.
        if (param != null) {
            mInputParam = new Gson().fromJson(param, AlivcRecordInputParam.class);
        }
        // The filter scan runs on a worker thread while initRecord continues on this thread.
        initAssetPath();
        initRecord();

        // Bound to this fragment's lifecycle, so events reach changeModeType only while the
        // fragment is active. The observer is removed when the fragment is destroyed.
        LiveEventBus.get("changeRecord", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        mVideoRecordView.changeModeType(aBoolean);
                    }
                });
        return mRootView;
    }


    private void initRecord() {
        // The activity is handed over before any configuration, even when there are no input
        // parameters.
        mVideoRecordView.setActivity(getActivity());
        if (mInputParam != null) {
            // The border has width 0 and corner radius 20. AlivcMixBorderParam is built by passing
            // the builder itself to its constructor.
            AlivcMixBorderParam.Builder borderParamBuilder = new AlivcMixBorderParam.Builder();
            borderParamBuilder.borderWidth(0);
            borderParamBuilder.cornerRadius(20);
            borderParamBuilder.build();

            mVideoRecordView.setRecord(isRecord);
            mVideoRecordView.setMixBorderParam(new AlivcMixBorderParam(borderParamBuilder));

            mVideoRecordView.setGop(mInputParam.getGop());
            mVideoRecordView.isUseFlip(mInputParam.isUseFlip());
            mVideoRecordView.setMaxRecordTime(mInputParam.getMaxDuration());
            mVideoRecordView.setMinRecordTime(mInputParam.getMinDuration());
            mVideoRecordView.setRatioMode(mInputParam.getRatioMode());
            mVideoRecordView.setVideoQuality(mInputParam.getVideoQuality());
            mVideoRecordView.setResolutionMode(mInputParam.getResolutionMode());
            mVideoRecordView.setVideoCodec(mInputParam.getVideoCodec());
            //渲染模式
            mVideoRecordView.setRenderingMode(mInputParam.getmRenderingMode());
            //设置竞速模式
            mVideoRecordView.setSvideoRace(mInputParam.isSvideoRace());
            // A general recorder is given 30 fps and the width, height and codec from the input.
            // Its media info must be set before it is handed to the view.
            AlivcRecorder recorder = (AlivcRecorder) AlivcRecorderFactory.createAlivcRecorderFactory(AlivcRecorderFactory.RecorderType.GENERAL, getContext());
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setFps(30);
            mediaInfo.setVideoWidth(mInputParam.getVideoWidth());
            mediaInfo.setVideoHeight(mInputParam.getVideoHeight());
            mediaInfo.setVideoCodec(mInputParam.getVideoCodec());
            recorder.setMediaInfo(mediaInfo);
            mVideoRecordView.setRecorder(recorder);
        }
        // Assets are copied only if the storage permission group is granted. Otherwise the copy is
        // skipped and the face-track path is not set.
        if (PermissionUtils.checkPermissionsGroup(getContext(), PermissionUtils.PERMISSION_STORAGE)) {
            Log.i(TAG, "开始copy资源 ");
            copyAssets();
        } else {
            Log.e(TAG, "无权限，无法copy资源");
        }
    }


    /**
     * 设置滤镜的assets路径，异步操作防止ANR
     */
    private void initAssetPath() {
        Log.i(TAG, "initAssetPath: ");
        initAssetPath = new AssetPathInitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lists the filter folder under the cache directory's AliyunDemo folder and returns early if
     * it is missing or empty. For entries a and b the result is [null, .../filter/a,
     * .../filter/b], a length of 3. File.list gives no particular order.
     */
    private void setAssetPath() {
        String path = StorageUtils.getCacheDirectory(getContext()
        ).getAbsolutePath()
                + File.separator + "AliyunDemo" + File.separator;

        File assetDir = new File(new File(path), "filter");
        String[] files = assetDir.list();
        if (files == null || files.length == 0) {
            return;
        }
        // slot 0 stays empty, the filter dirs follow from index 1
        mEffDirs = new String[files.length + 1];
        mEffDirs[0] = null;
        int i = 0;
        for (String file : files) {
            mEffDirs[i + 1] = assetDir.getPath() + File.separator + file;
            i++;
        }
    }


    /**
     * new Handler() uses the calling thread's looper, which here is the main thread from
     * onCreateView. After 700 ms the copy starts, unless the view is gone by then.
     */
    private void copyAssets() {
        //资源文件copy
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                copyAssetsTask = new CopyAssetsTask(AlivcSvideoRecordFragment.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 700);
    }


    @Override
    public void onResume() {
        super.onResume();
        mVideoRecordView.onResume();
        //打开预览
        mVideoRecordView.startPreview();
        // The listeners are set again on every resume. The back click handler does nothing.
        mVideoRecordView.setBackClickListener(new AliyunSVideoRecordView.OnBackClickListener() {
            @Override
            public void onClick() {

            }
        });


        mVideoRecordView.setOnMusicSelectListener(new MusicSelectListener() {
            @Override
            public void onMusicSelect(MusicFileBean musicFileBean, long startTime) {
                String musicPath = musicFileBean == null ? null : musicFileBean.getPath();
                // A music bean whose file is missing still replaces selectedMusicBean, but
                // isUseMusic becomes false.
                if (musicFileBean == null || TextUtils.isEmpty(musicPath) || !new File(musicPath).exists()) {
                    isUseMusic = false;
                } else {
                    isUseMusic = true;
                }
                selectedMusicBean = musicFileBean;
                if (selectedMusicBean != null) {
                    Log.i(TAG, "Music: " + musicPath + "，音乐名称：" + selectedMusicBean.getTitle()
                            + "，艺术家：" + selectedMusicBean.getArtist() + ",音乐id：" + musicFileBean.getMusicId());
                }
            }
        });


        //完成后的回调
        mVideoRecordView.setCompleteListener(new AliyunSVideoRecordView.OnFinishListener() {
            @Override
            public void onComplete(final String outputPath, int duration, int ratioMode) {
                // Race mode exports the clip and leaves. On Q and later the MediaStore write runs
                // on a worker thread, then the toast and finish run on the UI thread. On older
                // versions the path is handed to the media scanner as video/mp4, which works
                // asynchronously, and the toast and finish happen at once.
                if (mInputParam.isSvideoRace()) {
                    //竞速模式，只需要提供录制的一段式视频地址给相册，返回录制页
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ThreadUtils.runOnSubThread(new Runnable() {
                            public void run() {
                                UriUtils.saveVideoToMediaStore(getContext(), outputPath);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(getContext(), "已保存到相册");
                                        getActivity().finish();
                                    }
                                });

                            }
                        });
                    } else {
                        MediaScannerConnection.scanFile(getActivity().getApplicationContext(),
                                new String[]{outputPath}, new String[]{"video/mp4"}, null);
                        ToastUtils.show(getContext(), "已保存到相册");
                        getActivity().finish();
                    }
                    return;
                }
                // Otherwise the clip becomes a single media entry starting at 0 with the recorded
                // duration. The editor is started by class name, with the input settings, the
                // ratio from the callback, the music state and watermark off.
                com.aliyun.svideo.media.MediaInfo mediaInfo = new com.aliyun.svideo.media.MediaInfo();
                mediaInfo.filePath = outputPath;
                mediaInfo.startTime = 0;
                mediaInfo.mimeType = "video";
                mediaInfo.duration = duration;
                ArrayList<com.aliyun.svideo.media.MediaInfo> mediaInfos = new ArrayList<>();
                mediaInfos.add(mediaInfo);
                Intent intent = new Intent();
                intent.setClassName(getContext(),"com.aliyun.svideo.editor.editor.EditorActivity");
                intent.putExtra("mFrame", mInputParam.getFrame());
                intent.putExtra("mRatioMode", ratioMode);
                intent.putExtra("mGop", mInputParam.getGop());
                intent.putExtra("mVideoQuality", mInputParam.getVideoQuality());
                intent.putExtra("mResolutionMode", mInputParam.getResolutionMode());
                intent.putExtra("mVideoCodec", mInputParam.getVideoCodec());
                intent.putExtra("canReplaceMusic", isUseMusic);
                intent.putExtra("selectedMusic", new Gson().toJson(selectedMusicBean));
                intent.putExtra("hasWaterMark", false);
                intent.putParcelableArrayListExtra("mediaInfos", mediaInfos);
                startActivity(intent);

            }
        });
    }


    /**
     * 停止预览
     */
    @Override
    public void onPause() {
//当前的状态需要设置为页面不可见的状态
        mVideoRecordView.onPause();
//当页面不可见时，停止预览
        mVideoRecordView.stopPreview();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoRecordView != null) {
            mVideoRecordView.onStop();
        }
    }

    /**
     * 必须调用的方法，销毁内存
     */
    @Override
    public void onDestroyView() {
//销毁预览界面
        mVideoRecordView.destroyRecorder();
        // The recorder is destroyed before the view hierarchy is torn down. Both tasks are then
        // cancelled with interruption and their handles cleared, so callbacks from old tasks are
        // not kept.
        super.onDestroyView();
        if (copyAssetsTask != null) {
            copyAssetsTask.cancel(true);
            copyAssetsTask = null;
        }
        if (initAssetPath != null) {
            initAssetPath.cancel(true);
            initAssetPath = null;
        }
        Log.i(TAG, "onDestroyView: ");
    }


    /**
     * Gives the host access to the record view. It is null before onCreateView.
     */
    public AliyunSVideoRecordView getVideoRecordView() {
        return mVideoRecordView;
    }

    /**
     * Copies assets on a worker thread. Holding the fragment only through a WeakReference means
     * the task does not keep it alive.
     */
    public static class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<AlivcSvideoRecordFragment> weakReference;
        ProgressDialog progressBar;

        CopyAssetsTask(AlivcSvideoRecordFragment alivcSvideoRecordFragment) {
            weakReference = new WeakReference<AlivcSvideoRecordFragment>(alivcSvideoRecordFragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlivcSvideoRecordFragment alivcSvideoRecordFragment = weakReference.get();
            if (alivcSvideoRecordFragment != null && !alivcSvideoRecordFragment.isDetached()) {
                progressBar = new ProgressDialog(alivcSvideoRecordFragment.getContext());
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.setCancelable(false);
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AlivcSvideoRecordFragment alivcSvideoRecordFragment = weakReference.get();
            if (alivcSvideoRecordFragment != null) {
                // Runs off the main thread. If the fragment has been collected, nothing is copied.
                RecordCommon.copyAll(alivcSvideoRecordFragment.getContext());
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AlivcSvideoRecordFragment alivcSvideoRecordFragment = weakReference.get();
            if (alivcSvideoRecordFragment != null && !alivcSvideoRecordFragment.isDetached()) {
                // Runs on the main thread once copying is done. The face-track path is set only if
                // the fragment still exists and is not detached.
                alivcSvideoRecordFragment.mVideoRecordView.setFaceTrackModePath();
            }
        }
    }


    /**
     * Runs setAssetPath on a worker thread, so mEffDirs is written off the main thread. A
     * collected fragment is skipped.
     */
    public static class AssetPathInitTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<AlivcSvideoRecordFragment> weakReference;

        public AssetPathInitTask(AlivcSvideoRecordFragment fragment) {
            weakReference = new WeakReference<AlivcSvideoRecordFragment>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AlivcSvideoRecordFragment alivcSvideoRecordFragment = weakReference.get();
            if (alivcSvideoRecordFragment != null) {
                alivcSvideoRecordFragment.setAssetPath();
            }
            return null;
        }
    }


}
