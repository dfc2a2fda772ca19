package com.bytedance.message.app;

import android.app.Application;

import com.bytedance.message.utils.IMKit;
import com.bytedance.message.utils.PushKit;
import com.fenletia.common.app.IComponentApplication;

/**
 * Starts this part with the app (BaseApplication calls init for each name in ModuleConfig): the
 * IM kit and the vendor push channels.
 */
public class MessageApplication implements IComponentApplication {

    @Override
    public void init(Application application) {
        IMKit.getInstance().initTUIKit(application);
        PushKit.getInstance().initConfig(application);
    }
}
