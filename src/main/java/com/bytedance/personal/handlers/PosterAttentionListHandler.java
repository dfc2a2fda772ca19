/*
 * Holds click actions for a row of an attention list: one hands the view and the row entity to
 * event-bus subscribers, the other logs the click and opens the friend home page route.
 */
package com.bytedance.personal.handlers;

import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Date;

public class PosterAttentionListHandler {

    private static final String TAG = "PosterAttentionListHandler";

    public void attentionUser(View view,RESPAttentionListEntity resp){
        JSONObject parma = new JSONObject();
        parma.put("view",view);
        parma.put("entity",resp);
        // Subscribers on the attentionUser channel get one JSON object holding the view under
        // "view" and the entity under "entity".
        LiveEventBus.get("attentionUser").post(parma);
    }

    public void posterInfo(View view,RESPAttentionListEntity resp){
        Log.i(TAG, "posterInfoClick: "+new Date());
        // The row's friend id goes to the route as the long extra named uid.
        ARouter.getInstance().build("/friend/home/page").withLong("uid",resp.getFriendId()).navigation();
    }
}
