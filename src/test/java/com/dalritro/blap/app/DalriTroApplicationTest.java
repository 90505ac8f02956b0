/*
 * Checks the logging that initXlog sets up by reading its output. One line is written through
 * IMLog.bugly_e and one through XLog under tag "22". The day's file in the external cache's xlog
 * folder is then read back. It must hold the first line but not the second.
 */
package com.dalritro.blap.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.utils.IMLog;
import com.elvishew.xlog.XLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application's log set up by initXlog: lines land in the day's file, the blacklisted tag's do not. */
@RunWith(RobolectricTestRunner.class)
public class DalriTroApplicationTest {

    @Test
    public void logLinesLandInTheDaysFileButNotThoseOfTheBlacklistedTag() throws Exception {
        IMLog.bugly_e("StartTest", "link opened");
        XLog.tag("22").e("filtered out");

        // The file is named by the current date as yyyy-MM-dd, so the test reads the file written
        // during this same run.
        File file = new File(DalriTroApplication.getInstance().getExternalCacheDir(),
                "xlog/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The expected text shows bugly_e writing at level E, with its tag prefixed by
        // "Dalritro===".
        assertTrue(log, log.contains("E/Dalritro===StartTest: link opened"));
        assertFalse(log, log.contains("filtered out"));
    }
}
