/*
 * Tests the media picker of PublishActivity against a fake media store registered under
 * MediaStore.AUTHORITY. Media answers every query with rows built only from the requested
 * projection: one video row for URIs containing "video", two photo rows otherwise; PhotosOnly
 * empties the video answer. One test grants storage before launch and checks that the videos tab
 * of a photos-only device is empty. The other launches without storage, grants it through
 * onRequestPermissionsResult, picks the video cell and expects the editor to start with that
 * single clip. Both reset Routes before navigating so Routes.nextStarted() returns the publish
 * intent.
 */
package com.fenletia.apsara.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.media.MediaInfo;
import com.fenletia.apsara.publish.activity.PublishActivity;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.QueryOnlyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The older publish screen, opened by its route: it asks for storage, then lists the phone's
 * photos and videos; a picked video goes through the transcoder on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishScreenTest {

    /** The device's media store: two photos and one video. */
    public static class Media extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the projection the caller asked for, in its order,
            // so any column list the picker requests gets filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.toString().contains("video");
            int rows = video ? 1 : 2;
            for (int i = 1; i <= rows; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Each cell comes from value(), which matches the column by name; e.g. for the
                    // video row with i = 1, DATA gives "/sdcard/DCIM/walk1.mp4" and MIME_TYPE
                    // gives "video/mp4".
                    row[c] = value(projection[c], video, i);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Maps one column name to a value for row i. Columns with no case, such as an id, fall to
         * the default and get i as a long, so the two photo rows get 1 and 2. DURATION answers
         * 8000L for photos too, since that case ignores video; DATE_ADDED rises by one per row.
         */
        private static Object value(String column, boolean video, int i) {
            String name = video ? "walk" + i + ".mp4" : "cat" + i + ".jpg";
            switch (column) {
                case MediaStore.MediaColumns.DATA:
                    return "/sdcard/DCIM/" + name;
                case MediaStore.MediaColumns.DISPLAY_NAME:
                    return name;
                case MediaStore.MediaColumns.MIME_TYPE:
                    return video ? "video/mp4" : "image/jpeg";
                case MediaStore.Video.VideoColumns.DURATION:
                    return 8000L;
                case MediaStore.MediaColumns.DATE_ADDED:
                    return 1700000000L + i;
                case MediaStore.MediaColumns.WIDTH:
                    return 720;
                case MediaStore.MediaColumns.HEIGHT:
                    return 1280;
                default:
                    return (long) i;
            }
        }
    }

    /** A device with two photos and no video. */
    public static class PhotosOnly extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Video queries still get a cursor with the requested columns, just with no rows, so
            // the picker sees an empty result rather than null.
            return uri.toString().contains("video") ? new MatrixCursor(projection) : super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void withNoVideoOnTheDeviceTheVideosTabShowsAnEmptyGrid() throws Exception {
        Robolectric.setupContentProvider(PhotosOnly.class, MediaStore.AUTHORITY);
        Routes.reset();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting storage before the activity starts lets the picker load at once, with no
        // permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);

        ARouter.getInstance().build("/publish/index").navigation();
        Activity publish = Robolectric.buildActivity(PublishActivity.class, Routes.nextStarted()).setup().get();
        View picker = publish.findViewById(R.id.container);
        RecyclerView grid = picker.findViewById(R.id.mRecyclerView);
        // The first list holds the two photos; waiting for 2 makes sure the load finished before
        // the tab switch.
        Waits.until(() -> grid.getAdapter().getItemCount() == 2);

        picker.findViewById(R.id.videoView).performClick();
        // Read right after the click, so switching to the videos tab must update the adapter
        // synchronously.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void afterStorageIsGrantedAPickedVideoGoesOnToTheEditor() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Routes.reset();

        ARouter.getInstance().build("/publish/index").navigation();
        Intent intent = Routes.nextStarted();
        assertNotNull(intent);
        Activity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // the picker's grid, inside the fragment container (the strip of picked items has the same id)
        RecyclerView grid = publish.findViewById(R.id.container).findViewById(R.id.mRecyclerView);
        // Without storage granted the grid starts empty.
        assertEquals(0, grid.getAdapter().getItemCount());

        // the screen asked for storage; the user allows it
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Replays the system's answer with the request code the activity used, which Robolectric
        // recorded when the permissions were asked for.
        publish.onRequestPermissionsResult(shadowOf(publish).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView media = grid;
        // Three items: the two photos plus the one video that Media provides.
        Waits.until(() -> media.getAdapter().getItemCount() == 3);

        // A measure spec of 0 is UNSPECIFIED; the explicit 1080 by 4000 layout that follows makes
        // the RecyclerView attach child views so cells can be inspected.
        media.measure(0, 0);
        media.layout(0, 0, 1080, 4000);
        View video = null;
        // A cell whose duration text is visible is taken as the video; the last such cell wins,
        // and the assert below fails if none shows.
        for (int i = 0; i < media.getChildCount(); i++) {
            View cell = media.getChildAt(i);
            if (((android.widget.TextView) cell.findViewById(R.id.durationTextView)).getVisibility() == View.VISIBLE) {
                video = cell;
            }
        }
        assertNotNull("no video in the grid", video);
        video.findViewById(R.id.pickerSelectView).performClick();
        Button next = publish.findViewById(R.id.nextBtn);
        // The next button's label carries the picked count, so the wait confirms exactly one item
        // selected.
        Waits.until(() -> next.getText().toString().equals("下一步(1)"));

        next.performClick();
        // The editor is started by the screen, not the test, so the application's started-activity
        // queue is polled first and then consumed.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.aliyun.svideo.editor.editor.EditorActivity", editor.getComponent().getClassName());
        ArrayList<MediaInfo> clips = editor.getParcelableArrayListExtra("mediaInfos");
        assertEquals(1, clips.size());
        // The single MediaInfo handed to the editor is the picked video, not a photo.
        assertEquals("video/mp4", clips.get(0).mimeType);
    }
}
