/*
 * Drives the picture-post screens under Robolectric against the server replacement. Users sign in
 * and posts are published through direct server calls. Then the feed fragment, the follow feed
 * fragment or the detail activity is built and its views are read. Feed rows are found by title
 * with rowWithText, which lays the RecyclerView out again on every call, so waits can poll it
 * while the adapter changes. Likes made on another screen are imitated by likeOnTheVideoScreen,
 * which updates the server and then posts the LiveEventBus events that screen posts. Each title
 * carries a random UUID, so a row from another test's post does not match.
 */
package com.bytedance.imagetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.imagetext.activity.ImageTextDetailActivity;
import com.bytedance.imagetext.fragment.FollowIndexFragment;
import com.bytedance.imagetext.fragment.ImageTextFragment;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The picture feed, the follow feed and a picture post's detail, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextScreensTest {

    @Test
    public void pictureFeedShowsPublishedPostsAndCountsALike() throws Exception {
        // The author publishes both posts, and the reader is stored with TokenUtil before the
        // fragment is shown, so the likes below are the reader's.
        User author = signIn("author");
        String title = "晒猫 " + UUID.randomUUID();
        publish(author, title);
        String other = "遛狗 " + UUID.randomUUID();
        // Only the second post's id is kept, since that post is the one liked through the
        // video-screen path below.
        long otherId = publish(author, other);
        User reader = signIn("reader");
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), reader);

        // show returns the host activity, and the list is found in it because the fragment was
        // added to the host's content view.
        RecyclerView list = show(new ImageTextFragment()).findViewById(R.id.recyclerView);
        // Both rows must be bound before any assertion, because rowWithText returns null until a
        // row with that exact title is laid out.
        Waits.until(() -> rowWithText(list, title) != null && rowWithText(list, other) != null);
        View row = rowWithText(list, title);
        assertEquals(author.getUserName(), ((TextView) row.findViewById(R.id.tv_avatar_name)).getText().toString());
        // A new post's count starts at 0 in tv_read_num.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_read_num)).getText().toString());

        // Clicking the thumbs-up box should move the count from 0 to 1. The row is looked up again
        // inside the wait because the list may rebind it to another view.
        row.findViewById(R.id.thumbsUpBox).performClick();
        Waits.until(() -> "1".equals(((TextView) rowWithText(list, title).findViewById(R.id.tv_read_num)).getText().toString()));

        // the other post is liked on the video screen: its row counts it, the first row keeps its count
        likeOnTheVideoScreen(reader, otherId);
        Waits.until(() -> "1".equals(((TextView) rowWithText(list, other).findViewById(R.id.tv_read_num)).getText().toString()));
        // This check runs after the wait, so it sees the list after the other row has updated, and
        // it must still read 1 from the earlier click.
        assertEquals("1", ((TextView) rowWithText(list, title).findViewById(R.id.tv_read_num)).getText().toString());
    }

    @Test
    public void followFeedAsksToSignInThenShowsWorksOfFollowedUsers() throws Exception {
        // With no stored user, the follow feed shows its signed-out state, which offers loginBtn.
        TokenUtil.clearUserInfo(RuntimeEnvironment.getApplication());
        Activity loggedOut = show(new FollowIndexFragment());
        Waits.until(() -> loggedOut.findViewById(R.id.loginBtn) != null);

        User author = signIn("followed");
        String title = "狗狗洗澡 " + UUID.randomUUID();
        publish(author, title);
        User fan = signIn("fan");
        // The fan follows the author through the attention endpoint (attention 1, attentionUser
        // set to the author's id) before the feed is built, so the author's post belongs in the
        // fan's follow feed.
        JsonObject follow = new JsonObject();
        follow.addProperty("attention", 1);
        follow.addProperty("attentionUser", author.getId());
        assertEquals(200, post("/user/api/dynamic/v1/attention", fan.getToken(), follow).get("code").getAsInt());
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), fan);

        // A new fragment is shown after the fan is stored, rather than reusing the signed-out one.
        RecyclerView list = show(new FollowIndexFragment()).findViewById(R.id.recyclerView);
        Waits.until(() -> rowWithText(list, title) != null);

        // a post outside the feed is liked on the video screen: the feed's row keeps its count
        likeOnTheVideoScreen(fan, publish(signIn("unfollowed"), "猫砂 " + UUID.randomUUID()));
        Waits.until(() -> true);
        assertEquals("0", ((TextView) rowWithText(list, title).findViewById(R.id.tv_read_num)).getText().toString());
    }

    @Test
    public void detailShowsThePostAndItsAuthorDeletesIt() throws Exception {
        User author = signIn("owner");
        String title = "新窝 " + UUID.randomUUID();
        // The author opens their own post, which is the case in which the delete button is clicked
        // below.
        long id = publish(author, title);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), author);
        List<Long> deleted = new ArrayList<>();
        // The observer is registered before the screen is built, so the id carried by
        // deleteTextImageResult is captured when the delete completes.
        LiveEventBus.get("deleteTextImageResult", Long.class).observeForever(deleted::add);

        // The detail screen gets the post's id as the long extra named id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("id", id);
        Activity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        TextView shownTitle = detail.findViewById(R.id.tvTitle);
        Waits.until(() -> title.equals(shownTitle.getText().toString()));
        // publish always saves this content and two comma-separated photo URLs, so rvImages must
        // hold 2 items.
        assertEquals("窝很软", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(author.getUserName(), ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.rvImages);
        assertEquals(2, images.getAdapter().getItemCount());

        detail.findViewById(R.id.deleteBtn).performClick();
        // The activity finishes once the delete is done, and by then the event list's first entry
        // must be this post's id.
        Waits.until(detail::isFinishing);
        assertEquals(Long.valueOf(id), deleted.get(0));
        JsonObject body = new JsonObject();
        body.addProperty("materialId", id);
        // Asking the server for the deleted post by materialId then answers code 500, which shows
        // the post is gone on the server and not only on screen.
        assertEquals(500, post("/ugc/api/material/mobile/v1/getImageText", author.getToken(), body).get("code").getAsInt());
    }

    @Test
    public void deletingAPostOpenedOutsideTheFeedRemovesThatPostsRow() throws Exception {
        User author = signIn("mover");
        String older = "旧窝 " + UUID.randomUUID();
        long olderId = publish(author, older);
        String newer = "新衣 " + UUID.randomUUID();
        publish(author, newer);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), author);
        // The feed is built before the detail, so its list already holds both rows when the delete
        // happens elsewhere.
        RecyclerView list = show(new ImageTextFragment()).findViewById(R.id.recyclerView);
        Waits.until(() -> rowWithText(list, older) != null && rowWithText(list, newer) != null);

        // The detail is opened directly rather than from a row. The wait passes once the feed's
        // list no longer holds the older row, and the newer one must stay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("id", olderId);
        Activity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        Waits.until(() -> older.equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        detail.findViewById(R.id.deleteBtn).performClick();
        Waits.until(detail::isFinishing);

        Waits.until(() -> rowWithText(list, older) == null);
        assertNotNull(rowWithText(list, newer));
    }

    /** Hosts the fragment the way the home pager does: added, then made visible. */
    private static Activity show(Fragment fragment) {
        // A bare FragmentActivity serves as the host that the home pager would otherwise be.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The hint is set before the fragment is added, so the fragment is already marked visible
        // when its lifecycle runs.
        fragment.setUserVisibleHint(true);
        // commitNow runs the transaction at once, so the fragment's views exist when the host is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static View rowWithText(RecyclerView list, String text) {
        // An exact 1080 by 20000 pixel measure and layout binds as many rows as fit in that
        // height, and repeating it on each call shows the adapter's current data. A row below that
        // height would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Children without a tv_title view are skipped. The first child whose title equals the
        // text is returned, or null if none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && text.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // ---- what other screens do: sign in, publish --------------------------------------------

    private static User signIn(String name) {
        // The sign-in id is the name plus a random UUID, so each call makes a new account. The
        // bare name is passed as the user name that rows show.
        return ServerCalls.signIn(name + UUID.randomUUID(), name);
    }

    /** A picture post of two pictures; returns its id, the newest of the author's works. */
    private static long publish(User author, String title) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("content", "窝很软");
        body.addProperty("photo", "https://img.example/a.jpg,https://img.example/b.jpg");
        body.addProperty("publishType", 1);
        // Publishing must answer code 200; otherwise the test fails here.
        assertEquals(200, post("/ugc/api/material/mobile/v1/saveImage", author.getToken(), body).get("code").getAsInt());
        JsonObject list = new JsonObject();
        list.addProperty("uid", author.getId());
        list.addProperty("pageNum", 1);
        list.addProperty("pageSize", 1);
        // The works list is asked for one entry (pageNum 1, pageSize 1) and the id of data[0] is
        // returned, so this depends on the newest work coming first.
        JsonObject works = post("/ugc/api/material/mobile/v1/posterList", author.getToken(), list);
        return works.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** A like on the single-video screen: sent to the server, its result posted as that screen posts it. */
    private static void likeOnTheVideoScreen(User user, long id) {
        JsonObject body = new JsonObject();
        body.addProperty("behaviorType", 1);
        body.addProperty("materialId", id);
        body.addProperty("state", 1);
        // The behavior request (behaviorType 1, state 1 for this material) answers with the new
        // like count in data.num1, which is put into the events below.
        int count = post("/ugc/api/material/comment/mobile/v1/behavior", user.getToken(), body)
                .getAsJsonObject("data").get("num1").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("materialId", id);
        result.addProperty("isLike", true);
        result.addProperty("thumbUpCount", count);
        // Four events follow in this order: a JSON string with materialId, isLike and thumbUpCount
        // on materialThumbUpUpdate, then the id on materialThumbUpResult and on
        // materialThumbUpPosition, then true on materialThumbUpResultId.
        LiveEventBus.get("materialThumbUpUpdate").post(result.toString());
        LiveEventBus.get("materialThumbUpResult", Long.class).post(id);
        LiveEventBus.get("materialThumbUpPosition", Long.class).post(id);
        LiveEventBus.get("materialThumbUpResultId").post(true);
    }

    private static JsonObject post(String path, String token, JsonObject body) {
        // Sends the body as a JSON string with the user's token and returns the parsed reply,
        // whose code field the callers check.
        return ServerCalls.call(path, body.toString(), token);
    }
}
