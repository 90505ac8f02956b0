/*
 * Shows a list of Feed entries as rows with a status label, a title and an optional delete icon,
 * and reports taps by broadcast rather than by a callback. The list and the delete-mode flag are
 * replaced together through setData, which redraws every row, and onBindViewHolder reads both for
 * each row. Each tap sends an Intent with action BoLoUtils.FEED_DELETE carrying a type string and
 * the row index, so whatever receives that broadcast decides what happens next.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.Feed;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.UIUtils;

import java.util.List;

public class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type getItemViewType returns, so onCreateViewHolder ignores its int
     * argument and always inflates item_feedquestion.
     */
    public static final int TYPE_SUB = 0x04;
    private Context context;
    private List<Feed> data;
    /**
     * When true, every bound row shows iv_delete, and when false it is GONE. The constructor sets
     * it from isModelChange, and setData replaces it.
     */
    private boolean isDelete;

    public FeedListAdapter(Context context, List<Feed> data,boolean isModelChange) {
        super();
        this.context = context;
        this.data = data;
        this.isDelete=isModelChange;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows so the new
     * delete flag also reaches rows already on screen.
     */
    public void setData(List<Feed> data, boolean isModelChange) {
        this.data = data;
        this.isDelete=isModelChange;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedquestion, viewGroup, false);
        return new FeedListAdapter.VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // data must be non-null, and an empty list gives zero rows.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        final Feed info = data.get(postion);
        FeedListAdapter.VodItemViewHolder feedHolder = (FeedListAdapter.VodItemViewHolder) holder;

        // Final copy of the bind position so the anonymous listeners below can capture it.
        final int position=postion;
        if (isDelete){
            feedHolder.iv_delete.setVisibility(View.VISIBLE);
        }else {
            feedHolder.iv_delete.setVisibility(View.GONE);
        }
        // An isPass of "0" sets the CT_Waiting text in tv_red, and "1" sets CT_Processed in
        // login_gray_view. Null or any other value leaves the time view's text and color as they
        // were.
        if(info.getIsPass()!=null){
            if(info.getIsPass().equals("0")){
                feedHolder.time.setText(LanguageParserTool.getInstance().getStringValue("CT_Waiting"));
                feedHolder.time.setTextColor(UIUtils.getColor(R.color.tv_red));
            }else if(info.getIsPass().equals("1")){
                feedHolder.time.setText(LanguageParserTool.getInstance().getStringValue("CT_Processed"));
                feedHolder.time.setTextColor(UIUtils.getColor(R.color.login_gray_view));
            }
        }

        // Delete tap sends type "1" with the row index and the entry's iId as cleanId.
        feedHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.FEED_DELETE);
                intent.putExtra("type","1");
                intent.putExtra("index",position);
                intent.putExtra("cleanId",info.getiId());
                context.sendBroadcast(intent);
            }
        });
        // Row tap sends the same action with type "2" and only the index, with no cleanId, so a
        // receiver must tell the two apart by type.
        feedHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.FEED_DELETE);
                intent.putExtra("type","2");
                intent.putExtra("index",position);
                context.sendBroadcast(intent);
            }
        });
        feedHolder.because.setText(info.getiTitle());

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    /**
     * Static holder of one row's four views. ButterKnife.bind fills the annotated fields through
     * FeedListAdapter$VodItemViewHolder_ViewBinding, so each id must exist in item_feedquestion.
     */
    static
    class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.because)
        TextView because;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.rl)
        LinearLayout rl;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
