package com.fenletia.common;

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
}
