/*
 * Lists voice packages, with the built-in default voices first and the downloadable ones after
 * them. Each row shows a state icon: in use, updating (a spinning animation) or downloadable. The
 * host provides both lists and a JSON string of in-use and updating signs through updateListView.
 * initProgess(int) marks a row as in progress and redraws; initProgess() clears that mark, and
 * isUpdate reports whether a spinner has been bound since the last clear. Tapping a download icon
 * broadcasts VOICE_PACKAGE_UPDATE with the row's adapter position.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.bean.VoiceInfo;
import com.dalritro.blap.module.deviceinfor.holder.VoiceDefaultHolder;
import com.dalritro.blap.module.deviceinfor.holder.VoicePackageHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VoicePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VoiceInfo> voiceInfoList = new ArrayList<>();
    private List<VoiceInfo> voiceDefaultList = new ArrayList<>();
    /**
     * Both signs default to "" so the equals checks in onBindViewHolder have a non-null receiver.
     */
    private String useVoiceSign = "";//正在使用的语音标识
    private String upVoiceSign = "";//正在更新的语音标识
    private VoiceInfo voiceInfoNow;
    private int viewDefault = 0;
    private int viewBody = 1;
    private Context context;
    private boolean isGetSuccess = false;//是否获取成功
    /**
     * Adapter position (counted across both lists) of the row marked in progress; -1 means none.
     */
    private int selectIndex = -1;//当前选中的语音
    /**
     * Set true by any bind that shows the spinner; only initProgess() sets it back to false, so it
     * stays true across redraws until then.
     */
    private boolean isUpdateVoice = false;//是否正在升级语音包
    /**
     * One Animation instance is shared by every progress icon. It is loaded once here with a
     * linear interpolator, so the rotation speed stays even.
     */
    private Animation animation;// 旋转动画
    private Gson gson;

    public VoicePackageAdapter(Context context, List<VoiceInfo> voiceInfoList, List<VoiceInfo> voiceDefaultList, boolean isGetSuccess){
        this.context = context;
        this.voiceInfoList = voiceInfoList;
        this.voiceDefaultList = voiceDefaultList;
        this.isGetSuccess = isGetSuccess;
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both types inflate the same layout and differ only in holder class.
        if(viewType == viewDefault){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_voice_package, viewGroup, false);
            return new VoiceDefaultHolder(view , mItemClickListener , mItemLongClickListener);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_voice_package, viewGroup, false);
            return new VoicePackageHolder(view , mItemClickListener , mItemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof VoiceDefaultHolder) {
            final VoiceDefaultHolder holder = (VoiceDefaultHolder) viewHolder;
            // Defaults occupy the first positions, so position is also the index into
            // voiceDefaultList.
            VoiceInfo voiceInfo = voiceDefaultList.get(position);
            //设置图标
            if(useVoiceSign.equals(voiceInfo.getVoiceSign())){
                holder.iv_used.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.GONE);
                holder.iv_progess.setVisibility(View.GONE);
                holder.iv_progess.clearAnimation();
            }else if(upVoiceSign.equals(voiceInfo.getVoiceSign())){
                holder.iv_used.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.iv_progess.setVisibility(View.VISIBLE);
                holder.iv_progess.startAnimation(animation);
                isUpdateVoice = true;
            }else{
                holder.iv_used.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.VISIBLE);
                holder.iv_progess.setVisibility(View.GONE);
                holder.iv_progess.clearAnimation();
            }
            if(selectIndex == position){
                holder.iv_used.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.iv_progess.setVisibility(View.VISIBLE);
                holder.iv_progess.startAnimation(animation);
                isUpdateVoice = true;
            }
            String voiceName = YouRenSdkUtil.getVoiceDefaultName(voiceInfo.getVoiceSign());
            String voiceNote = LanguageParserTool.getInstance().getStringValue("CL_OPN_StandardVersionXXX");
            // The localized text carries an "XXX" placeholder that is replaced with the default
            // voice's name.
            voiceNote = voiceNote.replace("XXX",voiceName);
            holder.tv_name.setText(voiceNote);

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                    intent.putExtra("type","1");
                    // The index is the adapter position, not a list index; for a downloadable row,
                    // subtracting voiceDefaultList.size() gives its voiceInfoList index.
                    intent.putExtra("index",position);
                    context.sendBroadcast(intent);
                }
            });

        } else if (viewHolder instanceof VoicePackageHolder) {
            final VoicePackageHolder holder = (VoicePackageHolder) viewHolder;
            // Converts the adapter position to a voiceInfoList index, e.g. with 2 defaults,
            // position 3 gives index 1.
            int index = position;
            if(voiceDefaultList.size() > 0){
                index = position - voiceDefaultList.size();
            }
            // When out of range, the texts and icons are left as previously bound, but the click
            // listener is still attached.
            if(index < voiceInfoList.size()){
                VoiceInfo voiceInfo = voiceInfoList.get(index);
                // A null title shows an empty name.
                if(voiceInfo.getTitle() != null){
                    holder.tv_name.setText(voiceInfo.getTitle());
                }else{
                    holder.tv_name.setText("");
                }
                //设置图标
                if(useVoiceSign.equals(voiceInfo.getVoiceSign())){
                    holder.iv_used.setVisibility(View.VISIBLE);
                    holder.iv_download.setVisibility(View.GONE);
                    holder.iv_progess.setVisibility(View.GONE);
                    holder.iv_progess.clearAnimation();
                }else if(upVoiceSign.equals(voiceInfo.getVoiceSign())){
                    holder.iv_used.setVisibility(View.GONE);
                    holder.iv_download.setVisibility(View.GONE);
                    holder.iv_progess.setVisibility(View.VISIBLE);
                    holder.iv_progess.startAnimation(animation);
                    isUpdateVoice = true;
                }else{
                    holder.iv_used.setVisibility(View.GONE);
                    holder.iv_download.setVisibility(View.VISIBLE);
                    holder.iv_progess.setVisibility(View.GONE);
                    holder.iv_progess.clearAnimation();
                }
                if(selectIndex == position){
                    holder.iv_used.setVisibility(View.GONE);
                    holder.iv_download.setVisibility(View.GONE);
                    holder.iv_progess.setVisibility(View.VISIBLE);
                    holder.iv_progess.startAnimation(animation);
                    isUpdateVoice = true;
                }
            }
            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                    intent.putExtra("type","1");
                    intent.putExtra("index",position);
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no defaults, every position is a downloadable row.
        if (voiceDefaultList == null || voiceDefaultList.isEmpty()) {
            return viewBody;
        } else {
            if(position < voiceDefaultList.size()){
                return viewDefault;
            }else{
                return viewBody;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: 2 defaults and 3 downloadable voices give 5 rows, at positions 0-1 and 2-4.
        return voiceDefaultList.size() + voiceInfoList.size();
    }

    /**
     * 更新ListView
     *
     */
    public void updateListView(List<VoiceInfo> voiceInfoList,List<VoiceInfo> voiceDefaultList,String useVoiceSign,boolean isGetSuccess) {
        // Both lists are stored by reference before the signs are parsed.
        this.voiceInfoList = voiceInfoList;
        this.voiceDefaultList = voiceDefaultList;
        this.isGetSuccess = isGetSuccess;

        // The parameter is JSON parsed into VoiceExtparm, not a sign itself. An empty value keeps
        // both previous signs. A null in-use sign keeps the old one, while a null updating sign
        // clears it to "".
        if(!TextUtils.isEmpty(useVoiceSign)){
            VoiceExtparm voiceExtparm = gson.fromJson(useVoiceSign,VoiceExtparm.class);
            if(voiceExtparm != null){
                if(voiceExtparm.getUseVoiceSign() != null){
                    this.useVoiceSign = voiceExtparm.getUseVoiceSign();
                }
                if(voiceExtparm.getUpVoiceSign() != null){
                    this.upVoiceSign = voiceExtparm.getUpVoiceSign();
                }else{
                    this.upVoiceSign = "";
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 升级状态
     */
    public void initProgess(int index){
        // Takes an adapter position; the redraw starts the spinner on that row.
        this.selectIndex = index;
        this.notifyDataSetChanged();
    }

    public void initProgess(){
        // Does not redraw, so a visible spinner stays until the next notifyDataSetChanged.
        this.selectIndex = -1;
        isUpdateVoice = false;
    }

    public boolean isUpdate(){
        return isUpdateVoice;
    }

    /**
     * Handed to each holder as it is created in onCreateViewHolder.
     */
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener myItemLongClickListener) {
        this.mItemLongClickListener = myItemLongClickListener;
    }
}
