/*
 * Stands in for com.elvishew.xlog's PatternFlattener (xlog logging library): turns a log into one
 * line after a pattern, where {d FORMAT} (or {d}) is the time, {l} the level letter, {t} the tag
 * and {m} the message.
 */
package com.elvishew.xlog.flattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternFlattener {

    private static final Pattern PARAMETER = Pattern.compile("\\{(d(?: ([^}]*))?|l|t|m)\\}");
    private static final String LEVELS = "??VDIWEA";

    private final String pattern;

    public PatternFlattener(String pattern) {
        this.pattern = pattern;
    }

    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        Matcher matcher = PARAMETER.matcher(pattern);
        StringBuffer line = new StringBuffer();
        while (matcher.find()) {
            String value;
            switch (matcher.group(1).charAt(0)) {
                case 'd':
                    String format = matcher.group(2) != null ? matcher.group(2) : "yyyy-MM-dd HH:mm:ss.SSS";
                    value = new SimpleDateFormat(format, Locale.US).format(new Date(timeMillis));
                    break;
                case 'l':
                    value = String.valueOf(LEVELS.charAt(logLevel));
                    break;
                case 't':
                    value = tag;
                    break;
                default:
                    value = message;
                    break;
            }
            matcher.appendReplacement(line, Matcher.quoteReplacement(String.valueOf(value)));
        }
        matcher.appendTail(line);
        return line;
    }
}
