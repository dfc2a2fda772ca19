/*
 * Robolectric tests drive the task centre and the screens it opens against the server reached
 * through PetServer, each starting with a new signed-in user from the @Before step. A test first
 * changes the user's server state by direct calls with the same token, opens the centre, taps a
 * button, then waits for a label or list to show the server's new state. The next screen is built
 * from the intent the current screen started, so screens chain without a launcher. Lists are
 * measured and laid out by hand so their rows exist to be read.
 */
package com.fenletia.petscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.Waits;
import com.fenletia.petcard.PetServer;
import com.fenletia.petscore.activity.TaskCenterActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    /**
     * Token of the user signed in before each test; the direct server calls in a test use it, so
     * they act for the same user the screens show.
     */
    private String token;

    @Before
    public void signIn() {
        // Runs before every test, so each test starts with a user who has no sign-in, points or
        // posts yet; PetServer.signIn also stores that user where the app reads it.
        token = PetServer.signIn();
    }

    /** Opens the task centre by its class name, as the Me tab and the home page do. */
    private ActivityController<TaskCenterActivity> openTaskCenter() {
        // The intent names the screen by string, while buildActivity still needs the class to
        // create it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenletia.petscore.activity.TaskCenterActivity");
        ActivityController<TaskCenterActivity> controller = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup();
        TextView total = controller.get().findViewById(R.id.tv_total_score);
        // setup() returns before the server reply is shown, so a non-empty total label is taken as
        // the sign that the first load has finished; the tests read other fields only after this.
        Waits.until(() -> total.getText().length() > 0);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Creates the screen that activity started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity activity) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each call returns a different
        // screen, and a call without a new click finds none and fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The class comes from the intent's component, so any screen can be built; the unchecked
        // cast to T only fails where the caller uses the result.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        // Measuring and laying out in a 1000 by 4000 area makes the list create and bind its rows;
        // only rows that fit in that area are read, and rows without the id are skipped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void signInTodayClaimProfilePointsAndJumpToATask() {
        // a watched video earns task points; a birthday completes the profile (avatar and sex came with the sign-in)
        PetServer.call("/user/api/integral/v1/watchVideo", "{}", token);
        PetServer.call("/user/api/update/v1/updateBirthday", "{\"info\":\"1995-05-05\"}", token);

        ActivityController<TaskCenterActivity> controller = openTaskCenter();
        TaskCenterActivity activity = controller.get();
        // The one watched video is worth 10 points, shown both as today's points and as the total,
        // beside the /190 figure.
        assertEquals("10", text(activity, R.id.tv_have_score));
        assertEquals("/190", text(activity, R.id.tv_today_score));
        assertEquals("总积分 ：10", text(activity, R.id.tv_total_score));
        assertEquals("去签到", text(activity, R.id.btn_sign));
        assertEquals("领取", text(activity, R.id.btn_get_or_finish));

        // Signing in for the day adds 5 points, so the total goes from 10 to 15, the button is
        // disabled with its next-day text and the day counter reads 1.
        activity.findViewById(R.id.btn_sign).performClick();
        Waits.until(() -> text(activity, R.id.tv_total_score).equals("总积分 ：15"));
        assertFalse(activity.findViewById(R.id.btn_sign).isEnabled());
        assertEquals("明天见", text(activity, R.id.btn_sign));
        assertEquals("1", text(activity, R.id.tv_sign_day));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SignSuccessDialogFragment"));
        RecyclerView days = activity.findViewById(R.id.rv_sign);
        // The seven-day strip updates after its own reply, so the wait is on its first cell
        // turning to the signed text while the second cell keeps its day label.
        Waits.until(() -> "已签".equals(rowTexts(days, R.id.tv_day).get(0)));
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("第2天", rowTexts(days, R.id.tv_day).get(1));
        // the day's points are credited once
        assertEquals(500, PetServer.call("/user/api/integral/v1/doSign", "{}", token).get("code").getAsInt());

        // Claiming the profile reward adds 50 points (15 to 65), and the new-user block is hidden
        // once it is claimed.
        activity.findViewById(R.id.btn_get_or_finish).performClick();
        Waits.until(() -> text(activity, R.id.tv_total_score).equals("总积分 ：65"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_new_person).getVisibility());

        // One-element array so the observer lambda can record the posted value; null means nothing
        // has arrived yet.
        Boolean[] publish = {null};
        LiveEventBus.get("openPublishActivity", Boolean.class).observeForever(v -> publish[0] = v);
        activity.findViewById(R.id.btn_publish).performClick();
        // The publish button finishes the task centre; the posted value is read only after the
        // controller has taken the screen through destroy.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Waits.until(() -> publish[0] != null);
        assertTrue(publish[0]);
    }

    @Test
    public void monthlyStatementShowsTheMonthAndChangesMonth() throws Exception {
        // Signing in through the server first gives this month one row worth +5 and a total of 5.
        PetServer.call("/user/api/integral/v1/doSign", "{}", token);
        TaskCenterActivity center = openTaskCenter().get();
        center.findViewById(R.id.btn_detail).performClick();
        Activity detail = next(center);
        RecyclerView list = detail.findViewById(R.id.rv_score);
        // now() is read once, so the month picked and the month label checked stay the same even
        // if the test runs across a month's end.
        LocalDate today = LocalDate.now();
        Waits.until(() -> text(detail, R.id.tv_total_score).equals("5"));
        // this month: its totals in the head and its rows
        pickMonth(detail, today);
        // Rows arrive after the pick's reply, so the wait is on the sign-in row appearing.
        Waits.until(() -> rowTexts(list, R.id.tv_title).contains("每日签到"));
        assertTrue(rowTexts(list, R.id.tv_score).contains("+5"));
        assertEquals(today.getMonthValue() + "月", text(detail, R.id.tv_month));
        Waits.until(() -> text(detail, R.id.tv_cost).equals("获取：5    消耗：0"));

        // another month: its totals and no rows
        pickMonth(detail, today.minusMonths(1));
        // The month label, the rows and the head totals change on separate replies, so each is
        // waited on by itself.
        Waits.until(() -> text(detail, R.id.tv_month).equals(today.minusMonths(1).getMonthValue() + "月"));
        Waits.until(() -> !rowTexts(list, R.id.tv_title).contains("每日签到"));
        // the month's totals come in their own reply
        Waits.until(() -> text(detail, R.id.tv_cost).equals("获取：0    消耗：0"));
    }

    /**
     * Taps the month label to open the picker, sets its DatePicker to day 1 of the month and taps
     * the confirm button; DatePicker months are zero-based, so May (5) is passed as 4.
     */
    private static void pickMonth(Activity detail, LocalDate month) {
        detail.findViewById(R.id.tv_month).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((DatePicker) find(root, DatePicker.class, null)).updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        find(root, TextView.class, "确定").performClick();
    }

    /**
     * Depth-first search that returns the first view of cls whose text equals text, or the first
     * such view at all when text is null, and null when none matches; a non-null text needs cls to
     * be a TextView type for the cast.
     */
    private static View find(View view, Class<?> cls, String text) {
        if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void auditResultsListThePublishedWorks() throws Exception {
        // A published picture post gives the audit page one row, which the test expects to have
        // passed and to be worth 50 points.
        PetServer.call("/ugc/api/material/mobile/v1/saveImage",
                "{\"title\":\"我家猫\",\"content\":\"晒太阳\",\"photo\":\"https://www.petbook.example/static/cat.png\",\"publishType\":1}", token);
        TaskCenterActivity center = openTaskCenter().get();
        center.findViewById(R.id.btn_audit_detail).performClick();
        Activity audit = next(center);
        RecyclerView list = audit.findViewById(R.id.rv_score);
        Waits.until(() -> rowTexts(list, R.id.tv_status).contains("审核通过"));
        assertEquals("+50积分", rowTexts(list, R.id.tv_score).get(0));
    }

    @Test
    public void ruleAndDescriptionPagesShowTheServersTexts() throws Exception {
        TaskCenterActivity center = openTaskCenter().get();
        // Each entry pairs the name of a button id with a piece of text its page should show; ids
        // are resolved by name through getIdentifier.
        String[][] pages = {{"btn_double_score", "积分可在积分商城兑换商品"}, {"btn_task_des", "点赞作品、观看视频"},
                {"btn_sign_rule", "连续签到7天为一轮"}};
        for (String[] page : pages) {
            center.findViewById(center.getResources().getIdentifier(page[0], "id", center.getPackageName())).performClick();
            // Each click is followed by next before the following click, since next takes the
            // latest started intent off the queue.
            Activity shown = next(center);
            Waits.until(() -> text(shown, R.id.tv_des).contains(page[1]));
        }
        // the statement's own link to the points explanation
        center.findViewById(R.id.btn_detail).performClick();
        // next is generic, so the assignment picks AppCompatActivity as T; the statement screen
        // then starts its own explanation screen.
        AppCompatActivity detail = next(center);
        detail.findViewById(R.id.btn_score_des).performClick();
        Activity des = next(detail);
        Waits.until(() -> text(des, R.id.tv_des).contains("积分可在积分商城兑换商品"));
    }
}
