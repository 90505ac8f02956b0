/*
 * Shows a single RecyclerView list in which the default voice packages come first and the ordinary
 * voice packages follow. Each row shows a "used" icon for the voice currently in use, or a
 * spinning progress icon for the voice being updated or for the row marked through
 * initProgess(int). updateListView swaps in both lists, reads the in-use and update signs from a
 * JSON extparm string, and then redraws the list. Tapping any row sends a broadcast that carries
 * the row's adapter position.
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

/**
 * 描述：语音包列表适配器
 */

public class VoicePackageOrdinaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to load the rotation animation and to send the row-click broadcasts.
     */
    private Context context;
    /**
     * 解析语音标记Json
     */
    private Gson gson;
    /**
     * 语音列表
     */
    private List<VoiceInfo> voiceInfoList = new ArrayList<>();
    /**
     * Default voices, which take adapter positions 0 to size-1, ahead of every entry in
     * voiceInfoList.
     */
    private List<VoiceInfo> voiceDefaultList = new ArrayList<>();
    /**
     * 当前最新语音
     */
    private VoiceInfo voiceInfoNow;
    /**
     * 当前使用的语音
     */
    private String useVoiceSign = "";
    /**
     * 当前升级的语音
     */
    private String upVoiceSign = "";
    /**
     * 默认语音与普通语音的View类型
     */
    private int viewDefault = 0;
    /**
     * View type for ordinary voice rows; viewDefault is the type for default voice rows.
     */
    private int viewBody = 1;
    /**
     * 是否获取最新语音数据成功
     */
    private boolean isGetSuccess = false;
    /**
     * Adapter position that is forced to show the progress icon; -1 marks no row, because adapter
     * positions are never negative.
     */
    private int selectIndex = -1;
    /**
     * 语音列表监听事件
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Both listeners are handed to each holder as it is created, so a holder created before a
     * setter call does not receive the listener set later.
     */
    private MyItemLongClickListener mItemLongClickListener;
    /**
     * One animation instance is shared by every progress icon that is currently spinning.
     */
    private Animation animation;

    /**
     * The lists are stored as the references passed in, and getItemCount calls size() on both, so
     * neither list may be null.
     */
    public VoicePackageOrdinaryAdapter(Context context, List<VoiceInfo> voiceInfoList, List<VoiceInfo> voiceDefaultList, boolean isGetSuccess) {
        this.context = context;
        this.voiceInfoList = voiceInfoList;
        this.voiceDefaultList = voiceDefaultList;
        this.isGetSuccess = isGetSuccess;
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        // A linear interpolator makes the rotation run at a constant speed instead of easing in
        // and out.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class differs, and
        // onBindViewHolder picks its branch by checking that class.
        if (viewType == viewDefault) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_voice_package, parent, false);
            return new VoiceDefaultHolder(view, mItemClickListener, mItemLongClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_voice_package, parent, false);
            return new VoicePackageHolder(view, mItemClickListener, mItemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Default rows index voiceDefaultList directly, because they take the first positions in
        // the list.
        if (holder instanceof VoiceDefaultHolder) {
            VoiceDefaultHolder voiceDefaultHolder = (VoiceDefaultHolder) holder;
            VoiceInfo voiceInfo = voiceDefaultList.get(position);
            // The in-use check is made before the update check, so a voice that is both in use and
            // being updated shows the used icon.
            if (useVoiceSign.equals(voiceInfo.getVoiceSign())) {
                voiceDefaultHolder.iv_used.setVisibility(View.VISIBLE);
                voiceDefaultHolder.iv_progess.setVisibility(View.GONE);
                voiceDefaultHolder.iv_progess.clearAnimation();
            } else if (upVoiceSign.equals(voiceInfo.getVoiceSign())) {
                voiceDefaultHolder.iv_used.setVisibility(View.GONE);
                voiceDefaultHolder.iv_progess.setVisibility(View.VISIBLE);
                voiceDefaultHolder.iv_progess.startAnimation(animation);
                isUpdateVoice = true;
            } else {
                voiceDefaultHolder.iv_used.setVisibility(View.GONE);
                voiceDefaultHolder.iv_progess.setVisibility(View.GONE);
                voiceDefaultHolder.iv_progess.clearAnimation();
            }
            // The selected row shows progress no matter what the sign checks above decided,
            // because this step runs after them.
            if (selectIndex == position) {
                voiceDefaultHolder.iv_used.setVisibility(View.GONE);
                voiceDefaultHolder.iv_progess.setVisibility(View.VISIBLE);
                voiceDefaultHolder.iv_progess.startAnimation(animation);
                isUpdateVoice = true;
            }
            String voiceSign = voiceInfo.getVoiceSign();
            String defaultName = YouRenSdkUtil.getVoiceDefaultName(voiceSign);
            // The localized template holds the placeholder XXX, which is replaced by the voice's
            // default name.
            String replace = LanguageParserTool.getInstance().getStringValue("CL_OPN_StandardVersionXXX").replace("XXX", defaultName);
            voiceDefaultHolder.tv_name.setText(replace);
            voiceDefaultHolder.rt_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                    intent.putExtra("type", "1");
                    // The index sent is the adapter position captured at bind time, which is the
                    // same numbering that initProgess(int) takes.
                    intent.putExtra("index", position);
                    context.sendBroadcast(intent);
                }
            });
        } else if (holder instanceof VoicePackageHolder) {
            VoicePackageHolder voicePackageHolder = (VoicePackageHolder) holder;
            // 普通语音在列表中排在默认语音之后
            int po;
            // Ordinary rows are shifted by the number of default rows. For example, with 2 default
            // voices, position 3 maps to po 1. With no default voices, the two branches give the
            // same result.
            if (voiceDefaultList.size() > 0) {
                po = position - voiceDefaultList.size();
            } else {
                po = position;
            }
            // If po falls past the end of voiceInfoList, the row's name and icons are left as they
            // were, but the click listener below is still attached.
            if (po < voiceInfoList.size()) {
                VoiceInfo voiceInfo = voiceInfoList.get(po);
                voicePackageHolder.tv_name.setText(YouRenSdkUtil.getVoiceDefaultName(voiceInfo.getVoiceSign()));
                if (useVoiceSign.equals(voiceInfo.getVoiceSign())) {
                    voicePackageHolder.iv_used.setVisibility(View.VISIBLE);
                    voicePackageHolder.iv_progess.setVisibility(View.GONE);
                    voicePackageHolder.iv_progess.clearAnimation();
                } else if (upVoiceSign.equals(voiceInfo.getVoiceSign())) {
                    voicePackageHolder.iv_used.setVisibility(View.GONE);
                    voicePackageHolder.iv_progess.setVisibility(View.VISIBLE);
                    voicePackageHolder.iv_progess.startAnimation(animation);
                    isUpdateVoice = true;
                } else {
                    voicePackageHolder.iv_used.setVisibility(View.GONE);
                    voicePackageHolder.iv_progess.setVisibility(View.GONE);
                    voicePackageHolder.iv_progess.clearAnimation();
                }
                // This compares the adapter position, not po, because selectIndex uses the same
                // numbering as the broadcast index.
                if (selectIndex == position) {
                    voicePackageHolder.iv_used.setVisibility(View.GONE);
                    voicePackageHolder.iv_progess.setVisibility(View.VISIBLE);
                    voicePackageHolder.iv_progess.startAnimation(animation);
                    isUpdateVoice = true;
                }
            }
            voicePackageHolder.rt_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
                    intent.putExtra("type", "1");
                    intent.putExtra("index", position);
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 default voices, positions 0 and 1 get viewDefault and position 2 onward get
        // viewBody. When there are no default voices, every row is an ordinary row.
        if (voiceDefaultList != null && !voiceDefaultList.isEmpty()) {
            if (position < voiceDefaultList.size()) {
                return viewDefault;
            } else {
                return viewBody;
            }
        } else {
            return viewBody;
        }
    }

    @Override
    public int getItemCount() {
        // The total is the default rows followed by the ordinary rows, which matches the offset
        // used in onBindViewHolder.
        return voiceDefaultList.size() + voiceInfoList.size();
    }

    /**
     * Replaces both lists and the fetch flag, applies the signs found in extparm, and redraws
     * every row.
     */
    public void updateListView(List<VoiceInfo> voiceInfoList, List<VoiceInfo> voiceDefaultList, String extparm, boolean isGetSuccess) {
        this.voiceInfoList = voiceInfoList;
        this.voiceDefaultList = voiceDefaultList;
        this.isGetSuccess = isGetSuccess;
        // An empty extparm, or a missing use sign in it, keeps the previous sign; a missing update
        // sign clears it.
        if (!TextUtils.isEmpty(extparm)) {
            // Gson throws JsonSyntaxException when extparm is not valid JSON, and the lists above
            // have already been replaced by that point.
            VoiceExtparm voiceExtparm = gson.fromJson(extparm, VoiceExtparm.class);
            if (voiceExtparm != null) {
                if (voiceExtparm.getUseVoiceSign() != null) {
                    useVoiceSign = voiceExtparm.getUseVoiceSign();
                }
                if (voiceExtparm.getUpVoiceSign() != null) {
                    upVoiceSign = voiceExtparm.getUpVoiceSign();
                } else {
                    upVoiceSign = "";
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks one adapter position to show the progress spinner and redraws so that the spinner
     * appears right away.
     */
    public void initProgess(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and the update flag without calling notifyDataSetChanged, so rows on
     * screen keep their current icons until the next redraw.
     */
    public void initProgess() {
        selectIndex = -1;
        isUpdateVoice = false;
    }

    /**
     * This is true if any bind showed a progress icon since the last call to initProgess().
     */
    public boolean isUpdate() {
        return isUpdateVoice;
    }

    private boolean isUpdateVoice = false;

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }
}
