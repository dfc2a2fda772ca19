/*
 * Hosts the Tencent IM chat screen for a single conversation. The conversation comes from the
 * launching intent, either as an offline push payload parsed by OfflineMessageDispatcher or as a
 * serialized ChatInfo under "chatInfo". When the IM SDK is logged in and a ChatInfo exists,
 * initView sets up the ChatLayout and ChatLayoutHelper customizes it with a report action.
 * onNewIntent runs the same path for a new intent. Teardown runs from onPause once the activity is
 * finishing, and mIsDestroyed makes it happen only once.
 */
package com.bytedance.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.helper.ChatLayoutHelper;
import com.bytedance.message.thirdpush.OfflineMessageDispatcher;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.utils.AndroidWorkaround;
import com.fenletia.common.utils.StatusBar;

import java.util.Date;
import java.util.List;

public class ChatActivity extends AppCompatActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    /**
     * Set by doDestroy so that a second call only logs.
     */
    private boolean mIsDestroyed = false;
    private ChatLayoutHelper helper;

    public void setupSubscribe() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        //设置StatueBar状态
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // The navigation bar colour is set only on devices that have a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        Log.e(TAG, "onCreate: ");
        setupSubscribe();
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent reruns the whole setup with that intent, replacing mChatInfo.
        chat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: " + new Date());
        // Resources are released as soon as a finishing activity pauses. onDestroy itself releases
        // nothing.
        if(isFinishing()){
            doDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " + new Date());
    }

    /**
     * Exits the chat on the layout and drops the ChatInfo and the helper. mChatLayout itself is
     * kept.
     */
    private void doDestroy(){
        if(mIsDestroyed){
            Log.e(TAG, "doDestroy: 已释放资源" );
            return;
        }

        if(mChatLayout != null){
            Log.e(TAG, "释放静态资源:" + mChatLayout);
            mChatLayout.exitChat();
        }

        if(mChatInfo != null){
            Log.e(TAG, "释放静态资源:" + mChatInfo);
            mChatInfo = null;

        }

        if(helper != null){
            Log.e(TAG, "释放静态资源:" + helper);
            helper = null;
        }

        mIsDestroyed = true;
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "bundle: " + bundle + " intent: " + intent);
        // Without extras there is no conversation to open, so a toast is shown and setup stops.
        if (bundle == null) {
            startSplashActivity(null, "bundle为空");
            return;
        }
        try {
            // An offline push payload takes priority over any "chatInfo" extra. The ChatInfo built
            // from it is also written into the bundle under that key.
            OfflineMessageBean entity = OfflineMessageDispatcher.parseOfflineMessage(intent);
            if (entity != null) {
                mChatInfo = new ChatInfo();
                mChatInfo.setType(entity.chatType);
                mChatInfo.setId(entity.sender);
                mChatInfo.setChatName(entity.nickname);
                bundle.putSerializable("chatInfo", mChatInfo);
                Log.i(TAG, "offline mChatInfo: " + mChatInfo);
            } else {
                mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
                if (mChatInfo == null) {
                    startSplashActivity(null, "mChatInfo为空");
                    return;
                }
            }
        } catch (Exception e) {
            // After a parsing error the method still continues to the login check below with
            // whatever mChatInfo already holds.
            e.printStackTrace();
            ToastUtils.show(this, "数据传输错误", 3000);
        }

        // The chat UI and the helper are built only when the IM SDK is logged in and a
        // conversation is known. Otherwise the layout stays as inflated.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED && mChatInfo != null) {
            initView();
            helper = new ChatLayoutHelper(this, new ChatLayoutHelper.ChatEventClickListener() {
                @Override
                public void jubao() {
                    // 传递对方位用户ID
                    if(mChatInfo != null){
                        REQReportSubmitEntity submitEntity = new REQReportSubmitEntity();
                        submitEntity.setBehaviorType(3);
                        // The peer's chat id is sent as the reported material id. parseLong throws
                        // NumberFormatException if that id is not numeric.
                        submitEntity.setMaterialId(Long.parseLong(mChatInfo.getId()));

                        ARouter.getInstance().build("/report/type")
                                .withString("data",new Gson().toJson(submitEntity))
                                .navigation();
                    }
                }
            });
            helper.customizeChatLayout(mChatLayout);
        }
    }

    private void startSplashActivity(Bundle bundle, String reason) {
        // Shows a toast with the reason and the bundle, and does nothing else.
        ToastUtils.show(this, "startSplashActivity -" + reason + ",bundle:" + bundle, 3000);
    }

    private void initView() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = findViewById(R.id.chat_layout);
        // The chat layout is made visible only here, after the login check in chat has passed.
        mChatLayout.setVisibility(View.VISIBLE);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        Log.e(TAG, "initView: ");
        // 传入单聊的聊天信息初始化聊天面板
        mChatLayout.setChatInfo(mChatInfo);

        /* 获取标题栏组件, 并自定义标题栏组件事件 **/
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onPause with isFinishing true, which runs doDestroy.
                finish();
            }
        });
        // A right-button listener is attached only for one-to-one conversations.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }
        });

        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
        });
    }

    /**
     * Maps the code from getAtInfoType to the banner text, and code 0 hides the banner. It reads
     * mChatInfo and mChatLayout, so initView must already have run.
     */
    private void updateAtInfoLayout() {
        ChatLayout chatLayout = mChatLayout;
        switch (getAtInfoType(mChatInfo.getAtInfoList())) {
            case 1:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("TIM_AT_ME");
                break;
            case 2:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("TIM_AT_ALL");
                break;
            case 3:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("TIM_AT_ALL_AT_ME");
                break;
            default:
                chatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 0: 无@, 1: @我, 2: @所有人, 3: @所有人并@我
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }
        boolean atMe = false;
        boolean atAll = false;
        // Flags accumulate over all entries, so AT_ME plus AT_ALL in separate entries yields 3,
        // the same as one AT_ALL_AT_ME entry. Entries of any other type set nothing.
        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                atMe = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                atAll = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME) {
                atMe = true;
                atAll = true;
            }
        }

        if (atMe && atAll) {
            return 3;
        } else if (atMe) {
            return 1;
        } else if (atAll) {
            return 2;
        } else {
            return 0;
        }
    }
}
