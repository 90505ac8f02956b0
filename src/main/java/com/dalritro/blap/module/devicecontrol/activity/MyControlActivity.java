/*
 * Runs the control screen for one device's camera. initView reads the RobotInfo and the clean-area
 * and clean-time extras that launch puts in the intent, and takes the robot's camera module
 * string. initFragment uses that string to pick one of two camera fragments and adds it to
 * fl_content. Window-focus changes go to the active fragment, and so do key events while the
 * screen is in landscape; in landscape, back shrinks the camera view instead of leaving. The
 * screen closes on an RxBus DELETE_MY_ROBOT value of "true" or on a SENT_MYCONTRY_FINISH
 * broadcast; both are set up in initView and released in onDestroy.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.devicecontrol.fragment.PiPanoFragment;
import com.dalritro.blap.module.devicecontrol.fragment.TutkPiFragment;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.login.activity.MyContextWrapper;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.AppLanguageUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyControlActivity extends AppCompatActivity {
    private static final String CA_R16_P = "CA_R16_P";
    private static final String CA_HI3518_P = "CA_HI3518_P";
    public static String TAG = "专业测试摄像头视频问题MyControlActivity";
    /**
     * Static and shared: each initView assigns a new empty list, so code still holding the
     * previous list no longer sees this field's contents.
     */
    public static List<ClearDialogBean> beanList;
    private String camera = "";
    private Fragment mFragment;
    private PiPanoFragment mPiPanoFragment;
    private TutkPiFragment mTutkPiFragment;
    private FinishBroadCast mFinishBroadCast;
    private Disposable mDisposable;
    /**
     * Static, so every reader sees the RobotInfo from the latest initView; a second launch
     * replaces it for everyone.
     */
    public static RobotInfo robotInfo;
    private onFragmentKeyDownListener keyDownListener;

    public static LOGClientManger logClientManger;
    public static String strArea, strTime;

    /**
     * The extra keys here must match the ones initView reads; robotInfo goes in through a separate
     * Bundle as a Serializable and is merged into the intent extras.
     */
    public static void launch(Context context, String deviceID,
                              RobotInfo robotinfo, CharSequence clearArea,
                              CharSequence clearTime) {
        Intent intent = new Intent(context, MyControlActivity.class);
        intent.putExtra("deviceId", deviceID);
        intent.putExtra("clearArea", clearArea);
        intent.putExtra("clearTime", clearTime);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("robotInfo", robotinfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onKeyDown and dispatchKeyEvent test the requested orientation, so their landscape
        // branches apply only after something requests landscape instead of this portrait value.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_control_device);
        DalriTroApplication.getInstance().addEnterActivity(this);
        logClientManger = LOGClientManger.getInstance();

        // initView must run first: it sets camera, and initFragment chooses the fragment by that
        // value.
        initView();
        initFragment();
    }

    private void initView() {
        YRLog.e("进入MyContro摄像头页面","进入MyContro摄像头页面");
        beanList = new ArrayList<>();
        Intent intent = getIntent();
        robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
        // strArea and strTime are static, so each launch sets them; the fragments skip empty ones.
        strArea = intent.getStringExtra("clearArea");
        strTime = intent.getStringExtra("clearTime");
        // If the robot or its modules are null, camera stays "" and no camera fragment is chosen;
        // robotInfo itself is used directly, so the intent must carry it.
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            camera = robotInfo.getRobot().getModules().getCamera() != null ?
                    robotInfo.getRobot().getModules().getCamera() : "";
        }
        // Only the exact string "true" closes the screen; any other value on this channel is
        // ignored.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s != null && s.equals("true")) {
                    MyControlActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        mFinishBroadCast = new FinishBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.SENT_MYCONTRY_FINISH);
        // The receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired.
        registerReceiver(mFinishBroadCast, filter);
    }

    /**
     * Both fragments are created, but at most one is added. Example: camera "CA_R16_P" on API 21
     * or higher adds TutkPiFragment; below API 21 a support message is shown and fl_content stays
     * empty; any other camera string adds nothing and shows no message.
     */
    private void initFragment() {
        if (mPiPanoFragment == null) {
            mPiPanoFragment = new PiPanoFragment();
        }
        if (mTutkPiFragment == null) {
            mTutkPiFragment = new TutkPiFragment();
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (camera.equals(CA_HI3518_P)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFragment = mPiPanoFragment;
            } else {
                NotificationsUtil.newShow(MyControlActivity.this,
                        LanguageParserTool.getInstance().getStringValue("CL_CMA_CameraSupport5"));
            }
        } else if (camera.equals(CA_R16_P)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFragment = mTutkPiFragment;
            } else {
                NotificationsUtil.newShow(MyControlActivity.this,
                        LanguageParserTool.getInstance().getStringValue("CL_CMA_CameraSupport5"));
            }
        }
        if (mFragment != null) {
            // The fragment is tagged with its class name, so it can be found later by that tag.
            transaction.add(R.id.fl_content, mFragment, mFragment.getClass().getName());
            transaction.commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus change reaches a fragment only when the camera string and the active fragment
        // agree, so a fragment that was created but never added gets nothing.
        if (camera != null && camera.equals(CA_HI3518_P) && mFragment != null &&
                mFragment.equals(mPiPanoFragment)
                && mPiPanoFragment instanceof IOnFocusListenable) {
            mPiPanoFragment.onWindowFocusChanged(hasFocus);
        }
        if (camera != null && camera.equals(CA_R16_P) && mFragment != null &&
                mFragment.equals(mTutkPiFragment)
                && mTutkPiFragment instanceof IOnFocusListenable) {
            mTutkPiFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 21 or higher the stored language tag is turned into a Locale and wrapped; older
        // versions go through AppLanguageUtils instead.
        newBase = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? MyContextWrapper.wrap(newBase,
                Locale.forLanguageTag(YouRenPreferences
                        .getCurrentLanguage())) : AppLanguageUtils
                .attachBaseContext(newBase, YouRenPreferences
                        .getCurrentLanguage());
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here for every camera type. Returning true without calling super
        // consumes the key. The landscape branches return false and also skip super.onKeyDown, so
        // the default back handling never starts and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (camera.equals(CA_HI3518_P)) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mFragment != null) {
                    /**解决横屏下，点击返回键不能缩小直接finish的问题*/
                    if (mFragment.equals(mPiPanoFragment)) {
                        mPiPanoFragment.setCameraMini();
                    }
                    return false;
                } else {
                    // Opens MainActivity first when the stored flag says it was destroyed, then
                    // closes the camera screens through the application.
                    if (YouRenPreferences.getIsDestroyMain(this)) {
                        MainActivity.launch(this);
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                    return true;
                }
            } else if (camera.equals(CA_R16_P)) {
                // For CA_R16_P with some fragment other than TutkPiFragment, back leaves even in
                // landscape.
                if (mFragment != null && mFragment.equals(mTutkPiFragment)) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mTutkPiFragment.setCameraMini();
                        return false;
                    } else {
                        if (YouRenPreferences.getIsDestroyMain(this)) {
                            MainActivity.launch(this);
                        }
                        DalriTroApplication.getInstance().destroyCameraActivity();
                        return true;
                    }
                } else {
                    if (YouRenPreferences.getIsDestroyMain(this)) {
                        MainActivity.launch(this);
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                    return true;
                }
            } else {
                if (YouRenPreferences.getIsDestroyMain(this)) {
                    MainActivity.launch(this);
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * The listener set here receives the landscape key events that dispatchKeyEvent forwards.
     */
    public void setKeyDownListener(onFragmentKeyDownListener keyDownListener) {
        this.keyDownListener = keyDownListener;
    }

    public interface onFragmentKeyDownListener {
        void onFragmentKeyDown(KeyEvent event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In landscape, with a camera fragment active and either fragment's mode_index equal to 4,
        // every key event is passed to the listener. A back ACTION_DOWN then returns false without
        // reaching super, so onKeyDown never sees it. Any other key carries on to super.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if ((camera.equals(CA_R16_P) || camera.equals(CA_HI3518_P)) &&
                    mFragment != null &&
                    (mFragment.equals(mTutkPiFragment) || mFragment.equals(mPiPanoFragment)) &&
                    (mPiPanoFragment.mode_index == 4 || mTutkPiFragment.mode_index == 4)) {
                keyDownListener.onFragmentKeyDown(event);
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Any broadcast matching the filter registered in initView closes this screen; the intent's
     * contents are not read.
     */
    public class FinishBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyControlActivity.this.finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The camera-visible flag is true only between onResume and onPause; onDestroy writes
        // false again as well.
        YouRenPreferences.saveCameraVisible(this, true);
    }

    @Override
    protected void onPause() {
        YouRenPreferences.saveCameraVisible(this, false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        YouRenPreferences.saveCameraVisible(this, false);
        super.onDestroy();
        // Log entries for TAG are uploaded in the background after super.onDestroy has run.
        logClientManger.asyncUploadByTag(TAG);
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        unregisterReceiver(mFinishBroadCast);
    }


}
