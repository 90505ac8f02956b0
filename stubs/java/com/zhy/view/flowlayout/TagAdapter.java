/*
 * Stands in for com.zhy.view.flowlayout.TagAdapter (a tag layout library): makes the view of each
 * tag and holds the positions to be shown selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    final List<T> datas;
    final Set<Integer> preSelected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        preSelected.clear();
        preSelected.addAll(positions);
        if (layout != null) {
            layout.select(preSelected);
        }
    }
}
