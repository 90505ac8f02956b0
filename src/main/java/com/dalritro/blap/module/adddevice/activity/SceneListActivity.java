/*
 * Shows the user's non-system scenes in a list, lets the user add, rename and reorder them, and
 * saves a new order to the server. Every load goes through LoginApi.getSceneListNoSystem, which
 * refills the static sceneList in place, tells the adapter, and rebuilds the comma-joined scIds
 * and orderedScIds strings from the list order. typeScence holds the list mode, "1" normal and "2"
 * editing order, and the toolbar icons, long-press drag and the adapter's rows all switch on it. A
 * broadcast on BoLoUtils.SCID either replaces scIds or opens the rename dialog. Adding and
 * renaming both go through showPopuWin, which reloads the list on success.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SceneDialog;
import com.dalritro.blap.module.adddevice.adapter.SceneListAdapter;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 情景列表
 */

public class SceneListActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Created in initView and attached in onCreate; rebuilds scIds and orderedScIds after every swap.
     */
    OnItemMoveListener mItemMoveListener;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    /**
     * Divider view of the row being dragged, kept between the drag-start and idle callbacks so it
     * can be shown again on release.
     */
    View view1;

    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.iv_editor)
    ImageView iv_editor;
    @BindView(R.id.iv_editor_save)
    ImageView iv_editor_save;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;
    /**
     * Created lazily by showPopuWin and reused for both adding and renaming; dismissed in
     * onDestroy.
     */
    private SceneDialog sceneDialog;
    OnItemStateChangedListener mOnItemStateChangedListener;
    /**
     * Name of the scene to rename, set by a type "2" broadcast and used to prefill the rename
     * dialog.
     */
    private String scName;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SceneListActivity.class));
    }

    /**
     * Created in every initView; it belongs to this instance.
     */
    SceneListAdapter sceneListAdapter;
    /**
     * Scene ids in list order, each followed by a comma, for example "5,9,2,"; rebuilt after each
     * load or drag, and also replaced by a type "1" broadcast.
     */
    static String scIds;
    /**
     * scIds without the final comma, such as "5,9,2"; iv_editor_save sends this to
     * changeSceneOrder, and null or empty means there is no order to save.
     */
    static String orderedScIds;
    /**
     * Set by a type "2" broadcast and sent with the new name to editScene.
     */
    private String scId;  //场景Id
    private String isSystem;
    private String order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenelist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registers the receiver that onDestroy unregisters.
        initBroBroadCast();
        // Both listeners are built inside initView, so these calls must stay after it or null
        // would be attached.
        mRecyclerView.setOnItemMoveListener(mItemMoveListener); // 监听拖拽，更新UI。
        mRecyclerView.setOnItemStateChangedListener(mOnItemStateChangedListener); // 监听拖拽和侧滑删除，更新UI。

    }

    UpDateBroadCast upDateBroadCast;

    /**
     * Listens for BoLoUtils.SCID broadcasts for the span between onCreate and onDestroy.
     */
    private void initBroBroadCast() {
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.SCID);
        registerReceiver(upDateBroadCast, intentFilter);
    }

    public class UpDateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra selects the action: "1" only replaces the order string scIds, "2"
            // stores the scene id and name and opens the rename dialog; any other value is
            // ignored.
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                scIds = intent.getStringExtra("scIds");
            } else if (type.equals("2")) {
                scId = intent.getStringExtra("scId");
                scName = intent.getStringExtra("scName");
                showPopuWin(getStringValue("MA_ReviseScene"), "1");
            }
        }
    }

    private void initView() {
        // Long-press drag starts on in normal mode; the editor icons turn it off and back on when
        // the mode changes.
        mRecyclerView.setLongPressDragEnabled(true);
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("MA_SceneManagement"));
        tv_save.setText(getStringValue("MA_AddAScene"));
        tvNothing.setText(getStringValue("COM_NoRecord"));

        // The adapter gets the static sceneList itself, so loads clear and refill that list rather
        // than replacing it, keeping the adapter and the activity on one list instance.
        sceneListAdapter = new SceneListAdapter(this, sceneList, typeScence, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(sceneListAdapter);
        // Loading dialog shown around server calls; it must exist before onResume calls
        // getSceneList.
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then reloads page 1 without the loading dialog; getSceneList1
                // stops the spinner.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getSceneList1();
                    }
                }, 1000);
            }
        });

        mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 找到当前拖拽的viewHolder的position
                int fromPosition = srcHolder.getAdapterPosition();
                // 拿到当前拖拽到的item的viewHolder的position
                int toPosition = targetHolder.getAdapterPosition();
                // The helper reports a drag as moves between the two positions, so swapping the
                // two items keeps sceneList in the order shown; notifyItemMoved moves the row
                // without rebinding the whole list.
                Collections.swap(sceneList, fromPosition, toPosition);
                sceneListAdapter.notifyItemMoved(fromPosition, toPosition);
                // Rebuilds the order string from the new list: ids 5, 9, 2 give scIds "5,9,2," and
                // orderedScIds "5,9,2". The list holds at least the two swapped items here, so there is
                // always a final comma to cut.
                scIds = "";
                for (int i = 0; i < sceneList.size(); i++) {
                    String itemId = sceneList.get(i).getScId() + ",";
                    scIds += itemId;
                    YRLog.e("scIds", scIds);
                }
                orderedScIds = scIds.substring(0, scIds.length() - 1);
                // Returning true accepts the move so the drag continues.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        };
        mOnItemStateChangedListener = new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //actionState = 1 滑动， actionState=0 释放
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // In normal mode a drag start does not reorder here but opens
                    // RemoveSceneListActivity. In any other mode the dragged row gets a highlight
                    // background, its divider is hidden and pull-to-refresh is disabled so the
                    // drag is not taken as a refresh gesture.
                    if (typeScence.equals("1")) {
                        RemoveSceneListActivity.launch(SceneListActivity.this);
                    } else {
                        view1 = viewHolder.itemView.findViewById(R.id.view);
                        view1.setVisibility(View.GONE);
                        ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(SceneListActivity.this, R.drawable.device_sy_glcjbj));
                        swipeLayout.setEnabled(false);
                    }
                } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {   //idle 空闲的  松开之后
                    // Undoes the drag styling; relies on view1 having been set by a drag start in
                    // the same mode.
                    if (!typeScence.equals("1")) {
                        swipeLayout.setEnabled(true);
                        view1.setVisibility(View.VISIBLE);
                        ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(SceneListActivity.this, R.color.white));
                    }
                }
            }
        };
    }

    List<Scene> result;
    Dialog dialog;
    boolean freshing;
    /**
     * Only ever set to 1 in this class, so both loaders always stop the refresh spinner before
     * sending the request.
     */
    int page = 1;
    int pageCount;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads, with the loading dialog, every time the activity comes to the front, including
        // the first start and the return from RemoveSceneListActivity.
        getSceneList();
    }

    /**
     * * 获取无系统自带的情景
     */
    private void getSceneList1() {
        //下拉刷新 圈圈消失
        if (page == 1)
            swipeLayout.setRefreshing(false);
        // Same request and result handling as getSceneList but with no loading dialog; used after
        // pull-to-refresh and after a saved reorder.
        LoginApi.getSceneListNoSystem(new YRResultCallback<List<Scene>>() {
            @Override
            public void onSuccess(ResultCall<List<Scene>> resultCall) {
                // A non-empty result hides the empty view, shows the icon for the current mode
                // (edit in mode "1", save otherwise), refills sceneList and rebuilds scIds and
                // orderedScIds; since the list is non-empty the substring always has a comma to drop.
                if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                    refreshL.setVisibility(View.GONE);
                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.VISIBLE);
                        iv_editor_save.setVisibility(View.GONE);
                    } else {
                        iv_editor.setVisibility(View.GONE);
                        iv_editor_save.setVisibility(View.VISIBLE);
                    }
                    result = resultCall.getData();
                    sceneList.clear();
                    sceneList.addAll(result);
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    scIds = "";
                    for (int i = 0; i < sceneList.size(); i++) {
                        String itemId = sceneList.get(i).getScId() + ",";
                        scIds += itemId;
                        YRLog.e("scIds", scIds);
                    }
                    orderedScIds = scIds.substring(0, scIds.length() - 1);
                } else {
                    // A null or empty result clears the list, shows the empty view and hides the
                    // current mode's icon; orderedScIds keeps its previous value.
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);
                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.GONE);
                    } else {
                        iv_editor_save.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                if (page == 1)
                    swipeLayout.setRefreshing(false);
                // On failure the current list stays on screen; the empty view appears only if
                // nothing was loaded before, and the error message is shown either way.
                if (sceneList.size() <= 0) {
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);
                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.GONE);
                    } else {
                        iv_editor_save.setVisibility(View.GONE);
                    }
                }
                NotificationsUtil.newShow(SceneListActivity.this, yrErrorCode.getErrorMsg());
            }
        });
    }

    // 获取无系统自带的情景（显示加载框）
    private void getSceneList() {
        // Opened here and closed through dismissDialog in both callbacks.
        dialog.show();
        //下拉刷新 圈圈消失
        if (page == 1)
            swipeLayout.setRefreshing(false);
        LoginApi.getSceneListNoSystem(new YRResultCallback<List<Scene>>() {
            @Override
            public void onSuccess(ResultCall<List<Scene>> resultCall) {
                dismissDialog();
                if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.VISIBLE);
                        iv_editor_save.setVisibility(View.GONE);
                    } else {
                        iv_editor.setVisibility(View.GONE);
                        iv_editor_save.setVisibility(View.VISIBLE);
                    }

                    refreshL.setVisibility(View.GONE);
                    result = resultCall.getData();
                    sceneList.clear();
                    sceneList.addAll(result);
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    scIds = "";
                    for (int i = 0; i < sceneList.size(); i++) {
                        String itemId = sceneList.get(i).getScId() + ",";
                        scIds += itemId;
                        YRLog.e("scIds", scIds);
                    }
                    orderedScIds = scIds.substring(0, scIds.length() - 1);
                } else {
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);

                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.GONE);
                    } else {
                        iv_editor_save.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                if (page == 1)
                    swipeLayout.setRefreshing(false);
                if (sceneList.size() <= 0) {
                    sceneList.clear();
                    sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                    refreshL.setVisibility(View.VISIBLE);
                    if (typeScence.equals("1")) {
                        iv_editor.setVisibility(View.GONE);
                    } else {
                        iv_editor_save.setVisibility(View.GONE);
                    }
                }
                NotificationsUtil.newShow(SceneListActivity.this, yrErrorCode.getErrorMsg());
                dismissDialog();
            }
        });

    }

    /**
     * Static, so the loaded scenes outlive the activity and are shared by every instance; it is
     * never reassigned, only cleared and refilled.
     */
    private static List<Scene> sceneList = new ArrayList<>();

    @OnClick({R.id.tv_save, R.id.iv_editor, R.id.iv_editor_save,
            R.id.refreshL
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty view doubles as a retry button that reloads with the loading dialog.
            case R.id.refreshL:
                getSceneList();
                break;
            case R.id.tv_save:
                // Opens the dialog in add mode ("2") with an empty field.
                showPopuWin(getStringValue("MA_AddAScene"), "2");
                break;
            case R.id.iv_editor://进入编辑模式，可拖动排序
                iv_editor.setVisibility(View.GONE);
                iv_editor_save.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.GONE);
                // Switches to mode "2": the save icon replaces the edit icon, the add button
                // hides, long-press drag turns off, and the adapter redraws its rows for the new
                // mode.
                typeScence = "2";
                mRecyclerView.setLongPressDragEnabled(false);
                sceneListAdapter.notifyDataSetChanged(sceneList, typeScence);
                break;
            case R.id.iv_editor_save:
                // With no order string there is nothing to send, so the screen just returns to
                // mode "1" without a server call.
                if (orderedScIds == null || orderedScIds.isEmpty()) {
                    iv_editor.setVisibility(View.VISIBLE);
                    iv_editor_save.setVisibility(View.GONE);
                    tv_save.setVisibility(View.VISIBLE);
                    typeScence = "1";
                    mRecyclerView.setLongPressDragEnabled(true);
                } else {
                    dialog.show();
                    // Sends orderedScIds, the ids in the order shown. On success it returns to mode "1",
                    // posts SET_CURRENT_ROBOT on RxBus and reloads with getSceneList1; on failure
                    // it stays in mode "2" with the reordered list and shows the error.
                    LoginApi.changeSceneOrder(orderedScIds, new YRResultCallback() {

                        @Override
                        public void onSuccess(ResultCall resultCall) {
                            NotificationsUtil.newShow(SceneListActivity.this, getStringValue("COM_OperateSuccesful"));
                            dialog.dismiss();
                            iv_editor.setVisibility(View.VISIBLE);
                            iv_editor_save.setVisibility(View.GONE);
                            tv_save.setVisibility(View.VISIBLE);
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                            typeScence = "1";
                            getSceneList1();
                            mRecyclerView.setLongPressDragEnabled(true);
                        }

                        @Override
                        public void onError(YRErrorCode yrErrorCode) {
                            NotificationsUtil.newShow(SceneListActivity.this, yrErrorCode.getErrorMsg());
                            dialog.dismiss();
                        }
                    });

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed before the window goes away, and the receiver registered in
        // onCreate is removed to match.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (sceneDialog != null) {
            sceneDialog.dismiss();
        }
        unregisterReceiver(upDateBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //列表模式 1 普通 2 编辑排序
    private String typeScence = "1";


    /**
     * sceneType "1" renames scene scId and prefills scName when it is set; "2" adds a new scene
     * with an empty field. A new button listener is set on each call, so the callbacks always use
     * this call's sceneType.
     */
    public void showPopuWin(String title, String sceneType) {

        if (sceneDialog == null) {
            sceneDialog = new SceneDialog(this, 0.8f);
        }
        sceneDialog.show();
        if (sceneType.equals("1")) {
            if (scName == null || scName.isEmpty()) {
                sceneDialog.setEditext(null);
            } else {
                sceneDialog.setEditext(scName);
            }
        } else {
            sceneDialog.setEditext(null);
        }
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text field work with the soft keyboard.
        sceneDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        sceneDialog.setinistView(title);
        sceneDialog.setDissViewText(getStringValue("COM_Cancel"));
        sceneDialog.setRightViewText(getStringValue("COM_Sure"));
        sceneDialog.setOnButtonClickListener(new SceneDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case SceneDialog.DIALOG_DISMISS://SceneDialog.LEFT_BTN:
                        // Cancel also clears the typed text, so the next opening starts empty
                        // unless prefilled.
                        sceneDialog.dismiss();
                        sceneDialog.setEditext(null);
                        break;
                    case SceneDialog.DIALOG_CONFIRM://SceneDialog.RIGHT_BTN:
                        // Confirm with a null or empty name does nothing and leaves the dialog
                        // open; otherwise the dialog closes, the loading dialog shows and
                        // editScene or newScene is called.
                        if (sceneDialog.getEditext() != null && !sceneDialog.getEditext().isEmpty()) {
                            sceneDialog.dismiss();
                            dialog.show();
                            if (sceneType.equals("1")) {
                                LoginApi.editScene(sceneDialog.getEditext(), scId, new YRResultCallback() {
                                    @Override
                                    public void onSuccess(ResultCall resultCall) {
                                        NotificationsUtil.newShow(SceneListActivity.this, getStringValue("COM_OperateSuccesful"));
                                        // On success the list reloads with the loading dialog, the
                                        // field is cleared and SET_CURRENT_ROBOT is posted on
                                        // RxBus, the same as for a new scene below.
                                        getSceneList();
                                        sceneDialog.setEditext(null);
                                        dialog.dismiss();
                                        RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                                    }

                                    @Override
                                    public void onError(YRErrorCode yrErrorCode) {
                                        NotificationsUtil.newShow(SceneListActivity.this, yrErrorCode.getErrorMsg());
                                        dialog.dismiss();
                                    }
                                });
                            } else if (sceneType.equals("2")) {
                                LoginApi.newScene(sceneDialog.getEditext(), new YRResultCallback<Scene>() {
                                    @Override
                                    public void onSuccess(ResultCall<Scene> resultCall) {
                                        NotificationsUtil.newShow(SceneListActivity.this, getStringValue("COM_OperateSuccesful"));
                                        getSceneList();
                                        sceneDialog.setEditext(null);
                                        dialog.dismiss();
                                        RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                                    }

                                    @Override
                                    public void onError(YRErrorCode yrErrorCode) {
                                        NotificationsUtil.newShow(SceneListActivity.this, yrErrorCode.getErrorMsg());
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        });
    }

}
