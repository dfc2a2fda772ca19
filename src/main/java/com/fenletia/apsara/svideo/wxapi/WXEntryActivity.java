/*
 * Exposes the Umeng WeChat callback activity under this package, with no added behaviour.
 */
package com.fenletia.apsara.svideo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
