/*
 * Runs MainActivity and SearchActivity against the stub server, creating users through its HTTP
 * API and scraping their SMS codes from target/server.log. Each test starts logged out with Routes
 * reset, so any login comes from the test itself through TokenUtil.setUserInfo. Screens are read
 * by collect, which gathers visible non-empty texts; texts lays a RecyclerView out first so its
 * rows exist, and shown finds a visible tab fragment by tag. The tests cover the home tabs and
 * update prompt, the login redirect, search, the message badge fed by an IM chat, the home feed's
 * author tap and the route interceptor.
 */
package com.fenletia.apsara.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.apsara.svideo.activity.MainActivity;
import com.fenletia.apsara.svideo.activity.SearchActivity;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app shell, started as its host starts it: MainActivity from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void routesFromThisApplication() {
        // the stored login outlives a test
        TokenUtil.clearUserInfo(RuntimeEnvironment.getApplication());
        // Clears intents recorded by earlier navigations so Routes.nextStarted() returns one from
        // this test.
        Routes.reset();
    }

    @Test
    public void theAppStartsOnTheHomeTabsAndANewerVersionPrompts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        List<String> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("首页", "朋友", "消息", "我")));

        // The update prompt shows only once the version check answers, so the test waits for a
        // showing dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> prompt = new ArrayList<>();
        collect(update.getWindow().getDecorView(), prompt);
        // The failure message lists all dialog texts, so a mismatch shows what the prompt actually
        // said.
        assertTrue(prompt.toString(), prompt.contains("升级到新版本 1.0.1"));

        // the system recreates the app, which starts on its tabs again
        update.dismiss();
        // recreate destroys and rebuilds the activity as after a configuration change; the new
        // instance must build its tab bar again.
        controller.recreate();
        List<String> again = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), again);
        assertTrue(again.containsAll(List.of("首页", "朋友", "消息", "我")));
    }

    @Test
    public void aLoggedOutUserTappingMeGetsTheLoginEntry() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_btn).performClick();
        // With the login cleared in setUp, tapping the mine tab routes to the login entry instead
        // of opening a tab page.
        Intent login = Routes.nextStarted();
        assertNotNull(login);
        assertEquals("com.bytedance.personal.activity.LoginIndexActivity", login.getComponent().getClassName());
    }

    @Test
    public void searchShowsHotWordsAndAKeywordsResults() {
        ARouter.getInstance().build("/home/search").navigation();
        Intent intent = Routes.nextStarted();
        assertNotNull(intent);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView hot = search.findViewById(R.id.searchHotRecyclerView);
        // The hot list loads from the server; the test expects exactly five hot words.
        Waits.until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5);

        EditText keywords = search.findViewById(R.id.edit_keywords);
        keywords.setText("猫咪");
        // Fires the editor's search action as the keyboard's search key would.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ll_search_after becoming visible marks that results replaced the pre-search view.
        Waits.until(() -> search.findViewById(R.id.ll_search_after).getVisibility() == View.VISIBLE);
        List<String> texts = new ArrayList<>();
        collect(search.findViewById(R.id.tab_layout), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("综合", "用户", "视频", "图文")));
    }

    @Test
    public void aSignedInUsersTabsOpenTheirPagesAndTheBadgeCountsUnreadChats() {
        User peer = signIn("小黑");
        User me = signIn("阿花");
        // One callback serves login and logout; any IM error fails the test through the thrown
        // AssertionError.
        V2TIMCallback check = new V2TIMCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
        };
        // The peer logs in to IM, sends one text message to me's id and logs out, leaving one
        // unread message for me.
        V2TIMManager.getInstance().login(String.valueOf(peer.getId()), peer.getImSign(), check);
        V2TIMManager.getInstance().sendC2CTextMessage("在吗", String.valueOf(me.getId()), new V2TIMValueCallback<V2TIMMessage>() {
            @Override public void onSuccess(V2TIMMessage m) { }
            @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
        });
        V2TIMManager.getInstance().logout(check);
        // me becomes the app's stored login before MainActivity starts, so its tabs open signed
        // in.
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), me);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.friend_btn).performClick();
        // Each tab click is awaited until its fragment shows, since tab pages attach
        // asynchronously.
        Waits.until(() -> shown(main, "friend") != null);
        main.findViewById(R.id.message_btn).performClick();
        Waits.until(() -> shown(main, "message") != null);
        View page = shown(main, "message").getView();
        RecyclerView messages = page.findViewById(R.id.recyclerView);
        // The message page's fixed entries plus the peer's message text must all appear.
        Waits.until(() -> texts(messages).containsAll(List.of("粉丝", "点赞", "评论", "官方通知", "系统通知", "订单消息", "在吗")));
        // pulling the list down reloads the IM conversations, whose unread total the tab shows
        ((SmoothRefreshLayout) page.findViewById(R.id.mRefreshLayout)).autoRefresh(true, false);
        // The badge becomes visible only after the refresh, and must count the single message the
        // peer sent.
        Waits.until(() -> main.findViewById(R.id.flUnreadMessage).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) main.findViewById(R.id.tvUnreadMessage)).getText().toString());
        main.findViewById(R.id.mine_btn).performClick();
        Waits.until(() -> shown(main, "mine") != null);
        TextView name = shown(main, "mine").getView().findViewById(R.id.tvNickname);
        // The nickname comes from the server, so it is polled until it shows the name set in
        // signIn.
        Waits.until(() -> "阿花".equals(name.getText().toString()));
    }

    @Test
    public void searchShowsTheKeywordsUsersAndWorksAndActsOnThem() {
        // nanoTime suffixes keep the names unique, so search results cannot match data left on the
        // server by earlier tests or runs.
        String first = "橘" + System.nanoTime();
        String second = "狸" + System.nanoTime();
        User author = signIn(first);
        publish(author, first + "的窝");
        publish(signIn(second), second + "的窝");
        // A third user is stored as the app login, so search runs signed in and the follow button
        // acts for someone other than either author.
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), signIn("阿花"));

        ARouter.getInstance().build("/home/search").navigation();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Routes.nextStarted()).setup().get();
        EditText keywords = search.findViewById(R.id.edit_keywords);
        keywords.setText(first);
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pages = search.findViewById(R.id.view_pager);
        // Item 0 is the mixed results tab, whose list shows a users section and a works section.
        Fragment mixed = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        Waits.until(() -> mixed.getView() != null);
        RecyclerView all = mixed.getView().findViewById(R.id.recyclerView);
        // The mixed list must show the users heading, the first author's name, the works heading
        // and that author's post title.
        Waits.until(() -> texts(all).containsAll(List.of("用户", first, "作品", first + "的窝")));

        keywords.setText(second);
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A second search reloads the same list in place: the new title must appear and the old
        // one must be gone.
        Waits.until(() -> texts(all).contains(second + "的窝"));
        assertTrue(texts(all).toString(), !texts(all).contains(first + "的窝"));

        // Position 1 is the row after the first, the found user listed under the users heading.
        View user = all.findViewHolderForAdapterPosition(1).itemView;
        user.findViewById(R.id.userBox).performClick();
        Intent page = Routes.nextStarted();
        assertEquals("com.bytedance.personal.activity.PosterActivity", page.getComponent().getClassName());
        TextView follow = user.findViewById(R.id.follow_btn);
        follow.performClick();
        Waits.until(() -> "已关注".equals(follow.getText().toString()));
        // Type 4 in the request body is the search type this call uses; the first hit's type must
        // echo 4.
        JsonObject users = call("/ugc/api/material/mobile/v1/search",
                "{\"pageNum\":1,\"pageSize\":10,\"keyword\":\"" + second + "\",\"type\":4}", TokenUtil.getToken(search));
        assertEquals(4, users.getAsJsonArray("data").get(0).getAsJsonObject().get("type").getAsInt());

        // a tab first opened after the second search lists that keyword's works
        pages.setCurrentItem(3);
        // Tab 3 is first opened after the second search, so its list must load with the current
        // keyword only.
        RecyclerView pictures = ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView().findViewById(R.id.recyclerView);
        Waits.until(() -> texts(pictures).contains(second + "的窝"));
        assertTrue(texts(pictures).toString(), !texts(pictures).contains(first + "的窝"));
    }

    @Test
    public void tappingAHomeVideosAuthorPagesToTheirPosterPage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler);
        Waits.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // Called for its side effect of measuring and laying the feed out, so getChildAt(0)
        // exists.
        texts(feed);                                     // lays the feed out
        feed.getChildAt(0).findViewById(R.id.tv_user_name).performClick();
        ViewPager pages = main.findViewById(R.id.view_pager);
        // Tapping the author switches the pager to page 1, the poster page.
        Waits.until(() -> pages.getCurrentItem() == 1);
        // the pager slides as it is drawn, until the poster page is the one on screen
        assertTrue(pages.getWidth() > 0);
        View screen = main.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        // Fifty frames of 20 ms idling advance about a second of the animation clock; drawing each
        // frame lets the pager's scroll step, and at the end scrollX must equal one page width.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(new android.graphics.Canvas(frame));
        }
        assertEquals(pages.getWidth(), pages.getScrollX());
    }

    @Test
    public void theRouteInterceptorStopsOnlyTheFollowNotices() {
        List<String> interrupted = new ArrayList<>();
        NavCallback callback = new NavCallback() {
            @Override public void onArrival(Postcard postcard) { }
            @Override public void onInterrupt(Postcard postcard) { interrupted.add(postcard.getPath()); }
        };
        Context app = RuntimeEnvironment.getApplication();
        // The follow route is reported through onInterrupt; interception completes asynchronously,
        // so the list is awaited.
        ARouter.getInstance().build("/message/follow").navigation(app, callback);
        Waits.until(() -> !interrupted.isEmpty());
        ARouter.getInstance().build("/message/fans").navigation(app, callback);
        // The fans route passes the interceptor and starts an activity, and must not be added to
        // the interrupted list.
        assertNotNull(Routes.nextStarted());
        assertEquals(List.of("/message/follow"), interrupted);
    }

    /** The tab page AppFragment added under tag, while it shows; null otherwise. */
    private static Fragment shown(Activity main, String tag) {
        // Breadth-first search: the list of managers grows while it is walked, starting with the
        // activity's support manager and appending the child manager of every added fragment. The
        // first manager holding a visible fragment under tag wins. The cast needs main to be a
        // FragmentActivity.
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            Fragment f = managers.get(i).findFragmentByTag(tag);
            if (f != null && f.isVisible()) {
                return f;
            }
            for (Fragment child : managers.get(i).getFragments()) {
                if (child.isAdded()) managers.add(child.getChildFragmentManager());
            }
        }
        return null;
    }

    /** Lays the list out and returns the texts its rows show. */
    private static List<String> texts(RecyclerView list) {
        // Exact 1080 by 8000 specs give the list a tall viewport, so rows within that height are
        // created and bound before collecting.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /** A picture post of one picture, published at the server. */
    private static void publish(User author, String title) {
        // The title goes into the JSON text as is, so it must hold no quote or backslash; the
        // server must answer code 200.
        JsonObject reply = call("/ugc/api/material/mobile/v1/saveImage", "{\"title\":\"" + title
                + "\",\"content\":\"窝\",\"photo\":\"https://img.example/a.jpg\",\"publishType\":1}", author.getToken());
        assertEquals(200, reply.get("code").getAsInt());
    }

    /** Signs a new user in at the server, as the login screen does, under name. */
    private static User signIn(String name) {
        // Eight digits from microseconds: e.g. nanoTime 123456789012345 gives 123456789012, which
        // mod 10^8 is 56789012, so the phone is 13656789012; %08d pads smaller results with
        // leading zeros.
        String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        // Requests a login code first; smsCode then reads that code from the server log.
        call("/user/api/generate/v1/phoneCode", "{\"phoneNumber\":\"" + phone + "\",\"type\":1}", null);
        JsonObject user = call("/user/api/generate/v1/phoneLogin",
                "{\"phoneNumber\":\"" + phone + "\",\"checkCode\":" + smsCode(phone) + "}", null).getAsJsonObject("data");
        call("/user/api/update/v1/updateName", "{\"info\":\"" + name + "\"}", user.get("token").getAsString());
        // The name is also set on the returned JSON, so the User built by Gson carries it without
        // reading it back.
        user.addProperty("userName", name);
        return new Gson().fromJson(user, User.class);
    }

    /**
     * Scans the whole server log and returns the last code logged for this phone, so a resent code
     * wins over an older one; with no match it returns null, which goes into the login body as
     * null. The phone is all digits, so it adds no regex metacharacters to the pattern.
     */
    private static String smsCode(String phone) {
        try {
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(
                    new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8));
            String code = null;
            while (m.find()) code = m.group(1);
            return code;
        } catch (Exception e) {
            // Any read failure, such as a missing log file, fails the test.
            throw new AssertionError(e);
        }
    }

    private static JsonObject call(String path, String body, String token) {
        return ServerCalls.call(path, body, token);
    }

    /**
     * Same walk as the screen readers elsewhere: skips invisible subtrees and gathers non-empty
     * TextView texts in depth-first order.
     */
    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
