/*
 * Styles a TUIKit chat screen in place: the title bar, the message list and the input bar of a
 * given ChatLayout. The title bar gets a right-side text title whose clicks are forwarded to the
 * ChatEventClickListener passed to the constructor. The message list gets its background, bubbles,
 * text colors and sizes, plus a CustomMessageDraw listener that TUIKit calls for custom messages.
 * The stored Context supplies every drawable, color and size conversion.
 */
package com.bytedance.message.helper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.bytedance.message.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Customizes the look of the TUIKit chat layout.
 */
public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    /**
     * Used only to resolve drawables, colors and dip2px sizes; it is kept for the helper's
     * lifetime.
     */
    private Context mContext;
    /**
     * May be null; the report click then does nothing.
     */
    private ChatEventClickListener listener;

    public ChatLayoutHelper(Context context, ChatEventClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    /**
     * Applies all styling in one pass to an already built layout; calling it again re-applies the
     * same values and replaces the click and draw listeners.
     */
    public void customizeChatLayout(ChatLayout layout) {

        TitleBarLayout titleBarLayout = layout.getTitleBar();
        titleBarLayout.setBackground(mContext.getResources().getDrawable(R.drawable.chat_nav_bg));
        titleBarLayout.setLeftIcon(R.mipmap.ic_back_black);
        // The same 18 is used for width and height, so the back icon is drawn as a square.
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 18), DensityUtils.dip2px(mContext, 18));
        titleBarLayout.getLeftIcon().setLayoutParams(rParams);
        // Hiding the right icon leaves the right side of the bar to the text title set below.
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.getMiddleTitle().setTextColor(mContext.getResources().getColor(R.color.black));
        titleBarLayout.getMiddleTitle().setTextSize(15);
        // Placing the title at POSITION.RIGHT makes it the right title view, which is the view the
        // next line wires to the listener.
        titleBarLayout.setTitle("举报", ITitleBarLayout.POSITION.RIGHT);
        titleBarLayout.getRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the helper be built without a listener.
                if (listener != null) {
                    listener.jubao();
                }
            }
        });

        // The divider is looked up by id inside the chat layout's own view tree.
        View viewLine = layout.findViewById(R.id.view_line);
        viewLine.setBackground(mContext.getResources().getDrawable(R.drawable.chat_line_bg));
        MessageLayout messageLayout = layout.getMessageLayout();
        messageLayout.setBackground(mContext.getResources().getDrawable(R.drawable.chat_bg));
        messageLayout.setAvatarRadius(50);
        // The right bubble is paired with white text and the left bubble with black text, so each
        // bubble drawable and its text color must be changed together.
        messageLayout.setRightBubble(mContext.getResources().getDrawable(R.drawable.chat_self_bg));
        messageLayout.setRightChatContentFontColor(mContext.getResources().getColor(R.color.white));
        messageLayout.setLeftBubble(mContext.getResources().getDrawable(R.drawable.chat_friend_bg));
        messageLayout.setLeftChatContentFontColor(mContext.getResources().getColor(R.color.black));
        messageLayout.setChatContextFontSize(15);
        messageLayout.setChatTimeFontSize(12);
        // A new inner instance is set on each call, tied to this helper.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        // Removes the send-file action from the input bar.
        layout.getInputLayout().disableSendFileAction(true);
    }

    /**
     * Receives the report ("举报") click from the title bar.
     */
    public interface ChatEventClickListener {
        /**
         * Called with no arguments each time the right title is clicked.
         */
        void jubao();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing helper;
     * non-custom messages return at once.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            // V2TIM_ELEM_TYPE_CUSTOM is the custom element type; nothing is drawn for it yet
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            messageInfo.getTimMessage().getCustomElem();
        }
    }
}
