/*
 * Signs in a new user, stores them as the signed-in user, resets routing and builds MainActivity,
 * then runs the video editor twice on the same one-clip intent. The first run presses 存草稿. The
 * test then polls the server's draft list until the run's unique description appears, and checks
 * that the author's newest listed work does not hold it. The second run presses 发布, and the test
 * polls the author's works feed until that run's description is listed. edit drives the editor
 * through view positions, and newestWork and post send raw JSON calls through ServerCalls.
 */
package com.fenletia.apsara.svideo;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.media.MediaInfo;
import com.fenletia.apsara.svideo.activity.MainActivity;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/** The editor saves a draft or publishes; MainActivity uploads the video and cover and the draft is then in the drafts, the work in the author's feed. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {

    @Test
    public void anEditedVideoIsUploadedAndPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = signIn("publisher");
        // The author becomes the signed-in user before any screen is built, so MainActivity and
        // the editor start with this test's user already stored.
        TokenUtil.setUserInfo(app, author);
        // Must run after the application is fetched and before MainActivity is built, so routes
        // start from this test's application and no screen start left by an earlier test is read
        // later.
        Routes.reset();
        // MainActivity stays alive for the whole test, because the editor's save or publish is
        // handed to it for the upload.
        Robolectric.buildActivity(MainActivity.class).setup();

        File clip = new File(app.getCacheDir(), "clip.mp4");
        // The clip holds only the 11 UTF-8 bytes of the text "video bytes". Writing it into the
        // cache directory gives the MediaInfo a path that really exists.
        Files.write(clip.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        MediaInfo info = new MediaInfo();
        info.filePath = clip.getAbsolutePath();
        info.mimeType = "video/mp4";
        ArrayList<MediaInfo> clips = new ArrayList<>();
        clips.add(info);
        // The same intent, with its one-element mediaInfos list, is reused for both editor runs,
        // so each run starts from the same clip.
        Intent edit = new Intent(app, EditorActivity.class).putParcelableArrayListExtra("mediaInfos", clips);

        // 存草稿 keeps it in the drafts; 发布 lists it
        String draft = edit(edit, "存草稿");
        // The draft list is fetched with an empty body and its whole reply text is searched for
        // the description. Waits.until keeps idling the main looper between polls and fails once
        // its deadline passes.
        Waits.until(() -> post("/ugc/api/material/mobile/v1/draftList", author.getToken(), new JsonObject()).toString().contains(draft));
        // Checked only after the draft is listed, so the negative check cannot pass just because
        // the upload had not finished yet.
        assertFalse(newestWork(author).contains(draft));
        // A second edit call makes a new UUID, so describe always differs from draft and the feed
        // check cannot be met by the earlier draft.
        String describe = edit(edit, "发布");
        Waits.until(() -> newestWork(author).contains(describe));
    }

    /** Opens the editor, describes the clip and presses the button of that text; returns the description. */
    private static String edit(Intent edit, String button) {
        Activity editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        // The content frame's first child is the layout root. The code expects child 1 to be the
        // description EditText and every child from index 2 on to be a Button; any other view
        // there makes a cast fail.
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        // The random UUID keeps the description unique across runs and across the two calls in one
        // test.
        String describe = "刚洗完澡 " + UUID.randomUUID();
        ((EditText) root.getChildAt(1)).setText(describe);
        // Every button whose text matches is clicked. If none matches, nothing happens and the
        // caller's wait later times out.
        for (int i = 2; i < root.getChildCount(); i++) {
            if (button.equals(((Button) root.getChildAt(i)).getText().toString())) root.getChildAt(i).performClick();
        }
        return describe;
    }

    /** The author's newest work as the server lists it for their works feed. */
    private static String newestWork(User author) {
        // One page of size one asks the server for only the author's newest work.
        JsonObject list = new JsonObject();
        list.addProperty("uid", author.getId());
        list.addProperty("pageNum", 1);
        list.addProperty("pageSize", 1);
        JsonArray works = post("/ugc/api/material/mobile/v1/posterList", author.getToken(), list).getAsJsonArray("data");
        // A missing data array gives null from getAsJsonArray. That case and an empty array both
        // return an empty string, which never contains a description because every description has
        // text and a UUID.
        return works == null || works.size() == 0 ? "" : works.get(0).toString();
    }

    private static User signIn(String name) {
        // The UUID suffix gives a new user on every run, while name is also sent as the display
        // name.
        return ServerCalls.signIn(name + UUID.randomUUID(), name);
    }

    private static JsonObject post(String path, String token, JsonObject body) {
        // Returns the whole reply envelope without checking its code, unlike ServerCalls.call with
        // a User.
        return ServerCalls.call(path, body.toString(), token);
    }
}
