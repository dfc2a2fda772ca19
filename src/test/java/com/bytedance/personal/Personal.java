package com.bytedance.personal;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test aids for the personal screens: opening routes as the app does, and the stand-in server. */
final class Personal {

    private Personal() {
    }

    /**
     * ARouter starts screens from the application it was first initialised with, and Robolectric
     * makes a new application for every test; the stored user outlives a test too (the preference
     * helper keeps the first test's preferences). Call this before each test.
     */
    static void fresh() {
        TokenUtil.clearUserInfo(RuntimeEnvironment.getApplication());
        Routes.reset();
    }

    /** Navigates to path as the app does and creates the screen ARouter started. */
    static <T extends Activity> T open(Postcard postcard) {
        postcard.navigation();
        return started();
    }

    static <T extends Activity> T open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    /** Creates the activity that the app last started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started() {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the app started. A route passes ARouter's interceptors on a worker thread
     * first, so the start may come a moment after the call.
     */
    static Intent nextStarted() {
        return Routes.nextStarted();
    }

    /** The class name of the screen the app last started, or null. */
    static String startedName() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** One call to the stand-in server; returns the reply envelope. */
    static JsonObject call(String path, String body, String token) {
        return ServerCalls.call(path, body, token);
    }

    /** The last SMS code the server "sent" to phone (it writes codes to its log). */
    static String smsCode(String phone) {
        try {
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(
                    new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8));
            String code = null;
            while (m.find()) code = m.group(1);
            return code;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs phone in at the server (making the user on first use) without storing it in the app. */
    static User signInAt(String phone) {
        call("/user/api/generate/v1/phoneCode", "{\"phoneNumber\":\"" + phone + "\",\"type\":1}", null);
        JsonObject reply = call("/user/api/generate/v1/phoneLogin",
                "{\"phoneNumber\":\"" + phone + "\",\"checkCode\":" + smsCode(phone) + "}", null);
        return new Gson().fromJson(reply.get("data"), User.class);
    }

    /** Signs phone in and stores the user as the app does after a login. */
    static User signIn(String phone) {
        User user = signInAt(phone);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Waits.until(() -> true);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns its rows' views. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Every text shown under view, in order. */
    static List<String> texts(View view) {
        if (view instanceof RecyclerView) rows((RecyclerView) view);
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
