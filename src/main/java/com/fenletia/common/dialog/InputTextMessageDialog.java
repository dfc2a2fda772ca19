package com.fenletia.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenletia.common.comment.InputTextMsgDialog;

/**
 * The comment input under the names the @-comment reply screen uses: a one-line text input at the
 * bottom of the screen with a send button.
 */
public class InputTextMessageDialog extends InputTextMsgDialog {

    public interface OnTextSendListener extends InputTextMsgDialog.OnTextSendListener {
    }

    public InputTextMessageDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        setOnTextSendListener(listener);
    }
}
