/*
 * Covers the help and feedback screen reached from the fourth tab. FAQ rows open a web page, and
 * feedback is checked for a title and details before it is sent with a picture. A picture taken
 * from the media store must leave no database cursor open, and feedback history rows can be
 * deleted one at a time or all together. Each test logs in before opening the screen through
 * `openFeedback`. Picked pictures are passed in as result intents through `answer`.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Service and feedback: the FAQ, feedback with a picture, and the feedback history. */
public class FeedBackActivityTest extends UserTest {

    private void openFeedback() {
        open("rdoBtnFour", "rl_help");
        // The half-second wait lets the new screen come up before its name is checked.
        screens.waitFor(500);
        assertEquals("FeedBackActivity", screens.screen());
    }

    @Test
    public void faqRowOpensItsPage() {
        logIn();
        openFeedback();
        assertEquals("How do I add a robot?", text("tv_question1"));
        // The fifth question row is expected not to exist.
        assertTrue(screens.find("ll_question5", 0) == null);
        screens.click("ll_question1", 0);
        assertEquals("QuestionInfoActivity", screens.screen());
        // The Robolectric shadow reports the URL the page's `WebView` last loaded, which must be
        // an .html page.
        assertTrue(shadowOf((WebView) screens.find("webview", 0)).getLastLoadedUrl().endsWith(".html"));
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() {
        // Storage permissions are granted up front so that picking a picture is not stopped by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn();
        openFeedback();
        screens.click("question", 0);
        // The title is checked before the details: an empty title gives its own toast even when
        // details are filled in, and then empty details give theirs.
        fill("tv_sumbit", "edittext_title", "", "edittext_info", "It stops");
        assertEquals(lang("CT_PleaseInputTheProblemSubject"), toast());
        fill("tv_sumbit", "edittext_title", "Stops", "edittext_info", "");
        assertEquals(lang("CT_PleaseInputTheProblemDetails"), toast());

        screens.click("iv_img_add", 0);
        // A file `Uri` to the sample picture stands in for the picker's result.
        answer(new Intent().setData(Uri.fromFile(picture())));
        // `rl_1` only appears once a picture is attached.
        assertTrue(screens.find("rl_1", 0) != null);
        fill("tv_sumbit", "edittext_title", "Stops", "edittext_info", "It stops in the hall");
        // After a valid submit, the app stays on the feedback screen.
        assertEquals("FeedBackActivity", screens.screen());

        screens.click("feed_list", 0);
        screens.waitFor(500);
        // The new entry's title shows in the history under "because".
        assertEquals("Stops", text("because"));
    }

    @Test
    public void aPictureFromTheMediaStoreLeavesNoCursorOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // StrictMode can report a leaked cursor from the finalizer thread, so the list has to
        // accept adds from any thread.
        List<Violation> leaks = new CopyOnWriteArrayList<>();
        // `Runnable::run` as the executor records each violation on the thread that reports it,
        // with no hand-off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, leaks::add).build());
        try {
            // A fake media provider lets a real content `Uri` be inserted and then read back
            // through the resolver.
            Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "hall.png");
            Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(row)) {
                // Writing the sample's bytes gives the inserted row real image content for the app
                // to query.
                out.write(Files.readAllBytes(picture().toPath()));
            }
            logIn();
            openFeedback();
            screens.click("question", 0);
            screens.click("iv_img_add", 0);
            answer(new Intent().setData(row));
            assertTrue(screens.find("rl_1", 0) != null);
            // The query's cursor is garbage now; a cursor left open reports its leak when finalized.
            for (int i = 0; i < 3; i++) {
                System.gc();
                System.runFinalization();
            }
            // An empty list means no cursor opened for the picture was found unclosed when
            // finalized.
            assertEquals(Collections.emptyList(), leaks);
        } finally {
            // The lax policy is restored even on failure, so the leak listener does not carry over
            // into later tests in the same JVM.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void historyDeletesOneAndAll() {
        logIn();
        // Two feedback entries are created on the server before the history opens, so the list
        // starts with two rows.
        cloud.idea(user, "First");
        cloud.idea(user, "Second");
        openFeedback();
        screens.click("feed_list", 0);
        screens.waitFor(500);
        RecyclerView list = (RecyclerView) screens.find("rv_list", 0);
        assertEquals(2, list.getAdapter().getItemCount());

        // Two taps on `iv_delete` and a confirmation remove one entry. The one left is "First".
        screens.click("iv_delete", 0);
        screens.click("iv_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(lang("COM_OperateSuccesful"), toast());
        // The same adapter instance reflects the deletion, so `list` is not looked up again.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("First", text("because"));

        screens.click("iv_delete", 0);
        // `tv_all_delete` with confirmation clears every remaining entry, leaving only the "no
        // record" message.
        screens.click("tv_all_delete", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(lang("COM_NoRecord"), text("nothingMsgTV"));
    }
}
