/*
 * Stands in for com.elvishew.xlog's XLog (xlog logging library): init with a configuration and
 * printers, then XLog.tag(tag).e(msg) and the other levels go to every printer.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public class XLog {

    static volatile LogConfiguration configuration;
    static volatile Printer[] printers = new Printer[0];

    public static void init(LogConfiguration config, Printer... allPrinters) {
        configuration = config;
        printers = allPrinters;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }
}
