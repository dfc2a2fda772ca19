/*
 * Edits profile fields from the Me tab (a UserFragment in a plain activity) and from the edit-info
 * screen, then checks each value both on screen and in the server's getUserInfo reply through
 * stored. type fills the shared input screen and saves. Rows of the edit-info list are reached by
 * position: 2 for the ID, 4 for sex, 5 for birthday and 6 for location. setUp calls
 * Personal.signIn with a new phone and attaches the fragment before each test, so me and meTab are
 * ready for both tests.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.activity.AddressCityActivity;
import com.bytedance.personal.activity.AddressProvinceActivity;
import com.bytedance.personal.activity.EditInfoActivity;
import com.bytedance.personal.fragment.UserFragment;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private User me;
    private AppCompatActivity meTab;

    @Before
    public void setUp() {
        Personal.fresh();
        me = Personal.signIn(Personal.newPhone());
        meTab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the tests look them up on meTab.
        meTab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
    }

    /**
     * Returns the data object of getUserInfo for the user's own id, sent with the user's own
     * token.
     */
    JsonObject stored() {
        // every profile edit answers with the whole user; an empty sign edit would change it, so read by a no-op name
        return Personal.call("/user/api/dynamic/v1/getUserInfo", "{\"friendId\":" + me.getId() + "}", me.getToken())
                .getAsJsonObject("data");
    }

    /**
     * Every single-field edit screen used here has et_input_message and saveBtn; the screen must
     * be the one just started.
     */
    static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_input_message)).setText(text);
        screen.findViewById(R.id.saveBtn).performClick();
    }

    /** Nickname, brief and ID, each stored by the server and shown on the Me tab. */
    @Test
    public void nicknameBriefAndIdAreStoredAndShown() {
        meTab.findViewById(R.id.tvNickname).performClick();
        // Personal.started is read right after the click, so it yields the input screen that click
        // opened.
        type(Personal.started(), "豆豆");
        Waits.until(() -> "豆豆".equals(Personal.text(meTab, R.id.tvNickname)));
        assertEquals("豆豆", stored().get("friendName").getAsString());

        meTab.findViewById(R.id.tvBrief).performClick();
        type(Personal.started(), "一只爱睡觉的猫");
        Waits.until(() -> "一只爱睡觉的猫".equals(Personal.text(meTab, R.id.tvBrief)));
        assertEquals("一只爱睡觉的猫", stored().get("friendSign").getAsString());

        EditInfoActivity edit = Personal.open("/mine/editinfo");
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        Personal.rows(rows).get(2).performClick();
        // The remainder keeps at most six digits, e.g. a nanoTime of 123456789 gives "dd456789",
        // so the ID differs from run to run.
        String code = "dd" + System.nanoTime() % 1000000;
        type(Personal.started(), code);
        // The Me tab shows the ID behind the "小宠书号：" prefix, while the server stores it bare.
        Waits.until(() -> ("小宠书号：" + code).equals(Personal.text(meTab, R.id.tvUserCode)));
        assertEquals(code, stored().get("friendUserCode").getAsString());
    }

    /** Sex and birthday on the edit screen, location by province and city. */
    @Test
    public void sexBirthdayAndLocation() {
        EditInfoActivity edit = Personal.open("/mine/editinfo");
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        Personal.rows(rows).get(4).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ProfileTest.clickText(sex, "女");
        Waits.until(() -> "女".equals(stored().get("friendSex").getAsString()));

        Personal.rows(rows).get(5).performClick();
        Waits.until(() -> true);
        // The birthday dialog is accepted without a change, so the test takes whatever date the
        // server then stores and expects the row to show it.
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "确定");
        Waits.until(() -> !stored().get("friendBirthday").isJsonNull());
        String birthday = stored().get("friendBirthday").getAsString();
        Waits.until(() -> Personal.texts(rows).contains(birthday));

        Personal.rows(rows).get(6).performClick();
        AddressProvinceActivity provinces = Personal.started();
        RecyclerView provinceList = provinces.findViewById(R.id.recyclerView);
        Waits.until(() -> Personal.texts(provinceList).contains("广东省"));
        FriendsTest.rowWith(provinceList, "广东省").performClick();
        AddressCityActivity cities = Personal.started();
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        Waits.until(() -> Personal.texts(cityList).contains("深圳市"));
        FriendsTest.rowWith(cityList, "深圳市").performClick();
        // The Me tab joins province and city with "·", while the server's friendCity holds only
        // the city.
        Waits.until(() -> "广东省·深圳市".equals(Personal.text(meTab, R.id.tvCity)));
        assertEquals("深圳市", stored().get("friendCity").getAsString());
    }
}
