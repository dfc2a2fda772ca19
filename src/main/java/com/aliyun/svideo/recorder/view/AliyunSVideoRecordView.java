/*
 * Builds its own UI in code, a centred state label and a bottom button, and runs a small state
 * machine on two flags: isRecordMode chooses photo or video, and recording tells whether a take is
 * running. Every tap goes through onRecordClick. startRecord posts a timed stopAtMax on the
 * main-thread handler, and stopRecord removes it when it ends a take. Takes that reach the min
 * time are kept in parts until deleteAllPart. The many setters only store their values, and
 * showState runs after each flag change to keep the button and label text in step.
 */
package com.aliyun.svideo.recorder.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.recorder.bean.AlivcMixBorderParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideo.recorder.mixrecorder.AlivcRecorder;
import com.aliyun.svideo.recorder.view.music.MusicSelectListener;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The record screen. There is no camera here: the preview is a plain black area; in video mode
 * the button starts a take and a second tap (or the max time) ends it, writing the take to a
 * file that goes to the OnFinishListener when it reached the min time; in photo mode the button
 * writes a picture and posts its path as "takePhotoSDK". While a take runs, "recordBegin" is
 * true.
 */
public class AliyunSVideoRecordView extends FrameLayout {

    private static final String TAG = "AliyunSVideoRecordView";

    /**
     * The handler runs on the main looper, so stopAtMax runs on the UI thread and may touch the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Files of the takes kept so far; only deleteAllPart removes them from disk.
     */
    private final List<File> parts = new ArrayList<>();

    private Activity activity;
    private AlivcRecorder recorder;
    private boolean isRecordMode = true;
    private boolean recording = false;
    private boolean mute = false;
    private long recordStart;
    /**
     * Defaults in ms: a take ends by itself after 15 s and must last at least 2 s to be kept.
     */
    private int maxRecordTime = 15000;
    private int minRecordTime = 2000;
    private int ratioMode;
    private int gop;
    private int resolutionMode;
    private boolean useFlip;
    private boolean svideoRace;
    private VideoQuality videoQuality;
    private VideoCodecs videoCodec;
    private RenderingMode renderingMode;
    private AlivcMixBorderParam mixBorderParam;

    private OnBackClickListener backClickListener;
    private MusicSelectListener musicSelectListener;
    private OnFinishListener finishListener;

    private final TextView stateView;
    private final Button recordButton;

    /**
     * Posted by startRecord with maxRecordTime as its delay. A manual stop removes it, so it only
     * fires for a take that reaches the limit.
     */
    private final Runnable stopAtMax = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public AliyunSVideoRecordView(Context context) {
        this(context, null);
    }

    public AliyunSVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        LayoutParams stateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(stateView, stateParams);

        recordButton = new Button(context);
        recordButton.setOnClickListener(v -> onRecordClick());
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 140 dp converted to px with the screen density, e.g. 420 px at density 3.
        buttonParams.bottomMargin = (int) (140 * getResources().getDisplayMetrics().density);
        addView(recordButton, buttonParams);
        // Sets the first button text, "拍摄" for the default video mode, before any tap.
        showState();
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnFinishListener {
        void onComplete(String outputPath, int duration, int ratioMode);
    }

    /**
     * Photo mode ignores the recording flag; video mode toggles between starting and stopping a
     * take.
     */
    private void onRecordClick() {
        if (!isRecordMode) {
            takePhoto();
        } else if (recording) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        recording = true;
        // uptimeMillis does not jump when the wall clock is changed, so the measured length of the
        // take is not thrown off by a clock change.
        recordStart = SystemClock.uptimeMillis();
        handler.postDelayed(stopAtMax, maxRecordTime);
        // Posted after the flag is set, so listeners see true while the take is running.
        LiveEventBus.get("recordBegin").post(true);
        showState();
    }

    private void stopRecord() {
        // The guard makes extra calls harmless when no take is running, whether they come from a
        // tap, onPause, changeModeType or the timer.
        if (!recording) {
            return;
        }
        // Removing the timer first stops it from ending a later take that was started after this
        // one.
        handler.removeCallbacks(stopAtMax);
        recording = false;
        // Capped at the max, so a timer that fires a little late still reports at most the max:
        // 15003 ms elapsed against a 15000 max gives 15000.
        int duration = (int) Math.min(maxRecordTime, SystemClock.uptimeMillis() - recordStart);
        LiveEventBus.get("recordBegin").post(false);
        showState();
        // With the 2000 ms default, an 1800 ms take only shows the message: no file is made and
        // the listener is not called.
        if (duration < minRecordTime) {
            stateView.setText("录制时间太短");
            return;
        }
        File file = newFile(".mp4");
        // On a failed write, write has already shown its message; the take is neither kept nor
        // reported.
        if (!write(file, null)) {
            return;
        }
        // Added before the listener runs, so deleteAllPart can still remove the file whatever the
        // listener does.
        parts.add(file);
        if (finishListener != null) {
            // The duration is in ms, and ratioMode is passed on as it was set.
            finishListener.onComplete(file.getAbsolutePath(), duration, ratioMode);
        }
    }

    private void takePhoto() {
        File file = newFile(".png");
        // The saved photo is a 90×160 (9:16) picture filled with one colour.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x2F, 0x7B, 0xE5));
        if (write(file, bitmap)) {
            // Posted only after a successful write, so receivers always get the path of a written
            // file.
            LiveEventBus.get("takePhotoSDK").post(file.getAbsolutePath());
        }
    }

    private File newFile(String ext) {
        // Takes and photos share the record folder in the cache directory; mkdirs does no harm
        // when the folder already exists.
        File dir = new File(StorageUtils.getCacheDirectory(getContext()), "record");
        dir.mkdirs();
        // The name is the current time in ms, then "-record", then the extension, e.g.
        // <ms>-record.png.
        return new File(dir, System.currentTimeMillis() + "-record" + ext);
    }

    /**
     * A photo gets the picture; a take gets an empty file, as no frames are captured.
     */
    private boolean write(File file, Bitmap bitmap) {
        // try-with-resources closes the stream whether or not compress succeeds. A failure to open
        // the file lands in the catch and returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return true;
        } catch (Exception e) {
            stateView.setText("保存失败");
            return false;
        }
    }

    /**
     * Photo mode wins over the recording flag: in photo mode the button reads "拍照" even if the
     * flag were set.
     */
    private void showState() {
        if (!isRecordMode) {
            recordButton.setText("拍照");
            stateView.setText("");
        } else if (recording) {
            recordButton.setText("停止");
            stateView.setText("录制中");
        } else {
            recordButton.setText("拍摄");
            stateView.setText("");
        }
    }

    /**
     * true = video, false = photo. A running take ends first.
     */
    public void changeModeType(Boolean video) {
        // Ends a running take first, so it is saved or dropped under video-mode rules before the
        // mode changes.
        stopRecord();
        isRecordMode = video;
        showState();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike changeModeType, this does not end a running take.
     */
    public void setRecord(boolean isRecord) {
        this.isRecordMode = isRecord;
        showState();
    }

    public void setMixBorderParam(AlivcMixBorderParam mixBorderParam) {
        this.mixBorderParam = mixBorderParam;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void isUseFlip(boolean useFlip) {
        this.useFlip = useFlip;
    }

    /**
     * Read when a take starts, for the timer's delay, and again when it stops, for the cap. A
     * change during a take leaves the posted timer as it was, but the reported duration is capped
     * by the new value.
     */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    /**
     * Read only when a take stops, so a change during a take applies to that take.
     */
    public void setMinRecordTime(int minRecordTime) {
        this.minRecordTime = minRecordTime;
    }

    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setRenderingMode(RenderingMode renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setSvideoRace(boolean svideoRace) {
        this.svideoRace = svideoRace;
    }

    public void setRecorder(AlivcRecorder recorder) {
        this.recorder = recorder;
    }

    public void setRecordMute(boolean mute) {
        this.mute = mute;
    }

    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setOnMusicSelectListener(MusicSelectListener musicSelectListener) {
        this.musicSelectListener = musicSelectListener;
    }

    public void setCompleteListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * No face-track models are used here.
     */
    public void setFaceTrackModePath() {
    }

    public void onResume() {
    }

    public void startPreview() {
    }

    public void onPause() {
        // Leaving the screen ends a running take the same way as a tap, so the take is kept if it
        // is long enough.
        stopRecord();
    }

    public void stopPreview() {
    }

    public void onStop() {
    }

    public void destroyRecorder() {
        // Drops the timer and clears the flag without saving the take: the listener is not called
        // and recordBegin is not posted as false.
        handler.removeCallbacks(stopAtMax);
        recording = false;
        recorder = null;
    }

    /**
     * Deletes the takes recorded so far.
     */
    public void deleteAllPart() {
        // Deletes each kept file and then clears the list, so a second call does nothing; the
        // result of each delete is not checked.
        for (File part : parts) {
            part.delete();
        }
        parts.clear();
    }
}
