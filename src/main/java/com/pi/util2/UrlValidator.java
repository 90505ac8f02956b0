package com.pi.util2;

import java.util.regex.Pattern;

/**
 * Checks the form of a stream address: scheme://host[:port][/path...], with no spaces.
 */
public class UrlValidator {
    private static final Pattern URL = Pattern.compile(
            "^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#:@]+(:\\d{1,5})?([/?#]\\S*)?$");

    public boolean isValid(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
