/*
 * Signs in a new user, resets routing and navigates to /report/type the way the comment sheet
 * does. The navigation carries a Gson-serialised REQReportSubmitEntity as the string extra data.
 * The started intent is awaited, checked to target ReportTypeActivity and used to build that
 * screen. The test then waits for the type list, clicks its second row and expects the screen to
 * finish with a success toast.
 */
package com.fenletia.apsara.svideo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.apsara.svideo.activity.ReportTypeActivity;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** A report opened by /report/type, as the comment sheet opens it, is submitted with the chosen type. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void aCommentIsReportedWithTheChosenType() throws Exception {
        // The user is stored before Routes.reset and before navigation, so the report is submitted
        // with this user's token.
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), signIn("reporter"));
        Routes.reset();
        REQReportSubmitEntity submitEntity = new REQReportSubmitEntity();
        submitEntity.setBehaviorType(2);
        submitEntity.setCommentId(4711);
        // navigation() is called without a context, so ARouter starts the screen from the
        // application that Routes.reset just installed.
        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(submitEntity)).navigation();
        // nextStarted waits, because interceptors run on a worker thread first. It returns null on
        // timeout, and the next line would then throw a NullPointerException.
        Intent intent = Routes.nextStarted();
        assertEquals("com.fenletia.apsara.svideo.activity.ReportTypeActivity", intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ReportTypeActivity.class, intent).setup().get();
        RecyclerView types = screen.findViewById(R.id.recyclerView);
        // getChildCount counts row views attached to the RecyclerView, not adapter items, so all
        // five types must be laid out before the wait ends.
        Waits.until(() -> types.getChildCount() == 5);
        assertEquals("虐待动物", ((TextView) types.getChildAt(1)).getText().toString());
        // Clicking a type row submits the report. The toast and the finish come only after the
        // server replies, so both are awaited.
        types.getChildAt(1).performClick();
        Waits.until(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    private static User signIn(String name) {
        // A UUID suffix gives a fresh openId, and so a new user, on every call.
        return ServerCalls.signIn(name + UUID.randomUUID(), name);
    }
}
