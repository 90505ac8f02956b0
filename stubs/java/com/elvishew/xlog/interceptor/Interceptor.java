/*
 * Stands in for com.elvishew.xlog's Interceptor (xlog logging library): decides whether a log is
 * dropped before it reaches the printers.
 */
package com.elvishew.xlog.interceptor;

public interface Interceptor {

    boolean reject(int level, String tag, String msg);
}
