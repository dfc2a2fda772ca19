package com.fenletia.petcard;

import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Test aids for the pet card and task centre screens: a fresh signed-in user, calls to the stand-in server. */
public final class PetServer {

    private PetServer() {
    }

    /** One call to the stand-in server; returns the reply envelope. */
    public static JsonObject call(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.petbook.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
