/*
 * Shows reset guidance for a robot. The toolbar title comes from the model passed at launch. The
 * robot id is then used to request reset info, and when the server answers OK with a non-null
 * explanation, that text goes into tvReset. Tapping the how-to-reset link hands this activity to
 * the application's addActivity.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ConfirmResetActivity extends BaseActivity {


    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_how_reset)
    TextView tvHowReset;
    @BindView(R.id.image_)
    ImageView image;
    private String robotId;
    private String robotImg;
    private String robotModel;
    private boolean isBin;

    private String type;

    /**
     * Extras are read back in initView under the same keys; a missing isBin reads as false.
     */
    public static void launch(Context context, String robotId, String robotImg, String robotModel,String type, boolean isBin) {
        Intent intent = new Intent(context, ConfirmResetActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robotImg);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because getData needs the robotId it reads from the Intent.
        initView();
        getData();
    }

    private void initView() {
        initToolbar(tbTool);
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        robotImg = intent.getStringExtra("robotImg");
        robotModel = intent.getStringExtra("robotModel");
        isBin = intent.getBooleanExtra("isBin", false);
        type = intent.getStringExtra("type");
        tbTool.setCenterTitle(robotModel);
    }

    public void getData() {
        // Only onNext changes the screen. onError just prints the stack trace, so a failed request
        // leaves tvReset with its layout text.
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId).subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<RobotResetInfoBean> bean) {
                // All three checks must pass: result OK, non-null data and a non-null explanation.
                // Otherwise the text stays as it was.
                if (bean.isResultOk() && bean.getData() != null) {
                    if (bean.getData().getResetExplain() != null) {
                        tvReset.setText(bean.getData().getResetExplain());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_reset;
    }

    /**
     * Wired to the link by the view binding, which filters repeated taps through a debouncing
     * listener.
     */
    @OnClick({R.id.tv_how_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_how_reset:
                DalriTroApplication.getInstance().addActivity(this);
                break;
        }
    }

}
