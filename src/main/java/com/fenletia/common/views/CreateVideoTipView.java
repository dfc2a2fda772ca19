/*
 * Inflates a tip layout into this LinearLayout and sets its root_view child bouncing with the
 * shake_up_down animation, which repeats forever. Only the attribute-set constructor stores the
 * context and runs this setup.
 */
package com.fenletia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.fenletia.common.R;

public class CreateVideoTipView extends LinearLayout {

    private static final String TAG = "CreateVideoTipView";

    private Context mContext;

    public CreateVideoTipView(Context context) {
        super(context);
    }

    public CreateVideoTipView(Context context, AttributeSet attrs) {//此构造函数必须存在
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View view = inflate(mContext, R.layout.view_create_video_tip, this);
        LinearLayout mRootView = view.findViewById(R.id.root_view);

        //播放动画效果
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake_up_down);
        // Pairing INFINITE with REVERSE makes each repeat play backwards, so the view eases back
        // to its start instead of jumping there.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mRootView.startAnimation(animation);
    }
}
