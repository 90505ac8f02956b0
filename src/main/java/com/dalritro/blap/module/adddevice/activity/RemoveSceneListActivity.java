/*
 * Lists the user's scenes and lets the user mark several of them, hide them locally, and then send
 * one deletion request for them. The list loads through LoginApi.getSceneListNoSystem into the
 * static sceneList, which the adapter displays. Each load replaces the whole list, and an empty or
 * failed load shows the retry panel. Tapping a row toggles its image selection and appends or
 * removes its id and position in two comma-terminated strings. The delete button strips the marked
 * rows from the list in descending order and keeps their ids in pendingDeleteScIds. The save icon then sends
 * pendingDeleteScIds to delSceneOrder, reloads, and announces the change through RxBus and a broadcast.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SceneDialog;
import com.dalritro.blap.module.adddevice.adapter.RemoveSceneListAdapter;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Scene;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.RecylerItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RemoveSceneListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;

    int pageCount;
    int page = 1;
    /**
     * sceneList is static, so it is shared by every instance of this screen and outlives it. The
     * adapter belongs to this instance. Each load clears sceneList before refilling it.
     */
    RemoveSceneListAdapter sceneListAdapter;

    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_gray_delete)
    TextView tv_gray_delete;

    private SceneDialog sceneDialog;

    @BindView(R.id.iv_editor_save)
    ImageView iv_editor_save;

    /**
     * typeScence is passed to every adapter refresh and is never changed here.
     */
    private String typeScence = "1";

    static String timeId = "";
    /**
     * pendingDeleteScIds holds the comma-joined scene ids of the delete taps not saved yet. It is what the
     * save icon sends, and it is cleared only after a successful deletion.
     */
    String pendingDeleteScIds = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RemoveSceneListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_removescenelist;
    }

    private static List<Scene> sceneList = new ArrayList<>();

    List<Scene> result;//临时集合
    Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getSceneList();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("MA_SceneManagement"));
        tv_save.setText(getStringValue("COM_Delete"));
        tv_gray_delete.setText(getStringValue("COM_Delete"));
        tvNothing.setText(getStringValue("COM_NoRecord"));
        // The adapter gets the same list object that later loads clear and refill in place, so it
        // never needs to be replaced.
        sceneListAdapter = new RemoveSceneListAdapter(this, sceneList, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(sceneListAdapter);
        dialog = new LoadDialog(this);
        //下拉刷新
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull gesture, and it always resets to the
                // first page.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getSceneList1();
                    }
                }, 1000);
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(RemoveSceneListActivity.this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row image's selected state is what records whether the row is marked, so the
                // tap reads it before flipping it.
                img = view.findViewById(R.id.img);
                if (img.isSelected()) {
                    img.setSelected(false);
                    // For example, marking rows 0 and 2 with ids "a" and "c" builds scIds as
                    // "a,c," and indexs as "0,2,". Unmarking removes the whole "id," and
                    // "position," entries, so "105,5," less "5" stays "105,".
                    scIds = ("," + scIds).replace("," + sceneList.get(position).getScId() + ",", ",").substring(1);
                    indexs = ("," + indexs).replace("," + position + ",", ",").substring(1);
                } else {
                    img.setSelected(true);
                    String scIds3 = sceneList.get(position).getScId() + ",";
                    scIds = scIds + scIds3;
                    index = String.valueOf(position) + ",";
                    indexs = indexs + index;
                }
                // Any marked id leaves at least one character plus its comma, so this shows the
                // active delete button whenever a row is marked. When nothing is marked, the grey
                // button shows instead.
                if (scIds.length() > 1) {
                    tv_save.setVisibility(View.VISIBLE);
                    tv_gray_delete.setVisibility(View.GONE);
                } else {
                    tv_save.setVisibility(View.GONE);
                    tv_gray_delete.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pull-to-refresh load. Unlike getSceneList, it shows no loading dialog. It also clears the
     * save icon's selected state, so a pending deletion is not sent until another delete tap marks
     * it again.
     */
    private void getSceneList1() {
        iv_editor_save.setSelected(false);
        if (page == 1) {
            // The refresh spinner is stopped before the request rather than when it answers.
            swipeLayout.setRefreshing(false);
        }
        LoginApi.getSceneListNoSystem(new YRResultCallback<List<Scene>>() {
            @Override
            public void onSuccess(ResultCall<List<Scene>> call) {
                // A null or empty result is treated the same as no scenes: the list is emptied and
                // the retry panel is shown.
                if (call.getData() == null || call.getData().isEmpty()) {
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);
                } else {
                    refreshL.setVisibility(View.GONE);
                    result = call.getData();
                    sceneList.clear();
                    sceneList.addAll(result);
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                // A failed load also empties the list and shows the retry panel, along with the
                // error message.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                }
                sceneList.clear();
                sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(RemoveSceneListActivity.this, code.getErrorMsg());
            }
        });
    }

    /**
     * First and retry load. It shows the loading dialog and dismisses it on both success and
     * error.
     */
    private void getSceneList() {
        dialog.show();
        if (page == 1) {
            swipeLayout.setRefreshing(false);
        }
        LoginApi.getSceneListNoSystem(new YRResultCallback<List<Scene>>() {
            @Override
            public void onSuccess(ResultCall<List<Scene>> call) {
                dismissDialog();
                if (call.getData() == null || call.getData().isEmpty()) {
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);
                } else {
                    refreshL.setVisibility(View.GONE);
                    result = call.getData();
                    sceneList.clear();
                    sceneList.addAll(result);
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                }
                sceneList.clear();
                sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(RemoveSceneListActivity.this, code.getErrorMsg());
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.iv_editor_save, R.id.refreshL, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_editor_save: {
                // The request is sent only when a delete tap has selected the icon and left ids in
                // pendingDeleteScIds. Tapping it otherwise does nothing.
                if (iv_editor_save.isSelected() && (pendingDeleteScIds != null && !pendingDeleteScIds.isEmpty())) {
                    YRLog.e("timeIds", pendingDeleteScIds);
                    LoginApi.delSceneOrder(pendingDeleteScIds, new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall call) {
                            // After the server accepts the deletion, the list reloads and all
                            // selection strings are reset. The delete button returns to grey.
                            getSceneList();
                            iv_editor_save.setSelected(false);
                            NotificationsUtil.newShow(RemoveSceneListActivity.this, getStringValue("COM_OperateSuccesful"));
                            pendingDeleteScIds = "";
                            indexs = "";
                            scIds = "";
                            tv_save.setVisibility(View.GONE);
                            tv_gray_delete.setVisibility(View.VISIBLE);
                            // Other screens are notified both through RxBus and through a
                            // broadcast on BoLoUtils.SCID with type "3".
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                            Intent intent = new Intent();
                            intent.setAction(BoLoUtils.SCID);
                            intent.putExtra("type", "3");
                            sendBroadcast(intent);
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            // On failure the icon stays selected, so the same pendingDeleteScIds can be sent
                            // again.
                            iv_editor_save.setSelected(true);
                            NotificationsUtil.newShow(RemoveSceneListActivity.this, code.getErrorMsg());
                        }
                    });
                }
                break;
            }
            case R.id.refreshL:
                getSceneList();
                break;
            case R.id.tv_save:
                if (scIds != null && !scIds.isEmpty()) {
                    // The trailing comma is dropped, so "a,c," becomes "a,c". It is added to the
                    // ids of earlier delete taps that are not saved yet.
                    pendingDeleteScIds = (pendingDeleteScIds == null || pendingDeleteScIds.isEmpty() ? "" : pendingDeleteScIds + ",") + scIds.substring(0, scIds.length() - 1);
                    YRLog.e("scIdsscIds", scIds);
                }
                if (indexs != null && !indexs.isEmpty()) {
                    // The trailing comma is dropped here too, so "0,2," becomes "0,2" before it is
                    // split and parsed.
                    indexs = indexs.substring(0, indexs.length() - 1);

                    String[] sourceStrArray = indexs.split(",");
                    int[] intArray = new int[sourceStrArray.length];
                    for (int i = 0; i < sourceStrArray.length; i++) {
                        intArray[i] = Integer.parseInt(sourceStrArray[i]);
                    }
                    // The parsed positions are sorted ascending and then turned into text. For [0,
                    // 2] that text is "[0, 2]", and splitting it on commas gives "[0" and " 2]".
                    Arrays.sort(intArray);
                    YRLog.e("ssssss1", String.valueOf(intArray));
                    String sortedPositionsText = Arrays.toString(intArray);
                    List<String> s = Arrays.asList(sortedPositionsText.split(","));
                    // 倒序删除，避免删除后索引错位
                    Collections.reverse(s);
                    YRLog.e("ssssss3", String.valueOf(s));
                    for (int i = 0; i < s.size(); i++) {
                        // 去掉 Arrays.toString 带来的括号和空格
                        selectedPosition = Integer.parseInt(s.get(i).replace("[", "").replace("]", "").trim());
                        YRLog.e("ssssss4", String.valueOf(selectedPosition));
                        // Positions past the current end of the list are skipped instead of being
                        // removed.
                        if (sceneList.size() > selectedPosition) {
                            sceneList.remove(selectedPosition);
                            sceneListAdapter.notifyItemRemoved(selectedPosition);
                            sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                        }
                    }
                    // The save icon becomes selectable only when there are ids waiting to be sent.
                    if (pendingDeleteScIds != null && !pendingDeleteScIds.isEmpty()) {
                        iv_editor_save.setSelected(true);
                    } else {
                        iv_editor_save.setSelected(false);
                    }
                    // The marks are cleared because the removed rows have shifted the remaining
                    // positions.
                    indexs = "";
                    scIds = "";
                    tv_save.setVisibility(View.GONE);
                    tv_gray_delete.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
        if (sceneDialog != null) sceneDialog.dismiss();
        // Only timeId is reset here. The other static fields keep their values across instances.
        timeId = "";
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * index is scratch text for one position plus its comma. indexs accumulates those for every
     * marked row.
     */
    String index = "";
    String indexs = "";
    int selectedPosition;//当前要删除的索引
    /**
     * scIds accumulates "id," for every marked row, and it is the source that the delete tap
     * copies into pendingDeleteScIds.
     */
    String scIds = "";
    ImageView img;
    View currentView;
}
