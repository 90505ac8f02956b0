package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;

public class PiPanoFragment extends Fragment implements
        View.OnClickListener, IOnFocusListenable,
        PiPanoSDK.OnCheckICListener,PiPanoSDK.OnPreviewIsReadyListener,
        PiPanoSDK.OnSDKIsReadyListener,IRegisterIOTCListener {
	private String funDefine;

    @BindView(R.id.layout_pi) LinearLayout videoview;
    @BindView(R.id.image_sound_size_max) ImageView imageSoundSizeMax;
    @BindView(R.id.tv_definition_max) TextView tvDefinitionMax;
    @BindView(R.id.tv_title_max) TextView tvTitleMax;
    @BindView(R.id.tv_charge_max) TextView tvChargeMax;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.image_sound_size) ImageView imageSoundSize;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_charge) TextView tvCharge;
    @BindView(R.id.tv_operation) TextView tvOperation;

    Unbinder unbinder;

    private MyControlActivity mActivity;
    private RobotInfo robotInfo;
    private String robotModel;
    private String isShare;
    private String deviceId;
    public int mode_index = 0;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private ImMessage.ControlBean controlBean;

    private IOTCamera mCamera = null;
    private int stringDefinition;
    private int nowDefinition;
    private String workState;
    private String workSign;
    private String newCameraUid;
    private String newPassWord;
    private String battery;
    private boolean nowIsAudioTrack;
    private boolean isShowBattery;
    private boolean isPlaySound = true;
    private String fan;
    private String waterTank;

    private PiPanoSDK mPiPanoSDK = null;

    private CameraStateBean getCameraStateBean;

    private void cameraStartShow() {
        if (mCamera != null) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }

            if (getCameraStateBean.getDeviceId().equals(deviceId)) {
                mode_index = getCameraStateBean.getCameraModel();
                nowIsAudioTrack = getCameraStateBean.isAudioTrack();
                nowDefinition = getCameraStateBean.getDefinition();
            }

            if (nowIsAudioTrack) {
                isPlaySound = false;
                mCamera.startListening(0);
            } else {
                isPlaySound = true;
                mCamera.stopListening(0);
            }

            if (imageSoundSizeMax != null) {
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
            }
            mCamera.startShow(0, 1, getActivity());
        }
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_control_pi,container,false);
        unbinder = ButterKnife.bind(this, resultView);
		YRLog.e("进入PI摄像头页面", "进入PI摄像头页面");
        initIOTSDK();
        initPiSDK();
        initView();
        setNetworkErrorToast();
		return resultView;
	}

    private void initIOTSDK() {
        IOTCamera.init();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        mActivity = (MyControlActivity) getActivity();
        robotInfo = MyControlActivity.robotInfo;
        if (MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
            tvArea.setText(MyControlActivity.strArea);
        }
        if (MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
            tvStartTime.setText(MyControlActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (null != robotInfo.getIsShare()) {
            isShare = robotInfo.getIsShare();
        }
        if (robotInfo.getBattery() != null
                && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        if (robotInfo.getWorkState() != null
                && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
        }
        try {
            if (robotInfo.getFunDefine() != null
                    && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine() ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWorkState(workState);
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        authCode = robotInfo.getAuthCode();
        deviceId = robotInfo.getDeviceId();
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // 显示机器状态
        if (workSign.equals("offline")) {
            getIMRobotState();
        } else {
            getRobotState();
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules()
                .getSuportRecharge() != null
                && "0".equals(robotInfo.getRobot().getModules()
                .getSuportRecharge())) {
            // 不支持回充功能
            tvCharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            tvCharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules()
                .getSuportBattery() != null
                && "0".equals(robotInfo.getRobot().getModules()
                .getSuportBattery())) {
            // 不支持显示电量
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        if (robotInfo.getCameraPwd() != null
                && !robotInfo.getCameraPwd().equals("")) {
            try {
                DES3edeHelper helper = new DES3edeHelper(
                        YouRenSdkUtil.SIGNKEY.getBytes());
                newPassWord = helper.decrypt(robotInfo.getCameraPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (robotInfo.getDeviceId() != null
                && !robotInfo.getDeviceId().equals("")){
            newCameraUid = robotInfo.getDeviceId();
            deviceId = robotInfo.getDeviceId();
        }
        if (robotInfo.getRobot() != null
                && robotInfo.getRobot().getModules() != null) {
            waterTank = robotInfo.getRobot().getModules().getWaterTank();
            fan = robotInfo.getRobot().getModules().getFan();
            robotModel = robotInfo.getRobot().getRobotModel();
        }
        String device_title = "";
        if (robotInfo.getDeviceName() != null
                && !robotInfo.getDeviceName().equals(""))
            device_title = robotInfo.getDeviceName();
        else if (robotInfo.getRobot().getRobotName() != null) {
            device_title = robotInfo.getRobot().getRobotName();
        }
        tvTitle.setText(device_title);
        tvTitleMax.setText(device_title);
        tvTitleMax.setText(robotModel);
        tvTitle.setText(robotModel);
        teleController();
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(),
                "CA_HI3518_P");
        if (getCameraStateBean.getDeviceId().equals(deviceId)){
            mode_index = getCameraStateBean.getCameraModel();
            nowIsAudioTrack = getCameraStateBean.isAudioTrack();
            nowDefinition = getCameraStateBean.getDefinition();
        }

        mCamera = new IOTCamera("Proscenic", newCameraUid, "admin", newPassWord);
        mCamera.registerIOTCListener(PiPanoFragment.this);
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(newCameraUid);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0,
                    808,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0,
                    816,
                    AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            if (nowDefinition != -1) {
                if (nowDefinition == 1) {
                    mCamera.sendIOCtrl(
                            0,
                            800,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                    (byte) 1));
                    stringDefinition = 1;
                    tvOperation.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_HD"));
                } else {
                    mCamera.sendIOCtrl(
                            0,
                            800,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                    (byte) 5));
                    stringDefinition = 0;
                    tvOperation.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance()
                            .getStringValue("CL_CMA_SD"));
                }
            } else {
                mCamera.sendIOCtrl(
                        0,
                        800,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
                                (byte) 5));
                stringDefinition = 0;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            }
        }
        mCamera.sendIOCtrl(0,
                810,
                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
    }

    private void initPiSDK(){
        try {
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview,this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
