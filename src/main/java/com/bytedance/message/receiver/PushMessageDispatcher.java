/*
 * Turns incoming push data into navigation. IM offline pushes arrive as an Intent, are parsed by
 * OfflineMessageDispatcher and open a chat screen through a ConversationInfo. TPNS pushes arrive
 * as a JSON text whose "page" field picks an ARouter route; the "material" page also reads typeId,
 * materialId and poster to choose between a video list and an image detail page. Both methods are
 * static and share no state.
 */
package com.bytedance.message.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.message.thirdpush.OfflineMessageDispatcher;
import com.bytedance.message.utils.IMUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * @描述: 推送消息分发
 */
public class PushMessageDispatcher {
    private static final String TAG = PushMessageDispatcher.class.getSimpleName();

    /**
     * An Intent with no extras, or one the parser cannot turn into a bean, opens nothing.
     */
    public static void handleIMMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.i(TAG, "handleMessage: " + bundle.getString("pushMessage"));
            // The parser is given the whole Intent rather than the extras bundle.
            OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
            if (bean != null) {
                pushChatActivity(bean.sender, bean.nickname, bean.chatType);
            }
        }
    }

    /*根据 page 参数跳转到对应页面*/
    public static void handleTPNSPushMessage(String ext) {
        // ext must be JSON object text; only its "page" field and, for materials, three integer
        // fields are read.
        JSONObject jsonObject = JSONObject.parseObject(ext);
        String page = jsonObject.getString("page");
        // A missing page is mapped to "" because switching on a null String throws; "" then falls
        // to default.
        switch (page == null ? "" : page) {
            case "follow":
                //跳转至粉丝页面
                ARouter.getInstance().build("/message/fans")
                        .navigation();
                break;

            case "thumbsUp":
                //跳转至点赞页面
                ARouter.getInstance().build("/message/likes")
                        .navigation();
                break;

            case "comment":
                //跳转至@评论页面
                ARouter.getInstance().build("/message/atcommnet")
                        .navigation();
                break;

            case "system":
                //跳转至系统通知页面
                ARouter.getInstance().build("/message/notice")
                        .navigation();
                break;

            case "material":
                //跳转至资源详情页面
                Integer typeId = jsonObject.getInteger("typeId");             //1 视频 2图片
                Integer materialId = jsonObject.getInteger("materialId");     //素材id
                Integer poster = jsonObject.getInteger("poster");      /*uid*/
                // For typeId 1 the route gets a pageParameters JSON text; with poster 7 and
                // materialId 42 it holds uid 7, materialId 42, avatarOpenType 3 and tagType 0.
                if (typeId != null && typeId == 1) {
                    JSONObject json = new JSONObject();
                    json.put("uid", poster);
                    json.put("materialId", materialId);
                    json.put("avatarOpenType", 3);
                    json.put("tagType", 0);
                    ARouter.getInstance().build("/video/list/work").withString("pageParameters", json.toJSONString()).navigation();
                }
                // For typeId 2 materialId must be present, since it is unboxed before being passed
                // as the long "id"; any other typeId navigates nowhere.
                if (typeId != null && typeId == 2) {
                    ARouter.getInstance().build("/images/detail").withLong("id", materialId.intValue()).navigation();
                }
                break;

            // Unknown or missing pages are ignored.
            default:
        }
    }

    private static void pushChatActivity(String sender, String nickname, int chatType) {
        ConversationInfo info = new ConversationInfo();
        // chat type V2TIM_C2C is a one-to-one chat, anything else a group
        info.setGroup(chatType != V2TIMConversation.V2TIM_C2C);
        // The sender becomes the conversation id and the nickname its title.
        info.setId(sender);
        info.setTitle(nickname);
        IMUtil.startChatActivity(info);
    }
}
