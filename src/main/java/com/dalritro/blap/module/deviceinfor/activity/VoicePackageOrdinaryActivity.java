/*
 * Shows the voice packages of one device, loaded over HTTP and reloaded by pull-down, a retry
 * panel or a broadcast, and sends an update for one package to the device over the IM socket.
 * launch passes the device id and auth code as extras. onCreate reads them in initMyView, builds
 * the adapter over the shared voiceInfoList and voiceDefaultList, registers VoiceBroadCast, then
 * calls getVoiceData. A type "1" broadcast opens a confirm dialog whose Yes calls updateVoice for
 * the broadcast index, and a type "2" broadcast reloads the list. getData refills voiceInfoList in
 * place and hands it, extparam and the success flag to the adapter.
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
import com.dalritro.blap.module.deviceinfor.adapter.VoicePackageOrdinaryAdapter;
import com.dalritro.blap.module.deviceinfor.api.RxDeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.VoiceDate;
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
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 普通语音列表
 */

public class VoicePackageOrdinaryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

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


    private LoadDialog dialog;
    private VoicePackageOrdinaryAdapter adapter;

    private String deviceId = "";
    private String authCode = "";

    private List<VoiceInfo> voiceInfoList = new ArrayList<>();
    private List<VoiceInfo> voiceDefaultList = new ArrayList<>();
    private Gson gson;
    private String extparam = "";
    private boolean isRefresh = false;
    private SelectDialog mVoiceeDialog;
    private VoiceBroadCast voiceBroadCast;

    private boolean isSendUpdate = false;     //  是否发生过更新请求
    private boolean isGetSuccess = false;        //  是否获取成功


    /**
     * 启动当前activity
     *
     * @param context
     */
    public static void launch(Context context, String deviceid, String authCode) {
        // FLAG_ACTIVITY_NEW_TASK lets launch be called with a non-Activity context, such as an
        // application or service context, which would otherwise throw on startActivity.
        Intent mIntent = new Intent(context, VoicePackageOrdinaryActivity.class);
        mIntent.putExtra("deviceId", deviceid);
        mIntent.putExtra("authCode", authCode);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
        getVoiceData();


    }


    public void initMyView() {
        mTvTitle.setText(getStringValue("CL_OPN_VoicePackage"));
        mTvNothing.setText(getStringValue("COM_NoRecord"));
        gson = new Gson();
        // The keys must match those written in launch; a missing extra makes these fields null,
        // replacing their "" defaults.
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");

        // isGetSuccess is a boolean passed by value, so the adapter receives false here; later
        // values reach it only through updateListView.
        adapter = new VoicePackageOrdinaryAdapter(this, voiceInfoList, voiceDefaultList,isGetSuccess);
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        rv_list.setAdapter(adapter);
        dialog = new LoadDialog(this);

        //注册广播来监听是否有语音包更新
        voiceBroadCast = new VoiceBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.VOICE_PACKAGE_UPDATE);
        // Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
        // receiver that was never registered, so this must run before the activity can be
        // destroyed.
        registerReceiver(voiceBroadCast, intentFilter);

    }

    private static void splitString(String totalString){
        String[] parm = totalString.split("=");       // 根据等号切割字串
        String url = parm[1];
    }

    @OnClick({R.id.iv_red_back, R.id.refreshL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.refreshL:
                // The retry panel is hidden before reloading; getData shows it again only if the
                // load fails while both lists are empty.
                refreshL.setVisibility(View.GONE);
                getVoiceData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(voiceBroadCast);

        // Closing both dialogs here keeps no dialog window attached to the finished activity.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (mVoiceeDialog != null) {
            if (mVoiceeDialog.isShowing()) {
                mVoiceeDialog.dismiss();
            }
            mVoiceeDialog = null;
        }
    }


    @Override
    public void onRefresh() {
        // Setting isRefresh makes getVoiceData skip the loading dialog, because the swipe layout
        // already shows its own spinner.
        isRefresh = true;
        getVoiceData();
    }

    @Override
    public void onLoadMore() {
    }


    public void getVoiceData() {
        // The refresh flag is consumed once: after a pull-down, this resets isRefresh to false
        // without showing the dialog, so the next button or broadcast load shows it again. If the
        // dialog is already showing, neither branch runs and isRefresh stays set.
        if (dialog != null && !dialog.isShowing()) {
            if (!isRefresh) {
                dialog.show();
            } else {
                isRefresh = false;
            }
        }
        getData();

    }


    /**
     * Sends transit command "220" carrying the voice sign at voiceInfoList[index] to deviceId,
     * authorised by authCode. index must be inside voiceInfoList or get throws
     * IndexOutOfBoundsException. The callbacks arrive after the call returns, so each branch first
     * checks that the activity is not destroyed before touching the adapter or showing a message.
     */
    public void updateVoice(final int index) {
        YRLog.e("更新语音包信息", "更新语音包信息position=" + index);
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("220");
        VoiceUpdate voiceUpdate = new VoiceUpdate();

        voiceUpdate.setVoiceSign(voiceInfoList.get(index).getVoiceSign());
        value.setVoiceUpdate(voiceUpdate);


        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);

        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<VoiceInfo>>() {

            @Override
            public void onSuccess(ImMessage<VoiceInfo> data) {
                if (!ActivityUtils.isActivityDestroy(VoicePackageOrdinaryActivity.this)) {
                    isSendUpdate = true;
                    adapter.initProgess(index);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(VoicePackageOrdinaryActivity.this)) {
                    NotificationsUtil.newShow(VoicePackageOrdinaryActivity.this,
                            getStringValue("COM_OperateFailed"));
                }
            }
        });


    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * @param position 下载或更新的某个语音包
     * @param type     1代表更新或下载语音  2代表无法操作语音更新
     *                 通过弹窗提示用户对语音包文件进行更新
     */
    public void showPopuWin(final int position, final String type) {
        // The dialog is created once and reused, and show runs before its text is set. Type "1"
        // makes a Yes/No question whose Yes calls updateVoice. Type "2" makes a single Confirm
        // button that only closes it. Any other type leaves an empty title and the buttons from
        // the previous call.
        if (mVoiceeDialog == null) {
            mVoiceeDialog = new SelectDialog(this, 0.8f);
        }
        String initTitle = "";
        mVoiceeDialog.show();
        if (type.equals("1")) {
            initTitle = getStringValue("CL_OPN_ChangeVoicePackage");
            mVoiceeDialog.setRightViewText(getStringValue("COM_Yes"));
            mVoiceeDialog.setDissViewText(getStringValue("COM_No"));
            mVoiceeDialog.setSinleButton(false);
        } else if (type.equals("2")) {
            initTitle = getStringValue("CL_OPN_VoicePackageIsDownloading");
            mVoiceeDialog.setRightViewText(getStringValue("COM_Confirm"));
            mVoiceeDialog.setSinleButton(true);
        }
        mVoiceeDialog.setinistView(initTitle);
        // The listener is replaced on every call, so confirm acts on the position and type of the
        // latest call only.
        mVoiceeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case SelectDialog.DIALOG_DISMISS:
                        mVoiceeDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        if (type.equals("1")) {
                            updateVoice(position);
                        }
                        mVoiceeDialog.dismiss();
                        break;
                }

            }
        });
    }


    /**
     * 注册BroadCast来分别实现添加数据与更新相应的数据
     */
    public class VoiceBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type "1" reads "index", which defaults to 0 when absent. It only shows a message
            // while adapter.isUpdate() is true, and otherwise asks for confirmation. Type "2"
            // reloads the list, and any other type is ignored.
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                int position = intent.getIntExtra("index", 0);
                if (adapter.isUpdate()) {
                    NotificationsUtil.newShow(VoicePackageOrdinaryActivity.this,
                            getStringValue("CL_OPN_VoicePackageIsDownloading"));
                } else {
                    showPopuWin(position, "1");
                }
            } else if ("2".equals(type)) {
                getVoiceData();
            }
        }
    }


    @SuppressLint("CheckResult")
    private void getData() {
        // Requests the voice configuration for deviceId and the stored device type. Both consumers
        // close the loading dialog and the swipe spinner, so each load ends its progress
        // indicators whatever the result.
        RxDeviceInforApi.getInstans().getRobotVoiceConfig(deviceId,
                YouRenPreferences.getDeviceType())
                .subscribe(new Consumer<HttpResult<VoiceDate>>() {
                    @Override
                    public void accept(HttpResult<VoiceDate> listHttpResult) throws Exception {
                        dismissDialog();
                        srl_refresh.setRefreshing(false);
                        if (listHttpResult.isResultOk()) {
                            // The flag set here reaches the adapter through updateListView below,
                            // not through the value given to its constructor.
                            isGetSuccess=true;
                            adapter.initProgess();
                            if (listHttpResult.getData() != null && listHttpResult.getData().getVoiceList() != null) {
                                extparam = listHttpResult.getData().getExtParam();
                                // voiceList is a JSON string, and the TypeToken keeps the element
                                // type VoiceInfo, which a plain List class would lose.
                                List<VoiceInfo> voices = gson.fromJson(listHttpResult.getData().getVoiceList(),
                                        new TypeToken<List<VoiceInfo>>() {
                                        }.getType());
                                // Clearing and refilling the same list object keeps the instance
                                // the adapter was built with, rather than handing it a new list.
                                voiceInfoList.clear();
                                voiceInfoList.addAll(voices);
                                adapter.updateListView(voiceInfoList, voiceDefaultList, extparam,isGetSuccess);
                                refreshL.setVisibility(View.GONE);
                            } else {
                                // An OK response without a list empties the rows but leaves
                                // extparam from the previous load.
                                voiceInfoList.clear();
                                adapter.updateListView(voiceInfoList, voiceDefaultList, extparam,isGetSuccess);
                            }
                        } else {
                            isGetSuccess=false;
                            // The retry panel appears only when no rows exist, so a failed refresh
                            // keeps showing rows from an earlier load.
                            if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                                refreshL.setVisibility(View.VISIBLE);
                            }
                            if (listHttpResult.getMsg() != null) {
                                NotificationsUtil.newShow(VoicePackageOrdinaryActivity.this, listHttpResult.getMsg());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error stops the progress indicators, shows a message and, when
                        // nothing is displayed, the retry panel.
                        isGetSuccess=false;
                        dismissDialog();
                        srl_refresh.setRefreshing(false);
                        if (voiceInfoList.size() < 1 && voiceDefaultList.size() < 1) {
                            refreshL.setVisibility(View.VISIBLE);
                        }
                        NotificationsUtil.newShow(VoicePackageOrdinaryActivity.this,
                                getStringValue("COM_OperateFailed"));
                    }
                });

    }


}
