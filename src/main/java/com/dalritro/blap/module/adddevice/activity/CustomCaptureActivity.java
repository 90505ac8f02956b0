/*
 * Hosts a full-screen barcode scanner built on a DecoratedBarcodeView, with a back button and a
 * torch toggle. The CaptureManager is created in onCreate around the bound scanner view and reads
 * its setup from the launching intent and any saved state. Decoding then starts. After that, every
 * lifecycle, state-saving and permission callback is forwarded to the same manager, so the manager
 * must exist before any of them runs. Key presses go to the scanner view first.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.SystemBarTintManager;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomCaptureActivity extends BaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mBarcodeView;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_light)
    ImageView imageLight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CaptureManager mCaptureManager;
    //是否开启闪光灯
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must already be bound by
        // the time it returns.
        mCaptureManager = new CaptureManager(this, mBarcodeView);
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // The intent and saved state are applied before decoding starts, so the scan begins with
        // that configuration.
        mCaptureManager.decode();
        tvTitle.setText(getStringValue("MA_Scan"));
    }

    @Override
    protected void initSystemBarColor(SystemBarTintManager systemBarTintManager) {
        systemBarTintManager.setStatusBarTintResource(R.color.black);
    }
    @OnClick({R.id.image_back, R.id.image_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_light:
                // isOpen is the only record of the torch state here. The selected state of the
                // icon and the torch call both follow it, so a tap always flips both together.
                isOpen = !isOpen;
                imageLight.setSelected(isOpen);
                if (isOpen) {
                    mBarcodeView.setTorchOn();
                } else {
                    mBarcodeView.setTorchOff();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and results go straight to the manager, which handles any permission it
        // asked for.
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees the key first. If it consumes the key, the activity's default
        // handling is skipped.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing_layout;
    }
}
