/*
 * Robolectric tests of four common screens. The tests cover a web page, a place picker driven by a
 * simulated GPS fix, a code scanner fed through a reflective call into RemoteView, and an image
 * picker reading a fake media store. Each test builds its own activity, drives it through clicks
 * or shadows and uses Waits.until to idle the main looper until asynchronous replies land.
 * rowTitles forces a layout pass so list rows exist as views, and scan pushes a value in as a scan
 * result. MediaImages answers every media query with the same three rows.
 */
package com.fenletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenletia.common.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenletia.common.activity.ImagePickerActivity;
import com.fenletia.common.activity.LocationActivity;
import com.fenletia.common.activity.ScanActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void webPageShowsTitleBarAndLoadsTheUrl() {
        // The url extra is the page the screen is expected to load.
        Intent intent = new Intent().putExtra("url", "https://www.site.example/ad.html");
        Activity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.mNavigation).findViewById(R.id.tv_title);
        // The title bar text is asserted without any page content, since the shadowed WebView only
        // records the load and renders nothing.
        assertEquals("示例应用合作", title.getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        // getLastLoadedUrl returns the argument of the last loadUrl call, so this proves the extra
        // reached the WebView unchanged.
        assertEquals("https://www.site.example/ad.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void placePickerListsNearbyPlacesFiltersByKeywordAndReturnsTheChosenTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so the picker's location request
        // is allowed when it is made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9090);
        fix.setLongitude(116.3990);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled so the shadowed manager treats it as available for the
        // picker.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The fix is simulated after setup, so it reaches the listeners the activity registered; a
        // fix simulated earlier would have no listener to reach.
        shadowOf(manager).simulateLocation(fix);
        RecyclerView nearby = activity.findViewById(R.id.refreshView);
        // A non-zero item count shows that the nearby search reply has arrived.
        Waits.until(() -> nearby.getAdapter().getItemCount() > 0);
        assertTrue(rowTitles(nearby).contains("天安门广场"));

        ((EditText) activity.findViewById(R.id.search_input)).setText("宠物");
        RecyclerView found = activity.findViewById(R.id.refreshView_search);
        Waits.until(() -> found.getAdapter().getItemCount() > 0);
        List<String> titles = rowTitles(found);
        assertTrue(titles.contains("爱宠宠物医院(东城店)"));
        // Both titles are absent even though the second one contains the keyword, so the result is
        // not a plain keyword match over every place.
        assertFalse(titles.contains("萌宠乐园"));
        assertFalse(titles.contains("外滩宠物医院"));

        // The first search row is picked and btn_func confirms it. The result intent's title must
        // then equal the first row's title read above.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_func).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(titles.get(0), shadowOf(activity).getResultIntent().getStringExtra("title"));
    }

    private static List<String> rowTitles(RecyclerView list) {
        // measure with zero specs and a 1000x4000 layout force a layout pass, so the rows exist as
        // child views; rows beyond that height are not read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with id title; any other view there makes the cast
            // fail.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void scannedTagIsCheckedWithTheServer() throws Exception {
        // a tag's printed text: a fixed 58-character prefix, then the code
        String prefix = "https://www.petbook.example/pet/card/scan?source=tag&code=";
        // The first screen scans a code that is already bound, and the second scans a free code,
        // so each case gets a fresh activity.
        ActivityController<ScanActivity> bound = Robolectric.buildActivity(ScanActivity.class).setup();
        scan(bound.get(), prefix + "PT20230001");
        // Waits for any toast at all, then checks that its text is the already-bound message.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该二维码已经绑定，请更换二维码进行绑定", ShadowToast.getTextOfLatestToast());

        ScanActivity free = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan(free, prefix + "PT99990001");
        // The free code makes the screen finish and start the bind screen. SCAN_RESULT holds only
        // the part after the prefix.
        Waits.until(free::isFinishing);
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals("com.fenletia.petcard.activity.PetBindActivity", next.getComponent().getClassName());
        assertEquals("PT99990001", next.getStringExtra("SCAN_RESULT"));
    }

    private static void scan(Activity activity, String value) throws Exception {
        // The RemoteView is expected to be the first child of the rim container.
        RemoteView remoteView = (RemoteView) ((android.view.ViewGroup) activity.findViewById(R.id.rim)).getChildAt(0);
        // getDeclaredMethod finds deliver whatever its access, and setAccessible allows the call
        // from this test.
        Method deliver = RemoteView.class.getDeclaredMethod("deliver", HmsScan[].class);
        deliver.setAccessible(true);
        // The (Object) cast passes the HmsScan array as the single argument, instead of letting
        // invoke spread it as its varargs.
        deliver.invoke(remoteView, (Object) new HmsScan[]{new HmsScan(value)});
    }

    /** The device's media store, holding three images. */
    public static class MediaImages extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, selection, args and order are ignored, and the cursor uses whatever projection
            // the picker asks for. addRow is positional and throws if the projection does not have
            // exactly five columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are added from i = 3 down to 1. The first row is pet3.jpg with value
            // 1700000003, and the last is pet1.jpg with 1700000001.
            for (int i = 3; i >= 1; i--) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/pet" + i + ".jpg", "pet" + i + ".jpg", 1700000000L + i, (long) i, "image/jpeg"});
            }
            return cursor;
        }
    }

    @Test
    public void imagePickerPostsThePickedImagesInPickOrder() {
        // Registering under MediaStore.AUTHORITY sends the picker's media-store queries to
        // MediaImages.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        // Storage permissions are granted before the activity is built, so the picker loads images
        // instead of stopping at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> posted = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every string posted on the finish event is
        // collected for the test.
        LiveEventBus.get("selectedImagePickerFinish", String.class).observeForever(posted::add);

        Activity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // Three items are expected, one per cursor row.
        Waits.until(() -> grid.getAdapter().getItemCount() == 3);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // With the grid in cursor order, position 2 is pet1.jpg and is picked first, then position
        // 0, which is pet3.jpg. That order is why the posted array holds pet1.jpg as number 1 and
        // pet3.jpg as number 2.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.pickerSelectView).performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pickerSelectView).performClick();
        activity.findViewById(R.id.nextBtn).performClick();
        // The posting happens after nextBtn, so the test waits until at least one string has been
        // collected.
        Waits.until(() -> !posted.isEmpty());

        JSONArray picked = JSON.parseArray(posted.get(0));
        assertEquals(2, picked.size());
        assertEquals("pet1.jpg", picked.getJSONObject(0).getString("name"));
        assertEquals(1, picked.getJSONObject(0).getIntValue("number"));
        assertEquals("pet3.jpg", picked.getJSONObject(1).getString("name"));
        assertEquals(2, picked.getJSONObject(1).getIntValue("number"));
        // The picker finishes itself once it has posted the selection.
        assertTrue(activity.isFinishing());
    }
}
