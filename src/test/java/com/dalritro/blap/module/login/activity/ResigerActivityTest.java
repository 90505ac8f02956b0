/*
 * Checks the e-mail registration screen, ResigerActivity, reached from the fourth tab's register
 * button. It covers the refusal while the agreement is unticked, each field check, a wrong code,
 * and the send-code button's countdown. register() passes the mail value and both password values
 * to fill, together with the register button.
 */
package com.dalritro.blap.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import java.time.Duration;

/** Registration by e-mail (the happy path from the first start is StartTest's): its checks and the code countdown. */
public class ResigerActivityTest extends UserTest {

    private void register(String mail, String pwd, String pwd2) {
        fill("register", "yx_register", mail, "passWord", pwd, "twice_password", pwd2);
    }

    @Test
    public void registrationChecksTheFieldsAndTheAgreement() {
        startLoggedOut();
        open("rdoBtnFour", "login_resiger");
        screens.click("register", 0);
        assertEquals("ResigerActivity", screens.screen());

        // Valid fields are still refused, with the agreement message, while select_deal is
        // unticked.
        register("a@robots.example", "abc123", "abc123");
        assertEquals(lang("LG_ConfirmPrivacyPolicy"), toast());
        // Ticked once here and left ticked, so every case below reaches its field check.
        screens.click("select_deal", 0);
        String[][] cases = {
                {"", "abc123", "abc123", "CT_InputMailbox"},
                {"a@robots.example", "", "abc123", "LG_PleaseInputPassword"},
                {"a@robots.example", "abc123", "", "LG_PleaseInputPasswordAgain"},
                {"not-a-mail", "abc123", "abc123", "LG_MainboxFormatIsNotCorrect"},
                {"a@robots.example", "abc123", "abc124", "LG_PasswordDiffent"},
                {"a@robots.example", "abcdef", "abcdef", "LG_WrongPasswordFormat"}};
        for (String[] c : cases) {
            register(c[0], c[1], c[2]);
            assertEquals(lang(c[3]), toast());
        }
        // All fields are valid except the code 000000, which the cloud refuses, so the screen
        // stays on registration.
        fill("register", "yx_register", "a@robots.example", "passWord", "abc123", "twice_password", "abc123", "code", "000000");
        assertEquals("wrong verification code", toast());
        assertEquals("ResigerActivity", screens.screen());
    }

    @Test
    public void sendCodeComesBackAfterTheCountdown() {
        startLoggedOut();
        open("rdoBtnFour", "login_resiger");
        screens.click("register", 0);
        fill("sendCode", "yx_register", "");
        assertEquals(lang("CT_InputMailbox"), toast());

        fill("sendCode", "yx_register", "count@robots.example");
        // The cloud holds a code for the address once sending has succeeded.
        assertNotNull(cloud.code("count@robots.example"));
        // While counting down, the sendCode view is swapped for the sendCode_number view.
        assertNull(screens.find("sendCode", 0));
        assertNotNull(screens.find("sendCode_number", 0));
        // Advances the main looper by 61 seconds without real waiting, which the test expects to
        // run past the countdown; pump then lets the screen update before the views are looked up
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        screens.pump();
        assertNotNull(screens.find("sendCode", 0));
        assertNull(screens.find("sendCode_number", 0));
    }
}
