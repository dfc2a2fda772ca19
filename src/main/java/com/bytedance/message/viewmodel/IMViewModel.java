package com.bytedance.message.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * IM conversations and their total unread count, shared by the screens of one activity (the
 * main activity and its message tab). New messages and conversation changes reload the list.
 */
public class IMViewModel extends ViewModel {

    private static final String TAG = IMViewModel.class.getSimpleName();

    private MutableLiveData<ConversationProvider> conversationProvider;
    private MutableLiveData<Integer> unreadCount;

    public MutableLiveData<ConversationProvider> getConversationProvider() {
        if (conversationProvider == null) {
            conversationProvider = new MutableLiveData<>();
        }
        return conversationProvider;
    }

    public MutableLiveData<Integer> getUnreadCount() {
        if (unreadCount == null) {
            unreadCount = new MutableLiveData<>();
        }
        return unreadCount;
    }

    /**
     * Reloads the conversations whenever a message arrives or the IM reports changed ones.
     */
    public void initIMEventListener() {
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                loadConversation();
            }

            @Override
            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                loadConversation();
            }
        });
    }

    public void addUnreadWatcher() {
        ConversationManagerKit.getInstance().addUnreadWatcher(new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                getUnreadCount().postValue(count);
            }
        });
    }

    public void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                getConversationProvider().postValue((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "loadConversation - module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    public void delConversation(int providerIndex, ConversationInfo conversationInfo) {
        ConversationManagerKit.getInstance().deleteConversation(providerIndex, conversationInfo);
    }

    public void setConversationTop(int providerIndex, ConversationInfo conversationInfo) {
        ConversationManagerKit.getInstance().setConversationTop(providerIndex, conversationInfo);
    }
}
