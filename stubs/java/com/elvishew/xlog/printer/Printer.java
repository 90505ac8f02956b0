/*
 * Stands in for com.elvishew.xlog's Printer (xlog logging library): where a log is written.
 */
package com.elvishew.xlog.printer;

public interface Printer {

    void println(int logLevel, String tag, String msg);
}
