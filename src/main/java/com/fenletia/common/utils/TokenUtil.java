/*
 * Keeps the signed-in user as Gson JSON under the "user" preference key. The token and the login
 * state are both read back from that one record, and isLogin sends the user to the login route
 * when no token is found.
 */
package com.fenletia.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.R;
import com.fenletia.common.entity.User;

public class TokenUtil {


    public static boolean isLogin(Context context) {

        String token = TokenUtil.getToken(context);
        // Only a null token counts as logged out, so an empty token string passes. When the token
        // is null, the "是否显示登录页" event is posted and navigation to the login route starts before
        // false is returned.
        if (null == token){
            LiveEventBus.get("是否显示登录页").post(true);
            ARouter.getInstance().build("/mine/login/index")
                    .withTransition(R.anim.ani_open_bottom_in, R.anim.ani_open_bottom_out).navigation();
            return false;
        }else {
            return true;
        }

    }

    public static String getToken(Context context) {
        User user = getUserInfo(context);
        if (null != user) {
            return user.getToken();
        }
        return null;
    }


    public static User getUserInfo(Context context) {
        // The default is null when nothing is stored, and Gson returns null for null input, so
        // callers get a null User instead of an exception.
        String string = SharedPreferencesUtil.getString(context, "user", null);
        return new Gson().fromJson(string, User.class);
    }

    public static void setUserInfo(Context context, User user) {
        SharedPreferencesUtil.putString(context, "user", new Gson().toJson(user));
    }

    public static void clearUserInfo(Context context) {
        SharedPreferencesUtil.remove(context, "user");
    }

}
