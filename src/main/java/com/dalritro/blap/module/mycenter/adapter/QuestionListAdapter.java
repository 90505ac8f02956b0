/*
 * Adapts a list of RobotHelp entries to item_question rows, each showing the entry's qTitle in
 * tv_title. The adapter has no selection or click handling, only the list reference it was given.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.RobotHelp;

import java.util.List;

/**
 * 常见问题列表，每行一个问题标题
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionViewHolder> {
    private Context mContext;
    private List<RobotHelp> questionList;

    public QuestionListAdapter(Context context, List<RobotHelp> questionList) {
        this.mContext = context;
        this.questionList = questionList;
    }

    /**
     * Swaps in a new list without notifying the RecyclerView; the caller must notify so rows and
     * getItemCount stay in step.
     */
    public void setData(List<RobotHelp> questionList) {
        this.questionList = questionList;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.tv_title.setText(questionList.get(position).getqTitle());
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so pass an empty list when there are no questions.
        return questionList.size();
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        QuestionViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
