/*
 * Shows one device's cleaning records as a paged list fetched from DeviceInforApi, pageSize rows
 * at a time, with pull-to-refresh, load-more and a delete mode. launch puts the device id, type,
 * model, function signs and device type into Intent extras, which initMyView reads before the
 * first getData call. getData is the only loader: page 1 replaces cleanRecordList and later pages
 * append to it, and both of its callbacks stop the spinners and switch between the list and the
 * empty view. A row delete arrives as a broadcast carrying an index and a record id, passes
 * through a confirm dialog, and ends in a server call followed by a reload from page 1. Tapping a
 * row opens a map detail screen chosen by type.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.deviceinfor.adapter.CleanRecordAdapter;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.CleanRecord;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 清扫记录
 */
public class CleanRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lt_title)
    LinearLayout lt_title;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.tv_lt_title)
    TextView tv_lt_title;
    @BindView(R.id.tv_lt_time)
    TextView tv_lt_time;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.nothingMsgTV)
    TextView tvNothing;
    CleanRecordAdapter adapter;
    DeleteBroadCast deleteBroadCast;
    private LoadDialog dialog;
    private String deviceId = "";
    /**
     * page is 1-based and is sent as is by getData. onRefresh, the refresh button and the
     * single-delete callbacks set it back to 1.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * pageCount is set again on each non-empty reply as count / pageSize + 1; for example, count
     * 45 gives 45/20+1 = 3 and count 19 gives 1. Starting at 1 makes onLoadMore refuse before the
     * first reply.
     */
    int pageCount = 1;
    /**
     * The adapter is built on this same list, and every updateListView call passes it again.
     * Positions from clicks and broadcasts index into it.
     */
    List<CleanRecord> cleanRecordList = new ArrayList<>();
    /**
     * Set by DeleteBroadCast just before the confirm dialog opens, and read by deleteClearRecord.
     */
    private String cleanId = "";
    /**
     * Edit mode: true while the delete controls show. It is passed to the adapter on every update.
     */
    private boolean isShowDelete = false;
    /**
     * Set only by onRefresh so that getData skips the load dialog, because the swipe spinner is
     * already showing. getData clears it.
     */
    private boolean isRefresh = false;
    /**
     * Set true when a reply holds fewer than pageSize rows, or when a later page comes back empty.
     */
    private boolean isShowAllData = false;//表示是否全部加载
    private String robotModel = "";
    private String funSigns = "";
    private String type;
    /**
     * Replaced in initMyView by the launch extra, which is null if the extra was not put.
     */
    private String deviceType = "1";//设备类型

    /**
     * initMyView reads each extra back under the same key; sid is stored as deviceId.
     */
    public static void launch(Context context, String sid, String type,String robotModel,String funSigns,String deviceType) {
        Intent i = new Intent(context, CleanRecordActivity.class);
        i.putExtra("deviceId", sid);
        i.putExtra("type", type);
        i.putExtra("robotModel", robotModel);
        i.putExtra("funSigns",funSigns);
        i.putExtra("deviceType",deviceType);
        context.startActivity(i);
    }

    /**
     * The delete icon enters edit mode and shows Complete and Delete-all; Complete leaves it. Both
     * redraw the rows through the adapter. The refresh button reloads page 1 with isRefresh false,
     * so the load dialog shows.
     */
    @OnClick({R.id.iv_delete, R.id.iv_red_back, R.id.refreshL, R.id.tv_complete, R.id.tv_all_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.tv_all_delete:// 删除所有
                // The position 0 is ignored because isDeleteAll is true.
                showPopuWin(getStringValue("CL_OPN_CRD_ClearAllRecord"), 0, true);
                break;
            case R.id.tv_complete:// 完成
                isShowDelete = false;
                iv_delete.setVisibility(View.VISIBLE);
                tv_complete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.GONE);
                adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);
                break;
            case R.id.iv_delete:// 删除
                isShowDelete = true;
                iv_delete.setVisibility(View.GONE);
                tv_complete.setVisibility(View.VISIBLE);
                tv_all_delete.setVisibility(View.VISIBLE);
                adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);
                break;
            case R.id.refreshL://刷新页面
                refreshL.setVisibility(View.GONE);
                page = 1;
                getData();
                break;
            default:
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMyView must run first: getData needs deviceId, deviceType and the dialog it sets up.
        initMyView();
        getData();
    }

    public void initMyView() {
        tv_title.setText(getStringValue("CL_OPN_CRD_CleanRecord"));
        tv_complete.setText(getStringValue("COM_Complete"));
        tv_lt_title.setText(getStringValue("CL_CleaningArea"));
        tv_lt_time.setText(getStringValue("CL_CleanDuration"));
        tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
        tvNothing.setText(getStringValue("COM_NoRecord"));
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        type = intent.getStringExtra("type");
        funSigns = intent.getStringExtra("funSigns");
        deviceType = intent.getStringExtra("deviceType");
        robotModel = intent.getStringExtra("robotModel");
        adapter = new CleanRecordAdapter(this, cleanRecordList,isShowDelete,isShowAllData);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        deleteBroadCast = new DeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.CLEAN_RECORD_DELETE);
        registerReceiver(deleteBroadCast, intentFilter);
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        srl_refresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        rv_list.setAdapter(adapter);
        dialog = new LoadDialog(this);

    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        YRLog.e("上啦加载pageCount=", pageCount + "");
        // Example: with pageCount 3, pages 2 and 3 load; at page 3 the footer stops and a no-more
        // toast shows.
        if (page < pageCount) {
            page++;
            getData();
        } else {
            rv_list.setLoadMoreFinish();
            NotificationsUtil.newShow(this, getStringValue("COM_NoRecords"));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // type "1" and type "3" both open MapDetailActivity, passing "1" or "2" as the last
        // argument. Any other type opens JMapDetailActivity with the device id in place of
        // robotModel.
        if (type.equals("1")){
            MapDetailActivity.launch(this, cleanRecordList.get(position).getClearId(),
                    cleanRecordList.get(position).getClearModule(),
                    cleanRecordList.get(position).getClearArea(),
                    cleanRecordList.get(position).getClearTime(),
                    robotModel,funSigns,"1");
        }else if (type.equals("3")){
            MapDetailActivity.launch(this, cleanRecordList.get(position).getClearId(),
                    cleanRecordList.get(position).getClearModule(),
                    cleanRecordList.get(position).getClearArea(),
                    cleanRecordList.get(position).getClearTime(),
                    robotModel,funSigns,"2");
        }else {
            JMapDetailActivity.launch(this, cleanRecordList.get(position).getClearId(),
                    cleanRecordList.get(position).getClearModule(),
                    cleanRecordList.get(position).getClearArea(),
                    cleanRecordList.get(position).getClearTime(),
                    funSigns, deviceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initMyView. The dialog is then nulled, so late
        // callbacks skip it in dismissDialog.
        unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void getData() {
        // The load dialog shows only when it is not already showing and the call is not a swipe
        // refresh. A swipe refresh instead uses up the isRefresh flag here.
        if (dialog != null && !dialog.isShowing()) {
            if (!isRefresh) {
                dialog.show();
            } else {
                isRefresh = false;
            }
        }
        // page and pageSize go to the API as strings, for example "2" and "20".
        DeviceInforApi.getRobotClearList(deviceId, page + "", pageSize + "",deviceType, new YRResultCallback<List<CleanRecord>>() {
            @Override
            public void onSuccess(ResultCall<List<CleanRecord>> resultCall) {
                dismissDialog();
                // Page 1 comes from a refresh, so its spinner is stopped; any later page comes
                // from load-more, so the footer is stopped.
                if (page == 1) {
                    srl_refresh.setRefreshing(false);
                }else {
                    rv_list.setLoadMoreFinish();
                }
                // A result of "0" is handled as success; any other result only shows the server
                // message and leaves the list as it is.
                if (resultCall.getResult().equals("0")) {
                    if (resultCall.getData()!=null&&!resultCall.getData().isEmpty()){// 列表有数据

                        pageCount = resultCall.getPage().getCount() / pageSize + 1;//计算总页数
                        if (page == 1) {
                            cleanRecordList.clear();
                            cleanRecordList.addAll(resultCall.getData());
                            // A full page of 20 rows means more may follow; a shorter page marks
                            // the end, for example 7 rows on page 3.
                            if (resultCall.getData().size() == pageSize){
                                isShowAllData = false;
                            }else{
                                isShowAllData = true;
                            }
                            adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);
                            refreshL.setVisibility(View.GONE);
                            lt_title.setVisibility(View.VISIBLE);

                        } else {
                            cleanRecordList.addAll(resultCall.getData());
                            if (resultCall.getData().size() == pageSize){
                                isShowAllData = false;
                            }else{
                                isShowAllData = true;
                            }
                            adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);

                        }
                    }else {
                        // An empty page 1 clears the list and shows the refresh button. An empty
                        // later page keeps the rows and only marks everything as loaded.
                        if (page == 1){
                            isShowAllData = false;
                            cleanRecordList.clear();
                            adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);
                            refreshL.setVisibility(View.VISIBLE);
                            lt_title.setVisibility(View.GONE);
                        }else {
                            isShowAllData = true;
                            adapter.updateListView(cleanRecordList, isShowDelete,isShowAllData);
                        }

                    }

                }else{
                    showToast(resultCall.getMsg());
                }
                // This final pass decides visibility from the list size alone, overriding the
                // branches above. The delete icon stays hidden while edit mode is on.
                if (cleanRecordList.size() > 0) {
                    if (!isShowDelete) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                    refreshL.setVisibility(View.GONE);
                    lt_title.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                    refreshL.setVisibility(View.VISIBLE);
                    lt_title.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                // On failure the list is kept as it is, and only the spinners, toast and empty
                // view change.
                if (page == 1) {
                    srl_refresh.setRefreshing(false);
                }else {
                    rv_list.setLoadMoreFinish();
                }
                if (errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(CleanRecordActivity.this, errorCode.getErrorMsg());
                }
                if (cleanRecordList.size() > 0) {
                    refreshL.setVisibility(View.GONE);
                    lt_title.setVisibility(View.VISIBLE);
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    lt_title.setVisibility(View.GONE);
                }
            }
        });
    }
    private SelectDialog mDeleteDialog;

    /**
     * The dialog is created once and reused. The listener is set on each call so it captures this
     * call's position and isDeleteAll.
     */
    public void showPopuWin(String title, int position, boolean isDeleteAll) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(title);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        // A single delete starts the server call for cleanId, then removes the row
                        // at once. The later reply reloads page 1 either way, replacing this local
                        // edit.
                        if (!isDeleteAll) {
                            deleteClearRecord();
                            cleanRecordList.remove(position);
                            adapter.updateListView(cleanRecordList, true, isShowAllData);
                            // Once the last row is gone, the edit controls reset as if Complete
                            // were pressed.
                            if (cleanRecordList.size() < 1) {
                                iv_delete.setVisibility(View.VISIBLE);
                                tv_complete.setVisibility(View.GONE);
                                tv_all_delete.setVisibility(View.GONE);
                            }
                            break;
                        } else {//全部删除

                            // The list is cleared locally before the server call, so a failed
                            // call shows its error and reloads the list from page 1.
                            cleanRecordList.clear();
                            adapter.updateListView(cleanRecordList, false, isShowAllData);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.GONE);
                            tv_all_delete.setVisibility(View.GONE);
                            // Both replies reload the list, and only the error path resets page to
                            // 1 first.
                            DeviceInforApi.delRobotAllClearRecord(deviceId, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> resultCall) {
                                    NotificationsUtil.newShow(CleanRecordActivity.this, getStringValue("COM_OperateSuccesful"));
                                    getData();
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (errorCode.getErrorMsg() != null) {
                                        NotificationsUtil.newShow(CleanRecordActivity.this, errorCode.getErrorMsg());
                                    }
                                    page = 1;
                                    getData();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Deletes the record whose id DeleteBroadCast stored in cleanId. It must run after that field
     * is set for the confirmed row.
     */
    public void deleteClearRecord() {
        DeviceInforApi.delRobotClearRecord(cleanId, new YRResultCallback<ResultCall>() {
            @Override
            public void onSuccess(ResultCall<ResultCall> resultCall) {
                NotificationsUtil.newShow(CleanRecordActivity.this, getStringValue("COM_OperateSuccesful"));
                // The reload starts again from page 1, so the reply replaces the list.
                page = 1;
                getData();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(CleanRecordActivity.this, errorCode.getErrorMsg());
                }
                page = 1;
                getData();
            }
        });
    }


    /**
     * Handles BoLoUtils.CLEAN_RECORD_DELETE broadcasts, registered in initMyView, and acts only
     * when the type extra is "1".
     */
    public class DeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");// 1:清扫记录
            if ("1".equals(type)) {
                // A missing index extra reads as 0; the check below then rejects it unless row 0
                // has the same record id.
                int index = intent.getIntExtra("index", 0);
                String recordId = intent.getStringExtra("cleanId");
                // The broadcast is ignored if the index is out of range or the row there no longer
                // has that id. For example, index 3 with 3 rows is rejected, and so is a row
                // shifted by a reload.
                if (index < 0 || index >= cleanRecordList.size() || recordId == null
                        || !recordId.equals(String.valueOf(cleanRecordList.get(index).getClearId()))) {
                    return;
                }
                cleanId = recordId;
                showPopuWin(getStringValue("CL_DeleteCleaningRecord"), index, false);
            }
        }

    }

    /**
     * Dismisses only when the dialog exists and is showing, so callbacks that arrive after
     * onDestroy nulled it do nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
