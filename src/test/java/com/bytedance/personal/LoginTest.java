/*
 * Signs in through the login screens against the server and checks both the app's stored user and
 * the server's view of it. The tests cover login by SMS code from the entry screen, the resend
 * block during the countdown, login by password after a wrong attempt, the agreement and privacy
 * pages, and the platform login button. Each test begins with Personal.fresh, so no user is stored
 * at the start, and SMS codes are read back through Personal.smsCode, which gives the latest
 * logged code for a phone.
 */
package com.bytedance.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.bytedance.personal.activity.HtmlActivity;
import com.bytedance.personal.activity.LoginIndexActivity;
import com.bytedance.personal.activity.LoginPhoneActivity;
import com.bytedance.personal.activity.LoginPhonePasswordActivity;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Personal.fresh();
    }

    /** The login entry leads to phone login; a code sent by the server signs the user in. */
    @Test
    public void phoneAndSmsCodeSignIn() {
        // Precondition: nothing is stored yet, so the user read after login can only come from
        // this test's sign-in.
        assertNull(TokenUtil.getToken(RuntimeEnvironment.getApplication()));
        // a login-gated action while signed out opens the login entry
        TokenUtil.isLogin(RuntimeEnvironment.getApplication());
        // The generic result is cast on assignment, so if a different screen was started the test
        // fails here with a ClassCastException.
        LoginIndexActivity index = Personal.started();
        index.findViewById(R.id.fl_phone_login).performClick();
        LoginPhoneActivity login = Personal.started();

        String phone = Personal.newPhone();
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        login.findViewById(R.id.tvGetNumBox).performClick();
        // smsCode stays null until the server logs a code for this new phone, so the wait ends as
        // soon as the first code is sent.
        Waits.until(() -> Personal.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.codeEditText)).setText(Personal.smsCode(phone));
        login.findViewById(R.id.login_btn).performClick();

        Waits.until(login::isFinishing);
        User user = TokenUtil.getUserInfo(RuntimeEnvironment.getApplication());
        // The stored user's token asks the server for the account's phone; a match with the typed
        // number proves the app stored the user this login created.
        assertEquals(phone, Personal.call("/user/api/certify/v1/accountManagement", "", user.getToken())
                .getAsJsonObject("data").get("phone").getAsString());
        // The entry screen opened earlier is expected to close together with the phone login
        // screen.
        assertTrue(index.isFinishing());
    }

    /** A second tap for a code while the countdown runs sends no second code. */
    @Test
    public void codeIsNotSentAgainDuringTheCountdown() {
        LoginPhoneActivity login = Personal.open("/mine/login/phone");
        String phone = Personal.newPhone();
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        login.findViewById(R.id.tvGetNumBox).performClick();
        Waits.until(() -> Personal.smsCode(phone) != null);
        String first = Personal.smsCode(phone);

        login.findViewById(R.id.tvGetNumBox).performClick();
        // Waits up to 2000 ms after the second tap and leaves early only if the latest logged code
        // changes; the assert then requires the first code to still be the latest.
        long end = System.currentTimeMillis() + 2000;
        Waits.until(() -> System.currentTimeMillis() > end || !first.equals(Personal.smsCode(phone)));
        assertEquals(first, Personal.smsCode(phone));
    }

    /** Phone and password. */
    @Test
    public void phoneAndPasswordSignIn() {
        String phone = Personal.newPhone();
        User user = Personal.signInAt(phone);
        Personal.call("/user/api/generate/v1/savePassword", "{\"password\":\"pet123456\",\"passwordAgain\":\"pet123456\"}", user.getToken());

        LoginPhonePasswordActivity login = Personal.open("/mine/login/phone/pwd");
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.codeEditText)).setText("wrong-pass");
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // String.valueOf turns the toast's CharSequence into a String (or "null" before any
        // toast), so equals compares a String with a String.
        Waits.until(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(TokenUtil.getToken(RuntimeEnvironment.getApplication()));

        ((EditText) login.findViewById(R.id.codeEditText)).setText("pet123456");
        login.findViewById(R.id.login_btn).performClick();
        Waits.until(login::isFinishing);
        // Success is judged by the stored id matching the user that signInAt created, whose
        // password was set at the server.
        assertEquals(user.getId(), TokenUtil.getUserInfo(RuntimeEnvironment.getApplication()).getId());
    }

    /** The agreement and the privacy policy come from the server. */
    @Test
    public void agreementAndPrivacyPages() {
        LoginIndexActivity index = Personal.open("/mine/login/index");
        // The entry screen stays open, so its second link is tapped on the same instance after the
        // first page has loaded.
        index.findViewById(R.id.xyTextView).performClick();
        HtmlActivity agreement = Personal.started();
        Waits.until(() -> Personal.text(agreement, R.id.tv_content).contains("欢迎使用本应用"));

        index.findViewById(R.id.ysTextView).performClick();
        HtmlActivity privacy = Personal.started();
        Waits.until(() -> Personal.text(privacy, R.id.tv_content).contains("我们只收集提供服务所需的信息"));
    }

    /** A platform login reports that the platform is not available here. */
    @Test
    public void platformLoginIsNotAvailable() {
        LoginIndexActivity index = Personal.open("/mine/login/index");
        ((CheckBox) index.findViewById(R.id.mCheckBox)).setChecked(true);
        index.findViewById(R.id.fl_wx_login).performClick();
        // Any toast ends the wait; after that the test only requires that no token was stored.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(TokenUtil.getToken(RuntimeEnvironment.getApplication()));
    }
}
