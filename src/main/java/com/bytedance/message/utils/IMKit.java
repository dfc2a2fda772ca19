/*
 * Wraps the Tencent IM UIKit and V2TIM SDK behind a lazily created singleton that initialises the
 * kit, logs in and out, hands vendor push tokens to the IM, edits the user profile, loads and
 * watches conversations, and opens the chat screen. initTUIKit sets up the kit that the login and
 * conversation calls then go through. Each method that takes a listener stores it in a field, and
 * the SDK's anonymous callback reads that field when the result arrives. A later call therefore
 * replaces the earlier listener, and results still pending go to the newest one. Chat screens are
 * started from whichever activity MyActivityManager reports as current.
 */
package com.bytedance.message.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.activity.ChatActivity;
import com.bytedance.message.thirdpush.OPPOPushImpl;
import com.bytedance.message.thirdpush.PrivateConstants;
import com.bytedance.message.thirdpush.ThirdPushTokenMgr;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;
import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.utils.BrandUtil;
import com.fenletia.common.utils.MyActivityManager;

import java.util.List;

public class IMKit {

    private final String TAG = IMKit.class.getSimpleName();

    /**
     * Built on the first getInstance call and kept for the life of the process, so the callback
     * fields below are shared by every caller.
     */
    private static IMKit instance;
    /**
     * Read when the SDK callback fires, not captured per call. If loadConversation is called twice
     * before the first load finishes, both results reach the second caller's callback.
     */
    private LoadConversationCallBack conversationCallBack;
    private ConversationUpdateCallBack conversationUpdateCallBack;
    private LoginCallBack mLoginCallBack;

    public interface LoadConversationCallBack {
        void onSuccess(List<ConversationInfo> conversationInfos);

        void onFail(int code, String message);
    }

    /**
     * Receives the V2TIM listener's new-conversation and changed-conversation events unchanged.
     */
    public interface ConversationUpdateCallBack {
        void onConversationChanged(List<V2TIMConversation> conversation);

        void onNewConversation(List<V2TIMConversation> conversation);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static IMKit getInstance() {
        if (null == instance) {
            synchronized (IMKit.class) {
                if (null == instance) {
                    instance = new IMKit();
                }
            }
        }
        return instance;
    }

    //SDK初始化配置
    public void initTUIKit(Context context) {
        // Starts from the kit's shared config object and replaces its SDK, custom-face and general
        // sections with default-constructed ones, discarding any earlier settings in those
        // sections.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(context, 0, configs);
    }

    public interface LoginCallBack {
        void onSuccess(Object data);

        void onError(String module, int errCode, String errMsg);
    }

    public void login(String userId, String userSig, LoginCallBack loginCallBack) {
        // Stored in a field rather than captured, so a second login before the first completes
        // reports both outcomes to the second caller.
        this.mLoginCallBack = loginCallBack;
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "IM登录成功: " + data);
                if (null != mLoginCallBack)
                    mLoginCallBack.onSuccess(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "IM登录失败 - module：" + module + ", errCode：" + errCode + "，errMsg：" + errMsg);
                if (null != mLoginCallBack)
                    mLoginCallBack.onError(module, errCode, errMsg);
            }
        });
    }

    public boolean loginStatus() {
        // True only for the logged-in state. The logging-in and logged-out states both return
        // false.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * 获取厂商推送 TOKEN 并设置给 TIMSDK
     */
    public void prepareThirdPushToken(Context context) {
        // IM - 设置推送token到IM
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        // Brands are checked in this order: Huawei, then vivo, then Heytap push support. A Huawei
        // or vivo device never reaches the Heytap registration, and any other device falls through
        // to the Google service check.
        if (BrandUtil.isBrandHuawei()) {
            //get the token now
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Reads the app id from the AppGallery Connect config bundled with the
                        // app, using the key path "client/app_id".
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        Log.i(TAG, "huawei get token:" + token);
                        // Only a non-empty token is stored and sent to the IM, so an empty result
                        // leaves the previously held token in place.
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (ApiException e) {
                        // Only ApiException is caught. On that failure nothing is stored and the
                        // token already sent above stays in effect.
                        Log.e(TAG, "huawei get token failed, " + e);
                    }
                }
            }.start();
        } else if (BrandUtil.isBrandVivo()) {
            // vivo 不在这里注册推送
        } else if (HeytapPushManager.isSupportPush()) {
            // The same OPPOPushImpl creates the notification channel and then serves as the
            // callback for Heytap registration.
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            oppoPush.createNotificationChannel(context);
            HeytapPushManager.register(context, PrivateConstants.OPPO_PUSH_APPKEY, PrivateConstants.OPPO_PUSH_APPSECRET, oppoPush);
        } else {
            BrandUtil.isGoogleServiceSupport();
        }
    }

    public void loginOut() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "退出IM成功: " + data);

                // Uses the application context, so the toast needs no foreground activity. It
                // stays up for 3000 ms.
                ToastUtils.show(BaseApplication.getApplication(), "退出登录成功", 3000);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "退出IM失败: " + module + "，errCode" + errCode + ", errMsg:" + errMsg);
            }
        });
    }

    /**
     * 设置个人资料
     */
    public void setUserProfile(String nickName, String faceUrl) {
        // The nickname and face URL are sent in a single update. The outcome is only logged, and
        // the caller gets no result.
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

    public void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // A group conversation opens as a group chat and any other conversation as one-to-one. The
        // chat id and name come from the conversation's id and title.
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(MyActivityManager.getInstance().getCurrentActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK lets the same launch code work whatever kind of context starts
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyActivityManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Overload for when only the target id, name and group flag are known. For example, targetId
     * "u1" with isGruop false opens a one-to-one chat with u1.
     */
    public void startChatActivity(String targetId, String chatName, boolean isGruop) {
        ChatInfo info = new ChatInfo();
        info.setType(isGruop ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        info.setId(targetId);
        info.setChatName(chatName);
        Intent intent = new Intent(MyActivityManager.getInstance().getCurrentActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyActivityManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    public void loadConversation(LoadConversationCallBack callBack) {
        this.conversationCallBack = callBack;
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The kit delivers the loaded conversations as an IConversationProvider. Its data
                // source list is passed on as is.
                IConversationProvider provider = (IConversationProvider) data;
                if (conversationCallBack != null) {
                    conversationCallBack.onSuccess(provider.getDataSource());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (conversationCallBack != null) {
                    conversationCallBack.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Replaces any earlier ConversationUpdateCallBack. The three sync overrides only call super,
     * so sync start, finish and failure events are not forwarded.
     */
    public void setConversationListener(ConversationUpdateCallBack callBack) {
        this.conversationUpdateCallBack = callBack;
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
                // If null was passed to setConversationListener, the SDK listener stays registered
                // but its events are dropped here.
                if (conversationUpdateCallBack != null) {
                    conversationUpdateCallBack.onNewConversation(conversationList);
                }
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                if (conversationUpdateCallBack != null) {
                    conversationUpdateCallBack.onConversationChanged(conversationList);
                }
            }
        });
    }
}
