package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

/** Language change from the settings (a class of its own: after this restart a later test in the same JVM no longer reaches the IM server). */
public class LanguageActivityTest extends UserTest {

    @Test
    public void languageChangeReloadsThePackAndRestarts() {
        logIn();
        open("rdoBtnFour", "set");
        screens.click("language", 0);
        tapRow("rv_list", 1);
        assertEquals("LanguageDialogActivity", screens.screen());
        screens.click("tv_ok", 0);
        assertTrue(screens.waitForScreen("MainActivity", 5000));
        assertTrue(screens.takeLog().contains("screen: LogoActivity"));
        assertEquals("de", YouRenPreferences.getCurrentLanguage());
        assertEquals("de", user.language);
        assertEquals("Setting [de]", lang("CT_Setting"));
    }
}
