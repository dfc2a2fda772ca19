/*
 * Wraps Tencent IM (TUIKit and V2TIM) setup, login, conversation loading, event logging and
 * profile calls in static methods, and picks an offline-push channel by device brand. initTUIKit
 * sets up the SDK that the other methods call into, so it runs first. login and loadConversation
 * keep the caller's listener in a static field that is read when the SDK answers, so the listener
 * from the latest call receives every pending result. New messages leave the class through the
 * LiveEventBus key TIM_NEW_MESSAGE. Other SDK events and the profile results are only logged.
 */
package com.bytedance.message.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.message.activity.ChatActivity;
import com.bytedance.message.thirdpush.OPPOPushImpl;
import com.bytedance.message.thirdpush.ThirdPushTokenMgr;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;
import com.fenletia.common.utils.BrandUtil;
import com.fenletia.common.utils.MyActivityManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMUtil {

    private static final String TAG = "IMUtil";
    /**
     * Shared by every login call and read inside the SDK callback. It is not bound to the request
     * that set it.
     */
    private static LoginCallBackListener mLoginCallBack;
    private static LoadConversationListener conversationListener;

    /**
     * Puts fresh default SDK, custom-face and general configs into the shared TUIKit config object
     * before init, so init receives them with the rest of the configuration.
     */
    public static void initTUIKit(Context context) {
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        // SDKAppID
        TUIKit.init(context, 0, configs);
    }

    /**
     * The callbacks forward through the static field, not the loginCallBack parameter. If login is
     * called again before the first answer arrives, both results go to the second listener.
     * Module, error code and message pass through unchanged.
     */
    public static void login(String userId, String sign, LoginCallBackListener loginCallBack) {
        mLoginCallBack = loginCallBack;
        TUIKit.login(userId, sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.e(TAG, "IM登录成功: " + o);
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(o);
                }
            }

            @Override
            public void onError(String s, int i, String s1) {
                Log.e(TAG, "IM登录失败 - module：" + s + ", errCode：" + i + "，errMsg：" + s1);
                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(s, i, s1);
                }
            }
        });
    }

    /**
     * The logout outcome is only logged, and callers get no notification either way.
     */
    public static void loginOut() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.e(TAG, "退出IM成功: " + o);
            }

            @Override
            public void onError(String s, int i, String s1) {
                Log.e(TAG, "退出IM失败: " + s + "，errCode" + i + ", errMsg:" + s1);
            }
        });
    }

    /**
     * True only when the SDK reports V2TIM_STATUS_LOGINED; every other status counts as not logged
     * in.
     */
    public static boolean loginState() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * The success payload is cast to IConversationProvider, and its data source, the
     * ConversationInfo list, is handed on. Failures pass on only the code and message and drop the
     * module. As with login, the listener is read from the static field when the callback runs.
     */
    public static void loadConversation(LoadConversationListener conversationListener) {
        IMUtil.conversationListener = conversationListener;
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                IConversationProvider provider = (IConversationProvider) o;
                if (IMUtil.conversationListener != null) {
                    IMUtil.conversationListener.onSuccess(provider.getDataSource());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "loadConversation onError: " + errMsg);
                if (IMUtil.conversationListener != null) {
                    IMUtil.conversationListener.onFail(errCode, errMsg);
                }
            }
        });
    }

    public static void setConversationListener() {
        // The sync callbacks only defer to the base class. Changed conversations are logged one by
        // one.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                Log.e(TAG, "onNewConversation: " + conversationList.size());
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                Log.e(TAG, "onConversationChanged: " + conversationList.size());
                for (V2TIMConversation conversation : conversationList) {
                    V2TIMMessage lastMessage = conversation.getLastMessage();
                    // Logs the text element of each changed conversation's last message, or null
                    // when a conversation has no last message.
                    Log.e(TAG, "onConversationChanged: " + (lastMessage == null ? null : lastMessage.getTextElem()));
                }
            }
        });
    }

    public static void setOnMessageListener() {
        // Connection, kick-out, signature-expiry, Wi-Fi-auth and refresh events are logged after
        // the base handling and have no other effect.
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                Log.e(TAG, "setOnMessageListener - onForceOffline: ");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                Log.e(TAG, "setOnMessageListener - onUserSigExpired: ");
            }

            @Override
            public void onConnected() {
                super.onConnected();
                Log.e(TAG, "setOnMessageListener - onConnected: ");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                super.onDisconnected(code, desc);
                Log.e(TAG, "setOnMessageListener - onDisconnected: ");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                super.onWifiNeedAuth(name);
                Log.e(TAG, "setOnMessageListener - onWifiNeedAuth: " + name);
            }

            @Override
            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
                Log.e(TAG, "setOnMessageListener - onRefreshConversation: " + conversations.size());
            }

            @Override
            public void onNewMessage(V2TIMMessage msg) {
                super.onNewMessage(msg);
                Log.e(TAG, "setOnMessageListener - onNewMessage: " + msg);
                Log.e(TAG, "setOnMessageListener - onNewMessage: " + msg.getElemType());
                Log.e(TAG, "setOnMessageListener - onNewMessage: " + msg.getTextElem());
                // After the base handling and logging, each new message is posted unchanged to
                // subscribers of the TIM_NEW_MESSAGE bus key.
                LiveEventBus.get("TIM_NEW_MESSAGE").post(msg);
            }
        });
    }

    /**
     * Group conversations map to V2TIM_GROUP and all others to V2TIM_C2C. The conversation id and
     * title become the chat id and name.
     */
    public static void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // The intent is built with, and started from, whichever activity MyActivityManager reports
        // as current. ChatInfo travels under the extra key chatInfo.
        Intent intent = new Intent(MyActivityManager.getInstance().getCurrentActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyActivityManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void setUserProfile(String nickName, String faceUrl) {
        // Only the nickname and face URL are set on a new V2TIMUserFullInfo before it is sent. The
        // outcome is only logged.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        info.setNickname(nickName);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IM个人资料: 修改失败 - code:" + code + "，desc：" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "IM个人资料: 修改成功");
            }
        });
    }

    public static void getUserProfile(String userId) {
        // Wraps the single user id in a one-element list for getUsersInfo. Each returned face URL
        // and nickname is only logged.
        List<String> list = new ArrayList<>();
        list.add(userId);
        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                Log.e(TAG, "IM获取其他用户资料");
                for (V2TIMUserFullInfo fullInfo : v2TIMUserFullInfos) {
                    Log.e(TAG, "IM获取其他用户资料 faceUrl: " + fullInfo.getFaceUrl());
                    Log.e(TAG, "IM获取其他用户资料 nickName: " + fullInfo.getNickName());
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 第三方推送：按手机品牌获取或注册离线推送 Token，并设置到 IM
     */
    public static void prepareThirdPushToken(Context context) {
        Log.e(TAG, "prepareThirdPushToken: " + HeytapPushManager.isSupportPush());
        // Runs before any brand check, so it runs on every device. The Huawei path calls it a
        // second time after storing a newly fetched token.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        // Brands are checked in the order Huawei, Vivo, then OPPO push support, and the first
        // match returns. A Huawei device therefore never reaches the OPPO branch, and Vivo devices
        // register nothing here.
        if (BrandUtil.isBrandHuawei()) {
            // The HMS token request runs on a new thread, so the blocking getToken call stays off
            // the caller's thread. The method returns without waiting for it.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The app id is read from the AGConnect config under client/app_id and
                        // passed with the HCM scope to request the token.
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        Log.i(TAG, "huawei get token:" + token);
                        // An empty token leaves the stored token and IM untouched. An ApiException
                        // is only logged and likewise changes nothing.
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                            // token设置到imsdk
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (ApiException e) {
                        Log.e(TAG, "huawei get token failed, " + e);
                    }
                }
            }.start();
            return;
        }
        if (BrandUtil.isBrandVivo()) {
            return;
        }
        // OPPO离线推送
        if (HeytapPushManager.isSupportPush()) {
            Log.i(TAG, "设置OPPO消息离线推送: " + new Date());
            // The same OPPOPushImpl instance creates the notification channel and is then passed
            // to HeytapPushManager.register as its callback.
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            oppoPush.createNotificationChannel(context);
            // OPPO 通道注册
            HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", oppoPush);
            return;
        }
        BrandUtil.isGoogleServiceSupport();
    }

    /**
     * Receives login results. s, i and s1 carry the SDK's module, error code and error message
     * unchanged.
     */
    public interface LoginCallBackListener {
        void onSuccess(Object object);

        void onError(String s, int i, String s1);
    }

    /**
     * Receives the loaded conversation list on success, or only the error code and message on
     * failure.
     */
    public interface LoadConversationListener {
        void onSuccess(List<ConversationInfo> conversationList);

        void onFail(int code, String fail);
    }
}
