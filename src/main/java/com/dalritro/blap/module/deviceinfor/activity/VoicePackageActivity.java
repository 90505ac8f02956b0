/*
 * Shows a device's voice packages and lets the user switch the device to one of them. initMyView
 * reads the device id, auth code and radar flag from the launch intent, attaches the adapter and
 * registers a receiver for BoLoUtils.VOICE_PACKAGE_UPDATE. getVoiceData then fetches the
 * configuration from the company endpoint when isRadar is set, or from the robot endpoint
 * otherwise. The reply refills two lists that are shared with the adapter: voiceDefaultList, built
 * from the comma-separated existVoiceSign in a JSON field, and voiceInfoList, from the voices
 * array; row positions count the defaults first. A type "1" broadcast opens a confirmation dialog,
 * and confirming sends the chosen package to the device over IMSocket.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.VoicePackageAdapter;
import com.dalritro.blap.module.deviceinfor.api.RxDeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.VoiceDate;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.bean.VoiceInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceUpdate;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VoicePackageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.nothingMsgTV)
    TextView mTvNothing;
    /**
     * Both start as empty strings and are replaced in initMyView by the intent extras, which are
     * null if the launcher did not supply them.
     */
    private String deviceId = "";
    private String authCode = "";
    private VoicePackageAdapter adapter;
    private LoadDialog dialog;
    private SelectDialog mVoiceeDialog;
    /**
     * The same two list objects are handed to the adapter at construction and on every update;
     * they are cleared and refilled in place, never reassigned.
     */
    private List<VoiceInfo> voiceInfoList=new ArrayList<>();
    private List<VoiceInfo> voiceDefaultList=new ArrayList<>();
    private Gson gson;
    /**
     * Raw JSON from the last successful reply, passed to the adapter: extparam in the radar
     * branch, voiceList in the robot branch.
     */
    private String extparam="";
    private String voiceList="";
    /**
     * Set by a swipe so that the next getVoiceData skips the loading dialog, because the swipe
     * spinner is already visible.
     */
    private boolean isRefresh=false;
    private boolean isSendUpdate=false;
    /**
     * Result of the last fetch, forwarded to the adapter on each updateListView call.
     */
    private boolean isGetSuccess=false;
    private boolean isRadar=false;
    private VoiceBroadCast voiceBroadCast;

    /**
     * 启动页
     *
     * @param context        上下文
     * @param deviceId       设备id
     * @param authCode       编码
     * @param isRadar        是否雷达机型
     */
    public static void launch(Context context,String deviceId,String authCode,boolean isRadar) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity, such as
        // a service or the application.
        Intent intent = new Intent(context, VoicePackageActivity.class);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("authCode",authCode);
        intent.putExtra("isRadar",isRadar);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMyView must come first: it creates the dialog and Gson and reads deviceId, all of
        // which getData uses.
        initMyView();
        getVoiceData();
    }

    private static void splitString(String verStr) {
        String[] split = verStr.split("=");
        String str = split[1];
    }

    public void initMyView() {
        mTvTitle.setText(getStringValue("CL_OPN_VoicePackage"));
        mTvNothing.setText(getStringValue("COM_NoRecord"));
        gson=new Gson();
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        isRadar= getIntent().getBooleanExtra("isRadar",false);
        // isGetSuccess is passed by value and is still false here; later results reach the adapter
        // only through updateListView.
        adapter = new VoicePackageAdapter(this, voiceInfoList,voiceDefaultList,isGetSuccess);
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        rv_list.setAdapter(adapter);
        dialog=new LoadDialog(this);

        // This registration is paired with unregisterReceiver in onDestroy.
        voiceBroadCast=new VoiceBroadCast();
        IntentFilter intent = new IntentFilter();
        intent.addAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
        registerReceiver(voiceBroadCast, intent);
    }


    @Override
    public void onLoadMore() {
    }

    @OnClick({R.id.iv_red_back, R.id.refreshL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.refreshL:
                // The retry row is hidden before the fetch and reappears only if the fetch fails
                // while both lists are empty.
                refreshL.setVisibility(View.GONE);
                getVoiceData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh=true;
        getVoiceData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(voiceBroadCast);
        if (dialog!=null){
            dialog.cancel();
            dialog=null;
        }
        if(mVoiceeDialog!=null){
            if(mVoiceeDialog.isShowing()){
                mVoiceeDialog.dismiss();
            }
            mVoiceeDialog=null;
        }
    }

    /**
     * The loading dialog is shown only when it is not already up and the call did not come from a
     * swipe. The swipe flag is cleared in that branch, and getData runs in every case.
     */
    public void getVoiceData() {
        if(dialog!=null&&!dialog.isShowing()){
            if (!isRefresh) {
                dialog.show();
            }else{
                isRefresh = false;
            }
        }
        getData(isRadar);
    }
    /**
     * Row positions list the defaults first, then the downloaded packages. With 2 defaults,
     * position 1 sends default 1 and position 3 sends voiceInfoList[1]. A position at or past the
     * combined size throws, so callers check it first, as the broadcast receiver does. Radar
     * devices get a url, sign and md5; other devices get only the sign.
     */
    public void updateVoice(final int position){
        YRLog.e("更新语音包信息","更新语音包信息position="+position);
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("220");
        VoiceUpdate voiceUpdate = new VoiceUpdate();
        if(isRadar){
            if(position<voiceDefaultList.size()){
                // A built-in package needs no download, so its url and md5 are sent as empty
                // strings.
                voiceUpdate.setUrl("");
                voiceUpdate.setVoiceSign(voiceDefaultList.get(position).getVoiceSign());
                voiceUpdate.setMd5("");
            }else{
                // 下载的语音包排在默认语音包之后
                int index=position;
                if(voiceDefaultList.size()>0){
                    index=position-voiceDefaultList.size();
                }
                voiceUpdate.setUrl(voiceInfoList.get(index).getUrl());
                voiceUpdate.setVoiceSign(voiceInfoList.get(index).getVoiceSign());
                // A missing md5 is sent as an empty string rather than null.
                if(voiceInfoList.get(index).getMd5()!=null){
                    voiceUpdate.setMd5(voiceInfoList.get(index).getMd5());
                }else{
                    voiceUpdate.setMd5("");
                }
            }
        }else{
            if(position<voiceDefaultList.size()){
                voiceUpdate.setVoiceSign(voiceDefaultList.get(position).getVoiceSign());
            }else{
                int index=position;
                if(voiceDefaultList.size()>0){
                    index=position-voiceDefaultList.size();
                }
                voiceUpdate.setVoiceSign(voiceInfoList.get(index).getVoiceSign());
            }
        }
        value.setVoiceUpdate(voiceUpdate);
        // Addresses the message to this device and authorises it with the auth code from the
        // launch intent.
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // The reply may arrive after the activity has gone. Both callbacks therefore check
        // ActivityUtils.isActivityDestroy before they touch the adapter or show a toast.
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<VoiceInfo>>() {
            @Override
            public void onSuccess(ImMessage<VoiceInfo> result) {
                if (!ActivityUtils.isActivityDestroy(VoicePackageActivity.this)) {
                    isSendUpdate=true;
                    // Only a successful send hands the row position to the adapter; a failure
                    // shows the generic failure toast.
                    adapter.initProgess(position);

                }
            }

            @Override
            public void onError(YRErrorCode e) {
                if (!ActivityUtils.isActivityDestroy(VoicePackageActivity.this)) {
                    NotificationsUtil.newShow(VoicePackageActivity.this,getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    /**
     * Broadcast type "1" asks to switch to the package at extra "index" (default 0); type "2"
     * reloads the list. Any other or missing type is ignored, as is an index outside the list.
     */
    public class VoiceBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type=intent.getStringExtra("type");
            if("1".equals(type)){
                final int position=intent.getIntExtra("index",0);
                if(position<0||position>=voiceDefaultList.size()+voiceInfoList.size()){
                    return;
                }
                // While the adapter reports an update in progress, only a notice is shown, so a
                // second switch cannot be started on top of the first.
                if(adapter.isUpdate()){
                    NotificationsUtil.newShow(VoicePackageActivity.this, getStringValue("CL_OPN_VoicePackageIsDownloading"));
                }else{
                    showPopuWin(position,"1");
                }
            }else if("2".equals(type)){
                // A reload goes through getVoiceData, so it shows the loading dialog unless a
                // swipe flag is pending.
                getVoiceData();
            }
        }
    }
    /**
     * Does nothing when the dialog is null or already hidden; each fetch callback calls it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A single SelectDialog is created lazily and reused, and its texts are set after show(). Type
     * "1" asks Yes/No, and Yes calls updateVoice. Type "2" shows one Confirm button that only
     * closes the dialog. Any other type leaves the title empty.
     */
    public void showPopuWin(final  int position,final String type){
        if(mVoiceeDialog==null){
            mVoiceeDialog = new SelectDialog(this, 0.8f);
        }
        String title="";
        mVoiceeDialog.show();
        if(type.equals("1")){
            title=getStringValue("CL_OPN_ChangeVoicePackage");
            mVoiceeDialog.setRightViewText(getStringValue("COM_Yes"));
            mVoiceeDialog.setDissViewText(getStringValue("COM_No"));
            mVoiceeDialog.setSinleButton(false);
        }else if(type.equals("2")){
            title=getStringValue("CL_OPN_VoicePackageIsDownloading");
            mVoiceeDialog.setRightViewText(getStringValue("COM_Confirm"));
            mVoiceeDialog.setSinleButton(true);
        }
        mVoiceeDialog.setinistView(title);
        // The listener is replaced on every call, so a confirm always uses the position and type
        // from the latest call.
        mVoiceeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case SelectDialog.DIALOG_DISMISS:
                        mVoiceeDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        if(type.equals("1")){
                            updateVoice(position);
                        }
                        mVoiceeDialog.dismiss();
                        break;
                }
            }
        });

    }

    @SuppressLint("CheckResult")
    private void getData(boolean isRadar) {
        if(isRadar){
            RxDeviceInforApi.getInstans().getCompanyVoiceConfig(deviceId, YouRenPreferences.getDeviceType())
                    .subscribe(new Consumer<HttpResult<VoiceDate>>() {
                        @Override
                        public void accept(HttpResult<VoiceDate> httpResult) throws Exception {
                            // Both spinners stop before the result is checked, so they also stop
                            // on a reply that is not OK.
                            dismissDialog();
                            srl_refresh.setRefreshing(false);
                            if (httpResult.isResultOk()) {
                                isGetSuccess=true;
                                // Without extParam, or without existVoiceSign inside it,
                                // voiceDefaultList keeps its previous contents.
                                if (httpResult.getData()!=null&&httpResult.getData().getExtParam()!=null) {
                                    extparam=httpResult.getData().getExtParam();
                                    VoiceExtparm voiceTmp=gson.fromJson(httpResult.getData().getExtParam(),VoiceExtparm.class);
                                    if(voiceTmp!=null&&voiceTmp.getExistVoiceSign()!=null){
                                        // For example, "a,b,c" yields three default entries with
                                        // signs a, b and c, in that order. An empty existVoiceSign
                                        // still yields one entry with an empty sign.
                                        String[] str=voiceTmp.getExistVoiceSign().split(",");
                                        voiceDefaultList.clear();
                                        String st;
                                        for (int i=0; i < str.length; i++) {
                                            st=str[i];
                                            YRLog.e("语音包信息str=",""+st);
                                            VoiceInfo voiceInfo=new VoiceInfo();
                                            voiceInfo.setVoiceSign(st);
                                            voiceDefaultList.add(voiceInfo);
                                        }
                                    }

                                }
                                adapter.initProgess();
                                // The downloaded list is replaced only by a non-empty voices
                                // array; the else branch clears it. Only the non-empty case hides
                                // the retry row.
                                if (httpResult.getData()!=null&& httpResult.getData().getVoices()!= null&&httpResult.getData().getVoices().size() > 0) {
                                    voiceInfoList.clear();
                                    voiceInfoList.addAll(httpResult.getData().getVoices());
                                    adapter.updateListView(voiceInfoList,voiceDefaultList,extparam,isGetSuccess);
                                    refreshL.setVisibility(View.GONE);
                                } else {
                                    voiceInfoList.clear();
                                    adapter.updateListView(voiceInfoList,voiceDefaultList,extparam,isGetSuccess);
                                }
                            } else {
                                // On a rejected reply both lists keep their contents. The retry
                                // row appears only when both are empty, and the server's message
                                // is shown if there is one.
                                isGetSuccess=false;
                                if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                                    refreshL.setVisibility(View.VISIBLE);
                                }
                                if(httpResult.getMsg()!=null){
                                    NotificationsUtil.newShow(VoicePackageActivity.this,httpResult.getMsg());
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error stops the spinners. The lists keep their previous
                            // contents and the retry row is shown when both are empty.
                            isGetSuccess=false;
                            dismissDialog();
                            srl_refresh.setRefreshing(false);
                            if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                                refreshL.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }else{
            // Robot branch: it mirrors the radar branch but reads getVoiceList and stores it in
            // voiceList.
            RxDeviceInforApi.getInstans().getRobotVoiceConfig(deviceId, YouRenPreferences.getDeviceType())
                    .subscribe(new Consumer<HttpResult<VoiceDate>>() {
                        @Override
                        public void accept(HttpResult<VoiceDate> httpResult) throws Exception {
                            dismissDialog();
                            srl_refresh.setRefreshing(false);
                            if (httpResult.isResultOk()) {
                                isGetSuccess=true;
                                if (httpResult.getData()!=null&&httpResult.getData().getVoiceList()!=null) {
                                    voiceList=httpResult.getData().getVoiceList();
                                    // The voiceList string is parsed with the same VoiceExtparm
                                    // type and the same existVoiceSign handling as extParam.
                                    VoiceExtparm voiceTmp=gson.fromJson(httpResult.getData().getVoiceList(),VoiceExtparm.class);
                                    if(voiceTmp!=null&&voiceTmp.getExistVoiceSign()!=null){
                                        String[] str=voiceTmp.getExistVoiceSign().split(",");
                                        voiceDefaultList.clear();
                                        String st;
                                        for (int i=0; i < str.length; i++) {
                                            st=str[i];
                                            YRLog.e("语音包信息str=",""+st);
                                            VoiceInfo voiceInfo=new VoiceInfo();
                                            voiceInfo.setVoiceSign(st);
                                            voiceDefaultList.add(voiceInfo);
                                        }
                                    }

                                }
                                adapter.initProgess();
                                if (httpResult.getData()!=null&& httpResult.getData().getVoices()!= null&&httpResult.getData().getVoices().size() > 0) {
                                    voiceInfoList.clear();
                                    voiceInfoList.addAll(httpResult.getData().getVoices());
                                    // The adapter receives voiceList where the radar branch passes
                                    // extparam.
                                    adapter.updateListView(voiceInfoList,voiceDefaultList,voiceList,isGetSuccess);
                                    refreshL.setVisibility(View.GONE);
                                } else {
                                    voiceInfoList.clear();
                                    adapter.updateListView(voiceInfoList,voiceDefaultList,voiceList,isGetSuccess);
                                }
                            } else {
                                // Same failure handling as the radar branch.
                                isGetSuccess=false;
                                if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                                    refreshL.setVisibility(View.VISIBLE);
                                }
                                if(httpResult.getMsg()!=null){
                                    NotificationsUtil.newShow(VoicePackageActivity.this,httpResult.getMsg());
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Same handling as the radar branch's error consumer.
                            isGetSuccess=false;
                            dismissDialog();
                            srl_refresh.setRefreshing(false);
                            if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                                refreshL.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }
}
