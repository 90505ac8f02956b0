/*
 * Checks screens the app raises over whatever is showing. A second login to the IM service on the
 * account brings up the logged-in-elsewhere dialog, whose OK leads to the login screen. The
 * agreement link opens DealInfoActivity filled from the cloud's published agreement. Every test
 * first walks from launch to the login screen through toLoginScreen.
 */
package com.dalritro.blap.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.blap.testing.AppTest;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import standin.Cloud;

/** Screens the app opens over anything, even from the Application: the kick-out dialog and the privacy page. */
public class DialogScreensTest extends AppTest {

    /**
     * This walks area selection, then the register screen, then login, waiting on each screen,
     * because the dialogs are reached from LoginActivity.
     */
    private void toLoginScreen() {
        screens.launch();
        assertTrue(screens.waitForScreen("SelectAreaActivity", 15000));
        screens.click("china", 0);
        screens.click("login", 0);
        assertTrue(screens.waitForScreen("ResigerActivity", 15000));
        screens.click("login_noll", 0);
        assertTrue(screens.waitForScreen("LoginActivity", 5000));
    }

    @Test
    public void loggedInElsewhereDialogLeadsBackToLogin() throws Exception {
        Cloud.Account account = cloud.register("kicked@robots.example", "abc123");
        toLoginScreen();
        screens.type("accountNumber", 0, "kicked@robots.example");
        screens.type("passWord", 0, "abc123");
        screens.click("login", 0);
        assertTrue(screens.waitForScreen("MainActivity", 15000));
        screens.waitFor(1000);

        // the same account logs in to the IM service from another phone
        byte[] body = ("{\"value\":{\"deviceToken\":\"other\",\"token\":\"" + account.token + "\",\"userId\":\""
                + account.userId + "\"}}").getBytes(StandardCharsets.UTF_8);
        // The frame starts with a 4-byte total length covering itself. Four shorts and two ints
        // follow, for a 20-byte header, and then the JSON body. For a 100-byte body, both the
        // buffer and the length field are 120.
        try (Socket other = new Socket("127.0.0.1", 20008)) {
            new DataOutputStream(other.getOutputStream()).write(ByteBuffer.allocate(20 + body.length).putInt(20 + body.length)
                    .putShort((short) 16).putShort((short) 200).putShort((short) 0).putShort((short) 1).putInt(10001).putInt(0)
                    .put(body).array());
            // The wait happens inside try, so the other session's socket is still open when the
            // dialog appears.
            assertTrue(screens.waitForScreen("AccountLoginInOtherActivity", 10000));
        }
        assertTrue(screens.click("tv_ok", 0));

        assertTrue(screens.waitForScreen("LoginActivity", 15000));
        // The dialog has closed, so its tv_ok is no longer found.
        assertNull(screens.find("tv_ok", 0));
    }

    @Test
    public void privacyPageShowsTheAgreement() {
        cloud.publishAgreement("Privacy policy 2", "<p>text\r\nmore</p>");
        toLoginScreen();
        assertTrue(screens.click("deal", 0));
        screens.waitFor(1500);

        assertEquals("DealInfoActivity", screens.screen());
        assertEquals("Privacy policy 2", ((TextView) screens.find("tv_argument_title", 0)).getText().toString().trim());
        // The agreement's \r\n reaches the WebView's data as <br />.
        assertTrue(shadowOf((WebView) screens.find("webView", 0)).getLastLoadDataWithBaseURL().data.contains("text<br />more"));
    }

    @Test
    public void privacyPageShowsTheAgreementWhoseImageIsNoPicture() {
        // The image points at an HTML page, not a picture. The check then reads
        // tv_argument_content, not the WebView.
        cloud.publishAgreement("Privacy policy 3", "<p>text</p><img src=\"http://127.0.0.1:8082/page/photo.html\">");
        toLoginScreen();
        assertTrue(screens.click("deal", 0));
        screens.waitFor(1500);

        assertEquals("DealInfoActivity", screens.screen());
        assertTrue(((TextView) screens.find("tv_argument_content", 0)).getText().toString().contains("text"));
    }
}
