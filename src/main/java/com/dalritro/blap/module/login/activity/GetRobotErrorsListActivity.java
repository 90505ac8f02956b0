/*
 * Shows a device's error records in a paged list, and lets the user delete one record, delete them
 * all, or open one record's details. launch passes the device fields as Intent extras, and
 * initView reads them back. initView also binds the adapter to the shared errorCodeList and
 * registers a receiver for BoLoUtils.ERROR_DELETE broadcasts. ErrorList requests the current page:
 * page 1 replaces the list and later pages are appended. Swipe-refresh, retry and the type "3"
 * broadcast reload the list, while load-more moves page forward only while it is below the
 * pageCount worked out from the last response. The receiver and showPopuWin turn row actions into
 * confirm dialogs and then server deletes, which edit the same list in place.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.adapter.ErrorListAdapter;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.ErrorCode;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GetRobotErrorsListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.title)
    RelativeLayout title;

    private SelectDialog mDeleteDialog;
    /**
     * Delete mode flag passed to the adapter on every setData; iv_delete turns it on, keep turns
     * it off, and it goes back to false once deletes leave the list empty.
     */
    private boolean isShowDelete = false;

    /**
     * Requested page, counting from 1; pageSize is both the request size and the value compared
     * with each response's row count to set isShowAllData.
     */
    int page = 1;
    int pageSize = 20;

    /**
     * Both come from the launch extras; authCode is only passed on to the detail screen.
     */
    String deviceId, authCode;

    ErrorDeleteBroadCast errorDeleteBroadCast;
    private String deviceIp;
    private String devicePort;
    /**
     * Set by the receiver just before the single-delete dialog opens, and read when that dialog is
     * confirmed, so it always refers to the most recently requested row.
     */
    String errorRecodeId;
    ErrorListAdapter errorListAdapter;
    /**
     * The one list instance the adapter shows; fetches, deletes and refreshes change it in place,
     * and the row indexes carried by broadcasts point into it.
     */
    private List<ErrorCode> errorCodeList = new ArrayList<>();
    Dialog dialog;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    private SelectDialog mSelectDialog;
    @BindView(R.id.because)
    TextView because;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.keep)
    TextView keep;


    /**
     * Total pages, rounded up from the server's count and page size; stays 0 until a non-empty
     * page has loaded.
     */
    int pageCount;
    /**
     * True when the last fetched page held fewer than pageSize rows, which tells the adapter
     * nothing more is left to load.
     */
    private boolean isShowAllData = false;
    /**
     * Kept so onDestroy can cancel a swipe-refresh that is still waiting to run.
     */
    private Runnable refreshRunnable;


    /**
     * The extras are stored under fixed keys that initView reads back by name, so the argument
     * order here does not matter, only the keys.
     */
    public static void launch(Context context, String deviceType, String deviceId, String authCode, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, GetRobotErrorsListActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("deviceType", deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_geterrorlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because ErrorList reads deviceType, deviceId, page and the
        // loading dialog that initView sets up.
        initView();
        ErrorList();
    }


    /**
     * Replaced in initView by getStringExtra, which gives null when the extra was not supplied.
     */
    private String deviceType = "";

    private void initView() {
        tvNothing.setText(getStringValue("COM_NoRecord"));
        tbTool.setTitle(getStringValue("CL_OPN_ErrorNotice"));
        because.setText(getStringValue("CL_OPN_ERR_ErrorCause"));
        tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
        keep.setText(getStringValue("COM_Complete"));
        day.setText(getStringValue("CT_Date"));
        initToolbar(tbTool);
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the preference reports that the main screen was destroyed, it is relaunched
                // before this one finishes, so the user does not leave the app; onKeyDown does the
                // same for the back key.
                if (YouRenPreferences.getIsDestroyMain(GetRobotErrorsListActivity.this)) {
                    MainActivity.launch(GetRobotErrorsListActivity.this);
                }
                finish();
            }
        });

        errorDeleteBroadCast = new ErrorDeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.ERROR_DELETE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(errorDeleteBroadCast, intentFilter);
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        deviceIp = getIntent().getStringExtra("deviceIp");
        devicePort = getIntent().getStringExtra("devicePort");
        deviceType = getIntent().getStringExtra("deviceType");
        // Both flags start false, so rows first show without delete controls.
        errorListAdapter = new ErrorListAdapter(this, errorCodeList, isShowDelete, isShowAllData);
        mRecyclerView.setAdapter(errorListAdapter);

        // A single loading dialog, reused by every ErrorList call and closed through
        // dismissDialog.
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms, then sets page back to 1 so ErrorList replaces the
                // list instead of adding to it; the spinner keeps turning until the page-1
                // callback calls setRefreshing(false).
                swipeLayout.postDelayed(refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        ErrorList();

                    }

                }, 1000);
                // Called right away, not after the delay, to clear any load-more footer left from
                // before the refresh.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        //监听刷新，加载更多数据
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: count 45 with page size 20 gives pageCount 3, so pages 2 and 3 load and
                // the next pull only shows the all-data toast.
                if (page < pageCount) {
                    page++;
                    ErrorList();
                } else {
                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
    }

    /**
     * 获取设备故障列表
     */

    private void ErrorList() {
        // Showing a dialog for a destroyed activity would fail, so the request goes ahead without
        // the dialog in that case.
        if (!ActivityUtils.isActivityDestroy(GetRobotErrorsListActivity.this))
            dialog.show();
        LoginApi.getRobotErrorsList(deviceType, String.valueOf(page), String.valueOf(pageSize), deviceId, new YRResultCallback<List<ErrorCode>>() {
            @Override
            public void onSuccess(ResultCall<List<ErrorCode>> result) {
                dismissDialog();
                int count;
                // A page of 1 means the call came from the first load, a refresh, a retry or a
                // type "3" broadcast, so the swipe spinner stops; any other page came from
                // load-more, so its footer is cleared.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // A result of "0" means success; any other value shows the server message and
                // empties the list.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        title.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.GONE);
                        // A visible keep button means delete mode is on, and in that mode the
                        // delete icon stays hidden.
                        if (keep.getVisibility() != View.VISIBLE) {
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                        List<ErrorCode> datas = result.getData();
                        count = result.getPage().getCount();
                        // Ceiling division: (45 + 20 - 1) / 20 = 3, while exactly 40 gives (40 +
                        // 19) / 20 = 2.
                        pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        if (page == 1) {
                            errorCodeList.clear();
                            errorCodeList.addAll(datas);
                            // Example: 20 rows back with pageSize 20 sets isShowAllData to false
                            // (more may follow), and 7 rows back sets it to true.
                            if (datas.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }
                            errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                        } else {
                            errorCodeList.addAll(datas);
                            if (datas.size() == pageSize) {
                                isShowAllData = false;
                            } else {
                                isShowAllData = true;
                            }
                            errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                        }
                    } else {
                        // An empty first page clears the list, while an empty later page keeps the
                        // loaded rows and marks all data as shown; in both cases the retry view
                        // appears and the header, delete icon and keep button are hidden.
                        if (page == 1) {
                            isShowAllData = false;
                            errorCodeList.clear();
                            errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                        } else {
                            isShowAllData = true;
                            errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                        }
                        refreshL.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }
                } else {
                    title.setVisibility(View.GONE);
                    refreshL.setVisibility(View.VISIBLE);
                    errorCodeList.clear();
                    errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                // On a later page the count is reduced by one, undoing the increment in
                // onLoadMore, so the next pull asks for the same page again: page 3 fails, page
                // goes back to 2, and the next pull requests 3.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                    page--;
                }
                // Rows already on screen stay when a request fails; the retry view replaces the
                // list only when it is empty.
                if (errorCodeList.size() < 1) {
                    refreshL.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    keep.setVisibility(View.GONE);
                    errorCodeList.clear();
                    iv_delete.setVisibility(View.GONE);
                    errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                }
                NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * A second way to fetch: it sets the adapter again, asks for 10 rows per page, shows no
     * loading dialog, and on error clears the list without changing page.
     */
    private void ErrorList1() {
        mRecyclerView.setAdapter(errorListAdapter);
        LoginApi.getRobotErrorsList(deviceType, String.valueOf(page), String.valueOf(10), deviceId, new YRResultCallback<List<ErrorCode>>() {
            @Override
            public void onSuccess(ResultCall<List<ErrorCode>> result) {
                int count;
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                if (result.getResult().equals("0")) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        title.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.GONE);
                        List<ErrorCode> datas = result.getData();
                        count = result.getPage().getCount();
                        // Same ceiling calculation as in ErrorList, using the page size the server
                        // reports.
                        pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                        if (page == 1) {
                            errorCodeList.clear();
                        }
                        errorCodeList.addAll(datas);
                        errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                    } else {
                        errorCodeList.clear();
                        errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                        refreshL.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    errorCodeList.clear();
                    errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                refreshL.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                errorCodeList.clear();
                errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * Adds the rows for the current page at 10 per page straight onto the list; unlike ErrorList
     * it does not check the result code or empty data before using getData and getPage.
     */
    private void loadMoreData() {
        LoginApi.getRobotErrorsList(deviceType, page + "", "10", deviceId, new YRResultCallback<List<ErrorCode>>() {
            @Override
            public void onSuccess(ResultCall<List<ErrorCode>> result) {
                mRecyclerView.setLoadMoreFinish();
                List<ErrorCode> datas = result.getData();
                int count = result.getPage().getCount();
                pageCount = (count + result.getPage().getPageSize() - 1) / result.getPage().getPageSize();
                errorCodeList.addAll(datas);
                errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
            }

            @Override
            public void onError(YRErrorCode error) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending delayed refresh so ErrorList does not run on a destroyed screen.
        swipeLayout.removeCallbacks(refreshRunnable);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        unregisterReceiver(errorDeleteBroadCast);
    }

    /**
     * Safe to call when no dialog was created, because of the null check.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the toolbar arrow and returns true to consume the event,
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(this)) {
                MainActivity.launch(this);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses one SelectDialog and sets a new listener on every call, so the listener captures this
     * call's index and isDeleteAll; delete-all uses Cancel/Confirm labels and a single delete uses
     * No/Yes.
     */
    public void showPopuWin(String content, int index, boolean isDeleteAll) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(content);
        if (isDeleteAll) {
            mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Confirm"));
        } else {
            mDeleteDialog.setDissViewText(getStringValue("COM_No"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        }
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int pos) {
                switch (pos) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        if (!isDeleteAll) {
                            // Deletes the record whose id the receiver stored in errorRecodeId;
                            // the local list changes only after the server reports success.
                            LoginApi.delRobotErrorById(errorRecodeId, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    // index is the row position sent with the broadcast, so
                                    // removing by position assumes the list has not changed while
                                    // the dialog was open; passing true keeps delete controls on
                                    // the remaining rows.
                                    errorCodeList.remove(index);
                                    errorListAdapter.setData(errorCodeList, true, isShowAllData);
                                    // Once the last row is gone, delete mode ends and its controls
                                    // are hidden, because nothing is left to delete.
                                    if (errorCodeList.size() < 1) {
                                        isShowDelete = false;
                                        iv_delete.setVisibility(View.GONE);
                                        keep.setVisibility(View.GONE);
                                        tv_all_delete.setVisibility(View.GONE);
                                    }
                                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode error) {
                                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
                                }
                            });
                        } else {
                            // Deletes every record for this device on the server, then empties the
                            // local list and leaves delete mode.
                            LoginApi.delAllRobotError(deviceId, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall result) {
                                    errorCodeList.clear();
                                    errorListAdapter.setData(errorCodeList, false, isShowAllData);
                                    isShowDelete = false;
                                    iv_delete.setVisibility(View.GONE);
                                    keep.setVisibility(View.GONE);
                                    tv_all_delete.setVisibility(View.GONE);
                                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode error) {
                                    NotificationsUtil.newShow(GetRobotErrorsListActivity.this, error.getErrorMsg());
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.refreshL, R.id.iv_delete, R.id.tv_all_delete, R.id.keep})
    public void onClick(View view) {
        // Retry hides the placeholder and reloads without resetting page; the delete icon enters
        // delete mode and keep leaves it, each pushing the new flag to the adapter.
        switch (view.getId()) {
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                ErrorList();
                break;
            case R.id.iv_delete:
                isShowDelete = true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.VISIBLE);
                errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                break;
            case R.id.keep:
                isShowDelete = false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setVisibility(View.GONE);
                errorListAdapter.setData(errorCodeList, isShowDelete, isShowAllData);
                break;
            case R.id.tv_all_delete:
                // The index 0 is ignored here, because the delete-all path never reads it.
                showPopuWin(getStringValue("CL_OPN_ERR_WhetherToDeleteAllNotification"), 0, true);
                break;
        }
    }

    /**
     * Handles row actions sent as ERROR_DELETE broadcasts and chooses by the "type" extra: "1"
     * asks to delete the row at index (cleanId is its id), "2" opens that row's details, and "3"
     * reloads from the first page; any other value does nothing.
     */
    public class ErrorDeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                // The index defaults to 0 when the extra is missing, so it would point at the
                // first row.
                int index = intent.getIntExtra("index", 0);
                errorRecodeId = intent.getStringExtra("cleanId");
                showPopuWin(getStringValue("COM_ConfirmToDelete"), index, false);
            } else if (type.equals("2")) {
                YRLog.e("我被点击了", "我被点击了");
                int index = intent.getIntExtra("index", 0);
                // Details need a logged-in session; without one the user is asked whether to go to
                // the login screen.
                boolean login = DalriTroApplication.getLogin();
                if (login) {
                    // The error code and record id are taken from errorCodeList at the broadcast
                    // index, along with the device fields received at launch.
                    GetRobotErrorInfoActivity.launch(GetRobotErrorsListActivity.this, deviceType, errorCodeList.get(index).getErrorCode(), deviceId, authCode, errorCodeList.get(index).getErrorRecodeId(),
                            deviceIp, devicePort);
                } else {
                    // A new dialog is made for each prompt, replacing any earlier one held in
                    // mSelectDialog.
                    mSelectDialog = new SelectDialog(GetRobotErrorsListActivity.this, 0.8f);
                    mSelectDialog.show();
                    mSelectDialog.setinistView(getStringValue("LG_LoginOrNot"));
                    mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(int pos) {
                            switch (pos) {
                                case SelectDialog.DIALOG_DISMISS:
                                    mSelectDialog.dismiss();
                                    break;
                                case SelectDialog.DIALOG_CONFIRM:
                                    mSelectDialog.dismiss();
                                    LoginActivity.launch(GetRobotErrorsListActivity.this);
                                    break;
                            }
                        }
                    });
                }
            } else if (type.equals("3")) {
                // Setting page to 1 makes ErrorList replace the list and reset pagination instead
                // of appending.
                page = 1;
                ErrorList();
            }
        }
    }
}
