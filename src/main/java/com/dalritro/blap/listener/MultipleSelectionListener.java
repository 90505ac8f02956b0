/*
 * Passes the whole current selection as a single list of integers.
 */
package com.dalritro.blap.listener;

import java.util.List;

/**
 * 多选
 */

public interface MultipleSelectionListener {
    void onClickList(List<Integer> list);
}
