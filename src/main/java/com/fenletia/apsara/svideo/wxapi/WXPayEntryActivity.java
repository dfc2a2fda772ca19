/*
 * Receives the payment result intent and forwards it: onCreate and onNewIntent both pass the
 * intent to the shared WeChat API, which calls onResp with the result. onResp posts it on the
 * default EventBus and closes the activity.
 */
package com.fenletia.apsara.svideo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenletia.transfer.pay.wx.WxApiWrapper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：微信按 包名.wxapi.WXPayEntryActivity 找到这里，
 * 结果通过 EventBus 交给 WxPayBuilder。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled, for any later read.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI wxApi = WxApiWrapper.getInstance().getWxApi();
        // With no API instance, or an intent it does not accept, no callback will come, so the
        // activity closes at once instead of staying open empty.
        if (wxApi == null || !wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
