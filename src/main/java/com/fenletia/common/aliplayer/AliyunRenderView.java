/*
 * Wraps a single AliPlayer and a child render view inside a FrameLayout: the player is made in the
 * constructor, setSurfaceType adds a SurfaceView or TextureView whose callbacks attach and detach
 * the player's output as the surface comes and goes, and the other methods pass straight through
 * to the player. A caller sets the surface type before frames can show, and calls release when
 * done, since nothing here releases the player on its own.
 */
package com.fenletia.common.aliplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

/**
 * 阿里云播放器的显示View：包一个AliPlayer和它的渲染View
 */
public class AliyunRenderView extends FrameLayout {

    public enum SurfaceType {
        TEXTURE_VIEW, SURFACE_VIEW
    }

    /**
     * One player for the view's whole life; final, so setSurfaceType and the passthrough methods
     * all reach the same instance.
     */
    private final AliPlayer mAliPlayer;
    private View mRenderView;
    /**
     * Surface wrapped around the TextureView's texture; kept so it can be released when the
     * texture goes away, and null otherwise.
     */
    private Surface mSurface;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
    }

    public void setSurfaceType(SurfaceType surfaceType) {
        // Calling this again swaps the render view: the old one is removed first, so only one
        // child renders at a time.
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        if (surfaceType == SurfaceType.SURFACE_VIEW) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mAliPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Detaches the display when the holder goes away, so the player is not left
                    // drawing to a destroyed surface.
                    mAliPlayer.setDisplay(null);
                }
            });
            mRenderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mSurface = new Surface(surface);
                    mAliPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The player is detached before the Surface is released, and returning true
                    // lets the TextureView release the SurfaceTexture itself.
                    mAliPlayer.setSurface(null);
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            mRenderView = textureView;
        }
        // The render view fills this layout in both directions.
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(UrlSource source) {
        mAliPlayer.setDataSource(source);
    }

    public void setLoop(boolean loop) {
        mAliPlayer.setLoop(loop);
    }

    public void setMute(boolean mute) {
        mAliPlayer.setMute(mute);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mAliPlayer.setOnInfoListener(listener);
    }

    public void prepare() {
        mAliPlayer.prepare();
    }

    public void start() {
        mAliPlayer.start();
    }

    public void pause() {
        mAliPlayer.pause();
    }

    public void seekTo(long position, IPlayer.SeekMode mode) {
        mAliPlayer.seekTo(position, mode);
    }

    public void release() {
        mAliPlayer.release();
    }
}
