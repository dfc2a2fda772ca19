/*
 * Shows a centered dialog, 240 dp wide, where the user types a custom promotion amount and
 * confirms it. The confirm handler first validates the trimmed text. Empty, unparsable or sub-100
 * input gets a toast and leaves the dialog open. An accepted amount is rounded down to a multiple
 * of 10, and only then passed to the listener before the dialog is dismissed.
 */
package com.fenletia.mall.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.common.utils.DpUtil;
import com.fenletia.mall.R;

/**
 * @Title: VideoHotUpDiyDIalogFragment.java
 * @Package com.fenletia.mall.dialog
 * @Description: 视频推广自定义输入
 */
public class VideoHotUpDiyDIalogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ActionListener mActionListener;
    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hot_up_input;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpUtil.dp2px(mContext, 240);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEditText = (EditText) findViewById(R.id.content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Surrounding spaces are removed first, so input such as " 250 " parses as 250.
        String input = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(mContext, R.string.video_hot_14);
            return;
        }
        double money;
        try {
            // Exponent forms are accepted by the parser too, so "1e3" gives 1000.0.
            money = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            ToastUtils.show(mContext, R.string.video_hot_14);
            return;
        }
        // Empty and unparsable input share one message, while this separate message covers amounts
        // that parse but are below 100.
        if (money < 100) {
            ToastUtils.show(mContext, R.string.video_hot_15);
            return;
        }
        // round down to a multiple of 10
        if (money % 10 != 0) {
            // For 123.7, 123.7 / 10 = 12.37, which floors to 12 and gives 120; because the input
            // is already at least 100, the result never drops below 100.
            money = Math.floor(money / 10) * 10;
        }
        if (null != mActionListener) {
            mActionListener.onConfirmClick(money);
        }
        dismiss();
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    public interface ActionListener {

        void onConfirmClick(double value);
    }

    @Override
    public void onDestroy() {
        // Clearing both references means the destroyed fragment no longer keeps the listener or
        // the context reachable.
        mActionListener = null;
        mContext = null;
        super.onDestroy();
    }
}
