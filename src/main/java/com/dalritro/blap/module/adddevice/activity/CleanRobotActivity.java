/*
 * Shows cleaning instructions for one robot and a single button that toggles a cleaning command,
 * keeping that button in step with the robot's reported state. The robot and its first workState
 * come in through the launching Intent. When that state is "11" or "6", a "98" status query is
 * queued. Pushed notices with noteCmd "102" for the same device id also update workState and
 * cleanModule. Every update ends in changeButtonState, which derives the button's enabled state,
 * colour and label from those two fields. A click sends transit command "420", whose state value
 * depends on cleanModule, and shows a LoadDialog until the send callback answers.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;

public class CleanRobotActivity extends BaseActivity implements View.OnClickListener, YRPushManager.NoticeListening {

    @BindView(R.id.tb_tool) BLToolbar blToolbar;
    @BindView(R.id.text_clean_btn) TextView btnClean;
    @BindView(R.id.text_content_one) TextView tvContentOne;
    @BindView(R.id.text_content_two) TextView tvContentTwo;
    @BindView(R.id.text_content_three) TextView tvContentThree;

    LoadDialog loadDialog;
    private RobotInfo robotInfo;
    /**
     * Last work state known for the robot. sendRobotMsg refuses to send while it is null or empty,
     * and changeButtonState enables the button only for "11" or "6".
     */
    private String workState = "";
    /**
     * Clean mode last read from extended parameters. It starts empty, so the button reads
     * start-cleaning until a "2" arrives.
     */
    private String cleanModule = "";

    private Gson gson;


    /**
     * Puts the robot and its current work state into the extras that initView reads back under the
     * same keys, so the key strings on both sides must stay identical; the robot is read back with
     * getSerializableExtra.
     */
    public static void start(Context context, RobotInfo info, String workState) {
        Intent intent = new Intent(context, CleanRobotActivity.class);
        intent.putExtra("robotInfo", info);
        intent.putExtra("workState", workState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // Registration comes after initView so robotInfo and gson are already set when onReceive
        // first runs; onDestroy removes it again.
        IMSocket.addNoticeLing(this);

    }

    private void initView() {
        // gson must exist before getRobotState is queued, because both its reply and onReceive
        // parse extParam with it.
        gson = new Gson();
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        workState = getIntent().getStringExtra("workState");

        initToolbar(blToolbar);
        blToolbar.setTitle(getStringValue("CL_WIN_CleanTheDevice"));
        tvContentOne.setText(getStringValue("CL_WIN_TurnOnThePower"));
        tvContentTwo.setText(getStringValue("CL_WIN_ClickCleaning"));
        tvContentThree.setText(getStringValue("CL_WIN_CleaningMethod"));

        loadDialog = new LoadDialog(this);

        btnClean.setOnClickListener(this);

        // The robot is queried only when the launching state already enables the button. The reply
        // is asynchronous, so changeButtonState below first draws the button from the Intent state
        // alone.
        if ("11".equals(workState) || "6".equals(workState)) {
            getRobotState();
        }

        changeButtonState();
    }

    /**
     * Example: workState "6" with cleanModule "2" gives an enabled white button labelled
     * stop-cleaning, and "6" with cleanModule "" gives start-cleaning. Any other workState,
     * including null, disables the button with gray text and the start-cleaning label, whatever
     * cleanModule holds.
     */
    private void changeButtonState() {
        YRLog.e("获取workState=", workState);
        if ("11".equals(workState) || "6".equals(workState)) {
            btnClean.setEnabled(true);
            btnClean.setTextColor(getResources().getColor(R.color.white));

            if ("2".equals(cleanModule)) {
                btnClean.setText(getStringValue("CL_WIN_StopCleaning"));
            } else {
                btnClean.setText(getStringValue("CL_WIN_StartCleaning"));
            }
        } else {
            btnClean.setTextColor(getResources().getColor(R.color.gray_text_enable));
            btnClean.setEnabled(false);
            btnClean.setText(getStringValue("CL_WIN_StartCleaning"));
        }
    }

    @Override
    protected void onDestroy() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroy();
        IMSocket.removeNoticeLing(this);
    }

    /**
     * Acts only on notices whose value has noteCmd "102" and whose control target id equals this
     * robot's device id. workState is overwritten even when the notice carries none, while
     * cleanModule keeps its old value unless extParam supplies a non-null one. Always returns
     * false.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {

        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null) {
            IMValue value = JSONObject.parseObject(message.getValue(), IMValue.class);
            String tatgetId = message.getControl().getTargetId();

            // isEmpty drops notices with an empty target id before it is compared with the device
            // id.
            if (!TextUtils.isEmpty(tatgetId) && "102".equals(value.getNoteCmd())) {
                if (tatgetId.equals(robotInfo.getDeviceId())) {
                    workState = value.getWorkState();

                    // 如果推送的扩展参数不为空
                    if (value.getExtParam() != null) {
                        VoiceExtparm voiceExtparm = gson.fromJson(value.getExtParam(), VoiceExtparm.class);
                        if (voiceExtparm.getCleanModule() != null) {
                            cleanModule = voiceExtparm.getCleanModule();
                        }
                    }
                    YRLog.e("获取cleanmode=", cleanModule);
                    changeButtonState();
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_clean_btn) {

            // The command follows the label chosen in changeButtonState. With cleanModule "2" the
            // label is stop-cleaning and state "1" is sent; otherwise state "2" is sent.
            if ("2".equals(cleanModule)) {
                sendRobotMsg("420", "1");
            } else {
                sendRobotMsg("420", "2");
            }
        }
    }

    /**
     * Reused across clicks: they are created on the first send, and later sends only overwrite
     * their fields.
     */
    ImRequestValue mImRequestValue;
    ImMessage.ControlBean controlBean;

    private void sendRobotMsg(String cmd, String value) {
        // Returns before the dialog is shown, so a click with no known work state has no visible
        // effect.
        if (TextUtils.isEmpty(workState)) {
            return;
        }
        // Dismissing first restarts the dialog when an earlier send has not yet answered.
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog.show();

        if (mImRequestValue == null) {
            mImRequestValue = new ImRequestValue();
        }
        mImRequestValue.setTransitCmd(cmd);
        mImRequestValue.setState(value);

        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }

        // IP and port are set only when present, while the auth code and target id are always
        // copied from robotInfo.
        if (!TextUtils.isEmpty(robotInfo.getDeviceIp())) {
            controlBean.setDeviceIp(robotInfo.getDeviceIp());
        }
        if (!TextUtils.isEmpty(robotInfo.getDevicePort())) {
            controlBean.setDevicePort(robotInfo.getDevicePort());
        }
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setTargetId(robotInfo.getDeviceId());

        IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> result) {
                YRLog.iOpen("发送  onSuccess");
                // The callback can arrive after the activity is gone, so the dialog is touched
                // only while it is alive. Success and error both just close it; the button changes
                // only through a later notice or status reply.
                if (ActivityUtils.isActivityDestroy(CleanRobotActivity.this)) {
                    return;
                }
                loadDialog.dismiss();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.iOpen("发送  onError");
                if (ActivityUtils.isActivityDestroy(CleanRobotActivity.this)) {
                    return;
                }
                loadDialog.dismiss();
            }
        });
    }

    /***
     * 获取机器人状态
     */
    private void getRobotState() {

        ImRequestValue mImRequestValue = new ImRequestValue();
        mImRequestValue.setTransitCmd("98");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        if (!TextUtils.isEmpty(robotInfo.getDeviceIp())) {
            controlBean.setDeviceIp(robotInfo.getDeviceIp());
        }
        if (!TextUtils.isEmpty(robotInfo.getDevicePort())) {
            controlBean.setDevicePort(robotInfo.getDevicePort());
        }
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setTargetId(robotInfo.getDeviceId());
        IMSocket.addSendQueue(mImRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> result) {

                if (result != null && result.getValue() != null) {

                    // The destroyed check comes before any field or view is touched, so a late
                    // reply changes nothing.
                    if (ActivityUtils.isActivityDestroy(CleanRobotActivity.this)) {
                        return;
                    }

                    MapDetailInfo mapDetailInfo = result.getValue();
                    // 如果扩展参数不为空
                    if (mapDetailInfo.getExtParam() != null) {
                        VoiceExtparm voiceExtparm = gson.fromJson(mapDetailInfo.getExtParam(), VoiceExtparm.class);
                        if (voiceExtparm.getCleanModule() != null) {
                            cleanModule = voiceExtparm.getCleanModule();
                        }
                    }

                    if (mapDetailInfo.getWorkState() != null) {
                        workState = mapDetailInfo.getWorkState();
                    }
                    changeButtonState();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_robot;
    }
}
