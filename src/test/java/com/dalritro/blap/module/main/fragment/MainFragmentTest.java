/*
 * Exercises the main screen's tab pages. The tests cover scene tabs, moving a robot into a scene,
 * keeping the chosen scene tab when scenes reload, the mall and service web pages, a service
 * refresh that fails late, and a logged-out login call from a page. Tests start through UserTest
 * helpers, drive scene lists and dialogs by view ids, and read results from the ViewPager, the
 * cloud's scene names and the shadowed WebViews. until is a bounded poll, and service looks up the
 * ServiceFragment on the top activity.
 */
package com.dalritro.blap.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.Robot;

/** Main's tabs: scenes with the robots moved into them; the mall and the service pages. */
public class MainFragmentTest extends UserTest {

    @Test
    public void newSceneIsATabAndHoldsTheRobotMovedIntoIt() {
        Robot robot = cloud.bindRobot(newUser(false));
        start();
        waitFor("tv_device_name");
        screens.click("image_add_Scene", 0);
        screens.waitFor(500);
        // tv_save on the scene list opens the name dialog; Kitchen is entered and confirmed, then
        // back returns to the main screen.
        screens.click("tv_save", 0);
        fill("tv_confirm", "edit_name", "Kitchen");
        back();
        screens.waitFor(1000);
        assertEquals("MainActivity", screens.screen());
        // The new scene becomes the tab at index 1.
        assertEquals("Kitchen", ((TextView) screens.find("text_tag", 1)).getText().toString());

        screens.click("imageView_show", 0);
        // ly_item3 of the first card's menu opens the scene tags for that robot.
        screens.click("ly_item3", 0);
        screens.waitFor(500);
        // With the last child being the add-scene tag, count − 2 is the last scene tag, here
        // Kitchen, the scene just made.
        ViewGroup tags = (ViewGroup) screens.find("id_flowlayout", 0);
        tags.getChildAt(tags.getChildCount() - 2).performClick(); // the last tag adds a scene
        screens.click("tv_confirm", 0);
        screens.waitFor(1000);
        screens.click("text_tag", 1);
        screens.waitFor(1500);
        // The cloud keeps Kitchen as the robot's only scene, the Kitchen page is current, and its
        // grid holds that one robot.
        assertEquals(Collections.singletonList("Kitchen"), cloud.sceneNames(user, robot));
        assertEquals(1, ((ViewPager) screens.find("viewpager", 0)).getCurrentItem());
        RecyclerView kitchen = (RecyclerView) screens.find("main_recyclerView", 0); // the page shown
        assertEquals(1, kitchen.getAdapter().getItemCount());
        assertTrue(robot.online);
    }

    /** The scene tab the user is on stays chosen when the scenes reload (here: the scene renamed in the scene list). */
    @Test
    public void chosenSceneTabStaysAfterTheScenesReload() {
        logIn();
        screens.click("image_add_Scene", 0);
        assertTrue(screens.waitForScreen("SceneListActivity", 3000));
        screens.click("tv_save", 0);
        fill("tv_confirm", "edit_name", "Kitchen");
        back();
        // Polls up to 3 s for the new tab, since the scenes reload after returning.
        assertTrue(until(3000, () -> screens.find("text_tag", 1) != null));
        screens.click("text_tag", 1);
        ViewPager pager = (ViewPager) screens.find("viewpager", 0);
        assertEquals(1, pager.getCurrentItem());

        screens.click("image_add_Scene", 0);
        assertTrue(waitFor("text_scene"));
        screens.click("text_scene", 0);
        fill("tv_confirm", "edit_name", "Living room");
        back();
        // Waits for the tab at index 1 to show the new name, which shows the reload has happened,
        // before checking that the pager stayed on page 1.
        assertTrue(until(3000, () -> screens.find("text_tag", 1) != null && "Living room".equals(((TextView) screens.find("text_tag", 1)).getText().toString())));
        assertEquals(1, pager.getCurrentItem());
    }

    private boolean until(long ms, java.util.function.BooleanSupplier condition) {
        // Checks every 100 ms until the condition holds or ms runs out (30 rounds for 3000), then
        // tests it once more so the result reflects the final state.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            screens.waitFor(100);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void mallShowsTheShopPageWithTheAccountsCookie() {
        logIn();
        screens.click("rdoBtnTwo", 0);
        screens.waitFor(500);
        String url = shadowOf((WebView) screens.find("webview", 0)).getLastLoadedUrl();
        // The mall tab loads the shop page, and the cookie stored for that URL must carry the
        // account's token.
        assertTrue(url.endsWith("/page/shop.html"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) screens.find("webview", 0)).getSettings().getMixedContentMode());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(user.token));
    }

    @Test
    public void serviceMenuOpensItsPage() {
        logIn();
        screens.click("rdoBtnThree", 0);
        screens.waitFor(500);
        // The first service menu item is labelled Help and opens the help page, with mixed content
        // refused as on the mall page.
        assertEquals("Help", text("tv_menu_one"));
        screens.click("lt_menu_one", 0);
        screens.waitFor(500);
        WebView page = (WebView) screens.find("webview", 0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/help.html"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    /** A pull to refresh of the service menu that fails once the user has left the main screen ends quietly. */
    @Test
    public void serviceMenuRefreshFailingAfterMainClosedEndsQuietly() {
        logIn();
        screens.click("rdoBtnThree", 0);
        screens.waitFor(500);
        // With the cloud down the refresh fails; it is set back in finally so a failing step does
        // not leave it down.
        cloud.down = true;
        try {
            // The refresh is started, then the main screen is finished before the failing reply is
            // handled, so the failure arrives with no screen left.
            service().onRefresh();
            screens.top().get().finish();
            screens.pump();
            screens.waitFor(1000);
        } finally {
            cloud.down = false;
        }
        // No activity remains, and the late failure raised no error.
        assertNull(screens.top());
    }

    private ServiceFragment service() {
        ServiceFragment service = null;
        // Scans every fragment of the top activity and keeps the last ServiceFragment found; the
        // result is null when there is none.
        for (Fragment f : ((FragmentActivity) screens.top().get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                service = (ServiceFragment) f;
            }
        }
        return service;
    }

    /** A service page's script asks to log in (appcall.login) on the WebView's bridge thread while logged out: the login dialog shows. */
    @Test
    public void servicePageLoginCallShowsTheLoginDialog() throws Exception {
        startLoggedOut();
        screens.click("rdoBtnThree", 0);
        screens.waitFor(500);
        ServiceFragment service = service();
        // The page's appcall bridge object is fetched from the shadowed WebView.
        Object bridge = shadowOf(service.webview).getJavascriptInterface("appcall");
        Method login = bridge.getClass().getMethod("login", String.class);
        // setAccessible lets invoke reach login even when the bridge's class is not public.
        login.setAccessible(true);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The call runs on its own thread, as a page script's call runs off the main thread; any
        // exception it throws is kept for the assert.
        Thread js = new Thread(() -> {
            try {
                login.invoke(bridge, "");
            } catch (InvocationTargetException e) {
                failed.set(e.getCause());
            } catch (IllegalAccessException e) {
                failed.set(e);
            }
        });
        js.start();
        // join makes the call finish before the main looper is run to show the dialog.
        js.join();
        screens.waitFor(500);
        assertNull(failed.get());
        // The dialog asks whether to log in, using the language entry LG_LoginOrNot.
        assertEquals(lang("LG_LoginOrNot"), text("dialog_selection"));
    }
}
