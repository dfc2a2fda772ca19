// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** Loads the signed-in user's conversations as ConversationInfo rows, pinned ones first. */
public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                ConversationProvider provider = new ConversationProvider();
                List<ConversationInfo> pinned = new ArrayList<>();
                List<ConversationInfo> others = new ArrayList<>();
                int unread = 0;
                for (V2TIMConversation c : result.getConversationList()) {
                    ConversationInfo info = new ConversationInfo();
                    info.setConversationId(c.getConversationID());
                    info.setId(c.getUserID());
                    info.setTitle(c.getShowName());
                    info.setGroup(c.getType() == V2TIMConversation.V2TIM_GROUP);
                    info.setTop(c.isPinned());
                    info.setUnRead(c.getUnreadCount());
                    if (c.getFaceUrl() != null && !c.getFaceUrl().isEmpty()) {
                        info.getIconUrlList().add(c.getFaceUrl());
                    }
                    if (c.getLastMessage() != null) {
                        info.setLastMessage(new MessageInfo(c.getLastMessage()));
                        info.setLastMessageTime(c.getLastMessage().getTimestamp());
                    }
                    unread += c.getUnreadCount();
                    (c.isPinned() ? pinned : others).add(info);
                }
                provider.getDataSource().addAll(pinned);
                provider.getDataSource().addAll(others);
                notifyUnread(unread);
                if (callBack != null) {
                    callBack.onSuccess(provider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }

    /** Removes the conversation; index is its place in the provider the caller holds. */
    public void deleteConversation(int index, ConversationInfo conversation) {
        // The index argument is ignored and no list of rows is changed, unlike TUIKit, which also
        // removes the row from the provider it holds. A caller's list keeps the row until it
        // reloads.
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                updateUnreadTotal();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int index, ConversationInfo conversation) {
        boolean top = !conversation.isTop();
        V2TIMManager.getConversationManager().pinConversation(conversation.getConversationId(), top, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Only the passed row's flag changes, after the server succeeds. Nothing is
                // re-sorted here, so a held list keeps its order until loadConversation runs
                // again.
                conversation.setTop(top);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    /** Tells the unread watchers the signed-in user's total unread count. */
    public void updateUnreadTotal() {
        loadConversation(null);
    }

    private void notifyUnread(int count) {
        for (MessageUnreadWatcher w : new ArrayList<>(unreadWatchers)) {
            w.updateUnread(count);
        }
    }
}
