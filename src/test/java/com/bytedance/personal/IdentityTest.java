/*
 * Drives the ID verification flow under Robolectric. setUp registers a back camera and grants
 * permissions. shoot walks one photo through the ID camera, the preview screen and the upload, and
 * the test uses it for both sides, then fills in name and card number, submits, and checks the
 * result screen and the card number the server stored. One auth screen instance is shared by both
 * shoot calls and the submission, so each upload is awaited through that screen's own field.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.bytedance.personal.activity.IdentityAuthActivity;
import com.bytedance.personal.activity.IdentityCameraActivity;
import com.bytedance.personal.activity.IdentityResultActivity;
import com.fenletia.common.Waits;
import com.fenletia.common.activity.CameraPreViewActivity;
import com.fenletia.common.entity.User;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @Before
    public void setUp() {
        Personal.fresh();
        // Camera id 0 is registered as back-facing so the camera screen finds a back camera to
        // open, and the camera and storage permissions are granted so permission checks for them
        // pass.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Takes one ID photo with the ID-card camera and confirms it on the preview screen. */
    static void shoot(IdentityAuthActivity auth, int box, String uploadedField) {
        auth.findViewById(box).performClick();
        IdentityCameraActivity camera = Personal.started();
        SurfaceView surface = camera.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Every callback the camera screen registered gets surfaceCreated and then surfaceChanged
        // at 1080 by 1920, the order a real surface reports them, so its preview setup has run
        // before the shoot button is clicked.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        camera.findViewById(R.id.btn_shoot).performClick();
        Waits.until(() -> true);
        CameraPreViewActivity preview = Personal.started();
        // Robolectric's camera hands over an empty frame: the photo gets the bytes a sensor would give
        try (FileOutputStream out = new FileOutputStream(preview.getIntent().getStringExtra("path"))) {
            // A 64 by 40 bitmap, compressed as JPEG at quality 90, is written to the path the
            // preview screen received, so Finish hands on a decodable image; a failed write fails
            // the test at once.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        preview.findViewById(R.id.btnFinish).performClick();
        Waits.until(camera::isFinishing);
        // the photo is uploaded (a user takes the next photo after that): the screen holds its URL
        Waits.until(() -> {
            try {
                // Reads the auth screen's private field named by uploadedField through reflection;
                // a wrong name throws NoSuchFieldException, which becomes an AssertionError so the
                // test fails instead of waiting forever.
                java.lang.reflect.Field f = IdentityAuthActivity.class.getDeclaredField(uploadedField);
                f.setAccessible(true);
                return f.get(auth) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Photos of both sides by the ID-card camera, uploaded; the submission and its result. */
    @Test
    public void identityPhotosSubmitAndResult() {
        User me = Personal.signIn(Personal.newPhone());
        IdentityAuthActivity auth = Personal.open("/identity/auth");
        shoot(auth, R.id.zmCameraBox, "file1Path");
        shoot(auth, R.id.fmCameraBox, "file2Path");
        ((EditText) auth.findViewById(R.id.nameEditText)).setText("张小花");
        // A fixed 14-digit prefix plus the nanosecond clock's last four digits, zero-padded: a
        // clock ending in ...50042 gives 42, written 0042, so the number has 18 digits and differs
        // between runs.
        String card = "11010119900307" + String.format("%04d", System.nanoTime() % 10000);
        ((EditText) auth.findViewById(R.id.codeEditText)).setText(card);
        // the two uploads finish before the submission goes through
        Waits.until(() -> {
            // Clicking inside the condition repeats the tap on every poll until one tap closes the
            // auth screen.
            auth.findViewById(R.id.saveBtn).performClick();
            return auth.isFinishing();
        });
        IdentityResultActivity result = Personal.started();
        assertEquals("实名认证成功", Personal.text(result, R.id.resultTextView));
        // The signed-in user's token reads the shop info back from the server, showing that the
        // typed card number was saved and not only displayed.
        JsonObject stored = Personal.call("/mall/api/shop/v1/shopUserInfo", "", me.getToken());
        assertEquals(200, stored.get("code").getAsInt());
        assertEquals(card, stored.getAsJsonObject("data").get("cardNumber").getAsString());
    }
}
