/*
 * Stands in for com.elvishew.xlog's BlacklistTagsFilterInterceptor (xlog logging library): drops
 * the logs whose tag is one of the given tags.
 */
package com.elvishew.xlog.interceptor;

import java.util.Arrays;
import java.util.List;

public class BlacklistTagsFilterInterceptor implements Interceptor {

    private final List<String> blacklist;

    public BlacklistTagsFilterInterceptor(String... tags) {
        blacklist = Arrays.asList(tags);
    }

    @Override
    public boolean reject(int level, String tag, String msg) {
        return blacklist.contains(tag);
    }
}
