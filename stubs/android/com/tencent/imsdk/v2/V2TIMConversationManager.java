// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a plain in-memory replacement, no IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    void notifyChanged(List<V2TIMConversation> list, boolean isNew) {
        if (listener == null) {
            return;
        }
        if (isNew) {
            listener.onNewConversation(list);
        } else {
            listener.onConversationChanged(list);
        }
    }

    /** The signed-in user's conversations, latest message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        Map<String, V2TIMConversation> map = V2TIMManager.conversations.get(me);
        List<V2TIMConversation> list = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        // nextSeq is ignored here and the list always starts from the newest, unlike the SDK,
        // which resumes a page from nextSeq.
        Collections.sort(list, (a, b) -> Long.compare(order(b), order(a)));
        callback.onSuccess(new V2TIMConversationResult(list.subList(0, Math.min(count, list.size()))));
    }

    /** Message ids count up, so the larger id is the later message. */
    private static long order(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : Long.parseLong(c.lastMessage.getMsgID());
    }

    /** Removes the conversation from the signed-in user's list; the messages stay. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        Map<String, V2TIMConversation> map = me == null ? null : V2TIMManager.conversations.get(me);
        if (map == null || !map.values().removeIf(c -> c.getConversationID().equals(conversationID))) {
            callback.onError(6017, "conversation not found");
            return;
        }
        callback.onSuccess();
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        Map<String, V2TIMConversation> map = me == null ? null : V2TIMManager.conversations.get(me);
        if (map != null) {
            for (V2TIMConversation c : map.values()) {
                if (c.getConversationID().equals(conversationID)) {
                    c.pinned = isPinned;
                    callback.onSuccess();
                    return;
                }
            }
        }
        callback.onError(6017, "conversation not found");
    }
}
