package com.dalritro.blap.module.main.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

/** Main's mall tab: the shop page, opened with the account's cookie. */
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
}
