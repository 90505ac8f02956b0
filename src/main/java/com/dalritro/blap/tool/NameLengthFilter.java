/*
 * Input filter that caps a field's weighted length: chars below 128 count 1 and every other char
 * counts 2, and an insertion that does not fit is cut to the longest prefix that does.
 */
package com.dalritro.blap.tool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 名称长度限制：中文等非 ASCII 字符算 2 个长度
 */
public class NameLengthFilter implements InputFilter {

    private final int maxLength;

    public NameLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    private static int length(CharSequence s, int start, int end) {
        int len = 0;
        for (int i = start; i < end; i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is the limit minus the weighted length of dest without the replaced span; e.g.
        // max 10 and dest "你好ab" with nothing replaced leave 4.
        int keep = maxLength - (length(dest, 0, dest.length()) - length(dest, dstart, dend));
        if (keep >= length(source, start, end)) {
            return null;
        }
        int i = start;
        // Stops at the first char that would overflow, so with 1 unit left a 2-unit char ends the
        // prefix.
        while (i < end && keep - (source.charAt(i) < 128 ? 1 : 2) >= 0) {
            keep -= source.charAt(i) < 128 ? 1 : 2;
            i++;
        }
        return source.subSequence(start, i);
    }
}
