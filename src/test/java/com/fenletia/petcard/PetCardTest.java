/*
 * Drives the pet-card screens end to end under Robolectric, checking both what each screen shows
 * and what the pet server stores afterwards. Each test signs in first and keeps the token, so
 * direct `PetServer` calls can set up pets and read results back beside the screens. Private
 * helpers cover the steps the screens cannot reach on their own. They simulate a gallery pick,
 * feed a tag scan into the scanner view, take the next started screen and lay out list rows. Tests
 * then chain screens by popping each started intent with `next` and building that activity from
 * it.
 */
package com.fenletia.petcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Waits;
import com.fenletia.common.activity.ScanActivity;
import com.fenletia.common.utils.BitmapUtil;
import com.fenletia.petcard.activity.PetBindActivity;
import com.fenletia.petcard.activity.PetIndexActivity;
import com.fenletia.petcard.activity.PetQrCodeActivity;
import com.fenletia.petcard.activity.ScanRecordActivity;
import com.fenletia.petcard.widget.MarqueeTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * The Robolectric runner gives each test a fresh simulated application, main looper and shadow
 * state. Shadow lookups such as started intents, toasts and dialogs therefore only see what the
 * current test did.
 */
@RunWith(RobolectricTestRunner.class)
public class PetCardTest {

    /** the fixed 58-character prefix of a tag's printed text */
    private static final String TAG_PREFIX = "https://www.petbook.example/pet/card/scan?source=tag&code=";
    /**
     * The session token from `signIn`, sent with every direct `PetServer` call so the setup and
     * the checks act on the same account as the screens.
     */
    private String token;

    /**
     * Runs before every test, so each test has its own token and the permissions already granted.
     * Screens then never stop at a runtime permission request.
     */
    @Before
    public void signIn() {
        token = PetServer.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage, camera, audio and location up front, because the gallery, the scanner,
        // video and the route flow each check a permission before acting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ---- aids ----------------------------------------------------------------------------

    private static String text(View root, int id) {
        // Casts to `TextView`, so the id must name a text-bearing view. An id missing from `root`
        // throws a `NullPointerException` instead of failing an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Creates the screen that activity started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity activity) throws Exception {
        // `getNextStartedActivity` removes the intent from the shadow's queue. A second call sees
        // the following start, or null once the queue is empty.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Takes the screen class from the intent's component by name, so callers never need a
        // compile-time reference to the target screen.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // `setup()` runs create, start, post-create, resume and visible, so the returned screen is
        // already showing and has started its loads.
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Gives the list a real size so `RecyclerView` creates its visible rows. Without a layout pass
     * it has no children and every lookup finds nothing.
     */
    private static List<View> rows(RecyclerView list) {
        // Each spec of 0 is `UNSPECIFIED` with size 0, so the measure pass sets no bound and the
        // following `layout` call fixes the actual 1000 by 4000 area.
        list.measure(0, 0);
        // Only rows that fit in this 4000-pixel-high area are bound and returned. A row further
        // down is not found by `rowWith`.
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Matches by substring, so the text "ID:PT…" in a longer label still counts. Returns the first
     * matching row, or null, which lets `Waits.until` poll it until the data arrives.
     */
    private static View rowWith(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a `TextView` whose whole text equals `text`. This reaches dialog
     * buttons that have no id the test can use, such as "确定" in the date picker.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DialogFragment dialogFragment(FragmentActivity activity, String tag) {
        // Dialog fragments are shown through a fragment transaction posted to the main looper.
        // Idling first commits it, or `findFragmentByTag` would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", f);
        return f;
    }

    /** The gallery (PictureSelector) hands back the file the user picked. */
    private static void pick(String name) throws Exception {
        // The file goes in the app's cache directory, so the screen under test can read it back by
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        LocalMedia media = new LocalMedia();
        // Both path and real path point to the same file, so the picked item carries one location
        // whichever of the two the screen reads.
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Hands the result straight to the listener stored on the selector's static config. It
        // must follow the tap that opened the gallery, so the result goes to that pending request.
        PictureSelectionConfig.listener.onResult(result);
    }

    /** A pet bound to a new tag, as the bind screen stores it; returns its id. */
    private String bindPet(String code, String name) {
        // The pet gets fixed details: birth date 2019-06-01, breed 柯基犬, gender 哥哥, `petType` "2",
        // not sterilised. Later tests assert on the breed, e.g. "品种  柯基犬" in the poster.
        PetServer.call("/ugc/api/pets/v1/save", "{\"petAge\":\"2019-06-01\",\"petBreed\":\"柯基犬\",\"petCord\":\"" + code
                + "\",\"petGender\":\"哥哥\",\"petName\":\"" + name + "\",\"petThumbUrl\":\"https://www.petbook.example/static/pet.png\","
                + "\"petType\":\"2\",\"steriliza\":false,\"userPhone\":\"13800000000\"}", token);
        // The server reply to the save is not used to find the id. The pet is found by its unique
        // code in the first 100 pets, and the `AssertionError` is thrown if it is not there.
        JsonObject list = PetServer.call("/ugc/api/pets/v1/getPetList", "{\"pageNum\":1,\"pageSize\":100}", token);
        for (com.google.gson.JsonElement e : list.getAsJsonArray("data")) {
            if (code.equals(e.getAsJsonObject().get("petCord").getAsString())) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("pet not bound");
    }

    /** Someone scans the tag with the scan screen. */
    private static void scanTag(String code) throws Exception {
        // A new scan screen per scan. The toast shadow is reset after it is built, so the wait
        // below only succeeds on a toast raised by this scan.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowToast.reset();
        // The scanner view is taken as the first child of the container with id `rim`.
        RemoteView remoteView = (RemoteView) ((ViewGroup) scan.findViewById(com.fenletia.common.R.id.rim)).getChildAt(0);
        // `deliver` is private, so reflection is used to feed a decoded result in as if the camera
        // had read the tag's printed text, e.g. `TAG_PREFIX` + "PT1a2b3c4d".
        Method deliver = RemoteView.class.getDeclaredMethod("deliver", HmsScan[].class);
        deliver.setAccessible(true);
        deliver.invoke(remoteView, (Object) new HmsScan[]{new HmsScan(TAG_PREFIX + code)});
        // A toast is the only sign used that the scan was handled, so each call blocks until the
        // screen reports its outcome.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static ScanRecordActivity openRecords(String petId, String name) {
        // Opens the records screen directly with the two extras that the list screen sends.
        // `myPetsListOpenAPetAndShareItsPoster` checks that the list puts those same extras on its
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanRecordActivity.class)
                .putExtra("petId", petId).putExtra("petName", name);
        return Robolectric.buildActivity(ScanRecordActivity.class, intent).setup().get();
    }

    private static String newCode() {
        // The first 8 characters of a random UUID are hex digits before its first dash, so a code
        // is always 10 characters, e.g. "PT" + "3f9c02ab". Each test therefore binds a tag no
        // other run has used.
        return "PT" + UUID.randomUUID().toString().substring(0, 8);
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void homeShowsItsPicturesAndOpensMyPetsTheScanScreenAndThePromotion() throws Exception {
        // Starts the home screen with an intent naming its class by string, as a launcher or other
        // module would.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenletia.petcard.activity.PetIndexActivity");
        PetIndexActivity home = Robolectric.buildActivity(PetIndexActivity.class, intent).setup().get();
        ViewGroup pictures = home.findViewById(R.id.viewGroup);
        // The home screen fills `viewGroup` with two pictures after setup returns, so the test
        // polls instead of asserting at once.
        Waits.until(() -> pictures.getChildCount() == 2);

        home.findViewById(R.id.mMyPet).performClick();
        // Each `getNextStartedActivity` call pops one intent, so the three clicks must be checked
        // in this order.
        assertEquals("com.fenletia.petcard.activity.PetQrCodeActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.myScan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.mFloatView).performClick();
        Intent promotion = shadowOf(home).getNextStartedActivity();
        assertEquals("com.fenletia.scoremall.activity.ScoreGoodsDetailActivity", promotion.getComponent().getClassName());
        // The floating view opens the score-mall goods screen with `goodsId` "22" as a string
        // extra.
        assertEquals("22", promotion.getStringExtra("goodsId"));
    }

    @Test
    public void bindAScannedTagToANewPetWithAPhotoAndAChosenBreed() throws Exception {
        String code = newCode();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenletia.petcard.activity.PetBindActivity")
                .putExtra("SCAN_RESULT", code);
        PetBindActivity bind = Robolectric.buildActivity(PetBindActivity.class, intent).setup().get();
        // The code from the scan extra `SCAN_RESULT` is shown unchanged as the pet's identity.
        assertEquals(code, text(bind.getWindow().getDecorView(), R.id.tv_pet_identify));

        bind.findViewById(R.id.pet_avatar).performClick();
        dialogFragment(bind, "TakePhotoDialogFragment").getDialog().findViewById(R.id.tv_select_album).performClick();
        // Runs the tap posted by the album option before the picked file is delivered, so the
        // gallery request is already open when `pick` calls the listener.
        shadowOf(Looper.getMainLooper()).idle();
        pick("pet.png");

        ((EditText) bind.findViewById(R.id.et_pet_name)).setText("豆豆");
        bind.findViewById(R.id.btn_sex).performClick();
        dialogFragment(bind, "SelectSexDialogFragment").getDialog().findViewById(R.id.tv_sex_female).performClick();
        // Choosing female shows "妹妹". The server check below expects that same text in
        // `petGender`.
        assertEquals("妹妹", text(bind.getWindow().getDecorView(), R.id.tv_sex));

        bind.findViewById(R.id.et_pet_age).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View pickerRoot = picker.getWindow().getDecorView();
        ((DatePicker) findDatePicker(pickerRoot)).updateDate(2020, 2, 15);
        find(pickerRoot, "确定").performClick();
        assertEquals("2020-03-15", text(bind.getWindow().getDecorView(), R.id.et_pet_age));

        // Choosing dog makes the breed screen receive `petType` 2, and the saved pet stores "2".
        bind.findViewById(R.id.rb_dog).performClick();
        bind.findViewById(R.id.rb_sterilization_have).performClick();

        // the breed screen: search, pick, back
        bind.findViewById(R.id.btn_pet_classify).performClick();
        // Peeks without removing the intent, so `next(bind)` can still pop it and the same request
        // intent can be passed to `receiveResult` later.
        Intent selectIntent = shadowOf(bind).peekNextStartedActivityForResult().intent;
        assertEquals(2, selectIntent.getIntExtra("petType", 0));
        Activity select = next(bind);
        ((EditText) select.findViewById(R.id.et_keyword)).setText("柴");
        RecyclerView breeds = select.findViewById(R.id.rv_select_type);
        // Waits until the keyword has filtered the list, with 柴犬 present and 哈士奇 gone, so the
        // click below lands on a filtered row.
        Waits.until(() -> rowWith(breeds, R.id.tv_type, "柴犬") != null && rowWith(breeds, R.id.tv_type, "哈士奇") == null);
        rowWith(breeds, R.id.tv_type, "柴犬").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not return results between screens on its own, so the breed screen's
        // result is handed back to the bind screen by hand.
        shadowOf(bind).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("柴犬", text(bind.getWindow().getDecorView(), R.id.btn_pet_classify));

        ((EditText) bind.findViewById(R.id.et_master_phone)).setText("13900000000");
        bind.findViewById(R.id.btn_bind).performClick();
        // The bind screen closes itself once the save succeeds, so finishing marks the point where
        // the server holds the pet.
        Waits.until(bind::isFinishing);

        // Reads the first pet on the first page and checks every field the form set.
        JsonObject pet = PetServer.call("/ugc/api/pets/v1/getPetList", "{\"pageNum\":1,\"pageSize\":10}", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(code, pet.get("petCord").getAsString());
        assertEquals("豆豆", pet.get("petName").getAsString());
        assertEquals("妹妹", pet.get("petGender").getAsString());
        assertEquals("2020-03-15", pet.get("petAge").getAsString());
        assertEquals("柴犬", pet.get("petBreed").getAsString());
        assertEquals("2", pet.get("petType").getAsString());
        assertTrue(pet.get("steriliza").getAsBoolean());
        // Only the extension is checked, because the stored image address is chosen by the server.
        assertTrue(pet.get("petThumbUrl").getAsString().endsWith(".png"));
    }

    @Test
    public void aPetBornAfter2021CanBeGivenItsBirthDate() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenletia.petcard.activity.PetBindActivity")
                .putExtra("SCAN_RESULT", newCode());
        PetBindActivity bind = Robolectric.buildActivity(PetBindActivity.class, intent).setup().get();
        bind.findViewById(R.id.et_pet_age).performClick();
        View pickerRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker picker = (DatePicker) findDatePicker(pickerRoot);
        // `Calendar` months start at 0, so (2023, 4, 20) is 20 May 2023, the same date the picker
        // is set to below.
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.set(2023, 4, 20);
        // The picker must allow this date at all, or `updateDate` would clamp it and the shown
        // text would be a different day.
        assertTrue("the picker ends before 2023-05-20", picker.getMaxDate() >= born.getTimeInMillis());
        picker.updateDate(2023, 4, 20);
        find(pickerRoot, "确定").performClick();
        assertEquals("2023-05-20", text(bind.getWindow().getDecorView(), R.id.et_pet_age));
    }

    /**
     * Depth-first search for the first `DatePicker` under `view`, because the dialog's picker has
     * no id the test can look it up by.
     */
    private static View findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myPetsListOpenAPetAndShareItsPoster() throws Exception {
        String petId = bindPet(newCode(), "团子");
        PetIndexActivity home = Robolectric.buildActivity(PetIndexActivity.class).setup().get();
        home.findViewById(R.id.mMyPet).performClick();
        Activity mine = next(home);
        RecyclerView list = mine.findViewById(R.id.rv_pets);
        Waits.until(() -> rowWith(list, R.id.tv_pet_name, "团子") != null);
        // The count label reads "已绑定：1", the number of pets this account has bound.
        assertEquals("已绑定：1", text(mine.getWindow().getDecorView(), R.id.mTvTotal));

        rowWith(list, R.id.tv_pet_name, "团子").performClick();
        // Tapping a row opens the records screen and passes the pet's id and name as extras.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ScanRecordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(petId, open.getStringExtra("petId"));
        assertEquals("团子", open.getStringExtra("petName"));

        File poster = new File(BitmapUtil.CAMERA_IMAGE_PATH, "shareFile.png");
        // The old poster is deleted first, so the `exists` wait below only succeeds on a file
        // written by this share.
        poster.delete();
        rowWith(list, R.id.tv_pet_name, "团子").findViewById(R.id.btn_share).performClick();
        View share = mine.findViewById(R.id.fl_share);
        // The share card puts two spaces between label and value, e.g. "姓名  团子".
        assertEquals("姓名  团子", text(share, R.id.tv_pet_name));
        assertEquals("品种  柯基犬", text(share, R.id.tv_pet_type));
        assertEquals("小明", text(share, R.id.tv_who));
        // Moves the main looper clock on by 2.6 seconds, so work the share screen scheduled with a
        // delay runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Waits.until(poster::exists);
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享微信") != null);
    }

    @Test
    public void myPetsListLoadsItsSecondPage() throws Exception {
        // Eleven pets, one more than a page of ten, so loading all of them needs a second page
        // request.
        for (int i = 1; i <= 11; i++) {
            bindPet(newCode(), "宠物" + i);
        }
        Activity mine = Robolectric.buildActivity(PetQrCodeActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_pets);
        // ten to a page: reaching the end of the first page loads the eleventh pet
        Waits.until(() -> !rows(list).isEmpty() && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
    }

    @Test
    public void scanRecordsOfAPetShowItsCardAndScansAndDeleteIt() throws Exception {
        String code = newCode();
        String petId = bindPet(code, "可乐");
        // Two scans make two scan records for the pet, and the list then shows a row for each of
        // the two street names.
        scanTag(code);
        scanTag(code);
        ScanRecordActivity records = openRecords(petId, "可乐");
        RecyclerView list = records.findViewById(R.id.rv_record);
        Waits.until(() -> rowWith(list, R.id.tv_name, "王府井大街") != null && rowWith(list, R.id.tv_name, "东长安街") != null);
        Waits.until(() -> rowWith(list, R.id.tv_pet_identify, "ID:" + code) != null);

        records.findViewById(R.id.btn_delete).performClick();
        // The delete needs confirming in a tip dialog, whose button comes from the common module's
        // resources.
        ShadowDialog.getLatestDialog().findViewById(com.fenletia.common.R.id.tip_confirm).performClick();
        Waits.until(records::isFinishing);
        // After deleting, the account has no pets left, so the first page is empty.
        assertEquals(0, PetServer.call("/ugc/api/pets/v1/getPetList", "{\"pageNum\":1,\"pageSize\":10}", token)
                .getAsJsonArray("data").size());
    }

    @Test
    public void whereTheTagWasScannedWithARouteAndTheVideoReplacedAndPlayed() throws Exception {
        String code = newCode();
        String petId = bindPet(code, "球球");
        scanTag(code);
        scanTag(code);
        ScanRecordActivity records = openRecords(petId, "球球");
        RecyclerView list = records.findViewById(R.id.rv_record);
        Waits.until(() -> rowWith(list, R.id.tv_name, "王府井大街") != null);
        rowWith(list, R.id.tv_name, "王府井大街").performClick();
        Activity map = next(records);
        assertEquals("球球", text(map.getWindow().getDecorView(), R.id.name));
        MapView mapView = map.findViewById(R.id.map);
        // The two scans become two map markers.
        Waits.until(() -> mapView.getMap().getMarkers().size() == 2);
        // `btn_right` moves the camera to the other marker. Whichever marker comes first, the two
        // latitudes sum to 39.9135 + 39.9055, so the assertion does not depend on their order.
        double first = mapView.getMap().getCameraPosition().target.latitude;
        map.findViewById(R.id.btn_right).performClick();
        double second = mapView.getMap().getCameraPosition().target.latitude;
        assertEquals(39.9135 + 39.9055, first + second, 1e-6);

        // a route from here to the selected place, once the phone knows where it is
        LocationManager manager = (LocationManager) map.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is turned on before the fix is simulated, so the location is delivered
        // to listeners rather than dropped.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9090);
        fix.setLongitude(116.3990);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Runs the location callbacks on the main looper, so the screen knows the phone's position
        // before the route button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_route).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图").performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        // The map-app choice starts an intent with a route-planning URI. The check uses the whole
        // data string as the failure message.
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan?"));
        // The destination latitude is the place selected on the map, the `second` value shown
        // after `btn_right`.
        assertTrue(route.getDataString().contains("dlat=" + second));

        // replace the pet's video, then watch it
        map.findViewById(R.id.btn_edit_video).performClick();
        // Runs the tap's posted work so the video picker is open before `pick` delivers the file.
        shadowOf(Looper.getMainLooper()).idle();
        pick("pet.mp4");
        // The toast "宠物视频上传成功" means the upload finished, so the server's stored video address can
        // be read right after.
        Waits.until(() -> "宠物视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String video = PetServer.call("/ugc/api/pets/v1/getPetInfo", "{\"petId\":\"" + petId + "\"}", token)
                .getAsJsonObject("data").get("aliYunVideo").getAsString();
        assertTrue(video.endsWith(".mp4"));
        map.findViewById(R.id.video_cover).performClick();
        Activity player = next(map);
        // The player screen receives the same address the server stored, passed as `videoUrl`.
        assertEquals(video, player.getIntent().getStringExtra("videoUrl"));
        View play = player.findViewById(R.id.btn_play);
        // Each tap on the root toggles the play button, first to visible and then to gone.
        player.findViewById(R.id.root).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        player.findViewById(R.id.root).performClick();
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void editAPetsProfile() throws Exception {
        String petId = bindPet(newCode(), "年糕");
        ScanRecordActivity records = openRecords(petId, "年糕");
        // The records screen loads the pet's name, so the edit button is used only after that
        // load.
        Waits.until(() -> text(records.getWindow().getDecorView(), R.id.tv_name).equals("年糕"));
        records.findViewById(R.id.btn_edit_archive).performClick();
        Activity edit = next(records);
        EditText name = edit.findViewById(R.id.et_pet_name);
        // The edit screen fills the form from the server, so the name is changed only after it has
        // loaded.
        Waits.until(() -> name.getText().toString().equals("年糕"));
        assertEquals("柯基犬", text(edit.getWindow().getDecorView(), R.id.btn_pet_classify));
        name.setText("汤圆");
        ((EditText) edit.findViewById(R.id.et_master_phone)).setText("13700000000");
        edit.findViewById(R.id.btn_bind).performClick();
        Waits.until(edit::isFinishing);
        JsonObject pet = PetServer.call("/ugc/api/pets/v1/getPetInfo", "{\"petId\":\"" + petId + "\"}", token).getAsJsonObject("data");
        assertEquals("汤圆", pet.get("petName").getAsString());
        assertEquals("13700000000", pet.get("userPhone").getAsString());
    }

    @Test
    public void editTheLostPetNotice() throws Exception {
        String petId = bindPet(newCode(), "馒头");
        ScanRecordActivity records = openRecords(petId, "馒头");
        Waits.until(() -> text(records.getWindow().getDecorView(), R.id.tv_name).equals("馒头"));
        records.findViewById(R.id.btn_edit_notice).performClick();
        Activity notice = next(records);
        ((EditText) notice.findViewById(R.id.et_content)).setText("馒头走丢了，见到请联系我");
        // The counter shows the length of the text over a limit of 100. The 12 characters of the
        // notice give "12/100".
        assertEquals("12/100", text(notice.getWindow().getDecorView(), R.id.tv_num));
        notice.findViewById(R.id.btn_save).performClick();
        Waits.until(notice::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new records screen reads the notice again, which shows the saved text came from the
        // server and not from the closed screen.
        ScanRecordActivity again = openRecords(petId, "馒头");
        MarqueeTextView marquee = again.findViewById(R.id.item_content);
        Waits.until(() -> marquee.getText().toString().equals("馒头走丢了，见到请联系我"));
    }

    @Test
    public void demoPetPageOpensItsArchiveAndPhonePages() throws Exception {
        Activity demo = Robolectric.buildActivity(com.fenletia.petcard.activity.PetHomeActivity.class).setup().get();
        // The demo page's notice line starts with "公告：".
        assertTrue(text(demo.getWindow().getDecorView(), R.id.item_content).startsWith("公告："));
        // a page under each of the two tabs
        TabLayout tabs = demo.findViewById(R.id.tl);
        // Two tabs, the second labelled "喜欢".
        assertEquals(2, tabs.getTabCount());
        assertEquals("喜欢", tabs.getTabAt(1).getText().toString());
        demo.findViewById(R.id.btn_pet_archive).performClick();
        // The archive button must start some screen. Only its presence is checked, not which
        // screen it is.
        assertNotNull(next(demo));
        demo.findViewById(R.id.btn_edit_phone).performClick();
        Activity phone = next(demo);
        // The phone button opens a screen titled "主人电话".
        assertEquals("主人电话", text(phone.getWindow().getDecorView(), R.id.titleView));
    }
}
