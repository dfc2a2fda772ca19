/*
 * Checks that a picked and cropped picture becomes the user's avatar and cover. pickAndCrop plays
 * the gallery and the system cropper: it takes the intents the crop screen starts for a result,
 * answers the pick with a content URI, writes a 100×100 PNG where the cropper's output URI points,
 * and then answers the cropper. The test then waits for both the server's getUserInfo reply and
 * the locally stored user to carry the new URLs. typeId 1 is checked against the avatar fields and
 * typeId 2 against the cover fields.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.activity.AvatarCropActivity;
import com.bytedance.personal.fragment.UserFragment;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Native graphics: the screen shows the picked picture from its content URI. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Before
    public void setUp() {
        Personal.fresh();
        // Camera and storage permissions are granted before any screen opens, ahead of the chooser
        // button being clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Picks a picture from the gallery; the system cropper's part is played here. */
    static void pickAndCrop(AvatarCropActivity crop) throws Exception {
        crop.findViewById(R.id.chooseImageButton).performClick();
        // "从相册选择" in the chooser dialog is the gallery branch; the picker intent is started only
        // after this click.
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        ShadowActivity shadow = shadowOf(crop);
        // getNextStartedActivityForResult consumes intents in launch order, so the pick must be
        // taken before the cropper.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult cropper = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", cropper.intent.getAction());
        // The crop screen reads the cropped picture from the file behind this EXTRA_OUTPUT URI, so
        // that file is written here before the crop result is sent.
        Uri output = cropper.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the picture helper's FileProvider paths: camera_photos = external storage (or the root)
        String relative = output.getPath().substring(output.getPath().indexOf("/camera_photos/") + "/camera_photos/".length());
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        // When the external-storage directory has no such parent folder, the same relative path is
        // tried under the root.
        if (!file.getParentFile().isDirectory()) file = new File("/", relative);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, because the crop screen reads the file written above.
        shadow.receiveResult(cropper.intent, Activity.RESULT_OK, null);
    }

    /** A new avatar and a new cover are uploaded, stored by the server and shown on the Me tab's user. */
    @Test
    public void avatarAndCover() throws Exception {
        User me = Personal.signIn(Personal.newPhone());
        AvatarCropActivity avatar = Personal.open(ARouter.getInstance().build("/mine/crop/avatar").withInt("typeId", 1));
        pickAndCrop(avatar);
        // The upload counts as stored once the server's friendAvatarUrl is no longer JSON null;
        // the next wait checks the locally stored user.
        Waits.until(() -> !Personal.call("/user/api/dynamic/v1/getUserInfo", "{\"friendId\":" + me.getId() + "}", me.getToken())
                .getAsJsonObject("data").get("friendAvatarUrl").isJsonNull());
        Waits.until(() -> TokenUtil.getUserInfo(RuntimeEnvironment.getApplication()).getUserThumbUrl() != null);

        // the avatar's picker and cropper were started for a result and handled above
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // typeId 2 opens the same screen for the cover, checked through friendCoverUrl and
        // getCoverUrl.
        AvatarCropActivity cover = Personal.open(ARouter.getInstance().build("/mine/crop/avatar").withInt("typeId", 2));
        pickAndCrop(cover);
        Waits.until(() -> !Personal.call("/user/api/dynamic/v1/getUserInfo", "{\"friendId\":" + me.getId() + "}", me.getToken())
                .getAsJsonObject("data").get("friendCoverUrl").isJsonNull());
        Waits.until(() -> TokenUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCoverUrl() != null);
        // The stored cover URL must point at the storage host named in the assertion.
        assertTrue(TokenUtil.getUserInfo(RuntimeEnvironment.getApplication()).getCoverUrl().contains("aliyuncs.com"));
    }
}
