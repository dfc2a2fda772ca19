/*
 * An ARouter interceptor, registered through its @Interceptor annotation at priority 1. init
 * stores the context and logs once. After that, process runs for each navigation: it logs the
 * target path at error level, halts any route whose path is exactly /message/follow, and passes
 * every other postcard on.
 */
package com.fenletia.apsara.svideo.interceptor;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(priority = 1)
public  class LoginRouterInterceptor implements IInterceptor {
    private static final String TAG = "LoginRouterInterceptor";
    Context mContext;


    public LoginRouterInterceptor() {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Log.e(TAG,"拦截器process: "+postcard.getPath());
        // Each branch calls exactly one of onInterrupt or onContinue. Because the literal is the
        // receiver of equals, a null path does not throw; it fails the test and the route
        // continues.
        if ("/message/follow".equals(postcard.getPath())) {
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    // 拦截器的初始化，初始化时调用
    @Override
    public void init(Context context) {
        mContext = context;
        Log.e(TAG,"拦截器初始化:");
    }
}
