/*
 * Shows Language items by their language name in item_select_text rows and marks the row whose
 * position matches LanguageActivity.sLastPosition. The check icon depends only on that match,
 * while the theme colour also needs isShowText. So before the user taps anything, the preselected
 * language is checked but still drawn in black.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.mycenter.activity.LanguageActivity;

import java.util.List;

/**
 * 语言列表，LanguageActivity.sLastPosition那一行打勾
 */
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
    private Context mContext;
    private List<Language> languageList;
    /**
     * 用户点过一行后为true，选中的一行文字用主题色
     */
    public boolean isShowText = false;

    public LanguageListAdapter(Context context, List<Language> languageList) {
        this.mContext = context;
        this.languageList = languageList;
    }

    /**
     * Replaces the list without notifying, so call notifyDataSetChanged afterwards. A
     * sLastPosition beyond the new size simply leaves no row checked.
     */
    public void setData(List<Language> languageList) {
        this.languageList = languageList;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_text, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.tv_name.setText(languageList.get(position).getLanguageName());
        boolean select = position == LanguageActivity.sLastPosition;
        holder.iv_select.setVisibility(select ? View.VISIBLE : View.GONE);
        // Visibility and colour are both reset on each bind because recycled holders keep the
        // previous row's state.
        holder.tv_name.setTextColor(mContext.getResources().getColor(select && isShowText ? R.color.app_theme_color : R.color.black));
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor or to setData makes this throw.
        return languageList.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        LanguageViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
