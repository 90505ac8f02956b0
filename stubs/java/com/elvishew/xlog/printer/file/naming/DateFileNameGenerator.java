/*
 * Stands in for com.elvishew.xlog's DateFileNameGenerator (xlog logging library): one log file per
 * day, named yyyy-MM-dd.
 */
package com.elvishew.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFileNameGenerator {

    public String generateFileName(int logLevel, long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }
}
