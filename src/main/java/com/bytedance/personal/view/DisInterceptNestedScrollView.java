/*
 * A NestedScrollView that decides, gesture by gesture, whether its ancestors may take touch events
 * from it. onTouchEvent records the DOWN point. On each MOVE it classifies the offset from that
 * point as up, down, left or right through getOrientation. A vertical result sets isHuadong and
 * asks the parent chain not to intercept; a horizontal one clears the flag and allows
 * interception. dispatchTouchEvent checks isHuadong before handing on each later event and repeats
 * the request to the direct parent.
 */
package com.bytedance.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class DisInterceptNestedScrollView extends NestedScrollView {

    private static final String TAG = "DisInterceptNestedScrollView";
    /**
     * Set only by a vertical MOVE and cleared by DOWN or a horizontal MOVE; it lasts between
     * events so that dispatchTouchEvent can assert the no-intercept request again.
     */
    private boolean isHuadong = false;
    /**
     * Reference point for MOVE offsets, refreshed on DOWN and UP but never on MOVE, so each offset
     * is measured from where the gesture began.
     */
    private float downX, downY;

    public DisInterceptNestedScrollView(Context context) {
        super(context);
        // Runs before the view is attached; onTouchEvent sets this flag again on every DOWN.
        requestDisallowInterceptTouchEvent(true);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestDisallowInterceptTouchEvent(true);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture starts with isHuadong cleared, so the parent may intercept until a MOVE
        // reads as vertical.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isHuadong = false;
        }
        if (isHuadong) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                //事件交给子view执行
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                downX = curX;
                downY = curY;
                //事件交给子view执行
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets from the DOWN point: with DOWN at (100,200) and the finger now at
                // (110,150), x = 10 and y = -50, which getOrientation reports as 't'.
                float y=(curY-downY);
                float x=(curX-downX);
                Log.e(TAG, "=======移动时X："+ Math.abs(x));
                Log.e(TAG, "=======移动时Y："+ Math.abs(y));
                switch (getOrientation(x, y)){
                    case 't'://上
                        Log.e(TAG, "向: "+"上"+"滑动");
                        isHuadong=true;
                        //事件交有自己执行
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    case 'b'://下
                        Log.e(TAG, "向: "+"下"+"滑动");
                        isHuadong=true;
                        //事件交有自己执行
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    case 'l'://左
                        isHuadong=false;
                        Log.e(TAG, "向: "+"左"+"滑动");
                        //事件交给子view执行
                        requestDisallowInterceptTouchEvent(false);
                        break;
                    case 'r'://右
                        isHuadong=false;
                        Log.e(TAG, "向: "+"右"+"滑动");
                        //事件交给子view执行
                        requestDisallowInterceptTouchEvent(false);
                        break;

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //事件交给子view执行
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The larger magnitude wins and ties count as vertical, so dx = 20, dy = -20 gives 't' and dx
     * = 0, dy = 0 also gives 't'. The char is returned as an int so that onTouchEvent can switch
     * on the letter.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            //X轴移动
            return dx > 0 ? 'r' : 'l';
        } else {
            //Y轴移动
            return dy > 0 ? 'b' : 't';
        }
    }
}
