// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A text field and a send button, which hands the text to the message handler. */
public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(String text);
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    private final EditText inputText;
    private final Button sendButton;
    private MessageHandler messageHandler;
    private onStartActivityListener startActivityListener;
    private boolean sendFileDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        inputText = new EditText(context);
        inputText.setHint("说点什么…");
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = inputText.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && messageHandler != null) {
                messageHandler.sendMessage(text);
                inputText.setText("");
            }
        });
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    /**
     * Only stored: this input has no file action to hide, unlike TUIKit's, whose more-actions
     * panel offers sending a file.
     */
    public void disableSendFileAction(boolean disable) {
        this.sendFileDisabled = disable;
    }
}
