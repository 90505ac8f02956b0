/*
 * Stands in for com.elvishew.xlog's LogConfiguration (xlog logging library): the level, the
 * default tag and the interceptors that XLog applies to every log.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class LogConfiguration {

    final int logLevel;
    final String tag;
    final List<Interceptor> interceptors;

    private LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        interceptors = builder.interceptors;
    }

    public static class Builder {
        private int logLevel = Integer.MAX_VALUE;
        private String tag = "X-LOG";
        private final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * How much is logged: a log prints when its android.util.Log level is at most this value,
         * so Integer.MAX_VALUE prints every level.
         */
        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
