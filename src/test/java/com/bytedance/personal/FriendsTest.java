/*
 * Covers the friends list, the find-friends page and the phone-contacts page. Helpers build server
 * state: named creates a user through Personal.signInAt and renames it, follow sets or clears a
 * follow, and rowWith and findEditText locate views by text or by type. Tests add a nanoTime tag
 * to names so users from earlier runs don't match, create follows in both directions for the
 * friends list, and check results in the RecyclerView and through server queries. The Contacts
 * provider serves one contact whose number belongs to a registered user; its phone must be set
 * before the provider is queried.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.activity.FindFriendActivity;
import com.bytedance.personal.activity.FriendContactActivity;
import com.bytedance.personal.entites.FindFriendCellEntity;
import com.bytedance.personal.fragment.FriendFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.QueryOnlyProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() {
        Personal.fresh();
    }

    static User named(String name) {
        // Uses signInAt, unlike the signIn call each test makes for its own user; the new name is
        // set with this user's token and concatenated unescaped into the JSON.
        User u = Personal.signInAt(Personal.newPhone());
        Personal.call("/user/api/update/v1/updateName", "{\"info\":\"" + name + "\"}", u.getToken());
        return u;
    }

    /**
     * on is sent as the attention flag; the tests pass 1 to follow and 0 to undo a follow.
     */
    static void follow(User who, long whom, int on) {
        Personal.call("/user/api/dynamic/v1/attention", "{\"attention\":" + on + ",\"attentionUser\":" + whom + "}", who.getToken());
    }

    /**
     * Returns the first row, in Personal.rows order, whose texts include text; a missing row fails
     * the test with an AssertionError naming the text.
     */
    static View rowWith(RecyclerView list, String text) {
        for (View row : Personal.rows(list)) {
            if (Personal.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The friends list (mutual follows), search, and a remark stored by the server. */
    @Test
    public void friendsListSearchAndRemark() {
        User me = Personal.signIn(Personal.newPhone());
        // The tag is below 100000 and is appended to every name, so searches and checks match only
        // this run's users.
        String tag = String.valueOf(System.nanoTime() % 100000);
        User huang = named("阿黄" + tag);
        User bai = named("小白" + tag);
        // Follows are made in both directions because the friends list holds mutual follows only.
        for (User f : new User[]{huang, bai}) {
            follow(me, f.getId(), 1);
            follow(f, me.getId(), 1);
        }

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment(true)).commitNow();
        // the system recreates the screen, and the list comes back
        controller.recreate();
        // recreate replaces the activity, so views must be looked up on controller.get()
        // afterwards, not on the old instance.
        AppCompatActivity host = controller.get();
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        Waits.until(() -> Personal.texts(list).contains("阿黄" + tag) && Personal.texts(list).contains("小白" + tag));

        ((EditText) host.findViewById(R.id.edit_keywords)).setText("阿黄");
        // The keyword takes effect only when tv_search_title is clicked; the next two checks show
        // 小白 dropped and 阿黄 kept.
        host.findViewById(R.id.tv_search_title).performClick();
        Waits.until(() -> !Personal.texts(list).contains("小白" + tag));
        assertTrue(Personal.texts(list).contains("阿黄" + tag));

        // A long click on the avatar opens the remark dialog, whose first EditText takes the
        // remark.
        rowWith(list, "阿黄" + tag).findViewById(R.id.fl_avatar_layout).performLongClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EditText remark = findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        remark.setText("我家阿黄");
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "确定");
        Waits.until(() -> Personal.texts(list).contains("我家阿黄"));
        // The remark must also come back from the server's friendList, not just from the list on
        // screen.
        JsonObject friends = Personal.call("/user/api/dynamic/v1/friendList", "{\"pageNum\":1,\"pageSize\":20}", me.getToken());
        assertTrue(friends.get("data").toString().contains("我家阿黄"));
    }

    /** Recommendations, search, follow and "不再推荐" on the find-friends page. */
    @Test
    public void findFriendsSearchFollowAndDismiss() {
        User me = Personal.signIn(Personal.newPhone());
        String tag = String.valueOf(System.nanoTime() % 100000);
        User doubao = named("豆包" + tag);

        FindFriendActivity page = Personal.open("/mine/findfriend");
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // Waits for more than one adapter item before searching, so the search replaces a loaded
        // list.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        ((EditText) page.findViewById(R.id.edit_keywords)).setText("豆包" + tag);
        page.findViewById(R.id.tv_search_title).performClick();
        // The search is checked against the adapter's data, requiring a FindFriendCellEntity with
        // exactly this name, before the row texts are checked.
        Waits.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().anyMatch(o ->
                o instanceof FindFriendCellEntity && ("豆包" + tag).equals(((FindFriendCellEntity) o).getAvatarName())));
        assertTrue(Personal.texts(list).contains("豆包" + tag));
        rowWith(list, "豆包" + tag).findViewById(R.id.bt_follow).performClick();
        // The follow counts once ProfileTest.relation reports 4, the same value the contacts test
        // expects after its follow.
        Waits.until(() -> ProfileTest.relation(me, doubao.getId()) == 4);
        Waits.until(() -> Personal.texts(list).contains("已关注"));

        // The follow is undone on the server before the row's ivClose opens the "不再推荐" dialog.
        follow(me, doubao.getId(), 0);
        rowWith(list, "豆包" + tag).findViewById(R.id.ivClose).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "不再推荐");
        // A page size of 1000 makes the check cover the whole recommendation list, not just its
        // first page.
        Waits.until(() -> !Personal.call("/user/api/dynamic/v1/recommeList", "{\"pageNum\":1,\"pageSize\":1000}", me.getToken())
                .get("data").toString().contains("豆包" + tag));
    }

    /** Text typed in the search box but not searched leaves the friends list paging on. */
    @Test
    public void friendsListPagesOnWithAnUnsearchedKeyword() {
        User me = Personal.signIn(Personal.newPhone());
        String tag = String.valueOf(System.nanoTime() % 100000);
        // Twelve mutual friends are created; the wait needs every one of the twelve names listed
        // while the box holds text that was never searched.
        for (int i = 0; i < 12; i++) {
            User f = named("友" + i + "_" + tag);
            follow(me, f.getId(), 1);
            follow(f, me.getId(), 1);
        }

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment(true)).commitNow();
        ((EditText) host.findViewById(R.id.edit_keywords)).setText("阿黄");
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        Waits.until(() -> {
            List<String> texts = Personal.texts(list);
            for (int i = 0; i < 12; i++) {
                if (!texts.contains("友" + i + "_" + tag)) return false;
            }
            return true;
        });
    }

    /** Text typed in the search box but not searched leaves the recommendations paging on. */
    @Test
    public void findFriendsPagesOnWithAnUnsearchedKeyword() {
        Personal.signIn(Personal.newPhone());
        String tag = String.valueOf(System.nanoTime() % 100000);
        // Eleven new users are created; the wait needs more than eleven items in the adapter's
        // data with the unsearched keyword in the box.
        for (int i = 0; i < 11; i++) named("荐" + i + "_" + tag);

        FindFriendActivity page = Personal.open("/mine/findfriend");
        ((EditText) page.findViewById(R.id.edit_keywords)).setText("豆包" + tag);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        Waits.until(() -> Personal.rows(list).size() > 0 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 11);
    }

    /** The phone's contacts: one contact, whose number is a user's. */
    public static class Contacts extends QueryOnlyProvider {
        /**
         * Static so the test can set it before the provider is registered; query reads it, so a
         * null value fails there.
         */
        static String phone;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                // The contacts table holds one row with _ID "1".
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"1", "老王"});
                return c;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Formats the number as three digits, dash, four digits, space, rest, e.g.
                // 13812345678 becomes "138-1234 5678", so the app must match the user despite the
                // separators; a number shorter than seven characters throws.
                c.addRow(new Object[]{phone.substring(0, 3) + "-" + phone.substring(3, 7) + " " + phone.substring(7)});
                return c;
            }
            // Any other URI gets an empty cursor with the requested columns, or only "_id" when
            // none are given.
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
    }

    /** "添加手机通讯录好友" asks for the contacts, lists the contacts who use the app, follows one. */
    @Test
    public void phoneContactsFriends() {
        User me = Personal.signIn(Personal.newPhone());
        Contacts.phone = Personal.newPhone();
        User wang = Personal.signInAt(Contacts.phone);
        // The provider is registered under ContactsContract.AUTHORITY so the contacts page's
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        FindFriendActivity page = Personal.open("/mine/findfriend");
        Waits.until(() -> page.findViewById(R.id.findFriendView) != null);
        page.findViewById(R.id.findFriendView).performClick();
        Waits.until(() -> true);
        FriendContactActivity contacts = Personal.started();
        RecyclerView list = contacts.findViewById(R.id.mRecyclerView);
        Waits.until(() -> Personal.texts(list).contains("老王"));
        // With its single contact's number registered, the page must report exactly one friend who
        // has joined.
        assertTrue(Personal.texts(list).contains("已有 1 位好友加入"));

        rowWith(list, "老王").findViewById(R.id.btnFollow).performClick();
        Waits.until(() -> ProfileTest.relation(me, wang.getId()) == 4);
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
