/*
 * Stands in for com.elvishew.xlog's Logger (xlog logging library): one tag's logs, filtered by
 * the configuration's level and interceptors, then printed by every printer.
 */
package com.elvishew.xlog;

import android.util.Log;

import com.elvishew.xlog.interceptor.Interceptor;
import com.elvishew.xlog.printer.Printer;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void v(String msg) {
        println(Log.VERBOSE, msg);
    }

    public void d(String msg) {
        println(Log.DEBUG, msg);
    }

    public void i(String msg) {
        println(Log.INFO, msg);
    }

    public void w(String msg) {
        println(Log.WARN, msg);
    }

    public void e(String msg) {
        println(Log.ERROR, msg);
    }

    private void println(int level, String msg) {
        LogConfiguration config = XLog.configuration;
        // Before XLog.init a log is dropped here without any error, while xlog throws when it is
        // used before being initialized.
        if (config == null || level > config.logLevel) {
            return;
        }
        String logTag = tag != null ? tag : config.tag;
        for (Interceptor interceptor : config.interceptors) {
            if (interceptor.reject(level, logTag, msg)) {
                return;
            }
        }
        for (Printer printer : XLog.printers) {
            printer.println(level, logTag, msg);
        }
    }
}
