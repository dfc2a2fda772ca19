/*
 * Drives the personal settings screens under Robolectric against the stub server, calling
 * Personal.fresh() before every test. The first test signs in, opens the settings screen by its
 * route and walks its rows: the update dialog, the about screen with its clipboard copy, and
 * logout. Logout must clear the stored token and post exactly one loginOut event carrying the
 * signed-in user. The second test flips one notification switch and reads the stored flags back
 * from the server; the third fills the cache directory and checks that the clear screen empties
 * it.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.activity.AboutUsActivity;
import com.bytedance.personal.activity.ClearDataActivity;
import com.bytedance.personal.activity.SettingActivity;
import com.bytedance.personal.activity.SettingNoticeActivity;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Personal.fresh();
    }

    /** The settings rows, the update check, about us, and logout. */
    @Test
    public void settingsUpdateCheckAboutUsAndLogout() {
        User me = Personal.signIn(Personal.newPhone());
        List<Object> loggedOut = new ArrayList<>();
        // The observer is attached before any screen opens so the logout event is caught;
        // observeForever keeps it active without a lifecycle owner, and the list must end up
        // holding exactly one event.
        LiveEventBus.get("loginOut", User.class).observeForever(loggedOut::add);

        // The intent the route produces is taken from Personal.nextStarted() and built here, so
        // the test holds the controller and can drive the activity to destroy later.
        ARouter.getInstance().build("/mine/setting").navigation();
        Intent intent = Personal.nextStarted();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = controller.get();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        assertTrue(Personal.texts(rows).containsAll(List.of("账户管理", "通知管理", "更新检测", "清除缓存", "关于我们")));

        // The seventh view from Personal.rows must be the update check: the wait needs it to show
        // a dialog containing updateBtn, which is then dismissed so the later getLatestDialog call
        // sees the logout dialog instead.
        Personal.rows(rows).get(6).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.updateBtn) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // The view at index 13 opens the about screen, which Personal.started() hands back as a
        // running activity.
        Personal.rows(rows).get(13).performClick();
        AboutUsActivity about = Personal.started();
        assertTrue(Personal.text(about, R.id.tvBanben).startsWith("当前版本 "));
        // the logo loads over the placeholder (cross-faded in)
        Waits.until(() -> ((ImageView) about.findViewById(R.id.ivLogo)).getDrawable() instanceof TransitionDrawable);
        about.findViewById(R.id.copyUrlTv).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking copyUrlTv must put exactly the shown office URL text on the clipboard, as its
        // first item.
        assertEquals(Personal.text(about, R.id.officeUrlTv), clip.getPrimaryClip().getItemAt(0).getText().toString());

        android.view.View exit = null;
        // Scans every row and keeps the last exitBtn found; if no row holds one, exit stays null
        // and the click below throws, failing the test.
        for (android.view.View row : Personal.rows(rows)) {
            if (row.findViewById(R.id.exitBtn) != null) exit = row.findViewById(R.id.exitBtn);
        }
        exit.performClick();
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "确认退出");
        Waits.until(settings::isFinishing);
        // Taking the activity through pause, stop and destroy lets its teardown run before the
        // token and event checks.
        controller.pause().stop().destroy();
        assertNull(TokenUtil.getToken(RuntimeEnvironment.getApplication()));
        assertEquals(1, loggedOut.size());
        assertEquals(me.getId(), ((User) loggedOut.get(0)).getId());
    }

    /** The notification switches are read from and stored at the server. */
    @Test
    public void notificationPreferences() {
        User me = Personal.signIn(Personal.newPhone());
        SettingNoticeActivity notice = Personal.open("/mine/setting/notice");
        RecyclerView rows = notice.findViewById(R.id.recyclerView);
        Waits.until(() -> Personal.texts(rows).contains("赞"));
        FriendsTest.rowWith(rows, "赞").findViewById(R.id.ss_v).performClick();
        // The switch reaches the server asynchronously, so the getUserNotify reply is polled until
        // the support flag reads 0.
        Waits.until(() -> Personal.call("/user/api/generate/v1/getUserNotify", "", me.getToken())
                .getAsJsonObject("data").get("support").getAsInt() == 0);
        // Flipping one switch must leave the others alone: the commentary flag still reads 1.
        assertEquals(1, Personal.call("/user/api/generate/v1/getUserNotify", "", me.getToken())
                .getAsJsonObject("data").get("commentary").getAsInt());
    }

    /** Clear cache empties the app's cache. */
    @Test
    public void clearCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 200 * 1024 = 204800 zero bytes, so the cache holds a non-empty file whose
            // removal the size text can show.
            out.write(new byte[200 * 1024]);
        }
        ClearDataActivity clear = Personal.open("/mine/setting/clear");
        String before = Personal.text(clear, R.id.tv_data);
        clear.findViewById(R.id.clear_btn).performClick();
        // Both checks run right after the click with no wait, so the deletion and the text refresh
        // must both finish inside the click handler.
        assertFalse(cached.exists());
        assertFalse(before.equals(Personal.text(clear, R.id.tv_data)));
    }
}
