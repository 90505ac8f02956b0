/*
 * Lets the user pick scenes for a device from a tag list and saves the choice. show() loads the
 * scene list, removes system scenes, appends an "ADD" entry and builds the tag adapter. It then
 * calls loadSelected, which marks the scenes the device already belongs to. Confirm joins the
 * selected scene ids into one string and sends it through changeMachineScene. On success the
 * dialog is cancelled and a refresh event is posted on RxBus. listScene is shared by all three
 * stages, and the tag positions in the flow layout index into it. setDeviceId, setScId and
 * setDeviceType must be called before show(), because the requests read them. Cancelling the
 * dialog disposes the three request subscriptions.
 */
package com.dalritro.blap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.activity.SceneListActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.SceneInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.reactivestreams.Publisher;

public class TagSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Scene id given to the extra last tag. Tapping that tag opens SceneListActivity, and
     * changeMachineScene leaves it out of the saved ids.
     */
    private static final String KEY_ADD = "ADD";

    private View contentView;
    private TextView dialog_selection, cancle, confirm;
    private TagFlowLayout mFlowLayout;
    /**
     * Replaced by a new instance on each accepted confirm tap; changeMachineScene shows it and
     * both result handlers dismiss it.
     */
    LoadDialog loadDialog;
    private String deviceId;
    /**
     * Id of a scene that loadSelected always marks as selected; it must be non-null, because
     * equals is called on it.
     */
    private String ScId;
    private String deviceType;
    /**
     * Replaced by each scene-list response; its last entry is always the ADD tag.
     */
    private List<SceneInfo> listScene;//所有场景列表

    /**
     * Subscriptions for the scene list, the save request and the selection lookup, kept so
     * onCancel can dispose them.
     */
    private Disposable disposable;
    private Disposable disposableUp;
    private Disposable disposableSel;

    private Context context;
    public TagSelectDialog(@NonNull Context context) {
        super(context, R.style.tag_dialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the window layout set below, not the inflater, decides the
        // dialog size.
        contentView = getLayoutInflater().inflate(R.layout.dialog_tag_scene, null);
        setContentView(contentView);
        cancle = (TextView) contentView.findViewById(R.id.tv_dismiss);
        confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        dialog_selection = (TextView) contentView.findViewById(R.id.dialog_selection);
        confirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        cancle.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        dialog_selection.setText(LanguageParserTool.getInstance().getStringValue("MA_MoveTheDeviceToBelowScenes"));

        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // 设置自定义Dialog宽度
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Dims the screen behind the dialog to 30%.
        getWindow().setDimAmount(0.3f);
        mFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the ADD tag triggers an action here; other tags get no extra handling in
                // this listener.
                if (KEY_ADD.equals(listScene.get(position).getScId())) {
                    SceneListActivity.launch(context);
                }
                return true;
            }
        });
        // Cancel here means back press, outside touch, the cancel button or a successful save.
        // It stops all three requests so their callbacks don't touch a dead window.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != disposable) {
                    disposable.dispose();
                }
                if (null != disposableUp) {
                    disposableUp.dispose();
                }if (null != disposableSel) {
                    disposableSel.dispose();
                }
            }
        });
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setScId(String ScId) {
        this.ScId = ScId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has built mFlowLayout before any response
        // arrives. Each call to show fetches the list again.
        super.show();
        disposable = ConnectApi.getInstans().getSceneList()
                .flatMap(new Function<HttpResult<List<SceneInfo>>, Publisher<HttpResult<List<SceneInfo>>>>() {
                    @Override
                    public Publisher<HttpResult<List<SceneInfo>>> apply(HttpResult<List<SceneInfo>> result) throws Exception {
                        // Appending the add entry after filtering keeps it last. For example, [A,
                        // B with isSystem "1", C] becomes [A, C, ADD], and null data becomes
                        // [ADD].
                        SceneInfo add = new SceneInfo();
                        add.setScId(KEY_ADD);
                        if (result.getData() == null) {
                            result.setData(new ArrayList<SceneInfo>());
                        }else {//过滤系统场景（isSystem 为 "1"）
                            Iterator<SceneInfo> iterator = result.getData().iterator();
                            while (iterator.hasNext()) {
                                SceneInfo sceneInfo = iterator.next();
                                if("1".equals(sceneInfo.getIsSystem())){
                                    iterator.remove();
                                }
                            }
                        }
                        result.getData().add(add);
                        return Flowable.just(result);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<List<SceneInfo>>>() {
                    @Override
                    public void accept(HttpResult<List<SceneInfo>> listHttpResult) throws Exception {
                        // Index of the add tag. For 3 user scenes, the list has 4 entries and addTagPosition
                        // is 3.
                        final int addTagPosition = listHttpResult.getData().size() - 1;
                        // Empties the list that the previous adapter was built from before
                        // switching to the new response list.
                        if (listScene != null) {
                            listScene.clear();
                        }
                        listScene = listHttpResult.getData();
                        mFlowLayout.setAdapter(new TagAdapter<SceneInfo>(listScene) {
                            @Override
                            public View getView(FlowLayout parent, int position, SceneInfo sceneInfo) {
                                TextView tv;
                                // The add tag uses its own layout and gets no text; every other
                                // tag shows its scene name.
                                if (position == addTagPosition) {
                                    tv = (TextView) getLayoutInflater().inflate(R.layout.text_tag_scene_add
                                            , parent, false);
                                } else {
                                    tv = (TextView) getLayoutInflater().inflate(R.layout.text_tag_scene
                                            , parent, false);
                                    tv.setText(sceneInfo.getScName());
                                }
                                return tv;
                            }
                        });
// Called only after listScene is assigned, because loadSelected maps its results onto listScene
// indices.
loadSelected();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the error is only printed, and the flow layout keeps whatever
                        // adapter it had.
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Builds the set of listScene positions to pre-select. For listScene [A, C, ADD] with ScId "C"
     * and one response entry whose getScIds contains "A", the result is {0, 1}.
     */
    private void loadSelected() {
        disposableSel = ConnectApi.getInstans().getGoodScene(deviceId, deviceType, "USER_ID_PLACEHOLDER")
                .flatMap(new Function<HttpResult<List<SceneInfo>>, Publisher<Set<Integer>>>() {
                    @Override
                    public Publisher<Set<Integer>> apply(HttpResult<List<SceneInfo>> result) throws Exception {
                        // A result that is not ok becomes an error carrying the server message,
                        // and the error consumer below only prints it.
                        if (result.isResultOk()) {
                            Set<Integer> set = new HashSet<>();
                            for (int i = 0; i < listScene.size(); i++) {
                                SceneInfo listSceneInfo = listScene.get(i);
                                if (ScId.equals(listSceneInfo.getScId())) {
                                    set.add(i);
                                } else {
                                    if (result.getData() != null) {
                                        for (SceneInfo sceneInfo : result.getData()) {
                                            if (sceneInfo.getScIds().contains(listSceneInfo.getScId())) {
                                                set.add(i);
                                                // This continue moves only to the next response
                                                // entry; an index added more than once is stored
                                                // once by the Set.
                                                continue;
                                            }
                                            // Logs every response entry that does not contain the
                                            // current scene id.
                                            YRLog.e("getScIds", sceneInfo.getScIds() + "====" + listSceneInfo.getScId());
                                        }
                                    }
                                }
                            }
                            return Flowable.just(set);
                        }
                        return Flowable.error(new Exception(result.getMsg()));
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Set<Integer>>() {
                    @Override
                    public void accept(Set<Integer> integers) throws Exception {
                        // An empty set leaves the current selection unchanged.
                        if (integers != null && integers.size() > 0) {
                            mFlowLayout.getAdapter().setSelectedList(integers);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // A new loading dialog is made on each confirm tap while no save is pending, and
                // changeMachineScene uses it.
                if (disposableUp != null && !disposableUp.isDisposed()) {
                    break;
                }
                loadDialog = new LoadDialog(getContext());
                changeMachineScene();
                break;
            case R.id.tv_dismiss:
                // cancel() triggers the OnCancelListener, so any requests still running are
                // disposed as the dialog closes.
                cancel();
                break;
        }
    }

    /**
     * Requires loadDialog to be set first, which onClick does before calling this.
     */
    private void changeMachineScene() {
        loadDialog.show();
        // The selected positions are read once, when the save starts.
        disposableUp = Flowable.just(mFlowLayout.getSelectedList()).flatMap(new Function<Set<Integer>, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Set<Integer> integers) throws Exception {
                // Joins the ids in the set's iteration order, each followed by a comma, and skips
                // ADD. For listScene [A, C, ADD] with all three selected, the result is "A,C," in
                // some order; with nothing selected it is "".
                StringBuilder stringBuilder = new StringBuilder();
                for (Integer integer : integers) {
                    SceneInfo sceneInfo = listScene.get(integer);
                    if (KEY_ADD.equals(sceneInfo.getScId())) {
                        continue;
                    }
                    stringBuilder.append(sceneInfo.getScId());
                    stringBuilder.append(",");

                }
                return Flowable.just(stringBuilder.toString());
            }
        }).flatMap(new Function<String, Publisher<HttpResult<String>>>() {
            @Override
            public Publisher<HttpResult<String>> apply(String s) throws Exception {
                // The joined string, including its trailing comma or empty when nothing is
                // selected, is sent as is with the device id and type.
                return ConnectApi.getInstans().changeMachineScene(deviceId, deviceType, s);
            }
        }).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {
                // The loading dialog is dismissed before the result is checked, so it closes on
                // both success and failure.
                loadDialog.dismiss();
                if (stringHttpResult.isResultOk()) {
                    // Closes this dialog and disposes its requests, then asks the current fragment
                    // to refresh.
                    cancel();
                    RxBus.get().post(BoLoUtils.REFRESH_CURRENT_FRAGMENT, "");
                } else {
                    // On a server-side failure the dialog stays open with its selection, so the
                    // user can tap confirm again.
                    Toast.makeText(getContext(), stringHttpResult.getMsg(), Toast.LENGTH_LONG)
                    .show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Network or stream errors end here; the user sees a generic localized message
                // instead of the error.
                e.printStackTrace();
                loadDialog.dismiss();
                Toast.makeText(getContext(), LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater"), Toast.LENGTH_LONG)
                        .show();
            }
        });
    }
}
