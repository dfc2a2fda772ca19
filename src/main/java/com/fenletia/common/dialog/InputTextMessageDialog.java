package com.fenletia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenletia.common.R;

/**
 * A one-line text input at the bottom of the screen with a send button; the keyboard opens with
 * it. Sending non-empty text reports it, clears the field and closes the dialog.
 */
public class InputTextMessageDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);

        /**
         * The dialog was closed.
         */
        void dismiss();
    }

    private EditText mEditText;
    private String mHint;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMessageDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_message);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEditText = findViewById(R.id.input_message_text);
        mEditText.setHint(mHint);
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        findViewById(R.id.input_message_send).setOnClickListener(v -> send());
    }

    public void setHint(String hint) {
        mHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    private void send() {
        String msg = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        mEditText.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }
}
