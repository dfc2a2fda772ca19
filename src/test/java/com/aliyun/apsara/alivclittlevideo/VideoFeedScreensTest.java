/*
 * Robolectric tests that drive the short-video screens end to end. Each test signs in new users
 * and publishes videos and comments through ServerCalls. It then opens the works page through
 * ARouter or hosts the feed fragment, taps views, and checks both what the screens show and what
 * the server reports afterwards. State shared between tests lives on the server and in singletons,
 * which fresh resets before each test; random user names and descriptions keep one test's data
 * from matching another's. The helpers at the bottom force measure and layout at fixed sizes so
 * RecyclerView rows exist, and found polls through Waits until a view or dialog appears.
 */
package com.aliyun.apsara.alivclittlevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.apsara.alivclittlevideo.fragment.VideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.apsara.configlib.config.TaskConfig;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.entity.resp.RESPIntegralFinishStatus;
import com.fenletia.common.utils.CommentAdapterUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The video pages opened by /video/list/work, against the server replacement: an author's works
 * play one after another, and the actions of a video are stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedScreensTest {

    @Before
    public void fresh() throws Exception {
        // Each test starts signed out; tests that need a viewer sign in through the server and
        // then store that user with TokenUtil.setUserInfo.
        TokenUtil.clearUserInfo(RuntimeEnvironment.getApplication());
        // ARouter keeps the application of the first test; later tests start screens from theirs.
        Routes.reset();
    }

    @Test
    public void authorsWorksPlayFromTheChosenVideoAndEachStartIsCounted() throws Exception {
        User author = signIn("author");
        long older = publishVideo(author, "第一次洗澡");
        // Published second, so it is the author's newest work and the id publishVideo reads back.
        long newer = publishVideo(author, "追尾巴 #日常");

        // This test opens with tagType 2 and expects both works listed, while the single-video
        // tests pass 0.
        Activity page = openWorks(2, author.getId(), newer);
        RecyclerView list = page.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = currentPage(list);
        // The name line is the user name prefixed with "@", while the content line only has to
        // start with the description.
        assertEquals("@" + author.getUserName(), text(first, R.id.tv_user_name));
        assertTrue(text(first, R.id.tv_content).startsWith("追尾巴 #日常"));
        // the player stand-in took the video's URL, prepared it and started: the cover gives way
        Waits.until(() -> currentPage(list).findViewById(R.id.img_thumb).getVisibility() == View.GONE);
        // View counts come back as strings; the wait covers the count request, and the older video
        // staying at "0" shows that only the started one was counted.
        Waits.until(() -> "1".equals(material(newer).get("viewsNum").getAsString()));
        assertEquals("0", material(older).get("viewsNum").getAsString());
    }

    @Test
    public void aViewerLikesAVideoFollowsItsAuthorAndOpensTheirPage() throws Exception {
        User author = signIn("poster");
        long id = publishVideo(author, "晒太阳");
        User viewer = signIn("viewer");
        // The viewer, not the author, is signed in, so the like and the follow are recorded for
        // the viewer and the follow button is offered.
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), viewer);

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("0", text(currentPage(list), R.id.tv_zan));

        currentPage(list).findViewById(R.id.like_btn).performClick();
        Waits.until(() -> "1".equals(text(currentPage(list), R.id.tv_zan)));
        // hasThumbsUp and hasFollow depend on who is asking, so the video is read with the
        // viewer's token.
        assertTrue(material(id, viewer).get("hasThumbsUp").getAsBoolean());

        View follow = currentPage(list).findViewById(R.id.follow_btn);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Waits.until(() -> material(id, viewer).get("hasFollow").getAsBoolean());

        // the author's page opens from the avatar
        currentPage(list).findViewById(R.id.avatar_image).performClick();
        // Routes.nextStarted hands back the intent the avatar tap launched; the author's id must
        // travel as the long extra uid.
        Intent author_page = Routes.nextStarted();
        assertEquals("com.bytedance.personal.activity.PosterActivity", author_page.getComponent().getClassName());
        assertEquals(author.getId(), author_page.getLongExtra("uid", 0));
    }

    @Test
    public void theAuthorDeletesTheirVideoFromTheShareSheet() throws Exception {
        User author = signIn("deleter");
        long id = publishVideo(author, "要删掉的");
        // Signed in as the author of the video, whose share sheet lists the delete item.
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), author);

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        currentPage(list).findViewById(R.id.share_btn).performClick();
        RecyclerView own = found(() -> sheetList(R.id.rv_self));
        clickItemWithTitle(own, "删除");
        // the confirmation sheet's delete item
        View confirm = found(() -> viewWithText("删除", own));
        confirm.performClick();
        Waits.until(() -> list.getAdapter().getItemCount() == 0);
        // Once the video is deleted, getMaterial answers with code 500 for its id.
        assertEquals(500, post("/ugc/api/material/mobile/v1/getMaterial", author.getToken(), materialBody(id)).get("code").getAsInt());
    }

    @Test
    public void homeFeedShowsPublishedVideosAndWatchingEarnsPoints() throws Exception {
        User author = signIn("feed");
        // The random suffix makes the description unique, so indexOf finds this test's video among
        // the others in the feed.
        String describe = "新来的小狗 " + UUID.randomUUID();
        publishVideo(author, describe);
        User viewer = signIn("watcher");
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), viewer);
        // what the launcher does: load today's task state
        JsonObject status = post("/user/api/integral/v1/integralMax", viewer.getToken(), new JsonObject()).getAsJsonObject("data");
        // The integralMax reply's data is mapped to RESPIntegralFinishStatus and stored in the
        // TaskConfig singleton before the feed exists.
        TaskConfig.getInstance().setIntegralFinishStatus(new Gson().fromJson(status, RESPIntegralFinishStatus.class));
        List<String> earned = new ArrayList<>();
        // Every taskFinish event value is collected; the first one must be the credited points.
        LiveEventBus.get("taskFinish", String.class).observeForever(earned::add);

        // the home page's video tab: the feed, visible
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoListFragment feed = new VideoListFragment(1, 0, 0, 1);
        // Marked visible before commitNow, so the fragment is already visible when it is attached.
        feed.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = home.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // newest first; swipe on to the new video
        list.scrollToPosition(indexOf(list, describe));
        assertTrue(text(currentPage(list), R.id.tv_content).startsWith(describe));

        // the countdown runs for minSecond (15) seconds, then the server credits one watch's points
        long end = System.currentTimeMillis() + 30000;
        while (earned.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // If no event arrived in time, get(0) throws IndexOutOfBoundsException and the test fails
        // there.
        assertEquals("10", earned.get(0));
    }

    /** An ad's button opens its link; a promoted video's opens the goods sheet, and that the goods page; so does the badge. */
    @Test
    public void feedAdsOpenTheirLinkAndPromotedVideosTheirGoods() throws Exception {
        // No one signs in here: the feed is loaded signed out and must already hold the ad and the
        // promoted video under these titles.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoListFragment feed = new VideoListFragment(1, 0, 0, 1);
        feed.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = home.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        list.scrollToPosition(indexOf(list, "春季宠物体检优惠"));
        TextView ad = currentPage(list).findViewById(R.id.mAdBtn);
        assertEquals("查看详情", ad.getText().toString());
        ad.performClick();
        // getNextStartedActivity also consumes the intent, so the goods intent read later is the
        // next one launched.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("com.fenletia.common.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("https://www.petbook.example/ad/checkup", web.getStringExtra("url"));
        // The ad's address is actually fetched, and the page must contain the ad title.
        java.net.URLConnection page = new java.net.URL(web.getStringExtra("url")).openConnection();
        assertTrue(new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("春季宠物体检优惠"));

        list.scrollToPosition(indexOf(list, "宠物自动饮水机"));
        currentPage(list).findViewById(R.id.mAdBtn).performClick();
        // The latest dialog is the goods sheet the promoted video's button opened; its price shows
        // with two decimals.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("¥89.00", ((TextView) sheet.findViewById(R.id.mTvGoodsPrice)).getText().toString());
        sheet.findViewById(R.id.mNavigationBtn).performClick();
        Intent goods = shadowOf(home).getNextStartedActivity();
        assertEquals("com.fenletia.scoremall.activity.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("90003", goods.getStringExtra("goodsId"));

        // the floating badge always opens the points goods 22
        home.findViewById(R.id.mXcpView).performClick();
        // The badge's intent is used to build the points goods screen directly, and the wait gives
        // its detail request time to fill in the name.
        Activity badge = Robolectric.buildActivity(com.fenletia.scoremall.activity.ScoreGoodsDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Waits.until(() -> "小宠派宠物身份牌".equals(((TextView) badge.findViewById(R.id.tv_goods_name)).getText().toString()));
    }

    @Test
    public void commentsAreReadAndPostedInTheCommentSheet() throws Exception {
        User author = signIn("talked");
        long id = publishVideo(author, "来聊聊");
        JsonObject first = new JsonObject();
        first.addProperty("materialId", id);
        first.addProperty("content", "好可爱");
        // One comment is posted beforehand, so the sheet's total starts at 1.
        assertEquals(200, post("/ugc/api/material/comment/mobile/v1/post", author.getToken(), first).get("code").getAsInt());
        User viewer = signIn("talker");
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), viewer);

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        android.app.Dialog sheet = commentSheet(list);
        // Only the leading digit of the total text is checked.
        Waits.until(() -> ((TextView) sheet.findViewById(R.id.tvTotalCount)).getText().toString().startsWith("1"));

        // Tapping the input row opens a second dialog; found waits until the latest showing dialog
        // holds the input field.
        sheet.findViewById(R.id.rl_comment).performClick();
        android.app.Dialog input = found(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.et_input_msg) != null ? d : null;
        });
        ((EditText) input.findViewById(R.id.et_input_msg)).setText("我也想养");
        input.findViewById(R.id.btn_input_msg_send).performClick();
        Waits.until(() -> ((TextView) sheet.findViewById(R.id.tvTotalCount)).getText().toString().startsWith("2"));
        // The new comment must show up in three places: the sheet's total, the video page's
        // comment count and the server's commentsNumber.
        Waits.until(() -> "2".equals(text(currentPage(list), R.id.tv_comment)));
        assertEquals(2, material(id).get("commentsNumber").getAsInt());
    }

    @Test
    public void aLongCommentListLoadsItsNextPageInTheCommentSheet() throws Exception {
        User author = signIn("chatty");
        long id = publishVideo(author, "评论多多");
        // Twelve first-level comments, two more than a page of ten.
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("materialId", id);
            comment.addProperty("content", "第" + i + "条");
            assertEquals(200, post("/ugc/api/material/comment/mobile/v1/post", author.getToken(), comment).get("code").getAsInt());
        }
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), signIn("reader"));

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        android.app.Dialog sheet = commentSheet(list);
        RecyclerView comments = sheet.findViewById(R.id.rv_dialog_lists);
        // ten to a page: reaching the end of the first page loads the other two
        Waits.until(() -> {
            // Each poll lays the list out 8000 px tall so every loaded row is bound, which is how
            // reaching the end of the first page comes about.
            comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            comments.layout(0, 0, 1080, 8000);
            // Done once the adapter holds all 12 comments.
            return comments.getAdapter() != null && ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 12;
        });
    }

    /** CommentAdapterUtil's list, which no screen hosts yet: pages add up, and a refresh starts afresh. */
    @Test
    public void theReplyHelpersCommentListPagesOnAndRefreshes() throws Exception {
        User author = signIn("pages");
        long id = publishVideo(author, "一页页看");
        // Twelve comments, with two replies each under 第3条 and 第5条.
        for (int i = 1; i <= 12; i++) {
            long first = comment(author, id, 0, "第" + i + "条");
            if (i == 3 || i == 5) {
                comment(author, id, first, "回复甲");
                comment(author, id, first, "回复乙");
            }
        }
        List<String> asked = new ArrayList<>();
        RecyclerView list = commentList();
        // A one-element array lets the listener, created inside the constructor call, reach the
        // helper that is assigned afterwards.
        CommentAdapterUtil[] util = new CommentAdapterUtil[1];
        util[0] = new CommentAdapterUtil(list.getContext(), list, new CommentAdapterUtil.itemClickListener() {
            public void onLoadMoreReplayData(long parentCommentId, int parentCommentIndex) {
                util[0].addLoadCommentMoreData(parentCommentId, parentCommentIndex, replies(author, parentCommentId), false);
            }
            // Recorded so the test can wait until the helper has asked for the next page.
            public void onLoadMoreData() { asked.add("next"); }
            public void shrinkCommentMoreData(long parentCommentId) { }
            public void replayComment() { }
        });
        // the first page ends at 第3条, its first reply and the row that opens the other one
        util[0].setCommentData(1, false, comments(author, id, 1));
        // Waits for a laid-out first row and at least one next-page request.
        Waits.until(() -> row(list, 0) != null && !asked.isEmpty());
        // the viewer's own comment goes on top, so the second page starts again at 第3条
        FirstCommentEntity mine = new FirstCommentEntity();
        mine.setId(comment(author, id, 0, "新的一条"));
        mine.setContent("新的一条");
        util[0].addCommentDataToFirst(mine);
        util[0].setCommentData(2, true, comments(author, id, 2));
        List<String> shown = rows(util[0]);
        // 20 rows: the own comment, 14 rows of page one (ten comments plus a reply and a more row
        // under each of 第5条 and 第3条) and 5 rows of page two, which repeats 第3条 and its rows.
        assertEquals(20, shown.size());
        assertEquals(java.util.Arrays.asList("第3条", "回复甲", "更多", "第2条", "第1条"), shown.subList(15, 20));

        // a refresh shows the first page alone, down to 第4条; 第5条's other reply opens and closes again
        util[0].setCommentData(1, false, comments(author, id, 1));
        List<String> refreshed = rows(util[0]);
        // 12 rows: 新的一条, 第12条 down to 第4条, and under 第5条 one reply and its more row at positions 9
        // and 10.
        assertEquals(12, refreshed.size());
        assertEquals("第4条", refreshed.get(11));
        row(list, 10).findViewById(R.id.ll_open).performClick();
        // Opening puts the other reply above the more row, moving that row from 10 to 11, where
        // shrinking it restores the refreshed list.
        row(list, 11).findViewById(R.id.ll_shrink).performClick();
        assertEquals(refreshed, rows(util[0]));
    }

    /** CommentAdapterUtil's list: two reply groups open and close in place around a new comment and a new reply. */
    @Test
    public void theReplyHelpersGroupsOpenAndCloseInPlace() throws Exception {
        User author = signIn("groups");
        long id = publishVideo(author, "回复多多");
        long lower = comment(author, id, 0, "下面");
        long upper = comment(author, id, 0, "上面");
        for (int i = 1; i <= 3; i++) {
            comment(author, id, lower, "下" + i);
            comment(author, id, upper, "上" + i);
        }
        List<Long> replies = new ArrayList<>();
        RecyclerView list = commentList();
        CommentAdapterUtil[] util = new CommentAdapterUtil[1];
        util[0] = new CommentAdapterUtil(list.getContext(), list, new CommentAdapterUtil.itemClickListener() {
            public void onLoadMoreReplayData(long parentCommentId, int parentCommentIndex) {
                // what a caller does: the other replies go in above the row, which then offers to close them
                util[0].addLoadCommentMoreData(parentCommentId, parentCommentIndex, replies(author, parentCommentId), false);
                ((CommentMoreBean) util[0].getAdapter().getData().get(parentCommentIndex + 2)).setState(2);
            }
            public void onLoadMoreData() { }
            public void shrinkCommentMoreData(long parentCommentId) { }
            // Records the first-level id the helper chose for the reply.
            public void replayComment() { replies.add(util[0].materialFirstCommentId); }
        });
        util[0].setCommentData(1, true, comments(author, id, 1));
        // Newest first, and each parent shows its first reply and a more row. Opening row 5 and
        // then row 2 expands the lower group first, so row 2 still points at the upper more row.
        assertEquals(java.util.Arrays.asList("上面", "上1", "更多", "下面", "下1", "更多"), rows(util[0]));
        row(list, 5).findViewById(R.id.ll_open).performClick();
        row(list, 2).findViewById(R.id.ll_open).performClick();
        FirstCommentEntity mine = new FirstCommentEntity();
        mine.setContent("新的一条");
        util[0].addCommentDataToFirst(mine);
        // The new comment on top moves the upper more row from 4 to 5; shrinking it leaves 新的一条,
        // 上面, 上1 and a more row, then the lower group, still open, with its more row at 8.
        row(list, 5).findViewById(R.id.ll_shrink).performClick();

        // a long press on 上1 opens its menu and no reply; a tap replies within the upper group
        View reply = row(list, 2).findViewById(R.id.rl_group);
        long now = android.os.SystemClock.uptimeMillis();
        reply.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the paused main looper by one second between down and up lets the long-press
        // timeout fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        reply.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
        row(list, 2).findViewById(R.id.rl_group).performClick();
        // The tap on 上1 makes the helper pick upper as the first-level id for the reply.
        assertEquals(java.util.Collections.singletonList(upper), replies);
        SecondCommentEntity answer = new SecondCommentEntity();
        answer.setFirstId(util[0].materialFirstCommentId);
        answer.setReplayId(util[0].materialSecondCommentId);
        answer.setContent("再回上面");
        // The reply goes in right under 上面, pushing 上1 to position 3, the upper more row to 4 and
        // the lower more row from 8 to 9.
        util[0].addCommentDataToSecond(answer);

        // Shrinking row 9 closes the lower group back to 下1.
        row(list, 9).findViewById(R.id.ll_shrink).performClick();
        assertEquals(java.util.Arrays.asList("新的一条", "上面", "再回上面", "上1", "更多", "下面", "下1", "更多"), rows(util[0]));
    }

    @Test
    public void theShareSheetCopiesTheVideosLink() throws Exception {
        User author = signIn("sharer");
        long id = publishVideo(author, "分享给朋友");
        User viewer = signIn("friend");
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), viewer);

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("分享", text(currentPage(list), R.id.tv_share));
        currentPage(list).findViewById(R.id.share_btn).performClick();
        RecyclerView own = found(() -> sheetList(R.id.rv_self));
        // The viewer's sheet also offers reporting; viewWithText searches the showing sheet, not
        // only own.
        assertNotNull(viewWithText("举报", own));
        clickItemWithTitle(own, "复制链接");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the server's pageShareUrl for this video.
        assertEquals(material(id).get("pageShareUrl").getAsString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savingAVideoDownloadsItIntoTheDevicesStorage() throws Exception {
        User author = signIn("saver");
        long id = publishVideo(author, "存下来");
        // Storage permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity page = openWorks(0, author.getId(), id);
        RecyclerView list = page.findViewById(R.id.recycler);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        currentPage(list).findViewById(R.id.share_btn).performClick();
        RecyclerView own = found(() -> sheetList(R.id.rv_self));
        clickItemWithTitle(own, "保存本地");
        // saved: the progress ring reaches 100 % as it is drawn, and the sheet offers to send the file on to WeChat
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        found(() -> {
            // The whole window is drawn into a full-screen bitmap on each poll, so the progress
            // ring's drawing runs while the download finishes.
            page.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.shareWxView) != null ? d : null;
        });
        File saved = found(() -> savedVideo(page));
        // The file must hold exactly the bytes publishVideo uploaded as the video.
        assertEquals("video bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** The newest mp4 file the app wrote under its storage. */
    private static File savedVideo(Activity activity) {
        // Searched in order: app external files, the external storage root, then internal files.
        // The first mp4 found is returned, or null when there is none, which keeps found polling.
        List<File> files = new ArrayList<>();
        collect(activity.getExternalFilesDir(null), files);
        collect(android.os.Environment.getExternalStorageDirectory(), files);
        collect(activity.getFilesDir(), files);
        return files.isEmpty() ? null : files.get(0);
    }

    private static void collect(File dir, List<File> into) {
        // Walks the tree depth first; a null directory, or one whose listFiles gives null, is
        // skipped, and empty mp4 files are ignored.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, into);
            } else if (f.getName().endsWith(".mp4") && f.length() > 0) {
                into.add(f);
            }
        }
    }

    // ---- the screen ---------------------------------------------------------------------------

    private static <T> T found(java.util.function.Supplier<T> find) {
        // Polls until find returns non-null, then calls it once more, so find must be repeatable
        // and still non-null on that second call.
        Waits.until(() -> find.get() != null);
        return find.get();
    }

    /** Opens /video/list/work as the search, likes and works pages do. */
    /** Opens the comment sheet of the one video that the works page lists. */
    private static android.app.Dialog commentSheet(RecyclerView list) {
        // Expects exactly one listed video, taps its comment button and waits for a showing dialog
        // that has the total count view.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        currentPage(list).findViewById(R.id.comment_btn).performClick();
        return found(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvTotalCount) != null ? d : null;
        });
    }

    /**
     * Builds the JSON pageParameters, navigates through ARouter and takes the intent that Routes
     * recorded. It checks that the intent targets PosterVideoWorkActivity, then creates and sets
     * up that activity from the same intent with Robolectric.
     */
    private static Activity openWorks(int tagType, long uid, long materialId) {
        JSONObject data = new JSONObject();
        data.put("tagType", tagType);
        data.put("uid", uid);
        data.put("materialId", materialId);
        data.put("avatarOpenType", 3);
        ARouter.getInstance().build("/video/list/work").withString("pageParameters", data.toJSONString()).navigation();
        Intent intent = Routes.nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals("com.aliyun.apsara.alivclittlevideo.activity.PosterVideoWorkActivity", intent.getComponent().getClassName());
        return Robolectric.buildActivity(com.aliyun.apsara.alivclittlevideo.activity.PosterVideoWorkActivity.class, intent).setup().get();
    }

    /** Where the feed holds the video of that text. */
    private static int indexOf(RecyclerView list, String content) {
        // Compares each item's content exactly, so the feed text must equal the published
        // description; a miss fails the test.
        List<?> shown = ((com.aliyun.apsara.alivclittlevideo.adapter.MyBaseVideoListAdapter<?, ?>) list.getAdapter()).getDataList();
        for (int i = 0; i < shown.size(); i++) {
            if (content.equals(((com.fenletia.common.entity.Material) shown.get(i)).getContent())) {
                return i;
            }
        }
        throw new AssertionError("not in the feed: " + content);
    }

    /** The page the list has settled on. */
    private static View currentPage(RecyclerView list) {
        // Laid out at 1080×1920 so the settled page is child 0; a list with no children gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A list inside the bottom sheet that is showing. */
    private static RecyclerView sheetList(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null until the latest dialog is showing, so found can poll on it.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    private static void clickItemWithTitle(RecyclerView list, String title) {
        View item = viewWithText(title, list);
        // Fails with the title named when no clickable view shows it.
        assertNotNull("no item " + title, item);
        item.performClick();
    }

    /** A clickable view (or the parent of a text) that shows text, in the latest dialog, or in root. */
    private static View viewWithText(String text, View root) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Prefers the latest showing dialog's window over root, and lays it out first so
        // findViewsWithText also sees rows bound during layout.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root;
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, 1080, 1920);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        top.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Climbs from each match to the first ancestor with a click listener, since a matched
            // text view need not be clickable itself.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * A list for CommentAdapterUtil on a page of its own, in a LinearLayout as the helper's height
     * update needs, which scrolls so that the list keeps every row.
     */
    private static RecyclerView commentList() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.widget.LinearLayout box = new android.widget.LinearLayout(page);
        RecyclerView list = new RecyclerView(page);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height following the
        // rows.
        box.addView(list, new android.widget.LinearLayout.LayoutParams(-1, -2));
        android.widget.ScrollView scroll = new android.widget.ScrollView(page);
        scroll.addView(box);
        page.setContentView(scroll);
        return list;
    }

    /** The row at position once the list is laid out tall enough to show every row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Gives null for a position that was not laid out; the 8000 px height keeps every row in
        // the test lists present.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the helper's rows; a row that opens or closes replies reads 更多. */
    private static List<String> rows(CommentAdapterUtil util) {
        List<String> texts = new ArrayList<>();
        for (Object row : util.getAdapter().getData()) {
            // Any row that is neither kind of comment, such as a CommentMoreBean, reads as 更多.
            texts.add(row instanceof FirstCommentEntity ? ((FirstCommentEntity) row).getContent()
                    : row instanceof SecondCommentEntity ? ((SecondCommentEntity) row).getContent() : "更多");
        }
        return texts;
    }

    // ---- what other screens do: sign in, publish a video (upload auth, upload, publish) ----------

    private static User signIn(String name) {
        // The random suffix makes each call a new account, so no two tests share a user.
        return ServerCalls.signIn(name + UUID.randomUUID(), name);
    }

    /** Publishes a video as the app's publish step does; returns its id, the newest of the author's works. */
    private static long publishVideo(User author, String describe) throws Exception {
        // Four server steps: ask for upload addresses, PUT a small image and the video bytes to
        // them, save the video with the returned ids, then list one work of the author to read
        // back the new id.
        JsonObject auth = new JsonObject();
        // The current time in the name keeps file names apart between calls.
        auth.addProperty("fileName", System.currentTimeMillis() + "_output_compose_video.mp4");
        auth.addProperty("type", "video");
        JsonObject addresses = post("/ugc/feed/video/v1/createUploadVideo", author.getToken(), auth).getAsJsonObject("data");
        put(addresses.get("imageUploadAddress").getAsString(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        put(addresses.get("videoUploadAddress").getAsString(), "video bytes".getBytes(StandardCharsets.UTF_8));
        JsonObject publish = new JsonObject();
        publish.addProperty("describe", describe);
        publish.addProperty("publishType", 1);
        publish.addProperty("aliYunVideoId", addresses.get("videoId").getAsString());
        publish.addProperty("aliYunImageUrl", addresses.get("imageURL").getAsString());
        assertEquals(200, post("/ugc/api/material/mobile/v1/saveVideo", author.getToken(), publish).get("code").getAsInt());
        JsonObject list = new JsonObject();
        list.addProperty("uid", author.getId());
        list.addProperty("pageNum", 1);
        list.addProperty("pageSize", 1);
        JsonObject works = post("/ugc/api/material/mobile/v1/posterList", author.getToken(), list);
        // pageNum 1 with pageSize 1 returns the newest work only because posterList lists newest
        // first.
        return works.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Posts a comment (a reply when firstId is set); returns its id. */
    private static long comment(User user, long materialId, long firstId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("materialId", materialId);
        // firstId 0 posts a first-level comment.
        body.addProperty("firstId", firstId);
        body.addProperty("content", content);
        return post("/ugc/api/material/comment/mobile/v1/post", user.getToken(), body).getAsJsonObject("data").get("id").getAsLong();
    }

    /** A page of the video's comments as the server lists them, ten first-level comments to a page. */
    private static List<MaterialComment> comments(User viewer, long materialId, int pageNum) {
        JsonObject body = new JsonObject();
        body.addProperty("materialId", materialId);
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", 10);
        // The reply's data array is mapped to a MaterialComment list through a TypeToken.
        return new Gson().fromJson(post("/ugc/api/material/comment/mobile/v1/list", viewer.getToken(), body).get("data"),
                new com.google.gson.reflect.TypeToken<List<MaterialComment>>() { }.getType());
    }

    /** The replies of a first-level comment after the one its list row shows. */
    private static List<MaterialComment> replies(User viewer, long firstId) {
        JsonObject body = new JsonObject();
        body.addProperty("firstId", firstId);
        body.addProperty("pageSize", 10);
        return new Gson().fromJson(post("/ugc/api/material/comment/mobile/v1/secondList", viewer.getToken(), body).get("data"),
                new com.google.gson.reflect.TypeToken<List<MaterialComment>>() { }.getType());
    }

    private static JsonObject material(long id) {
        return material(id, null);
    }

    /** The video as the server now has it, seen by viewer. */
    private static JsonObject material(long id, User viewer) {
        try {
            // A null token asks without a viewer; flags such as hasThumbsUp need the viewer's
            // token. Any failure, including an empty data array, becomes an AssertionError.
            JsonObject reply = post("/ugc/api/material/mobile/v1/getMaterial", viewer == null ? null : viewer.getToken(), materialBody(id));
            return reply.getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject materialBody(long id) {
        JsonObject body = new JsonObject();
        body.addProperty("materialId", id);
        return body;
    }

    private static void put(String address, byte[] bytes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Sends the bytes as the body of a PUT and requires HTTP 200.
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, c.getResponseCode());
    }

    private static JsonObject post(String path, String token, JsonObject body) {
        // The body goes as a JSON string, and the token may be null.
        return ServerCalls.call(path, body.toString(), token);
    }
}
