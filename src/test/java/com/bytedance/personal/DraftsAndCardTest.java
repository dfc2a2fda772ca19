/*
 * Exercises the drafts screen, the QR card and screens that only need to open. The draft tests
 * find rows with FriendsTest.rowWith, delete through a row's thumbsUpBox and "确认删除", and open a
 * draft for editing through its ivCoverBox. Results are checked both in the list and on the server
 * through draftList or posterList. One test also checks that a delete reply removes the row it was
 * sent for even after another row is tapped, and that a refused reload leaves the list as shown.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.activity.CaoGaoActivity;
import com.bytedance.personal.activity.EditVideoActivity;
import com.bytedance.personal.activity.PrivacyActivity;
import com.bytedance.personal.activity.UActivity;
import com.bytedance.personal.activity.UserScanCodeActivity;
import com.bytedance.personal.activity.account.AccountResetPasswordActivity;
import com.bytedance.personal.fragment.MineFragment;
import com.bytedance.personal.fragment.MyFriendFragment;
import com.bytedance.personal.fragment.PosterWorkFragment;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Drafts of the seeded user 豆豆妈 (phone 13900000101): 800101 (a video) and 800102 (pictures). */
@RunWith(RobolectricTestRunner.class)
public class DraftsAndCardTest {

    @Before
    public void setUp() {
        Personal.fresh();
    }

    /** The drafts list, deleting a draft, and editing and publishing a video draft. */
    @Test
    public void draftsListDeleteAndEditVideo() {
        User me = Personal.signIn("13900000101");
        CaoGaoActivity drafts = Personal.open("/caogao/index");
        RecyclerView list = drafts.findViewById(R.id.mRecyclerView);
        // Both seeded drafts must be listed before acting, since rowWith throws when no row shows
        // the text.
        Waits.until(() -> Personal.texts(list).contains("新玩具") && Personal.texts(list).contains("周末去公园散步"));

        FriendsTest.rowWith(list, "新玩具").findViewById(R.id.thumbsUpBox).performClick();
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "确认删除");
        Waits.until(() -> !Personal.texts(list).contains("新玩具"));
        // The whole data member is turned into a string and searched for the title, so any field
        // holding it would count.
        assertFalse(Personal.call("/ugc/api/material/mobile/v1/draftList", "{\"pageNum\":1,\"pageSize\":10,\"typeId\":0}", me.getToken())
                .get("data").toString().contains("新玩具"));

        FriendsTest.rowWith(list, "周末去公园散步").findViewById(R.id.ivCoverBox).performClick();
        EditVideoActivity edit = Personal.started();
        EditText desc = edit.findViewById(R.id.publish_desc);
        // The description is overwritten only after the draft's own text has loaded, so the loaded
        // text cannot replace the new one.
        Waits.until(() -> "周末去公园散步".equals(desc.getText().toString()));
        desc.setText("周末去公园散步，遇到了好多狗狗");
        edit.findViewById(R.id.mPublishBtn).performClick();
        // posterList is read without a token by uid, first page of 15, so the published
        // description must be among the newest posts.
        Waits.until(() -> Personal.call("/ugc/api/material/mobile/v1/posterList", "{\"pageNum\":1,\"pageSize\":15,\"uid\":" + me.getId() + ",\"typeId\":0}", null)
                .get("data").toString().contains("遇到了好多狗狗"));
    }

    /** A delete removes its own draft, though another draft is tapped before the reply. */
    @Test
    public void deleteRemovesTheDraftItWasSentFor() {
        User me = Personal.signIn(Personal.newPhone());
        for (String title : new String[]{"猫爬架", "狗窝"}) {
            // Two picture drafts are created on the server with the user's token; the titles go
            // into the JSON unescaped.
            Personal.call("/ugc/api/material/mobile/v1/saveImage", "{\"title\":\"" + title
                    + "\",\"content\":\"\",\"photo\":\"https://img.example/p/1.jpg\",\"publishType\":0}", me.getToken());
        }
        CaoGaoActivity drafts = Personal.open("/caogao/index");
        RecyclerView list = drafts.findViewById(R.id.mRecyclerView);
        Waits.until(() -> Personal.texts(list).contains("猫爬架") && Personal.texts(list).contains("狗窝"));

        FriendsTest.rowWith(list, "猫爬架").findViewById(R.id.thumbsUpBox).performClick();
        // The dialog's label view may not take clicks itself, so the loop climbs to the nearest
        // clickable ancestor.
        View confirm = ProfileTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除");
        while (!confirm.isClickable()) confirm = (View) confirm.getParent();
        confirm.performClick();
        // Tapping another draft right after confirming, before the delete reply arrives, is the
        // case under test: the reply must still remove the confirmed draft.
        FriendsTest.rowWith(list, "狗窝").findViewById(R.id.ivCoverBox).performClick();
        Waits.until(() -> !Personal.texts(list).contains("猫爬架"));
        assertTrue(Personal.texts(list).contains("狗窝"));

        // a reload that the server refuses keeps the drafts shown
        TokenUtil.clearUserInfo(drafts);
        LiveEventBus.get("updateMaterialDataResult").post(true);
        // The view model is fetched with the drafts screen as owner, so its caogaoList is the one
        // the reload fills.
        UserMaterialViewModel viewModel = new ViewModelProvider(drafts).get(UserMaterialViewModel.class);
        Waits.until(() -> viewModel.getCaogaoList().getValue().getCode() == 401);
        assertTrue(Personal.texts(list).contains("狗窝"));
    }

    /** The QR card shows a code. */
    @Test
    public void qrCard() {
        UserScanCodeActivity card = Personal.open("/card/scan");
        ImageView qr = card.findViewById(R.id.ivQrCode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        // No sign-in is done; the card only has to render a 200-pixel-wide bitmap.
        assertEquals(200, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    /** The demo screens open. */
    @Test
    public void demoScreensOpen() {
        Personal.signIn(Personal.newPhone());
        // Each screen goes through a full setup; the test passes when none of them throws.
        for (Class<? extends Activity> screen : java.util.List.of(PrivacyActivity.class, UActivity.class, AccountResetPasswordActivity.class)) {
            assertNotNull(Robolectric.buildActivity(screen).setup().get());
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches each fragment synchronously to a plain host activity so it is created
        // within the test.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PosterWorkFragment()).commitNow();
        AppCompatActivity host2 = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host2.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFriendFragment()).commitNow();
    }
}
