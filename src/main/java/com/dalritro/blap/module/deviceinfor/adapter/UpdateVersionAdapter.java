/*
 * Builds the firmware list for one device: a row per module, then an optional IOT row, then a
 * footer. Each module row compares the device's version with the available software version and
 * shows one of three states: "update", "not updatable" or "updating". Clicks send broadcasts with
 * action BoLoUtils.UPDATE_VERSION_CODE for the host screen to act on. The host supplies state
 * through the constructor, updateListView and updateIOTState, and each of these redraws
 * everything. onBindViewHolder reads that shared state (modelName, isCharge, isHaveNewIOT,
 * iotVersionCode) at bind time. Listener setters should run before rows are created, because
 * onCreateViewHolder passes the current listeners into each new body holder.
 */
package com.dalritro.blap.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.UpdateFirmwareDialogActivity;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;
import com.dalritro.blap.module.deviceinfor.activity.UpdateModelStateActivity;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.deviceinfor.holder.UpdateVersionHolder;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the module rows from versionDataList first, then an optional IOT row (only when isIOT),
 * then one footer row. Example: with 3 modules and isIOT true, the positions are 0-2 body, 3 iot
 * and 4 foot, so the count is 5.
 */
public class UpdateVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the module rows; a null list is treated as empty by getItemCount and
     * getItemViewType, so only the IOT and footer rows appear.
     */
    List<VersionData> versionDataList = new ArrayList<>();
    /**
     * Gates two things: a module update click sends the broadcast only when true and otherwise
     * opens UpdateFirmwareDialogActivity, and the IOT row offers an update only when this and
     * isHaveNewIOT are both true.
     */
    boolean isCharge = true;//只有是充电状态下才可以升级固件
    /**
     * Soft name of the module currently being updated; the matching row shows tv_updatting instead
     * of comparing versions.
     */
    private String modelName = "";//模块名称
    private boolean isNotice = false;//是升级还是接续升级
    /**
     * Set to the clicked module's soft name on an update click; reset to "" by initClick and
     * updateListView.
     */
    private String clickModule = "";//当前点击的模块
    /**
     * These device details are set only by updateListView, so they stay null until its first call.
     */
    private String deviceId;
    private String deviceName;
    private String percent;
    private String robotId;
    private String authCode;
    private String updateModel;
    private String deviceIP;
    private String deviceType;
    Context context;
    /**
     * View type codes returned by getItemViewType and dispatched on in onCreateViewHolder; any
     * type other than viewBody or viewIot gets the footer layout.
     */
    private int viewBody = 1;
    private int viewIot = 2;
    private int viewFoot = 3;
    private boolean isIOT = false;//设备是否支持IOT
    private boolean isHaveNewIOT = false;//是否有新的IOT版本

    /**
     * "" means no IOT version is known, and the IOT row then leaves its version text unset.
     */
    private String iotVersionCode = "";

    /**
     * Stores the list by reference. The device details and IOT version state keep their defaults
     * until updateListView or updateIOTState is called.
     */
    public UpdateVersionAdapter(Context context, List<VersionData> versionDataList, boolean isCharge , boolean isNotice,boolean isIOT){
        this.context = context;
        this.versionDataList = versionDataList;
        this.isCharge = isCharge;
        this.isNotice = isNotice;
        this.isIOT = isIOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == viewBody){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_update_version, viewGroup, false);
            return new UpdateVersionHolder(view , mItemClickListener , mItemLongClickListener);
        }else if(viewType == viewIot){
            return new MyIotHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_update_version_iot, viewGroup, false));
        }else{
            return new MyFootHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_update_version_foot, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        if (viewHolder instanceof UpdateVersionHolder) {
            final UpdateVersionHolder holder = (UpdateVersionHolder) viewHolder;
            // index here is always below versionDataList.size(), because body rows are numbered
            // before the IOT and footer rows.
            final VersionData versionData = versionDataList.get(index);
            //设置文字
            holder.tv_can_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            holder.tv_not_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            holder.tv_updatting.setText(LanguageParserTool.getInstance().getStringValue("COM_Updating"));
            //设置数据
            holder.tv_soft_name.setText(versionData.getSoftName());
            holder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + versionData.getDeviceVer());
            //设置版本描述信息
            if(versionData.getUpdateDesc() == null || versionData.getUpdateDesc().equals("")){
                holder.tv_desc.setText("");
                holder.tv_desc.setVisibility(View.GONE);
                holder.iv_show_desc.setVisibility(View.GONE);
                holder.iv_hide_desc.setVisibility(View.GONE);
            }else{
                holder.tv_desc.setText(versionData.getUpdateDesc());
                // When a description exists, it starts out collapsed, with the collapsed icon
                // showing. rt_menu then toggles it.
                holder.tv_desc.setVisibility(View.GONE);
                holder.iv_show_desc.setVisibility(View.GONE);
                holder.iv_hide_desc.setVisibility(View.VISIBLE);
            }
            // updateListView may pass a null modelName; normalising it here keeps the equals call
            // below from throwing.
            if(modelName == null){
                modelName = "";
            }
            // A row being updated takes priority over the version comparison; the match is exact
            // on the soft name.
            if(modelName.equals(versionData.getSoftName())){
                holder.tv_updatting.setVisibility(View.VISIBLE);
                holder.tv_can_update.setVisibility(View.GONE);
                holder.tv_not_update.setVisibility(View.GONE);
            }else{
                // Without both versions there is nothing to compare, so the row shows as not
                // updatable. tv_updatting is hidden on this path as well.
                if(versionData.getDeviceVer() == null || versionData.getSoftVer() == null){
                    holder.tv_updatting.setVisibility(View.GONE);
                    holder.tv_can_update.setVisibility(View.GONE);
                    holder.tv_not_update.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_updatting.setVisibility(View.GONE);
                    //判断版本大小，如果相等不可升级
                    String deviceVer = versionData.getDeviceVer();
                    // Keeps only the text before the first "(", e.g. "1.2.3(45)" becomes "1.2.3";
                    // a version without "(" is unchanged. softVer is trimmed the same way, so
                    // build suffixes don't affect the comparison.
                    if(deviceVer.contains("(")){
                        deviceVer = deviceVer.substring(0,deviceVer.indexOf("("));
                    }
                    String softVer = versionData.getSoftVer();//软件版本号
                    if(softVer.contains("(")){
                        softVer = softVer.substring(0,softVer.indexOf("("));
                    }
                    YRLog.e("比较大小deviceVer=","" + deviceVer);
                    YRLog.e("比较大小softVer=","" + softVer);
                    // Example: deviceVer "1.2" and softVer "1.3" should give -1, which falls to
                    // the else branch and offers an update unless the row is hidden.
                    int x = PixTool.compareVersion(deviceVer,softVer);//x=-1:小于；x=0:等于；x=1:大于
                    YRLog.e("比较大小x=","" + x);
                    YRLog.e("比较大小isCharge=","" + isCharge);
                    YRLog.e("比较大小versionData.isHideUpdate()=","" + versionData.isHideUpdate());
                    if(x == 0 || x == 1){//设备版本不低于软件版本
                        holder.tv_can_update.setVisibility(View.GONE);
                        holder.tv_not_update.setVisibility(View.VISIBLE);
                    }else{
                        // Even when a newer version exists, isHideUpdate keeps the row in the
                        // not-updatable state.
                        if(versionData.isHideUpdate()){
                            holder.tv_can_update.setVisibility(View.GONE);
                            holder.tv_not_update.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_can_update.setVisibility(View.VISIBLE);
                            holder.tv_not_update.setVisibility(View.GONE);
                        }
                    }

                }
            }
            //展开版本描述信息
            holder.rt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a description ignore taps. Otherwise the tap toggles tv_desc
                    // and swaps which of the two arrow icons is visible.
                    if(versionData.getUpdateDesc() != null && !versionData.getUpdateDesc().equals("")){
                        if(holder.tv_desc.getVisibility() == View.VISIBLE){
                            holder.tv_desc.setVisibility(View.GONE);
                            holder.iv_show_desc.setVisibility(View.GONE);
                            holder.iv_hide_desc.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_desc.setVisibility(View.VISIBLE);
                            holder.iv_show_desc.setVisibility(View.VISIBLE);
                            holder.iv_hide_desc.setVisibility(View.GONE);
                        }
                    }

                }
            });
            //升级
            holder.tv_can_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否是充电状态
                    if(isCharge){
                        //发送广播，通知主页去升级
                        Intent intent = new Intent();
                        // The host screen's receiver for this action performs the update; the
                        // adapter itself only signals.
                        intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                        // Type "1" marks a module update, and "index" is its adapter position,
                        // which is the same as its position in versionDataList. The IOT row sends
                        // type "3" without an index.
                        intent.putExtra("type","1");
                        intent.putExtra("index",index);
                        context.sendBroadcast(intent);
                        // Recorded only on the charging path, after the broadcast has been sent.
                        clickModule = versionData.getSoftName();
                    }else{
                        //弹出提示
                        UpdateFirmwareDialogActivity.launch(context);
                    }
                }
            });
            //升级中
            holder.tv_updatting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YRLog.e("截取的isNotice333=","" + isNotice);
                    // Opens the update-state screen with the stored device details, the updating
                    // modelName and this row's softVer.
                    if(isNotice){
                        UpdateModelStateActivity.launch(context,"1",deviceId,deviceName,modelName,percent,robotId,authCode,versionData.getSoftVer(),isNotice,deviceIP,deviceType);
                    }else{
                        UpdateModelStateActivity.launch(context,"1",deviceId,deviceName,modelName,percent,robotId,authCode,versionData.getSoftVer(),isNotice,deviceIP,deviceType);
                    }

                }
            });

        } else if (viewHolder instanceof MyIotHolder) {
            final MyIotHolder myIotHolder = (MyIotHolder) viewHolder;
            //设置文字
            myIotHolder.tv_can_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            myIotHolder.tv_not_update.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_Update"));
            myIotHolder.tv_updatting.setText(LanguageParserTool.getInstance().getStringValue("COM_Updating"));
            // The IOT row has no VersionData; its name is fixed, and its version comes from
            // iotVersionCode.
            myIotHolder.tv_soft_name.setText("iot");
            if(!iotVersionCode.equals("")){
                myIotHolder.tv_version_code.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + iotVersionCode);
            }
            //隐藏描述展开图标
            myIotHolder.iv_show_desc.setVisibility(View.GONE);
            myIotHolder.iv_hide_desc.setVisibility(View.GONE);
            //根据状态显示不同的布局
            if(isHaveNewIOT && isCharge){//有新版本需要升级
                myIotHolder.tv_can_update.setVisibility(View.VISIBLE);
                myIotHolder.tv_not_update.setVisibility(View.GONE);
            }else{
                //不可升级或升级完成
                myIotHolder.tv_can_update.setVisibility(View.GONE);
                myIotHolder.tv_not_update.setVisibility(View.VISIBLE);
            }
            //可以升级状态
            myIotHolder.tv_can_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to not updatable right away. isHaveNewIOT is not changed here, so a
                    // later rebind shows the button again until updateIOTState clears it.
                    myIotHolder.tv_can_update.setVisibility(View.GONE);
                    myIotHolder.tv_not_update.setVisibility(View.VISIBLE);
                    //发送广播，通知升级IOT
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                    intent.putExtra("type","3");
                    context.sendBroadcast(intent);
                }
            });
        } else if (viewHolder instanceof MyFootHolder) {
            MyFootHolder footHolder = (MyFootHolder) viewHolder;
            //设置标题
            footHolder.tv_desc.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus"));
            if("36".equals("2")){
                footHolder.tv_desc.setTextColor(context.getResources().getColor(R.color.tv_red));
            }
        }
    }

    /**
     * 点击其他地方回调
     */
    public void initClick(){
        // Clears clickModule only; nothing is redrawn.
        clickModule = "";
    }

    @Override
    public int getItemCount() {
        // Worked counts: an empty list with isIOT gives 2 (IOT at 0, footer at 1), and without
        // isIOT gives 1 (footer only); a non-empty list adds its size.
        if(versionDataList == null || versionDataList.isEmpty()){
            if(isIOT) {
                return 2;//自带一个IOT一个foot
            }else{
                return 1;//自带一个foot
            }
        }else{
            if(isIOT) {
                return versionDataList.size() + 2;//自带一个IOT一个foot
            }else{
                return versionDataList.size() + 1;//自带一个foot
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: positions below the list size are body rows, and the one or two
        // positions after them are IOT then footer. For an empty list, position 0 is the IOT row
        // only when isIOT is true.
        if (versionDataList == null || versionDataList.isEmpty()) {
            if(isIOT && position == 0){
                return viewIot;
            }else{
                return viewFoot;
            }
        } else {
            if(isIOT) {
                if(position == versionDataList.size()){
                    return viewIot;
                }else if(position  == versionDataList.size() + 1){
                    return viewFoot;
                }else{
                    return viewBody;
                }
            }else{
                if(position  == versionDataList.size()){
                    return viewFoot;
                }else{
                    return viewBody;
                }
            }
        }
    }

    /**
     * 更新ListView
     */
    public void updateListView(List<VersionData> versionDataList, boolean isCharge
            ,String deviceId,String authCode,String robotId,String deviceName,String updateModel,String modelName,String percent,boolean isIOT,String deviceIP,String deviceType) {
        // Replaces all device state and the list in one step, then redraws. isNotice, isHaveNewIOT
        // and iotVersionCode are left unchanged.
        clickModule = "";
        this.versionDataList = versionDataList;
        this.isCharge= isCharge;
        this.modelName= modelName;
        this.deviceId= deviceId;
        this.deviceName= deviceName;
        this.updateModel= updateModel;
        this.percent= percent;
        this.authCode= authCode;
        this.robotId= robotId;
        this.deviceType= deviceType;
        this.isIOT= isIOT;
        this.deviceIP= deviceIP;
        this.notifyDataSetChanged();
    }

    /**
     * 更新IOT状态
     */
    public void updateIOTState(boolean isHaveNewIOT,String iotVersionCode) {
        // Redraws so the IOT row picks up the new update state and version text.
        this.isHaveNewIOT = isHaveNewIOT;
        this.iotVersionCode = iotVersionCode;
        this.notifyDataSetChanged();
    }

    /**
     * Passed only to UpdateVersionHolder in onCreateViewHolder; the IOT and footer holders don't
     * take listeners.
     */
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener myItemLongClickListener) {
        this.mItemLongClickListener = myItemLongClickListener;
    }

    public class MyFootHolder extends RecyclerView.ViewHolder {
        private TextView tv_desc;
        public MyFootHolder(View v) {
            super(v);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Holds the same view ids as the module row layout. onBindViewHolder uses the name, version
     * and state views, and hides both description icons.
     */
    public class MyIotHolder extends RecyclerView.ViewHolder {
        //版本内容
        public RelativeLayout rt_menu;
        public ImageView iv_show_desc;
        public ImageView iv_hide_desc;
        public TextView tv_soft_name;
        public TextView tv_version_code;
        //更新状态
        public TextView tv_can_update;
        public TextView tv_updatting;
        public TextView tv_not_update;
        //版本描述信息
        public TextView tv_desc;
        public MyIotHolder(View v) {
            super(v);
            rt_menu= (RelativeLayout) v.findViewById(R.id.rt_menu);
            iv_show_desc= (ImageView) v.findViewById(R.id.iv_show_desc);
            iv_hide_desc= (ImageView) v.findViewById(R.id.iv_hide_desc);
            tv_soft_name= (TextView) v.findViewById(R.id.tv_soft_name);
            tv_version_code= (TextView) v.findViewById(R.id.tv_version_code);
            tv_can_update= (TextView) v.findViewById(R.id.tv_can_update);
            tv_updatting= (TextView) v.findViewById(R.id.tv_updatting);
            tv_not_update= (TextView) v.findViewById(R.id.tv_not_update);
            tv_desc= (TextView) v.findViewById(R.id.tv_desc);

        }
    }
}
