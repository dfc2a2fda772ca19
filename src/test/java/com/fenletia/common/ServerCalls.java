package com.fenletia.common;

import static org.junit.Assert.assertEquals;

import com.fenletia.common.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Calls to the stand-in server as the app makes them: a JSON POST, with a user's token when given. */
public final class ServerCalls {

    private ServerCalls() {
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

    /** A call as user (null when signed out) with a body of keys and values; returns the reply's data (code 200 expected). */
    public static JsonElement post(User user, String path, String... kv) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        return call(user, path, body);
    }

    /** A call as user (null when signed out); returns the reply's data (code 200 expected). */
    public static JsonElement call(User user, String path, JsonObject body) {
        JsonObject reply = call(path, body.toString(), user == null ? null : user.getToken());
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data");
    }

    /** Signs in through the server's WeChat sign-in (a new user per openId), with a name unless it is null. */
    public static User signIn(String openId, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("platform", "WEIXIN");
        body.addProperty("openId", openId);
        if (name != null) body.addProperty("name", name);
        return new Gson().fromJson(call("/user/api/generate/v1/thirdPartAuth", body.toString(), null).get("data"), User.class);
    }
}
