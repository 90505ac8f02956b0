/*
 * Drives the account screen's edit flows for nickname, e-mail, phone and password, and checks each
 * change twice: once on the server-side record in `user`, and once in the text shown back on the
 * account screen. `openAccount` creates an account and opens the screen. After that, each step
 * taps a widget by id. `fill` takes the id of the button to press, followed by pairs of field id
 * and value. Rejected input is checked by comparing the toast with the language pack string
 * returned by `lang`.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Nickname, e-mail, phone and password changes from the account screen, each reaching the server. */
public class AccountEditTest extends UserTest {

    /**
     * The flag goes straight to `newUser`. Only the phone-change test passes true.
     */
    private void openAccount(boolean phone) {
        newUser(phone);
        start();
        // The account screen is reached through the fourth tab and then the avatar row.
        open("rdoBtnFour", "head_img");
    }

    @Test
    public void nicknameReachesTheServerAndTheAccountScreen() {
        openAccount(false);
        screens.click("name_rl", 0);
        // The nickname is saved on the server first and only then shown, so both the record and
        // `user_name` must match.
        fill("keep", "name_get", "Robo fan");
        assertEquals("Robo fan", user.nickName);
        assertEquals("MycenterActivity", screens.screen());
        assertEquals("Robo fan", text("user_name"));
    }

    @Test
    public void mailChangeGoesThroughTheOldAndTheNewAddressCodes() {
        openAccount(false);
        // The tap on "language" opens the mail change, as the check on `NewMailSetActivity` below
        // confirms.
        screens.click("language", 0);
        // A `sendCode` with no fields asks for a code to the current address. `cloud.code(name)`
        // then reads it, so this step has to come before the code is entered.
        fill("sendCode");
        fill("login", "code", cloud.code(name));
        assertEquals("NewMailSetActivity", screens.screen());
        // Prefixing `name` gives an address that differs from the current one.
        String mail = "new" + name;
        fill("sendCode", "mail_get", mail);
        fill("login", "code", cloud.code(mail));
        assertEquals(mail, user.mail);
        assertEquals("MycenterActivity", screens.screen());
        assertEquals(mail, text("user_mail1"));
    }

    @Test
    public void mailChangeChecksTheCodeAndTheNewAddress() {
        openAccount(false);
        screens.click("language", 0);
        // An empty code is stopped by the local prompt. A code other than the one issued reaches
        // the server and is refused with its own message.
        fill("login", "code", "");
        assertEquals(lang("LG_PleaseInputSecurity"), toast());
        fill("login", "code", "000000");
        assertEquals("wrong verification code", toast());
        fill("sendCode");
        fill("login", "code", cloud.code(name));
        // On the new-address screen, an empty address and a badly formed one are rejected before
        // any code is sent.
        fill("sendCode", "mail_get", "");
        assertEquals(lang("CT_InputMailbox"), toast());
        fill("sendCode", "mail_get", "not-a-mail");
        assertEquals(lang("LG_MainboxFormatIsNotCorrect"), toast());
        // Even with a well-formed address, `login` still stops while the code field is empty.
        fill("login", "mail_get", "other@robots.example", "code", "");
        assertEquals(lang("LG_PleaseInputSecurity"), toast());
    }

    @Test
    public void phoneChangeGoesThroughTheOldAndTheNewNumberCodes() {
        openAccount(true);
        screens.click("rl_1", 0);
        fill("sendCode");
        fill("login", "code", cloud.code(name));
        assertEquals("NewPhoneSetActivity", screens.screen());
        // A four-character value with letters is refused with the phone message, even though a
        // code is given.
        fill("login", "phone_get", "12ab", "code", "1");
        assertEquals(lang("LG_PhoneSupportNumber"), toast());
        // This keeps everything in `name` after its first three characters. For a name such as
        // "13912345678" it gives "13812345678". `name` must have at least three characters.
        String phone = "138" + name.substring(3);
        fill("sendCode", "phone_get", phone);
        fill("login", "code", cloud.code(phone));
        assertEquals(phone, user.phone);
        assertEquals(phone, text("user_phone1"));
    }

    @Test
    public void passwordChangeReachesTheServerAndTheStoredAccount() {
        openAccount(false);
        screens.click("version", 0);
        // The three fields hold the old password, the new one and its repeat.
        fill("login", "passWord", PWD, "new_passWord_get", "xyz789", "new_passWord__two", "xyz789");
        assertEquals("xyz789", user.pwd);
        // The locally stored account must also hold the new password, not only the server.
        assertEquals("xyz789", YouRenPreferences.getAccount(RuntimeEnvironment.getApplication()).getPassWord());
        // The return to the account screen is awaited for up to a second rather than checked at
        // once.
        assertTrue(screens.waitForScreen("MycenterActivity", 1000));
    }

    @Test
    public void passwordChangeChecksTheFields() {
        openAccount(false);
        screens.click("version", 0);
        // Each row holds the old password, the new one, its repeat and the expected language key.
        // Each row breaks one rule. "abcdef" matches its repeat but fails the format check, and
        // the last row reuses the current password as the new one.
        String[][] cases = {
                {"", "xyz789", "xyz789", "CT_InputOriginalPassword"},
                {PWD, "", "xyz789", "CT_InputNewPassword"},
                {PWD, "xyz789", "", "LG_PleaseInputPasswordAgain"},
                {PWD, "xyz789", "xyz788", "CT_PasswordDiffentInput"},
                {PWD, "abcdef", "abcdef", "LG_WrongPasswordFormat"},
                {PWD, PWD, PWD, "CT_NewPasswordCanNotSameAsPreviousPassword"}};
        // Each rejection leaves the password screen open, so all rows run on the same screen
        // without reopening it.
        for (String[] c : cases) {
            fill("login", "passWord", c[0], "new_passWord_get", c[1], "new_passWord__two", c[2]);
            assertEquals(lang(c[3]), toast());
        }
        // This input passes every local check. The server then refuses it as a wrong password, and
        // `user.pwd` keeps its old value.
        fill("login", "passWord", "wrong1", "new_passWord_get", "xyz789", "new_passWord__two", "xyz789");
        assertEquals("wrong password", toast());
        assertEquals(PWD, user.pwd);
    }
}
