/*
 * Lets the user put a device into scenes. start() passes the device id and type in the Intent.
 * initData fetches the scene list, appends an extra SceneInfo whose scId is ADD, and shows every
 * entry as a tag, with the extra one drawn as an add button. Tapping the add tag opens
 * SceneDialog, and a confirmed name goes to newScene; on success the list reloads and the handler
 * selects the entry just before the add tag. Submit sends the selected scene ids through
 * changeMachineScene and finishes on success. mDisposable holds every request and is disposed in
 * onDestroy, which also posts on RxBus when scenes changed.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SceneDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.SceneInfo;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.reactivestreams.Publisher;

public class AddSceneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by start() and read in onCreate.
     */
    private static final String DEVICE_TYPE = "deviceType";
    private static final String DEVICEID = "deviceId";
    private static final int COMPLETED = 0;
    /**
     * scId of the appended add entry; it opens the dialog when tapped and is skipped when ids are
     * collected.
     */
    private static final String KEY_ADD = "ADD";
    @BindView(R.id.tb_tool)
    BLToolbar toolbar;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_add_to_scene)
    TextView tvAddToScene;

    private String deviceId, deviceType;
    private LoadDialog loadingDialog;
    private TagAdapter mAdapter;
    /**
     * Backs the adapter, with the add entry last; tag positions index into it, and each load
     * replaces it.
     */
    private List<SceneInfo> listScene;
    private SceneDialog sceneDialog;
    /**
     * Holds every request so that onDestroy can dispose them together and their callbacks stop.
     */
    CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Set after a scene is created or the device's scenes are saved; onDestroy then posts
     * SET_CURRENT_ROBOT.
     */
    private boolean isChangeScene;

    /**
     * Both strings are read back in onCreate and passed unchanged to changeMachineScene.
     */
    public static void start(Context context, String deviceId, String deviceType) {
        Intent starter = new Intent(context, AddSceneActivity.class);
        starter.putExtra(AddSceneActivity.DEVICEID, deviceId);
        starter.putExtra(AddSceneActivity.DEVICE_TYPE, deviceType);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra(AddSceneActivity.DEVICEID);
        deviceType = getIntent().getStringExtra(AddSceneActivity.DEVICE_TYPE);

        // initView must run first, because it creates the loadingDialog that initData shows at
        // once.
        initView();
        initData();
    }

    private void initView() {
        initToolbar(toolbar);
        toolbar.setCenterTitle(getStringValue("MA_PleaseSelectAScene"));
        tvAdd.setText(getStringValue("MA_AddedSuccessfully"));
        tvAddToScene.setText(getStringValue("MA_AddTheDeviceToBelowScenes"));
        mSubmit.setText(getStringValue("COM_Submit"));
        //tagFlowLayout选择回调
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                YRLog.e("选中了tag:", selectPosSet + "");
            }
        });
        //tagFlowLayout点击事件
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the add entry opens the dialog; for other tags this callback does nothing.
                if (KEY_ADD.equals(listScene.get(position).getScId())) {
                    //添加新的标签
                    if (sceneDialog.isShowing()) {
                        sceneDialog.dismiss();
                    }
                    sceneDialog.show();
                }
                return true;
            }
        });
        mSubmit.setOnClickListener(this);

        loadingDialog = new LoadDialog(this);

        sceneDialog = new SceneDialog(this);
        sceneDialog.setView(new EditText(getApplicationContext()));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the dialog's text
        // field.
        sceneDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        sceneDialog.setOnButtonClickListener(new SceneDialog.OnButtonClickListener() {
            @Override
            public void onClick(int button) {
                // The dialog closes for any button. Only DIALOG_CONFIRM with text that is not
                // blank after trimming creates a scene, and the untrimmed text is what gets sent.
                sceneDialog.dismiss();
                switch (button) {
                    case SceneDialog.DIALOG_CONFIRM:
                        //添加新的场景
                        if (TextUtils.isEmpty(sceneDialog.getEditext().trim())) {
                            return;
                        }
                        AddSceneActivity.this.newScene(sceneDialog.getEditext());
                        YRLog.e("sssssssssssssss", "1");
                        break;
                }
            }
        });
    }

    /**
     * Called on start and again after each successful creation; it shows loadingDialog until the
     * list arrives or fails.
     */
    private void initData() {
        YRLog.e("getSceneList,", "getSceneList");
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        loadingDialog.show();
        Disposable dispos = ConnectApi.getInstans().getSceneListNoSystem().flatMap(new Function<HttpResult<List<SceneInfo>>, Publisher<HttpResult<List<SceneInfo>>>>() {
            @Override
            public Publisher<HttpResult<List<SceneInfo>>> apply(HttpResult<List<SceneInfo>> listHttpResult) throws Exception {
                // Appends the add entry to the result; a null list is first replaced by an empty
                // one, so the add tag appears even with no scenes.
                SceneInfo sceneInfo = new SceneInfo();
                sceneInfo.setScId(KEY_ADD);
                if (listHttpResult.getData() == null) {
                    listHttpResult.setData(new ArrayList<>());
                }
                listHttpResult.getData().add(sceneInfo);
                return Flowable.just(listHttpResult);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult<List<SceneInfo>>>() {
            @Override
            public void accept(HttpResult<List<SceneInfo>> httpResult) throws Exception {
                loadingDialog.cancel();
                // size is the index of the add entry: three scenes plus the entry give 4 - 1 = 3,
                // the position that getView draws with the add layout.
                AddSceneActivity.this.size = httpResult.getData().size() - 1;
                // The previous list is emptied before the new one takes its place.
                if (listScene != null) {
                    listScene.clear();
                }
                listScene = httpResult.getData();
                mFlowLayout.setAdapter(new TagAdapter<SceneInfo>(listScene) {
                    @Override
                    public View getView(FlowLayout parent, int position, SceneInfo sceneInfo) {
                        final TextView tv;
                        // Only the appended entry sits at size; it gets the add layout and no
                        // text, and the other entries show their scene name.
                        if (position == size) {
                            tv = (TextView) getLayoutInflater().inflate(R.layout.text_tag_scene_add, null);
                            YRLog.e("sssssssssssssss", "6");
                        } else {
                            tv = (TextView) getLayoutInflater().inflate(R.layout.text_tag_scene, null);
                            tv.setText(sceneInfo.getScName());
                            YRLog.e("sssssssssssssss", "3");
                        }
                        return tv;
                    }
                });
                // After a creation, a message is posted instead of selecting directly, so the
                // selection runs in a later main-thread pass after setAdapter.
                if (isAdd) {
                    Message message = new Message();
                    message.what = COMPLETED;
                    handler.sendMessage(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // On failure the dialog closes and the tags keep their previous adapter.
                loadingDialog.cancel();
                YRLog.e("sssssssssssssss", "7");
            }
        });
        mDisposable.add(dispos);
        YRLog.e("sssssssssssssss", "5");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                changeMachineScene();
                break;
        }
    }

    private boolean isAdd = false;
    int size;

    /**
     * On an OK result, isAdd is set before initData, so that load posts COMPLETED and the reloaded
     * tags get a selection. The dialog text is cleared and isChangeScene marks a change for
     * onDestroy. Any other result shows the server message as a toast.
     */
    private void newScene(String sceneName) {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        loadingDialog.show();
        Disposable disposable = ConnectApi.getInstans().newScene(sceneName).subscribe(new Consumer<HttpResult<SceneInfo>>() {
            @Override
            public void accept(HttpResult<SceneInfo> sceneInfoHttpResult) throws Exception {
                loadingDialog.cancel();
                if (sceneInfoHttpResult.isResultOk()) {
                    isAdd = true;
                    initData();
                    sceneDialog.setEditext(null);
                    isChangeScene = true;
                    time = System.currentTimeMillis();
                    YRLog.e("sssssssssssssss", "2");
                } else {
                    Toast.makeText(getApplicationContext(), sceneInfoHttpResult.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                loadingDialog.cancel();
            }
        });
        mDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposal stops pending callbacks; the RxBus post follows only if scenes were created or
        // saved.
        mDisposable.dispose();
        if (isChangeScene) {
            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
        }
    }

    private void changeMachineScene() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        loadingDialog.show();
        // getSelectedList() is read when this method runs. Positions become scIds joined with a
        // trailing comma, in the set's iteration order, and the add entry is skipped: selecting s1
        // and s2 sends "s1,s2,", while selecting nothing or only the add tag sends an empty
        // string.
        Disposable disposable =
                Flowable.just(mFlowLayout.getSelectedList())
                        .flatMap(new Function<Set<Integer>, Publisher<String>>() {
                            @Override
                            public Publisher<String> apply(Set<Integer> integers) throws Exception {
                                StringBuilder sb = new StringBuilder();
                                for (Integer integer : integers) {
                                    SceneInfo sceneInfo = listScene.get(integer);
                                    if (KEY_ADD.equals(sceneInfo.getScId())) {
                                        continue;
                                    }
                                    sb.append(sceneInfo.getScId());
                                    sb.append(",");
                                }
                                return Flowable.just(sb.toString());
                            }
                        }).flatMap(new Function<String, Publisher<HttpResult<String>>>() {
                            @Override
                            public Publisher<HttpResult<String>> apply(String s) throws Exception {
                                return ConnectApi.getInstans().changeMachineScene(deviceId, deviceType, s);
                            }
                        })
                        .subscribe(new Consumer<HttpResult<String>>() {
                            @Override
                            public void accept(HttpResult<String> httpResult) throws Exception {
                                // Both callbacks return here, without touching the dialog, if
                                // ActivityUtils reports the activity destroyed.
                                if (ActivityUtils.isActivityDestroy(AddSceneActivity.this)) {
                                    return;
                                }
                                loadingDialog.dismiss();
                                if (httpResult.isResultOk()) {
                                    // Success marks a change for onDestroy's RxBus post and closes
                                    // the screen.
                                    isChangeScene = true;
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), httpResult.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (ActivityUtils.isActivityDestroy(AddSceneActivity.this)) {
                                    return;
                                }
                                loadingDialog.dismiss();
                            }
                        });
        mDisposable.add(disposable);
    }

    long time;
    /**
     * Created with the activity on the main thread, so messages are handled there. On COMPLETED
     * after a creation it selects position size - 1, the last scene before the add entry: with
     * size 3 that is position 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPLETED:
                    if (isAdd) {
                        mFlowLayout.getAdapter().setSelectedList(size - 1);
                        YRLog.e("asssssssssss3333", size + "");
                    }
                    break;
            }
        }
    };
}
