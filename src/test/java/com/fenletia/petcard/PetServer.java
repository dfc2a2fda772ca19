package com.fenletia.petcard;

import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Test aids for the pet card and task centre screens: a fresh signed-in user, calls to the stand-in server. */
public final class PetServer {

    private PetServer() {
    }

    /** One call to the stand-in server; returns the reply envelope. */
    public static JsonObject call(String path, String body, String token) {
        return ServerCalls.call(path, body, token);
    }

    /** Signs a new user in (a third-party sign-in with a name, sex and avatar) and stores it as the app does. */
    public static String signIn() {
        JsonObject reply = call("/user/api/generate/v1/thirdPartAuth", "{\"platform\":\"qq\",\"openId\":\"" + UUID.randomUUID()
                + "\",\"name\":\"小明\",\"gender\":\"男\",\"iconUrl\":\"https://www.petbook.example/static/avatar.png\"}", null);
        User user = new Gson().fromJson(reply.getAsJsonObject("data"), User.class);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
        return user.getToken();
    }
}
