/*
 * Checks the Me tab fragment, another user's page, and the follow and fans lists against the
 * server. UserFragment is hosted in a bare AppCompatActivity and added with commitNow, so its
 * views can be looked up at once; the poster screens are opened by route. Server state is set up
 * directly through Personal.call with each user's token, and LiveEventBus posts on the keys the
 * screens listen to trigger their like, delete and reload handling. Shared helpers: relation reads
 * the follow type from the server, and clickText and find search a dialog's views by exact text.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.activity.PosterActivity;
import com.bytedance.personal.activity.PosterFansActivity;
import com.bytedance.personal.activity.PosterFollowActivity;
import com.bytedance.personal.fragment.UserFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.utils.TokenUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The Me tab, another user's page and the follow lists. The seeded shop account (openId
 * seed-900001) owns works 800001 and 800002.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Id of the seeded shop account, used as the follow target, as the page's uid extra and as the
     * friendId in server queries.
     */
    private static final long SHOP = 900001;

    @Before
    public void setUp() {
        Personal.fresh();
    }

    static User signInShop() {
        // Third-party auth with the seeded openId returns the shop user with a token; storing it
        // makes the screens that follow show the shop as the signed-in user.
        JsonObject reply = Personal.call("/user/api/generate/v1/thirdPartAuth",
                "{\"platform\":\"WEIXIN\",\"openId\":\"seed-900001\"}", null);
        User shop = new Gson().fromJson(reply.get("data"), User.class);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), shop);
        return shop;
    }

    static void follow(User who, long whom) {
        // attention 1 follows whom; followAndFansLists sends attention 0 the same way to unfollow.
        Personal.call("/user/api/dynamic/v1/attention", "{\"attention\":1,\"attentionUser\":" + whom + "}", who.getToken());
    }

    /** The Me tab shows the stored user, the server's counts and the works grid. */
    @Test
    public void meTabShowsHeaderCountsAndWorks() {
        User fan = Personal.signInAt(Personal.newPhone());
        // The new fan follows the shop before the count is read, so the expected fans number
        // already includes this follow.
        follow(fan, SHOP);
        User shop = signInShop();
        String fans = Personal.call("/user/api/dynamic/v1/getCount", "", shop.getToken())
                .getAsJsonObject("data").get("fansNumber").getAsString();

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        // commitNow adds the fragment synchronously, so its header views exist for the assertions
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();

        assertEquals("萌宠小铺", Personal.text(host, R.id.tvNickname));
        assertEquals("小宠书号：10900001", Personal.text(host, R.id.tvUserCode));
        Waits.until(() -> fans.equals(Personal.text(host, R.id.tvFansCount)));
        // The grid is looked up under the pager, so the match is the list inside its pages.
        RecyclerView works = ((ViewGroup) host.findViewById(R.id.uc_viewpager)).findViewById(R.id.recyclerView);
        // The adapter may still be null early on, hence the null check before the cast; two items
        // match the two works the seeded shop owns.
        Waits.until(() -> works.getAdapter() != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() == 2);
        // No row of the grid shows the not-approved label.
        assertFalse(Personal.texts(works).contains("未通过审核"));

        // a gated button opens its screen for a signed-in user
        host.findViewById(R.id.editProfileBtn).performClick();
        // startedName reads the next started intent without creating the screen.
        assertEquals("com.bytedance.personal.activity.EditInfoActivity", Personal.startedName());

        // the system recreates the screen, and the works grid comes back
        controller.recreate();
        // controller.get() now returns the recreated activity, so the grid is found again in its
        // new view tree; the old reference belongs to the destroyed one.
        RecyclerView restored = ((ViewGroup) controller.get().findViewById(R.id.uc_viewpager)).findViewById(R.id.recyclerView);
        Waits.until(() -> restored.getAdapter() != null && ((BaseQuickAdapter<?, ?>) restored.getAdapter()).getData().size() == 2);
    }

    /** A work liked from its video leaves the works grid; deleting the last work shows the empty grid. */
    @Test
    public void worksGridFollowsLikesAndDeletes() {
        signInShop();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        RecyclerView works = ((ViewGroup) host.findViewById(R.id.uc_viewpager)).findViewById(R.id.recyclerView);
        Waits.until(() -> works.getAdapter() != null && ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() == 2);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) works.getAdapter();
        // Picks the work whose typeId is 1: position 0 if the first item has it, otherwise
        // position 1.
        int position = ((Material) grid.getData().get(0)).getTypeId() == 1 ? 0 : 1;
        Material video = (Material) grid.getData().get(position);
        // rows lays the grid out first, since a RecyclerView that has not been laid out has no
        // child views to click.
        Personal.rows(works).get(position).performClick();
        // Posting this work's id on materialThumbUpPosition makes the grid drop it, so two items
        // become one and the posted work is gone.
        LiveEventBus.get("materialThumbUpPosition", Long.class).post(video.getId());
        Waits.until(() -> true);
        assertEquals(1, grid.getData().size());
        assertFalse(grid.getData().contains(video));

        // A new phone user replaces the stored shop user, and a fresh host shows that user's grid,
        // which holds only the one image saved through the server.
        User me = Personal.signIn(Personal.newPhone());
        Personal.call("/ugc/api/material/mobile/v1/saveImage", "{\"title\":\"猫爬架\",\"content\":\"\",\"photo\":\"https://img.example/p/1.jpg\",\"publishType\":1}", me.getToken());
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        RecyclerView myWorks = ((ViewGroup) mine.findViewById(R.id.uc_viewpager)).findViewById(R.id.recyclerView);
        Waits.until(() -> myWorks.getAdapter() != null && ((BaseQuickAdapter<?, ?>) myWorks.getAdapter()).getData().size() == 1);
        long id = ((Material) ((BaseQuickAdapter<?, ?>) myWorks.getAdapter()).getData().get(0)).getId();
        Personal.call("/ugc/api/material/mobile/v1/delMaterial", "{\"materialId\":" + id + "}", me.getToken());
        // After the server delete, posting the same id on deleteTextImageResult tells the grid;
        // with its only work removed, the grid shows the empty text.
        LiveEventBus.get("deleteTextImageResult").post(id);
        Waits.until(() -> Personal.texts(myWorks).contains("暂无作品"));
    }

    /** The Me tab's second tab slides its page into view. */
    @Test
    public void meTabsSecondTabSlidesIntoView() {
        signInShop();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        ViewPager pages = host.findViewById(R.id.uc_viewpager);
        // Waits until both pages are in the adapter before the second tab is selected.
        Waits.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        ((TabLayout) host.findViewById(R.id.uc_tablayout)).getTabAt(1).select();
        // the pager slides as it is drawn
        View screen = host.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Fifty steps of 20 ms advance the main looper by one second in all, and the whole window
        // is drawn after each step so the pager's scroll can move.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(new Canvas(frame));
        }
        assertEquals(1, pages.getCurrentItem());
        assertTrue(pages.getWidth() > 0);
        // A positive width rules out a trivial 0 equals 0; scrollX equal to one page width means
        // page 1 fills the view.
        assertEquals(pages.getWidth(), pages.getScrollX());
    }

    /** Another user's page by /friend/home/page: follow, unfollow, report, block, chat. */
    @Test
    public void otherUsersPageFollowsBlocksAndOpensChat() {
        User me = Personal.signIn(Personal.newPhone());
        PosterActivity page = Personal.open(ARouter.getInstance().build("/friend/home/page").withLong("uid", SHOP));
        Waits.until(() -> "萌宠小铺".equals(Personal.text(page, R.id.tvNickname)));

        page.findViewById(R.id.followBtn).performClick();
        // relation reads the server's type for the shop, and 4 is the value this test expects
        // after following.
        Waits.until(() -> relation(me) == 4);
        // the page drops taps until it has handled the reply, which can come after the server stored it
        Waits.until(() -> "已关注".equals(Personal.text(page, R.id.followBtn)));

        page.findViewById(R.id.followBtn).performClick();
        // A second tap on the followed button opens a dialog whose option unfollows, after which
        // the type goes back to 1.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), "不再关注");
        Waits.until(() -> relation(me) == 1);

        // a report from the page names its user
        page.findViewById(R.id.moreView).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), "投诉举报");
        Intent report = Personal.nextStarted();
        assertEquals("com.fenletia.apsara.svideo.activity.ReportTypeActivity", report.getComponent().getClassName());
        // The report screen receives the shop's user id in the materialId field of the JSON data
        // extra.
        assertEquals(SHOP, new Gson().fromJson(report.getStringExtra("data"), REQReportSubmitEntity.class).getMaterialId());

        page.findViewById(R.id.moreView).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), "拉黑");
        // The block is confirmed from the server's user info for the shop, not from the page.
        Waits.until(() -> Personal.call("/user/api/dynamic/v1/getUserInfo", "{\"friendId\":" + SHOP + "}", me.getToken())
                .getAsJsonObject("data").get("block").getAsBoolean());

        page.findViewById(R.id.sendMsgBtn).performClick();
        assertEquals("com.bytedance.message.activity.ChatActivity", Personal.startedName());
    }

    /** Editing one's own name leaves another user's open page showing that user's name. */
    @Test
    public void otherUsersPageKeepsItsNameWhenIEditMine() {
        Personal.signIn(Personal.newPhone());
        PosterActivity page = Personal.open(ARouter.getInstance().build("/friend/home/page").withLong("uid", SHOP));
        Waits.until(() -> "萌宠小铺".equals(Personal.text(page, R.id.tvNickname)));

        // The signed-in user's name is edited through the edit-name route while the shop page
        // stays open.
        EditProfileTest.type(Personal.open("/mine/edit/name"), "豆豆");
        Waits.until(() -> "豆豆".equals(TokenUtil.getUserInfo(RuntimeEnvironment.getApplication()).getUserName()));
        assertEquals("萌宠小铺", Personal.text(page, R.id.tvNickname));
    }

    /** A page whose user can't be loaded stops loading, and its block item answers the server's refusal. */
    @Test
    public void pageOfUnknownUserStopsLoadingAndKeepsBlockLabel() {
        Personal.signIn(Personal.newPhone());
        // The test expects no user to have this id, so the page's load fails.
        PosterActivity page = Personal.open(ARouter.getInstance().build("/friend/home/page").withLong("uid", 999999999L));
        Waits.until(() -> page.findViewById(R.id.mLoadingView).getVisibility() == View.GONE);

        page.findViewById(R.id.moreView).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog(), "拉黑");
        // After the server's reply to the block, the loading view must be hidden again.
        Waits.until(() -> page.findViewById(R.id.mLoadingView).getVisibility() == View.GONE);

        page.findViewById(R.id.moreView).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().isShowing());
        // The menu still offers the block item by its label, since the block did not go through.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑") != null);
    }

    /** Whom a user follows and who follows them, with their names and signs; a reload that finds nobody left empties both lists. */
    @Test
    public void followAndFansLists() {
        User a = Personal.signInAt(Personal.newPhone());
        User b = Personal.signInAt(Personal.newPhone());
        Personal.call("/user/api/update/v1/updateName", "{\"info\":\"小黑\"}", b.getToken());
        Personal.call("/user/api/update/v1/updateSign", "{\"info\":\"爱吃骨头\"}", b.getToken());
        follow(a, b.getId());
        follow(b, a.getId());
        // A third, stored user views the lists, so neither list belongs to the signed-in user.
        Personal.signIn(Personal.newPhone());

        PosterFollowActivity following = Personal.open(ARouter.getInstance().build("/poster/follow/list").withLong("posterId", a.getId()));
        RecyclerView list = following.findViewById(R.id.mRecyclerView);
        // The getItemCount check keeps the texts from being read before any row exists; the row
        // must show b's name, b's sign and a follow label.
        Waits.until(() -> list.getAdapter().getItemCount() > 0 && Personal.texts(list).contains("小黑"));
        assertTrue(Personal.texts(list).contains("爱吃骨头"));
        assertTrue(Personal.texts(list).contains("关注"));

        PosterFansActivity fans = Personal.open(ARouter.getInstance().build("/poster/fans/list").withLong("posterId", a.getId()));
        RecyclerView fanList = fans.findViewById(R.id.mRecyclerView);
        Waits.until(() -> Personal.texts(fanList).contains("小黑"));

        // a reload that finds nobody left empties both lists
        Personal.call("/user/api/dynamic/v1/attention", "{\"attention\":0,\"attentionUser\":" + b.getId() + "}", a.getToken());
        Personal.call("/user/api/dynamic/v1/attention", "{\"attention\":0,\"attentionUser\":" + a.getId() + "}", b.getToken());
        // After both unfollows at the server, this post makes the open lists reload, and the wait
        // needs b's name gone from both.
        LiveEventBus.get("updateMineStaticsCount").post(true);
        Waits.until(() -> !Personal.texts(list).contains("小黑") && !Personal.texts(fanList).contains("小黑"));
    }

    static int relation(User me) {
        return relation(me, SHOP);
    }

    static int relation(User me, long other) {
        // Reads data.type from FriendInfoType for other, as seen by the signed-in me.
        return Personal.call("/user/api/dynamic/v1/FriendInfoType", "{\"friendId\":" + other + "}", me.getToken())
                .getAsJsonObject("data").get("type").getAsInt();
    }

    /** Clicks the row of a dialog that shows text. */
    static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Waits.until(() -> true);
    }

    /**
     * Searches depth-first in child order and returns the first view whose text equals text
     * exactly, or null; each RecyclerView is laid out before its children are read, so its rows
     * exist.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof RecyclerView) Personal.rows((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
