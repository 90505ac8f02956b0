package com.dalritro.blap.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

/** Main's mall and service tabs: their web pages. */
public class MainFragmentTest extends UserTest {

    @Test
    public void mallShowsTheShopPageWithTheAccountsCookie() {
        logIn();
        screens.click("rdoBtnTwo", 0);
        screens.waitFor(500);
        String url = shadowOf((WebView) screens.find("webview", 0)).getLastLoadedUrl();
        assertTrue(url.endsWith("/page/shop.html"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains(user.token));
    }

    @Test
    public void serviceMenuOpensItsPage() {
        logIn();
        screens.click("rdoBtnThree", 0);
        screens.waitFor(500);
        assertEquals("Help", text("tv_menu_one"));
        screens.click("lt_menu_one", 0);
        screens.waitFor(500);
        WebView page = (WebView) screens.find("webview", 0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/help.html"));
    }
}
