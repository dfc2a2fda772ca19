/*
 * Drives the account-management screens end to end against the backend. Each test establishes a
 * user, opens screens with Personal.open, fills fields through set, clicks their buttons and then
 * checks the result by querying the server with Personal.call. phoneOf and passwordLogin are those
 * server-side checks: the first reads the bound phone from the accountManagement reply, the second
 * returns a password login's result code. Each next screen is taken with Personal.started right
 * after the click that launches it, so the steps must keep the order in which the screens start
 * one another.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.bytedance.personal.activity.account.AccountBindPhoneActivity;
import com.bytedance.personal.activity.account.AccountManagerActivity;
import com.bytedance.personal.activity.account.AccountSetPasswordActivity;
import com.bytedance.personal.activity.account.AccountSetPasswordAuthActivity;
import com.bytedance.personal.activity.account.AccountSetPasswordOriAuthActivity;
import com.bytedance.personal.activity.account.AccountSetPasswordPhoneAuthActivity;
import com.bytedance.personal.activity.account.AccountUpdatePhoneAuthActivity;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before every test; each test then creates or signs in its own user, so no test
        // relies on another's account.
        Personal.fresh();
    }

    /**
     * Reads data.phone from the accountManagement reply sent with the user's token; a reply
     * without a data object, or with a missing or null phone, ends in an exception rather than a
     * null result.
     */
    static String phoneOf(User u) {
        return Personal.call("/user/api/certify/v1/accountManagement", "", u.getToken()).getAsJsonObject("data").get("phone").getAsString();
    }

    /**
     * The body is built by string concatenation, so phone and password must not contain quotes or
     * backslashes; no token is sent, and the returned code is what the tests compare with 200.
     */
    static int passwordLogin(String phone, String password) {
        return Personal.call("/user/api/generate/v1/passwordLogin", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .get("code").getAsInt();
    }

    /**
     * The view is cast to EditText, so id must name an EditText present on that screen.
     */
    static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** An account without a phone binds one, then changes it after checking the old one. */
    @Test
    public void bindAndChangeThePhone() {
        // Creates a third-party account with no phone; System.nanoTime in the openId keeps it from
        // matching an account made by an earlier run.
        JsonObject reply = Personal.call("/user/api/generate/v1/thirdPartAuth",
                "{\"platform\":\"WEIXIN\",\"openId\":\"wx-" + System.nanoTime() + "\",\"name\":\"微信用户\"}", null);
        // The reply's data is stored as the current user through TokenUtil.setUserInfo, so the
        // screens opened next act as this account.
        User me = new Gson().fromJson(reply.get("data"), User.class);
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), me);

        AccountManagerActivity manager = Personal.open("/account/manager");
        // A phone-less account must show "未绑定"; the third-party sign-up is why tvBindWx reads
        // "解绑".
        Waits.until(() -> "未绑定".equals(Personal.text(manager, R.id.tvPhoneCode)));
        assertEquals("解绑", Personal.text(manager, R.id.tvBindWx));
        manager.findViewById(R.id.setPhone).performClick();
        AccountBindPhoneActivity bind = Personal.started();
        String phone = Personal.newPhone();
        set(bind, R.id.phoneEditText, phone);
        // The SMS code for the new number is only waited for after tvGetNumBox is clicked.
        bind.findViewById(R.id.tvGetNumBox).performClick();
        Waits.until(() -> Personal.smsCode(phone) != null);
        set(bind, R.id.codeEditText, Personal.smsCode(phone));
        bind.findViewById(R.id.saveBtn).performClick();
        // The binding is confirmed from the server, not from the screen.
        Waits.until(() -> phone.equals(phoneOf(me)));

        // A second manager screen is opened so it loads the account with the phone now bound; with
        // a phone bound, setPhone shows a dialog whose "更换" leads to the old-phone check.
        AccountManagerActivity again = Personal.open("/account/manager");
        Waits.until(() -> phone.equals(Personal.text(again, R.id.tvPhoneCode)));
        again.findViewById(R.id.setPhone).performClick();
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "更换");
        AccountUpdatePhoneAuthActivity check = Personal.started();
        // No tvGetNumBox click comes before this wait; the code used is whatever Personal.smsCode
        // holds for the current phone.
        Waits.until(() -> Personal.smsCode(phone) != null);
        set(check, R.id.codeEditText, Personal.smsCode(phone));
        check.findViewById(R.id.saveBtn).performClick();
        // The check screen must finish before Personal.started is read, because the bind screen
        // for the new number is the one started after it.
        Waits.until(() -> check.isFinishing());
        AccountBindPhoneActivity change = Personal.started();
        String newPhone = Personal.newPhone();
        set(change, R.id.phoneEditText, newPhone);
        change.findViewById(R.id.tvGetNumBox).performClick();
        Waits.until(() -> Personal.smsCode(newPhone) != null);
        set(change, R.id.codeEditText, Personal.smsCode(newPhone));
        change.findViewById(R.id.saveBtn).performClick();
        Waits.until(() -> newPhone.equals(phoneOf(me)));
    }

    /** Set a password, change it with the old one, then reset it by SMS. */
    @Test
    public void setChangeAndResetThePassword() {
        String phone = Personal.newPhone();
        User me = Personal.signIn(phone);

        AccountManagerActivity manager = Personal.open("/account/manager");
        // A new user starts with "未设置", and setPassword then goes straight to the set-password
        // screen with no old password asked.
        Waits.until(() -> "未设置".equals(Personal.text(manager, R.id.tvPwd)));
        manager.findViewById(R.id.setPassword).performClick();
        AccountSetPasswordActivity first = Personal.started();
        set(first, R.id.passwordEditText, "first123");
        set(first, R.id.againPasswordEditText, "first123");
        first.findViewById(R.id.saveBtn).performClick();
        // The new password is proved by a server login rather than by the screen's label.
        Waits.until(() -> passwordLogin(phone, "first123") == 200);

        AccountManagerActivity again = Personal.open("/account/manager");
        // Once a password exists, setPassword leads to a chooser; passwordAuth takes the
        // old-password route.
        Waits.until(() -> "已设置".equals(Personal.text(again, R.id.tvPwd)));
        again.findViewById(R.id.setPassword).performClick();
        AccountSetPasswordAuthActivity how = Personal.started();
        how.findViewById(R.id.passwordAuth).performClick();
        AccountSetPasswordOriAuthActivity ori = Personal.started();
        set(ori, R.id.oldPasswordEditText, "first123");
        set(ori, R.id.passwordEditText, "second123");
        set(ori, R.id.againPasswordEditText, "second123");
        ori.findViewById(R.id.saveBtn).performClick();
        Waits.until(() -> passwordLogin(phone, "second123") == 200);

        // The same manager screen is reused for the reset; this time the chooser's phoneAuth takes
        // the SMS route.
        again.findViewById(R.id.setPassword).performClick();
        AccountSetPasswordAuthActivity how2 = Personal.started();
        how2.findViewById(R.id.phoneAuth).performClick();
        AccountSetPasswordPhoneAuthActivity sms = Personal.started();
        Waits.until(() -> Personal.smsCode(phone) != null);
        set(sms, R.id.codeEditText, Personal.smsCode(phone));
        sms.findViewById(R.id.saveBtn).performClick();
        Waits.until(sms::isFinishing);
        // After the SMS check finishes, the same set-password screen as the first step follows and
        // takes the new password.
        AccountSetPasswordActivity reset = Personal.started();
        set(reset, R.id.passwordEditText, "third123");
        set(reset, R.id.againPasswordEditText, "third123");
        reset.findViewById(R.id.saveBtn).performClick();
        Waits.until(() -> passwordLogin(phone, "third123") == 200);
        // The reset must also make the previous password stop working.
        assertFalse(passwordLogin(phone, "second123") == 200);
    }

    /** 注销 deletes the account at the server. */
    @Test
    public void deleteAccount() {
        String phone = Personal.newPhone();
        User me = Personal.signIn(phone);
        AccountManagerActivity manager = Personal.open("/account/manager");
        // Waiting for the phone to show ensures the screen has loaded the account before
        // tvKillAccount is clicked.
        Waits.until(() -> phone.equals(Personal.text(manager, R.id.tvPhoneCode)));
        manager.findViewById(R.id.tvKillAccount).performClick();
        ProfileTest.clickText(ShadowDialog.getLatestDialog(), "注销");
        // Deletion counts as done when the server answers the old token with code 401.
        Waits.until(() -> Personal.call("/user/api/certify/v1/accountManagement", "", me.getToken()).get("code").getAsInt() == 401);
    }
}
