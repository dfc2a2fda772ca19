/*
 * A LinearLayout showing a playback position and a total duration in two text views, from a layout
 * inflated in init. The setters write whatever strings the caller has already formatted.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;

public class VideoMoveToView extends LinearLayout {

    private Context mContext;

    private TextView currentNumTextView; //当前节目到第几秒

    private TextView totalNumTextView; //总时长，总共多少秒

    /**
     * This constructor does not inflate the layout, so the text views stay null and the setters
     * would throw. The view must be built through the attrs constructor, as XML inflation does.
     */
    public VideoMoveToView(Context context) {
        super(context);
    }

    public VideoMoveToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        initListener();
    }

    private void init() {
        View view = inflate(mContext, R.layout.layout_video_moveto, this);

        currentNumTextView = view.findViewById(R.id.currentNumTextView);
        totalNumTextView = view.findViewById(R.id.totalNumTextView);

    }

    /**
     * 设置当前播放时间点和总时长
     */
    public void setMoveToVideoTime(String currentTime, String totalTime) {
        // Both strings are shown exactly as passed; no formatting happens here.
        currentNumTextView.setText(currentTime);
        totalNumTextView.setText(totalTime);
    }

    /**
     * 设置当前播放的时间点
     */
    public void setMoveToCurrentTime(String timeStr) {
        currentNumTextView.setText(timeStr);
    }

    private void initListener() {

    }
}
