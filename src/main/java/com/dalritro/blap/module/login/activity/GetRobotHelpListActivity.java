/*
 * Shows a paged, pull-to-refresh list of robot help guides. The list is first filled from a list
 * and a Page passed in the launching Intent, then refreshed or extended through
 * LoginApi.getRobotHelpList. robotHelpList is the one backing list shared with HelpListAdapter,
 * and page and pageCount track the 1-based current page and the page total, which is recomputed
 * from a Page whenever items are loaded. onCreate fills the list from the Intent without a network
 * call; a swipe refresh, a non-empty search and the refresh view reload page 1 through HelpList,
 * and reaching the end appends the next page through loadMoreData. Tapping an item checks storage
 * permissions and then opens GetRobotHelpInfoActivity for that item.
 */
package com.dalritro.blap.module.login.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.Page;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.adapter.HelpListAdapter;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description : 全部产品使用指南
 */
public class GetRobotHelpListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;     //RecyclerView
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    /**
     * Loading dialog created in HelpList1; kept as a field so onDestroy can dismiss it if it is
     * still showing.
     */
    Dialog dialog1;
    String keyWord;
    String deviceId;
    /**
     * Position of the last tapped item; it is a field because the permission callbacks that open
     * the detail screen run later and read it from here.
     */
    int index;

    /**
     * Shared with helpListAdapter: it is passed to the adapter's constructor and to each setData
     * call, and every load clears or appends to this same list before notifyDataSetChanged.
     */
    private List<RobotHelp> robotHelpList = new ArrayList<>();      //使用指南列表
    HelpListAdapter helpListAdapter;
    /**
     * Refresh, a non-empty search and the refresh view reset this to 1; load-more increments it
     * before fetching, and a failed load-more decrements it again.
     */
    int page = 1;                  //当前页码索引
    /**
     * Total count divided by page size, rounded up; load-more stops fetching once page reaches
     * this value.
     */
    int pageCount;                  //总页数
    /**
     * The list read from the Intent in HelpList1 before it is copied into robotHelpList.
     */
    List<RobotHelp> result;

    /**
     * Both extras are stored as Serializable, so the list's runtime class and the Page must
     * implement Serializable or the casts throw ClassCastException. HelpList1 reads them back
     * under the same keys, "robotHelpList" and "page".
     */
    public static void launch(Context context, List<RobotHelp> robotHelpList, Page page) {
        Intent intent = new Intent(context, GetRobotHelpListActivity.class);
        intent.putExtra("robotHelpList", (Serializable) robotHelpList);
        intent.putExtra("page", (Serializable) page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getrobothelplist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates helpListAdapter, which HelpList1 attaches and
        // fills.
        initView();
        HelpList1();
    }

    private void initView() {
        initToolbar(tbTool);
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tbTool.setCenterTitle(getStringValue("CT_InstructionManual"));
        edit_search.setInputType(InputType.TYPE_CLASS_TEXT);
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_search.setImeActionLabel("搜索", edit_search.getImeActionId());
        helpListAdapter = new HelpListAdapter(this, robotHelpList);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull, with page reset to 1 just before
                // HelpList, so it fetches the first page and replaces the list.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        HelpList();
                    }
                }, 1000);
                // This runs at once on the pull, not after the delayed reload.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, pages 1 and 2 advance and fetch the next page; at
                // page 3 only the all-data notice is shown.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(GetRobotHelpListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                index = position;
                requestPermission();
            }
        }));
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled. The keyboard is hidden before the
                // emptiness check, so it closes even when no search runs. An empty trimmed keyword
                // or any other action returns false, which leaves the event to the editor's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    keyWord = edit_search.getText().toString().trim();
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(keyWord)) {
                        page = 1;
                        HelpList();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    //服务列表一  拿到的列表数据
    private void HelpList() {
        // The adapter is attached again on every call; the request asks for the current page with
        // a page size of 10, both sent as strings.
        mRecyclerView.setAdapter(helpListAdapter);
        LoginApi.getRobotHelpList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                // The callback's result parameter hides the activity's result field. For page 1
                // the swipe spinner is stopped; for a later page the load-more indicator is
                // finished instead.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();   //设置自动加载数据完成
                }
                // A result code of "0" counts as success; any other code clears the list, shows
                // refreshL and displays the server's message.
                if (result.getResult().equals("0")) {
                    // A null or empty data list empties the shown list and shows refreshL.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        robotHelpList.clear();
                        helpListAdapter.setData(robotHelpList);
                        helpListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    } else {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> helpList = result.getData();
                        int total = result.getPage().getCount();
                        int pageSize = result.getPage().getPageSize();
                        // Page count is total divided by pageSize, rounded up. For example, 25
                        // items at 10 per page gives 3, and 20 items at 10 per page gives 2. A
                        // pageSize of 0 throws ArithmeticException.
                        pageCount = (total + pageSize - 1) / pageSize;
                        // Page 1 replaces the list; later pages are appended to what is already
                        // shown.
                        if (page == 1) {
                            GetRobotHelpListActivity.this.robotHelpList.clear();
                        }
                        GetRobotHelpListActivity.this.robotHelpList.addAll(helpList);        //资源
                        helpListAdapter.setData(robotHelpList);
                        helpListAdapter.notifyDataSetChanged();
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    robotHelpList.clear();
                    helpListAdapter.setData(robotHelpList);
                    helpListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(GetRobotHelpListActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorInfo) {
                // The list keeps its current items; the swipe spinner stops, refreshL is shown and
                // the error message is displayed.
                swipeLayout.setRefreshing(false);
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(GetRobotHelpListActivity.this, errorInfo.getErrorMsg());
            }
        });
    }

    //分页
    private void loadMoreData() {
        // Fetches the page that onLoadMore has already incremented, 10 items per page, and appends
        // the returned items to robotHelpList without clearing it.
        LoginApi.getRobotHelpList(page + "", "10", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> result) {
                refreshL.setVisibility(View.GONE);
                mRecyclerView.setLoadMoreFinish();   //设置自动加载数据完成
                List<RobotHelp> helpList = result.getData();
                int total = result.getPage().getCount();
                int pageSize = result.getPage().getPageSize();
                // Recomputed on every page, so a changed total moves the point where load-more
                // stops; for example a count of 35 with pageSize 10 gives 4.
                pageCount = (total + pageSize - 1) / pageSize;
                robotHelpList.addAll(helpList);        //资源
                helpListAdapter.setData(robotHelpList);
                helpListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(YRErrorCode errorInfo) {
                // A failed page fetch steps the page back and shows the refresh view. Tapping it
                // calls HelpList, which reloads from page 1.
                refreshL.setVisibility(View.VISIBLE);
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();   //设置自动加载数据完成
                }
                // Stepping back keeps page equal to the last page actually loaded, so the next
                // load-more asks for the same page again. Example: on page 2, onLoadMore sets 3,
                // the fetch fails, and page returns to 2.
                page--;
                NotificationsUtil.newShow(GetRobotHelpListActivity.this, errorInfo.getErrorMsg());
            }
        });
    }

    @OnClick({R.id.search, R.id.refreshL})
    public void onClick(View view) {
        // Both the search icon and refreshL are routed here by the view binding; the case is
        // chosen by view id.
        switch (view.getId()) {
            case R.id.search:   //搜索
                Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                HelpList();
                break;
            case R.id.refreshL:
                // refreshL is hidden before page 1 reloads; HelpList shows it again on empty data,
                // a non-"0" code or a failure.
                refreshL.setVisibility(View.GONE);
                page = 1;
                HelpList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if one was created, so it is not left open after the
        // activity is destroyed.
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    //服务列表  开始拿到的列表数据
    private void HelpList1() {
        // Builds the first screen from the Intent extras written by launch, not from the network;
        // the loading dialog is shown and dismissed within this same call.
        dialog1 = new LoadDialog(this);
        dialog1.show();
        mRecyclerView.setAdapter(helpListAdapter);
        // page still holds its initial value 1 here, so this branch only stops the swipe spinner.
        if (page == 1) {
            swipeLayout.setRefreshing(false);
        } else {
            mRecyclerView.setLoadMoreFinish();   //设置自动加载数据完成
        }
        robotHelpList.clear();
        refreshL.setVisibility(View.GONE);
        Page pageInfo = (Page) getIntent().getSerializableExtra("page");
        int total = pageInfo.getCount();
        int pageSize = pageInfo.getPageSize();
        // Example: count 25 and pageSize 10 give 3, which lets load-more fetch pages 2 and 3.
        pageCount = (total + pageSize - 1) / pageSize;
        // Unchecked cast of the Serializable extra; its items are copied into robotHelpList, which
        // stays the adapter's list.
        result = (List<RobotHelp>) getIntent().getSerializableExtra("robotHelpList");       //获取传输过来的List<RobotHelp>
        robotHelpList.addAll(result);        //资源
        helpListAdapter.setData(robotHelpList);
        helpListAdapter.notifyDataSetChanged();
        dialog1.dismiss();
    }

    private void requestPermission() {
        // Reads the item at index, so an item click must have set it first. From Android 6.0 (API
        // 23) both storage permissions are checked at run time; below that they are granted at
        // install, so the detail screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //android 6.0权限请求
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {  //已获取权限
                // Opens the detail screen with the tapped item's id, model and name.
                GetRobotHelpInfoActivity.launch(this, robotHelpList.get(index).getRobotId(), robotHelpList.get(index).getRobotModel(), robotHelpList.get(index).getRobotName());
            } else {    //使用组件获取权限
                // Without both permissions, a dialog asks first; its confirm button requests both
                // with request code 1, and cancel only closes the dialog.
                new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority")).setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer arrives in onRequestPermissionsResult, which passes it to
                        // EasyPermissions.
                        ActivityCompat.requestPermissions(GetRobotHelpListActivity.this, mPermissionList, 1);
                    }
                }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        } else {
            GetRobotHelpInfoActivity.launch(this, robotHelpList.get(index).getRobotId(), robotHelpList.get(index).getRobotModel(), robotHelpList.get(index).getRobotName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 提交数据到onPermissionsGranted或onPermissionsDenied
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions reports only the permissions granted in this request, which may be just
        // one of the two, so both are checked again before opening the item at index; if either is
        // still missing, the same confirm dialog appears again.
        String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {  //已获取权限
            GetRobotHelpInfoActivity.launch(this, robotHelpList.get(index).getRobotId(), robotHelpList.get(index).getRobotModel(), robotHelpList.get(index).getRobotName());
        } else {    //使用组件获取权限
            new AlertDialog.Builder(this).setTitle(getStringValue("COM_LackOfAuthority")).setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(GetRobotHelpListActivity.this, mPermissionList, 1);
                }
            }).setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial opens the EasyPermissions dialog that sends the user to the app's system
        // settings page.
        new AppSettingsDialog.Builder(this).build().show();
    }


}
