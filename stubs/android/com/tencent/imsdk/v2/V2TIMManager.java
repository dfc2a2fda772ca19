// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a plain in-memory replacement, no IM service.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, their conversations and messages live in this process only. One user is signed in at a
 * time; a message sent to another user lands in that user's conversation as unread, where they
 * find it when they sign in. Callbacks run at once on the calling thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** owner -> (other user -> conversation), in order of creation. */
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** "a|b" (ids sorted) -> messages between a and b, oldest first. */
    static final Map<String, List<V2TIMMessage>> messages = new HashMap<>();

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private boolean initialized;
    private String loginUser;
    private long nextMsgId;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(70001, "userSig is empty");
            return;
        }
        loginUser = userID;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        info.setUserID(loginUser);
        profiles.put(loginUser, info);
        callback.onSuccess();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = profiles.get(id);
            if (info == null) {
                info = new V2TIMUserFullInfo();
                info.setUserID(id);
            }
            list.add(info);
        }
        callback.onSuccess(list);
    }

    /**
     * Stores the message, makes it the last message of both users' conversation and counts it as
     * unread for the receiver. Returns the message id.
     */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return "";
        }
        V2TIMMessage msg = V2TIMMessage.text(String.valueOf(++nextMsgId), loginUser, userID, text);
        String key = loginUser.compareTo(userID) < 0 ? loginUser + "|" + userID : userID + "|" + loginUser;
        messages.computeIfAbsent(key, k -> new ArrayList<>()).add(msg);
        boolean isNew = !conversations.containsKey(loginUser) || !conversations.get(loginUser).containsKey(userID);
        V2TIMConversation mine = conversation(loginUser, userID);
        mine.lastMessage = msg;
        V2TIMConversation theirs = conversation(userID, loginUser);
        theirs.lastMessage = msg;
        theirs.unreadCount++;
        callback.onSuccess(msg);
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(mine);
        conversationManager.notifyChanged(changed, isNew);
        return msg.getMsgID();
    }

    static V2TIMConversation conversation(String owner, String userID) {
        Map<String, V2TIMConversation> map = conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        V2TIMConversation c = map.get(userID);
        if (c == null) {
            c = new V2TIMConversation(owner, userID);
            map.put(userID, c);
        }
        return c;
    }

    static List<V2TIMMessage> messagesBetween(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
        List<V2TIMMessage> list = messages.get(key);
        return list == null ? new ArrayList<>() : list;
    }
}
