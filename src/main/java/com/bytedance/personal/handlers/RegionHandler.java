/*
 * Acts on a tap on a region: a region with a null parent code opens the city route with the region
 * as Gson JSON, and any other region is posted on the CHOOSE_REGION event channel.
 */
package com.bytedance.personal.handlers;

import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.entites.Region;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class RegionHandler {

    public void click(View view, Region region){
        Log.e("RegionPresenter", "click: "+region.getParentCode()+","+region.getCode()+","+region.getName());
        if (region.getParentCode() == null){
            ARouter.getInstance().build("/region/city").withString("data", new Gson().toJson(region)).navigation();
        }else {
            LiveEventBus.get("CHOOSE_REGION").post(region);
        }
    }
}
