/*
 * Checks the application wiring: Robolectric creates MutiApplication from the manifest, ARouter
 * resolves the autowired-service route and service, and a started WebActivity becomes
 * MyActivityManager's current activity.
 */
package com.fenletia.apsara.svideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.apsara.svideo.app.MutiApplication;
import com.fenletia.common.activity.WebActivity;
import com.fenletia.common.utils.MyActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsRoutesAndTracksTheCurrentActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MutiApplication);
        // a route registered at start-up resolves
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));

        Intent intent = new Intent().putExtra("url", "https://www.site.example/");
        Activity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // setup() runs the activity through create and resume, after which the tracker must hold
        // this very instance.
        assertSame(activity, MyActivityManager.getInstance().getCurrentActivity());
    }
}
