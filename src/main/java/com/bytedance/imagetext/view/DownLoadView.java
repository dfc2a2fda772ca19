/*
 * Custom view showing download progress on a QMUI progress bar with a cancel button. Callers push
 * progress through setTvProgress, which posts a message to ProgressHandler, and the handler sets
 * the bar. The bar's text generator formats the percentage and fires the listener's finish once
 * when the value reaches 100. The cancel button forwards to the listener's cancel.
 */
package com.bytedance.imagetext.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.imagetext.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.lang.ref.WeakReference;

/**
 * 下载进度视图
 */
public class DownLoadView extends RelativeLayout implements View.OnClickListener {


    private Context mContext;
    private EventListener mEventListener;
    private QMUIProgressBar mQMUIProgressBar;
    private TextView tvProgress;
    private Button cancelBtn;
    private boolean mFinished;

    /**
     * Created with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that constructs this view.
     */
    private ProgressHandler myHandler = new ProgressHandler();

    public DownLoadView(Context context, EventListener listener) {
        super(context);
        this.mContext = context;
        this.mEventListener = listener;
        initLayout();
    }

    private void initLayout() {
        View view = inflate(mContext, R.layout.view_download, this);
        mQMUIProgressBar = view.findViewById(R.id.mQMUIProgressBar);
        tvProgress = view.findViewById(R.id.tvProgress);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        setupListener();
    }

    protected static final int STOP = 0x10000;
    protected static final int NEXT = 0x10001;

    private void setupListener() {
        mQMUIProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                if (value == 100) {
                    if (mEventListener != null && !mFinished) {
                        mEventListener.finish();
                    }
                }
                // Records the state after the check above. As a result, finish fires on the first
                // 100 and fires again only after the value drops below 100 and comes back.
                mFinished = value == 100;
                // Percent of maxValue with integer division; for example, value 50 of max 200
                // shows 25%.
                return (value * 100 / maxValue) + "%";
            }
        });
        myHandler.setProgressBar(mQMUIProgressBar);
        mQMUIProgressBar.setProgress(0);
    }

    public void setTvProgress(int progress) {

        // Routing through the handler lets progress be reported from a worker thread while the bar
        // updates on the handler's thread.
        Message msg = new Message();
        msg.what = NEXT;
        msg.arg1 = progress;
        myHandler.sendMessage(msg);
    }

    public void destroyView() {
        if (myHandler != null)
            myHandler = null;
    }

    private static class ProgressHandler extends Handler {
        /**
         * Holds the bar weakly so the static handler does not keep it alive; handleMessage skips
         * updates once it is gone.
         */
        private WeakReference<QMUIProgressBar> weakCircleProgressBar;

        void setProgressBar(QMUIProgressBar progressBar) {
            weakCircleProgressBar = new WeakReference<>(progressBar);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NEXT && !Thread.currentThread().isInterrupted() && weakCircleProgressBar.get() != null) {
                weakCircleProgressBar.get().setProgress(msg.arg1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelBtn) {
            if (mEventListener != null) {
                mEventListener.cancel();
            }
        }
    }

    public interface EventListener {
        void cancel();

        void finish();
    }
}
