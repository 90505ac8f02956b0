/*
 * Stands in for com.zhy.view.flowlayout.TagFlowLayout (a tag layout library): a FlowLayout of the
 * adapter's tags. A tap toggles the tag's selection (the tag view's selected state), reports the
 * selected positions to the OnSelectListener, then the tap to the OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {

        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {

        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * This constructor passes the attributes only to FlowLayout and reads none of its own, so a
     * max_select value in the layout has no effect and any number of tags can be selected; the
     * library reads max_select (default -1, no limit) and caps the selection at that count.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.datas.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    tag.setSelected(selected.contains(position));
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(getSelectedList());
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        select(adapter.preSelected);
    }

    void select(Set<Integer> positions) {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (positions.contains(i)) {
                selected.add(i);
            }
            getChildAt(i).setSelected(selected.contains(i));
        }
    }
}
