/*
 * Shows a device's firmware version history as a list with pull-to-refresh. launch starts the
 * screen with a device id and robot id in the intent. onCreate reads them in initView, attaches
 * the adapter to the shared versionDataList, and then fetches the list. getData is the single
 * fetch path, used at start, by swipe refresh and by tapping the empty-state row, and its callback
 * replaces the list contents and shows or hides that row.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.adapter.DeviceVersionAdapter;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeviceVersionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    DeviceVersionAdapter deviceVersionAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.toolbar)
    BLToolbar toolbar;
    Dialog dialog;
    /**
     * Both are overwritten in initView by the intent extras, which are null if the activity is
     * started without them.
     */
    String robotId = "";
    String deviceId = "";
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    /**
     * The adapter is handed this same list instance; it is cleared and refilled in place rather
     * than replaced.
     */
    private List<VersionData> versionDataList = new ArrayList<>();
    int page = 1;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    /**
     * Set true by onRefresh; while it is true, getData does not open the loading dialog, leaving
     * the swipe spinner as the progress indicator.
     */
    private boolean isRefresh = false;
    public static void launch(Context context, String deviceId, String robotId){
        Intent intent = new Intent(context, DeviceVersionActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("robotId", robotId);
        // NEW_TASK allows launch to be called with a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_version;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, which relies on the dialog, the two ids and the
        // adapter that initView sets up.
        initView();
        getData();
    }

    private void initView() {
        initToolbar(toolbar);
        toolbar.setTitle(getStringValue("CL_OPN_FUT_FirmwareVersion"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        dialog = new LoadDialog(this);
        deviceId = getIntent().getStringExtra("deviceId");
        robotId = getIntent().getStringExtra("robotId");
        deviceVersionAdapter = new DeviceVersionAdapter(this,versionDataList);
        mRecyclerView.setAdapter(deviceVersionAdapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));

    }

    @OnClick(R.id.refreshL)
    public void onClick(View moreView) {
        // refreshL is visible only after a fetch returned no data, so tapping it acts as a retry.
        if (moreView.getId() == R.id.refreshL){
            getData();
        }
    }

    public void getData() {
        if (!isRefresh){
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }
        isRefresh = false;

        // The device type comes from stored preferences, not from the intent.
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, YouRenPreferences.getDeviceType(), new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> t) {
                if (ActivityUtils.isActivityDestroy(DeviceVersionActivity.this)) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                dialog.dismiss();
                // A null result and an empty one are handled alike: the list is emptied, the
                // adapter refreshed so old rows disappear, and the retry row shown. For example, 3
                // versions on screen followed by an empty response leaves 0 rows and refreshL
                // visible.
                if (t.getData() == null || t.getData().isEmpty()) {
                    versionDataList.clear();
                    deviceVersionAdapter.setData(versionDataList);
                    deviceVersionAdapter.notifyDataSetChanged();
                    refreshL.setVisibility(View.VISIBLE);
                } else {
                    // With data present the retry row is hidden and the list content is swapped
                    // for the new result.
                    refreshL.setVisibility(View.GONE);
                    List<VersionData> list = t.getData();
                    versionDataList.clear();
                    versionDataList.addAll(list);
                    deviceVersionAdapter.setData(versionDataList);
                    deviceVersionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // Returns early if the activity is already destroyed, so no views are touched
                // after teardown; the list keeps whatever it showed before the failure.
                if (ActivityUtils.isActivityDestroy(DeviceVersionActivity.this)) {
                    return;
                }
                dialog.dismiss();
                if(swipeLayout != null){
                    swipeLayout.setRefreshing(false);
                }

                // A message is shown only when the error carries one; otherwise the failure only
                // stops the spinner and dialog.
                if (error.getErrorMsg() != null)
                    NotificationsUtil.newShow(DeviceVersionActivity.this, error.getErrorMsg());
            }
        });

    }

    @Override
    public void onRefresh() {
        // Marks this fetch as a swipe refresh so getData leaves the loading dialog closed.
        isRefresh = true;
        getData();
    }
}
