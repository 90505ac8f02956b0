/*
 * Supplies the rows of a mode-selection list in a RecyclerView, one row per model entry, showing
 * each entry's order name. A row is drawn as selected, in the theme colour with its tick icon
 * shown, when its order sign equals the adapter's stored selection string. Row taps are passed on
 * as list positions to a listener set through setSaveSelectClick. The model list and selection
 * string are shared by every bind, so a changed selection appears only after rows are bound again.
 */
package com.dalritro.blap.module.laser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

public class ModeDialogAdapter extends RecyclerView.Adapter<ModeDialogAdapter.MyViewHolder>{

    /**
     * Order sign of the selected entry; null means no row is drawn as selected.
     */
    private String mSelectSrt;
    private Context mContext;
    private LayoutInflater inflater;
    private onSaveSelectClickListener mSelectClickListener;
    private List<GoodFunDate.Model> modelList;


    public ModeDialogAdapter(Context context, String selectstr, List<GoodFunDate.Model> modelList) {
        this.mContext=context;
        this.mSelectSrt =selectstr;
        this.modelList=modelList;
        inflater=LayoutInflater.from(context);
    }



    /**
     * Only stores the new selection, so rows already on screen keep their old look until the
     * adapter is notified or rebinds them.
     */
    public void setDate(String mSelectSrt) {
        this.mSelectSrt=mSelectSrt;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.rc_item_mode,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeDialogAdapter.MyViewHolder holder, final int position) {
        YRLog.e("模式选择适配器", "position=" + position + "mSelectSrt=" + mSelectSrt);
        YRLog.e("模式选择适配器", "position=" + position + "mClearDialogBeen.get(position).getClearSign()=" + modelList.get(position).getOrderSign());
        // Both branches set the colour and icon because holders are reused: with selection "2",
        // the row whose sign is "2" gets the theme colour and a visible tick, and a recycled
        // holder showing any other sign is reset to black with the tick gone.
        if (mSelectSrt!=null && mSelectSrt.equals(modelList.get(position).getOrderSign())) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.black_word));
            holder.mIvSelected.setVisibility(View.GONE);
        }
        holder.mTextView.setText(modelList.get(position).getOrderName());
        // A new listener is attached on each bind, and it reports the position captured at bind
        // time.
        holder.mRtMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is checked at click time, so it may be registered after rows are
                // bound, and taps before then do nothing.
                if (mSelectClickListener!=null){
                    mSelectClickListener.onSaveSelectClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return modelList.size();
    }


    /**
     * Looks up the row container, name text and tick icon once per inflated row, so binding does
     * not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mIvSelected;
        RelativeLayout mRtMode;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRtMode = (RelativeLayout) itemView.findViewById(R.id.rt_mode);
            mTextView = (TextView) itemView.findViewById(R.id.tv_name);
            mIvSelected = (ImageView) itemView.findViewById(R.id.iv_selected);

        }
    }

    public void setSaveSelectClick(onSaveSelectClickListener onSaveClickListener){
        this.mSelectClickListener=onSaveClickListener;
    }
    public interface onSaveSelectClickListener {

         /**
          * Receives the position of the tapped row in the model list.
          */
         void onSaveSelectClick(int position);
    }
}
