/*
 * Robolectric tests that drive the create screen and the picture post screen through their real
 * views and check the results through server calls made with `ServerCalls`. Each test starts from
 * a freshly signed-in user, so server data such as drafts and posts belongs to that test alone. UI
 * steps follow a fixed rhythm: click a view, then idle the paused main looper so posted work runs,
 * and use `Waits.until` where the result arrives asynchronously. The helpers open the create
 * screen the way a host activity would, find buttons by their label, force lists to lay out, and
 * search the picture feed. The nested `Media` provider supplies the two album items the album
 * tests expect.
 */
package com.aliyun.svideo.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.crop.AliyunVideoCropActivity;
import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.activity.CreateMaterialActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideo.recorder.fragment.AlivcSvideoRecordFragment;
import com.aliyun.svideo.recorder.images.activity.ImagesPublishActivity;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.androidkun.xtablayout.XTabLayout;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.fenletia.common.QueryOnlyProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The create screen (record, photo, album, crop, on to the editor) and the picture post screen
 * (publish, draft, edit a draft), against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateScreensTest {

    private Application app;
    private User user;

    /**
     * Runs before every test. It grants camera, audio, storage and location permissions up front,
     * so permission checks in the screens pass without any dialog, and it stores the signed-in
     * user in the app.
     */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The random suffix gives each test a new account, so feeds and draft lists never hold
        // items left over from other tests.
        user = ServerCalls.signIn("creator" + UUID.randomUUID(), "creator");
        TokenUtil.setUserInfo(app, user);
    }

    /**
     * Records a clip, checks it reaches the editor with a duration near the recorded time, then
     * publishes from the editor and expects the create screen to close.
     */
    @Test
    public void recordingGoesToTheEditorAndPublishingClosesTheCreateScreen() {
        CreateMaterialActivity create = openCreate();
        XTabLayout tabs = create.findViewById(R.id.mXTabLayout);
        Button record = button(recordView(create), "拍摄");

        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While recording is under way, the tab bar is hidden; it comes back once the recording
        // stops.
        assertEquals(View.GONE, tabs.getVisibility());
        // Moves the paused main looper's clock forward three seconds, which is why the clip
        // duration below is expected to fall between 3000 and 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button(recordView(create), "停止").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // `getNextStartedActivity` consumes the queued intent, so it cannot be read a second time.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        ArrayList<MediaInfo> clips = edit.getParcelableArrayListExtra("mediaInfos");
        assertTrue(clips.get(0).duration >= 3000 && clips.get(0).duration < 4000);
        assertTrue(new File(clips.get(0).filePath).exists());

        // The editor is built from the same intent the create screen sent. Publishing there must
        // then finish the other activity, the create screen.
        Activity editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        button((ViewGroup) editor.getWindow().getDecorView(), "发布").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
    }

    @Test
    public void albumVideoIsCroppedAndGoesToTheEditor() {
        // Registers `Media` under the media store authority, so album queries in the picker read
        // its two rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The shadow retriever reports 8000 for this path, and the editor intent is expected to
        // carry that value as the clip duration.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/DCIM/walk.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        CreateMaterialActivity create = openCreate();
        RecyclerView grid = albumGrid(create);
        // Under the default album view, position 0 is the video row.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pickerSelectView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button next = create.findViewById(R.id.nextBtn);
        // The next button's label carries the count of picked items.
        assertEquals("下一步(1)", next.getText().toString());

        RecyclerView strip = create.findViewById(R.id.bottomView).findViewById(R.id.mRecyclerView);
        // Robolectric does not lay out this list by itself, and `findViewHolderForAdapterPosition`
        // returns null until it has been laid out.
        layout(strip);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCover).performClick();
        // Tapping the cover in the strip starts the crop screen for a result. The test builds that
        // screen and feeds its result code and intent back to the create screen by hand.
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(AliyunVideoCropActivity.class, crop).setup().get();
        shadowOf(create).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        next.performClick();
        Waits.until(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && EditorActivity.class.getName().equals(started.getComponent().getClassName());
        });
        ArrayList<MediaInfo> clips = shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra("mediaInfos");
        assertEquals(1, clips.size());
        assertEquals("/sdcard/DCIM/walk.mp4", clips.get(0).filePath);
        assertEquals(8000, clips.get(0).duration);
    }

    /**
     * Picks the photo under the combined view, switches to videos only, removes the photo from the
     * strip, and checks that picking the video then counts as one.
     */
    @Test
    public void anItemPickedUnderAllIsRemovedFromTheStripAfterSwitchingToVideos() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        CreateMaterialActivity create = openCreate();
        RecyclerView grid = albumGrid(create);
        // under "all" the video is first and the photo second; the photo is picked
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pickerSelectView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button next = create.findViewById(R.id.nextBtn);
        assertEquals("下一步(1)", next.getText().toString());

        // the picker shows only videos; the photo is removed from the strip of picked items
        create.getSupportFragmentManager().findFragmentByTag("image").getView().findViewById(R.id.videoView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the videos-only filter, the grid's adapter holds just the video row from `Media`.
        assertEquals(1, grid.getAdapter().getItemCount());
        RecyclerView strip = create.findViewById(R.id.bottomView).findViewById(R.id.mRecyclerView);
        layout(strip);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteSelectView2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the video is picked alone
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pickerSelectView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下一步(1)", next.getText().toString());
        // The strip holds only the video, which confirms the photo's removal stuck.
        assertEquals(1, strip.getAdapter().getItemCount());
    }

    /**
     * Takes a photo in the photo tab, publishes it with a random title, then finds the post on the
     * server and checks its body text and that its image URL answers with HTTP 200.
     */
    @Test
    public void photoIsPublishedAsAPicturePost() throws Exception {
        CreateMaterialActivity create = openCreate();
        ((XTabLayout) create.findViewById(R.id.mXTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        button(recordView(create), "拍照").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent publishIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagesPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        List<Boolean> published = new ArrayList<>();
        // The observer is registered before the publish screen is built, so a result event posted
        // during publishing is not missed.
        LiveEventBus.get("imagesPublishResult", Boolean.class).observeForever(published::add);
        Activity publish = Robolectric.buildActivity(ImagesPublishActivity.class, publishIntent).setup().get();
        String title = "刚拍的猫 " + UUID.randomUUID();
        ((EditText) publish.findViewById(R.id.etPublishTitle)).setText(title);
        ((EditText) publish.findViewById(R.id.etPublishBody)).setText("在晒太阳");
        publish.findViewById(R.id.mPublishBtn).performClick();
        Waits.until(() -> !published.isEmpty());

        JsonObject post = findWork(title);
        JsonObject body = new JsonObject();
        body.addProperty("materialId", post.get("id").getAsLong());
        JsonObject detail = post("/ugc/api/material/mobile/v1/getImageText", user.getToken(), body).getAsJsonObject("data");
        assertEquals("在晒太阳", detail.get("content").getAsString());
        String photo = detail.getAsJsonArray("materialImage").get(0).getAsJsonObject().get("materialImage").getAsString();
        HttpURLConnection image = (HttpURLConnection) new URL(photo).openConnection();
        // Fetching the stored image URL directly confirms the uploaded picture can be reached, not
        // just that its address was saved.
        assertEquals(200, image.getResponseCode());
        Waits.until(create::isFinishing);
    }

    /**
     * Saves a draft through the server, opens it in the publish screen by id, changes the title,
     * publishes, and expects the published post to keep the draft's id.
     */
    @Test
    public void draftIsEditedAndPublished() throws Exception {
        JsonObject draft = new JsonObject();
        draft.addProperty("title", "草稿标题");
        draft.addProperty("content", "草稿正文");
        draft.addProperty("photo", "https://img.example/d1.jpg");
        draft.addProperty("publishType", 0);
        // The `code` field in the JSON body, not the HTTP status, is what gets checked here.
        assertEquals(200, post("/ugc/api/material/mobile/v1/saveImage", user.getToken(), draft).get("code").getAsInt());
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", 1);
        page.addProperty("pageSize", 10);
        // Uses the same `typeId` as `findWork`.
        page.addProperty("typeId", 2);
        // Takes the first entry of the draft list. Because the account is new, that list holds
        // only the draft just saved.
        long id = post("/ugc/api/material/mobile/v1/draftList", user.getToken(), page)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();

        // The id extra makes the publish screen load an existing draft instead of starting empty.
        Intent intent = new Intent(app, ImagesPublishActivity.class).putExtra("id", id);
        Activity edit = Robolectric.buildActivity(ImagesPublishActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.etPublishTitle);
        // The draft's fields are filled in asynchronously after setup, so the test waits for the
        // title before reading the body.
        Waits.until(() -> "草稿标题".equals(title.getText().toString()));
        assertEquals("草稿正文", ((EditText) edit.findViewById(R.id.etPublishBody)).getText().toString());
        String newTitle = "改好的标题 " + UUID.randomUUID();
        title.setText(newTitle);
        edit.findViewById(R.id.mPublishBtn).performClick();

        // Any exception from the feed call is rethrown as an `AssertionError`, which fails the
        // wait instead of being treated as "not yet".
        Waits.until(() -> {
            try {
                return findWork(newTitle) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The post keeps the draft's id, which shows the draft was published in place rather than
        // copied.
        assertEquals(id, findWork(newTitle).get("id").getAsLong());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Opens the create screen as the tab bar's publish button does. */
    private CreateMaterialActivity openCreate() {
        // Builds the record parameters and passes them through `startRecord`. The create screen is
        // then built from the resulting intent, just as the tab bar's host activity would launch
        // it.
        AlivcRecordInputParam param = new AlivcRecordInputParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setMaxDuration(15000)
                .setMinDuration(2000)
                .setVideoQuality(VideoQuality.HD)
                .setGop(25)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setIsUseFlip(false)
                .setVideoRenderingMode(RenderingMode.Race)
                .build();
        // A bare host activity is enough, because only the intent it would start is needed.
        Activity tabBarHost = Robolectric.buildActivity(Activity.class).setup().get();
        CreateMaterialActivity.startRecord(tabBarHost, param);
        Intent intent = shadowOf(tabBarHost).getNextStartedActivity();
        CreateMaterialActivity create = Robolectric.buildActivity(CreateMaterialActivity.class, intent).setup().get();
        // Lets the fragments of the create screen attach before any test looks them up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return create;
    }

    /**
     * Returns the record view inside the fragment tagged "record", which holds the capture
     * buttons.
     */
    private static ViewGroup recordView(CreateMaterialActivity create) {
        AlivcSvideoRecordFragment fragment = (AlivcSvideoRecordFragment) create.getSupportFragmentManager().findFragmentByTag("record");
        return fragment.getVideoRecordView();
    }

    /**
     * The album grid lives in the fragment tagged "image", which is also where the videos-only
     * switch is found.
     */
    private static RecyclerView gridOf(CreateMaterialActivity create) {
        return create.getSupportFragmentManager().findFragmentByTag("image").getView().findViewById(R.id.mRecyclerView);
    }

    /** The album tab's grid once it lists the two items of the device, laid out. */
    private static RecyclerView albumGrid(CreateMaterialActivity create) {
        ((XTabLayout) create.findViewById(R.id.mXTabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gridOf(create);
        // Waits until both rows from `Media` are listed, then lays the grid out so its view
        // holders exist.
        Waits.until(() -> grid.getAdapter().getItemCount() == 2);
        layout(grid);
        return grid;
    }

    /**
     * Searches depth-first in child order and returns the first `Button` whose text matches
     * exactly. It returns null when no button matches, so a wrong label shows up as a
     * `NullPointerException` at the caller's `performClick`.
     */
    private static Button button(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.equals(((TextView) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact specs of 1080 by 4000 give the list a tall viewport, so the few rows in these tests
     * all get bound at once.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The picture post of that title in the picture feed, or null. */
    private JsonObject findWork(String title) throws Exception {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", 1);
        page.addProperty("pageSize", 100);
        page.addProperty("typeId", 2);
        JsonElement data = post("/ugc/api/material/mobile/v1/feed", user.getToken(), page).get("data");
        for (JsonElement e : (JsonArray) data) {
            JsonElement shown = e.getAsJsonObject().get("title");
            if (shown != null && !shown.isJsonNull() && title.equals(shown.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sends the JSON body as a string, together with the user's token, and returns the server's
     * parsed reply.
     */
    private static JsonObject post(String path, String token, JsonObject body) {
        return ServerCalls.call(path, body.toString(), token);
    }

    /** The device's media store: one video, one picture. */
    public static class Media extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose text contains "video" gets the single video row. Every other query
            // gets the single picture row.
            if (uri.toString().contains("video")) {
                cursor.addRow(new Object[]{"walk.mp4", 20000, 1024L, "/sdcard/DCIM/walk.mp4", "", 720, 1280, 1700000002L, "video/mp4"});
            } else {
                cursor.addRow(new Object[]{"/sdcard/DCIM/pet.jpg", "pet.jpg", 1700000001L, 1L, "image/jpeg"});
            }
            return cursor;
        }
    }
}
