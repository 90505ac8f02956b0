/*
 * Covers password reset on PasswordActivity from two entry points, plus its field checks, with
 * screens driven through UserTest helpers and codes read from the cloud object. A reset succeeds
 * only with the code that cloud.code returns for the account. Success is checked on the account's
 * stored password, user.pwd, and on the screen shown afterwards. The checks test feeds one wrong
 * value per attempt and reads the toast it produces.
 */
package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

/** Resetting the password with a code sent by mail (from the login screen) or by SMS (from the account). */
public class PasswordActivityTest extends UserTest {

    @Test
    public void resetByMailFromTheLoginScreen() {
        newUser(false);
        startLoggedOut();
        open("rdoBtnFour", "login_resiger");
        screens.click("forgetPassword", 0);
        assertEquals("PasswordActivity", screens.screen());
        fill("sendCode", "yx_get", name);
        // 000000 is a code the cloud does not accept, so the toast calls it wrong and the password
        // stays as it was.
        fill("login", "code", "000000", "passWord", "xyz789", "twice_password", "xyz789");
        assertEquals("wrong verification code", toast());
        // Only the code is passed again; the password fields are not refilled.
        fill("login", "code", cloud.code(name));
        assertEquals("xyz789", user.pwd);
        assertEquals("LoginActivity", screens.screen());
    }

    @Test
    public void resetByPhoneFromTheAccountsPasswordScreen() {
        newUser(true);
        start();
        open("rdoBtnFour", "head_img");
        screens.click("version", 0);
        screens.click("login_noll", 0);
        assertEquals("PasswordActivity", screens.screen());
        // The account screen shows the account name itself, so no mail field is typed and sendCode
        // is pressed with no values.
        assertEquals(name, text("account_text1"));
        fill("sendCode");
        fill("login", "code", cloud.code(name), "passWord", "xyz789", "twice_password", "xyz789");
        assertEquals("xyz789", user.pwd);
        // The return to MycenterActivity can take time, so it is awaited for up to 2 s rather than
        // read at once.
        assertTrue(screens.waitForScreen("MycenterActivity", 2000));
    }

    @Test
    public void resetChecksTheFields() {
        startLoggedOut();
        open("rdoBtnFour", "login_resiger");
        screens.click("forgetPassword", 0);
        fill("sendCode", "yx_get", "");
        assertEquals(lang("CT_InputMailbox"), toast());
        fill("sendCode", "yx_get", "not-a-mail");
        assertEquals(lang("LG_MainboxFormatIsNotCorrect"), toast());
        fill("sendCode", "yx_get", "nobody@robots.example");
        assertEquals("this account does not exist", toast());
        // Each row holds a code, a password, a repeated password and the language key of the
        // expected message. All three fields are filled every time, so only the one wrong value in
        // a row triggers its check. The password 123456 is refused, while xyz789 passes.
        String[][] cases = {
                {"", "xyz789", "xyz789", "LG_PleaseInputSecurity"},
                {"123456", "", "xyz789", "LG_PleaseInputPassword"},
                {"123456", "xyz789", "", "LG_PleaseInputPasswordAgain"},
                {"123456", "xyz789", "xyz788", "LG_PasswordDiffent"},
                {"123456", "123456", "123456", "LG_WrongPasswordFormat"}};
        for (String[] c : cases) {
            fill("login", "code", c[0], "passWord", c[1], "twice_password", c[2]);
            assertEquals(lang(c[3]), toast());
        }
    }
}
