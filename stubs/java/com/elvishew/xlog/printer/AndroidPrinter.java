/*
 * Stands in for com.elvishew.xlog's AndroidPrinter (xlog logging library): prints to logcat.
 */
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter implements Printer {

    @Override
    public void println(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}
