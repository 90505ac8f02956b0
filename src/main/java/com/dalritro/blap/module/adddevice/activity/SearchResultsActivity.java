/*
 * Shows the robot identified by a scanned QR code and lets the user continue to the reset step.
 * launch passes the QR string, type and isBin as extras, and initView reads them back, taking
 * robotId and robot_type_model from the QR query. onCreate then asks the server for the robot's
 * details; a good reply overwrites those fields and fills the views. The isError flag set by that
 * reply decides whether the Next button does anything.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 显示搜索机器人
 */

public class SearchResultsActivity extends BaseActivity {

    @BindView(R.id.image_robot)
    ImageView imageRobot;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    /**
     * robotId and robotModel are first taken from the QR query. A successful lookup replaces them
     * with the server's values, which are the ones passed on to ResetDeviceActivity.
     */
    private String robotId;
    private String robotImg;
    private String robotName;
    private String robotModel;
    /**
     * inMode and robotImg get values only from a successful lookup. Until then robotType stays at
     * 1.
     */
    private String inMode;
    /**
     * Set true by a rejected or failed lookup, and then onClick does nothing. It starts false, so
     * a tap before the reply arrives still goes ahead with the QR values.
     */
    private boolean isError = false;
    private int robotType = 1;

    private String type;

    /**
     * Forwarded unchanged to ResetDeviceActivity.
     */
    private boolean isBin = false;

    /**
     *
     * @param context 上下文
     * @param result 二维码
     * @param type  类型
     * @param isBin  是否绑定
     */
    public static void launch(Context context, String result, String type , boolean isBin) {
        // The extra keys must match the ones initView reads back, or it gets null and false.
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra("QRCode_Url", result);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);

        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because getRobotGoodInfo sends the robotId and robotModel that
        // it parses.
        initView();
        getRobotGoodInfo();
    }

    private void initView() {

        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CWF_CheckResult"));
        tvNext.setText(getStringValue("COM_Next"));


        Intent intent = getIntent();
        String result = intent.getStringExtra("QRCode_Url");
        type = intent.getStringExtra("type");
        isBin = intent.getBooleanExtra("isBin",false);

        // For example, a QR string ending "?robotId=A1&robot_type_model=M2" gives robotId "A1" and
        // robotModel "M2". If parsing throws, the exception is only printed and both fields stay
        // null.
        try {
            Uri base_uri = Uri.parse(result);
            robotModel = base_uri.getQueryParameter("robot_type_model");
            robotId = base_uri.getQueryParameter("robotId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                if (!isError) {
                    // The robot type is stored as a string, so robotType 1 is saved as "1".
                    YouRenPreferences.savePeiWangType(robotType + "");

                    ResetDeviceActivity.launch(this, robotId, robotImg, robotModel, 0, inMode,isBin);
                    // The activity is registered with the application object only after the next
                    // screen has been started.
                    DalriTroApplication.getInstance().addActivity(this);
                }
                break;
        }
    }


    private void getRobotGoodInfo() {
        Observable<HttpResult<RobotBean>> observable = DeviceConnectApi.getInstans()
                .getRobotGoodInfo(robotId, robotModel);

        // The request runs on an IO thread, and its result comes back on the main thread so onNext
        // can update the views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<RobotBean> httpResult) {
                        // The data and its robot must both be non-null. Otherwise the user sees
                        // the "QR code does not belong" message and isError blocks Next.
                        if (httpResult.isResultOk() && httpResult.getData() != null && httpResult.getData().getRobot() != null) {
                            robotId = httpResult.getData().getRobot().getRobotId();
                            robotImg = httpResult.getData().getRobot().getRobotImg();
                            robotName = httpResult.getData().getRobot().getRobotName();
                            robotModel = httpResult.getData().getRobot().getRobotModel();
                            inMode = httpResult.getData().getRobot().getInModel();
                            robotType = httpResult.getData().getRobot().getRobotType();


                            tbTool.setCenterTitle(robotName);
                            tvName.setText(robotName);
                            tvModel.setText(robotModel);
                            isError = false;

                            GlideUtils.displayCustomQualityImage(httpResult.getData().getRobot().getRobotImg(), imageRobot, 100);
                        } else {
                            NotificationsUtil.newShow(SearchResultsActivity.this, getStringValue("CWF_TheQRCodeDoesNotDelong"));
                            isError = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure blocks Next without showing any message.
                        isError = true;

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
