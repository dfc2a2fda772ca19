/*
 * A download progress panel with a QMUIProgressBar, a text view and a cancel button. Callers push
 * progress through setTvProgress, which sends a NEXT message to a Handler that writes the value
 * into the bar. The bar's text generator shows a percentage and calls EventListener.finish when
 * the value reaches 100. The cancel button calls EventListener.cancel.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.lang.ref.WeakReference;

public class VideoDownLoadView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView tvProgress;
    protected static final int STOP = 0x10000;
    /**
     * The only code ProgressHandler acts on; arg1 carries the progress value.
     */
    protected static final int NEXT = 0x10001;
    private QMUIProgressBar mQMUIProgressBar;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the view must be built
     * on a looper thread.
     */
    private ProgressHandler myHandler = new ProgressHandler();
    private Button cancelBtn;
    private EventListener mEventListener;

    public VideoDownLoadView(Context context, EventListener eventListener) {
        super(context);
        mContext = context;
        mEventListener = eventListener;
        initLayout();
    }

    private void initLayout() {
        View view = inflate(mContext, R.layout.view_video_down, this);
        mQMUIProgressBar = view.findViewById(R.id.mQMUIProgressBar);
        tvProgress = view.findViewById(R.id.tvProgress);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        // Must run after the findViewById calls, since it uses mQMUIProgressBar.
        setupListener();
    }

    /**
     * Can be called from any thread; the handler applies the value on its own looper. Call it only
     * before destroyView, which nulls the handler.
     */
    public void setTvProgress(int mProgress) {
        Message msg = new Message();
        msg.what = NEXT;
        msg.arg1 = mProgress;
        myHandler.sendMessage(msg);
    }
    public void destroyView(){
        if (myHandler != null){
            myHandler = null;
        }
    }

    private void setupListener() {
        // 显示进度百分比，进度到 100 时通知完成
        mQMUIProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // finish fires when the value equals 100, whatever maxValue is.
                if (value == 100){
                    if (mEventListener != null){
                        mEventListener.finish();
                    }
                }
                // Integer arithmetic: 37 of 100 gives "37%", and 1 of 3 gives "33%".
                return value * 100 / maxValue + "%";
            }
        });

        myHandler.setProgressBar(mQMUIProgressBar);
        mQMUIProgressBar.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelBtn) {
            if (mEventListener != null){
                mEventListener.cancel();
            }
        }
    }

    /**
     * 使用Handler对象更新界面数字使用
     */
    private static class ProgressHandler extends Handler {
        /**
         * A weak reference, so the handler does not keep the progress bar alive.
         */
        private WeakReference<QMUIProgressBar> weakCircleProgressBar;

        void setProgressBar(QMUIProgressBar mQmuiProgressBar) {
            weakCircleProgressBar = new WeakReference<>(mQmuiProgressBar);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NEXT) {//判断标志位
                if (!Thread.currentThread().isInterrupted()) {
                    if (weakCircleProgressBar.get() != null) {
                        weakCircleProgressBar.get().setProgress(msg.arg1);
                    }
                }
            }
        }
    }

    public interface EventListener{
        void finish();
        void cancel();
    }
}
