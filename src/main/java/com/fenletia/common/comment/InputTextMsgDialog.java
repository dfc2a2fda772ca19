/*
 * Shows a full-width text input dialog at the bottom: onCreate inflates the layout, applies the
 * stored hint and routes both the keyboard send action and the send button to send. send trims the
 * text and warns on empty input; otherwise it passes the text to the listener, clears the field
 * and dismisses. dismiss hides the keyboard and tells the listener the dialog closed.
 */
package com.fenletia.common.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.R;

/**
 * 评论输入框: a text field and a send button at the bottom of the screen, opened with the
 * keyboard. Sending non-empty text hands it to OnTextSendListener and closes the dialog.
 */
public class InputTextMsgDialog extends Dialog {

    private EditText mEditText;
    /**
     * Kept so a hint set before onCreate still reaches the field once it exists.
     */
    private String mHint;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_msg);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        mEditText = findViewById(R.id.et_input_msg);
        mEditText.setHint(mHint);
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is consumed; other editor actions return false and fall through
            // to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_input_msg_send).setOnClickListener(v -> send());
    }

    public void setHint(String hint) {
        mHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimmed, so input of only spaces counts as empty: "  " shows the toast and keeps the
        // dialog open.
        String msg = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(getContext(), "请输入评论内容", 1500);
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // The field is cleared before dismiss, so the next opening starts empty.
        mEditText.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        // cancel() also ends here, so the listener hears only the close of a dialog that was
        // showing.
        boolean wasShowing = isShowing();
        // mEditText is null if the dialog is dismissed before onCreate ran, and the keyboard step
        // is then skipped.
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
        if (wasShowing && mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public interface OnTextSendListener {

        void onTextSend(String msg);

        /**
         * 输入框关闭
         */
        void dismiss();
    }
}
