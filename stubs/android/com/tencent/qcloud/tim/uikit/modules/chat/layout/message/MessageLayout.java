// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of a chat, oldest first: the user's own on the right, the other's on the left.
 * Positions given to the click listener count from 1 (the kit's list has a header row).
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener customMessageDrawListener;
    private Drawable leftBubble;
    private Drawable rightBubble;
    private int leftFontColor = Color.BLACK;
    private int rightFontColor = Color.BLACK;
    private int contentFontSize = 15;
    private int timeFontSize = 12;
    private int avatarRadius;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** A menu with 复制, which copies the message text. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        // This stub offers only the copy item, while TUIKit's long-press menu also has actions
        // such as deleting the message.
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            return true;
        });
        menu.show();
    }

    /**
     * Stored only: rows in this stub draw no avatar, so the radius has no effect and
     * onUserIconClick is never called, unlike TUIKit, which shows a rounded avatar beside each
     * message.
     */
    public void setAvatarRadius(int radius) {
        this.avatarRadius = radius;
    }

    public void setLeftBubble(Drawable drawable) {
        this.leftBubble = drawable;
    }

    public void setRightBubble(Drawable drawable) {
        this.rightBubble = drawable;
    }

    public void setLeftChatContentFontColor(int color) {
        this.leftFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        this.rightFontColor = color;
    }

    public void setChatContextFontSize(int size) {
        this.contentFontSize = size;
    }

    public void setChatTimeFontSize(int size) {
        this.timeFontSize = size;
    }

    /**
     * The listener is stored but never called, so custom messages show only their extra text here,
     * unlike TUIKit, which passes custom messages to onDraw to draw themselves.
     */
    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        this.customMessageDrawListener = listener;
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 12, 24, 12);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView time = new TextView(parent.getContext());
            time.setTextColor(Color.GRAY);
            row.addView(time, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView content = new TextView(parent.getContext());
            content.setPadding(24, 16, 24, 16);
            row.addView(content, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            TextView time = (TextView) row.getChildAt(0);
            TextView content = (TextView) row.getChildAt(1);
            time.setTextSize(timeFontSize);
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getTimMessage().getTimestamp() * 1000)));
            content.setTextSize(contentFontSize);
            content.setText(String.valueOf(info.getExtra()));
            content.setTextColor(info.isSelf() ? rightFontColor : leftFontColor);
            Drawable bubble = info.isSelf() ? rightBubble : leftBubble;
            content.setBackground(bubble == null ? null : bubble.getConstantState().newDrawable());
            content.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
