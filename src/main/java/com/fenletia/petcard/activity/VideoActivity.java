/*
 * Plays the video whose address comes in the intent's "videoUrl" extra, looping, in an
 * AliyunRenderView. initAllMembersView attaches the source, prepares and starts the player, and
 * wires two listeners. A seek bar moves the playback position, and taps on the root view show or
 * hide the play button. The lifecycle callbacks pause, restart and release the player.
 * isSetProgress is shared by the seek-bar callbacks so that a drag seeks once, when the finger
 * lifts.
 */
package com.fenletia.petcard.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.aliplayer.AliyunRenderView;
import com.fenletia.petcard.R;

public class VideoActivity extends BaseActivity {

    /** True while the seek bar is being dragged or tapped. */
    private boolean isSetProgress = false;
    /**
     * Starts true, so the first tap on the root view shows the play button. Each tap flips it, and
     * it only drives the button's visibility, not playback.
     */
    private boolean isPlaying = true;
    private SeekBar mSeekBar;
    private ImageView mBtnPlay;
    private AliyunRenderView aliyunRenderView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initAllMembersView(Bundle _savedInstanceState) {
        // Null if the launching intent carries no videoUrl extra; the value goes to the UrlSource
        // unchanged.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        aliyunRenderView = findViewById(R.id.aliyunRenderView);
        mSeekBar = findViewById(R.id.seek);
        mBtnPlay = findViewById(R.id.btn_play);
        // 设置播放类型
        aliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // With looping on, playback restarts from the beginning instead of stopping at the end.
        aliyunRenderView.setLoop(true);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        aliyunRenderView.setDataSource(urlSource);
        // prepare comes before start, after the data source is attached; onResume calls start
        // again later.
        aliyunRenderView.prepare();
        aliyunRenderView.start();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("11", "onProgressChanged: " + progress);
                // The progress value is used directly as the seek position, so the bar's range
                // must use the player's position units. A touch seeks once, on release; other
                // changes, programmatic ones too (fromUser is not checked), seek here.
                if (!isSetProgress) {
                    aliyunRenderView.seekTo(progress, IPlayer.SeekMode.Accurate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("11", "onStartTrackingTouch: ");
                // While this flag is true, onProgressChanged skips its seek, so the many progress
                // steps of a drag do not each seek.
                isSetProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("11", "onStopTrackingTouch ");
                isSetProgress = false;
                int progress = seekBar.getProgress();
                // The touch's one seek, made whether or not the play button is shown.
                aliyunRenderView.seekTo(progress, IPlayer.SeekMode.Accurate);
            }
        });
        // 点击切换播放按钮的显示和隐藏
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: isPlaying true shows the button and becomes false; the next tap hides it
                // and sets it back to true.
                if (isPlaying == true) {
                    mBtnPlay.setVisibility(View.VISIBLE);
                } else {
                    mBtnPlay.setVisibility(View.GONE);
                }
                isPlaying = !isPlaying;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field stays null until initAllMembersView has assigned it, so each lifecycle call is
        // guarded.
        if (aliyunRenderView != null) {
            aliyunRenderView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aliyunRenderView != null) {
            aliyunRenderView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aliyunRenderView != null) {
            // Frees the player once the activity is destroyed; the view is not used again after
            // this.
            aliyunRenderView.release();
        }
    }
}
