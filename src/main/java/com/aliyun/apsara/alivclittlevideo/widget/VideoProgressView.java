/*
 * Wraps a SeekBar, inflated from a layout inside a parent LinearLayout, and widens its touch area.
 * Touches on the parent inside a vertical band around the bar are rewritten and fed to the bar, so
 * a drag near it still moves it. The bar's change events are relayed to one outer listener, which
 * may be null. The setters map the maximum, the current position and the buffered position onto
 * the bar's max, progress and secondary progress.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.aliyun.apsara.alivclittlevideo.R;

public class VideoProgressView extends FrameLayout {
    private static final String TAG = VideoProgressView.class.getSimpleName();
    private SeekBar seekBar;
    private Context mContext;
    private long videoTotalDuration;
    private LinearLayout seekBarParent;
    private long videoCurrentPosition;
    private long videoBufPosition;
    private OnSeekBarChangeListener seekBarChangeListener;


    /**
     * Delegates with null attributes, so both constructors run the same init path.
     */
    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // init must run before initListener, because the listeners attach to the views that init
        // looks up.
        init();
        initListener();

    }

    private void init() {
        // With this as the root, the layout is attached to this view, and the returned view is
        // searched for the two children.
        View inflate = inflate(mContext, R.layout.layout_video_progress, this);
        seekBarParent = inflate.findViewById(R.id.seekbar_parent);
        seekBar = inflate.findViewById(R.id.seekbar);
    }

    private void initListener() {


        seekBarParent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "onTouch~~~~~~");
                int rangTop = 500;
                int rangBottom = 500;
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);
                // The band reaches 500 above the bar's top and 500 below its bottom, measured with
                // the bar's hit rectangle; a touch outside it returns false so the event is not
                // consumed here.
                if (event.getY() >= (seekRect.top - rangTop) && event.getY() <= (seekRect.bottom + rangBottom)) {
                    // The vertical centre uses integer division, so a height of 41 gives top + 20.
                    float y = seekRect.top + seekRect.height() / 2;//此处获取SeekBar高度的一半则保证了当触摸其他区域也可以将SeekBar正常滑动
                    // x is shifted by the bar's left edge and clamped to its width. For example,
                    // with left 40 and width 600, a touch at 30 gives -10 and becomes 0, and a
                    // touch at 700 gives 660 and becomes 600.
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    // A synthetic event copy keeps the original timing, action and meta state but
                    // uses the adjusted coordinates. It comes from the MotionEvent pool, so it is
                    // recycled once the bar has handled it.
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    boolean handled = seekBar.onTouchEvent(me);
                    me.recycle();
                    return handled;
                } else {
                    return false;
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * Progress and secondary progress use the same scale as this maximum; SeekBar clamps values
     * outside 0 to max.
     */
    public void setTotalValue(int maxVideoDuration) {
        seekBar.setMax(maxVideoDuration);
    }

    public void setCurrentValue(int currentPosition) {
        seekBar.setProgress(currentPosition);
    }

    public void setBufValue(int bufferedPosition) {
        seekBar.setSecondaryProgress(bufferedPosition);
    }


    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public void setSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public void setSeekBarActive(MotionEvent event) {
        if (seekBar == null) {

        }

    }
}
