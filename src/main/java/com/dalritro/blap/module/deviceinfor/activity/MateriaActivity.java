/*
 * Shows the accessory list for one device and lets the user reset one accessory's used time. The
 * list comes from LoginApi.getMaterialTimeList, called with the device id passed in by launch and
 * a fixed device type. Loading runs at creation, on swipe-to-refresh and when the empty-state view
 * is tapped, and each result replaces the contents of the materialList that the adapter shares.
 * Reset requests arrive as broadcasts with the MATERIAL_LIST action and open a confirm dialog;
 * confirming calls resetMaterialUsedTime and reloads the list on success. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls stay paired.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.app.Dialog;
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
import butterknife.Unbinder;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.adapter.MaterialAdapter;
import com.dalritro.blap.module.deviceinfor.bean.Material;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MateriaActivity extends BaseActivity {
    Unbinder unbinder;
    MaterialAdapter materialAdapter;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so this field and the adapter keep referring to the same list.
     */
    private List<Material> materialList = new ArrayList<>();
    /**
     * Only ever set to 1 in this class; getData checks it to decide whether to stop the refresh
     * spinner.
     */
    int page = 1;
    String deviceId = "";
    /**
     * Fixed device type sent with both the list request and the reset request.
     */
    String deviceType = "1";
    String MaterialId = "";

    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    @BindView(R.id.title_text)
    TextView title_text;
    MaterialBroadCast materialBroadCast;
    SelectDialog selectDialog;
    Dialog dialog;


    /**
     * Opens the screen for one device; initMyView reads the deviceId extra back, so any other way
     * of starting this activity must set the same extra key.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, MateriaActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be set up before getData, which relies on the dialog, swipe layout and
        // adapter created in initMyView.
        initMyView();
        materialBroadCast = new MaterialBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.MATERIAL_LIST);
        // Registered before the first load; onDestroy unregisters this same instance.
        registerReceiver(materialBroadCast, filter);
        getData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_materiallist;
    }


    public void initMyView() {
        dialog = new LoadDialog(this);
        nothingMsgTV.setText(getStringValue("CL_OPN_AOT_YouHaveNotSetReservation"));
        title_text.setText(getStringValue("CL_OPN_AccessoryRepairAndClean"));
        deviceId = getIntent().getStringExtra("deviceId");
        materialAdapter = new MaterialAdapter(MateriaActivity.this, materialList);
        mRecyclerView.setAdapter(materialAdapter);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the gesture. The layout is still refreshing by
                // then, so getData skips the loading dialog and stops the spinner instead, because
                // page is 1.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 1000);
                // Runs right away rather than inside the delayed runnable.
                mRecyclerView.setLoadMoreFinish();
            }
        });
    }


    public void getData() {
        // The modal loading dialog is shown only when the pull-to-refresh spinner is not already
        // showing progress, which keeps the two indicators from appearing at once.
        if (!swipeLayout.isRefreshing()) {
            dialog.show();
        }
        if (page == 1) {
            swipeLayout.setRefreshing(false);
        }
        LoginApi.getMaterialTimeList(deviceId, deviceType, new YRResultCallback<List<Material>>() {
            @Override
            public void onSuccess(ResultCall<List<Material>> call) {
                // A null or empty list is handled like an empty result: the rows are cleared and
                // the empty-state view, which also works as a retry button, is shown.
                if (call.getData() != null && !call.getData().isEmpty()) {
                    refreshL.setVisibility(View.GONE);
                    List<Material> data = call.getData();
                    // Clearing before adding makes a reload replace the old rows instead of
                    // appending duplicates.
                    materialList.clear();
                    materialList.addAll(data);
                    materialAdapter.setData(materialList);
                    materialAdapter.notifyDataSetChanged();
                } else {
                    materialList.clear();
                    materialAdapter.setData(materialList);
                    refreshL.setVisibility(View.VISIBLE);
                    materialAdapter.notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onError(YRErrorCode code) {
                // On failure the list is emptied too, so stale rows are not left on screen next to
                // the error message.
                refreshL.setVisibility(View.VISIBLE);
                materialList.clear();
                materialAdapter.setData(materialList);
                refreshL.setVisibility(View.VISIBLE);
                materialAdapter.notifyDataSetChanged();
                NotificationsUtil.newShow(MateriaActivity.this, code.getErrorMsg());
                dismissDialog();
            }
        });


    }


    @OnClick({R.id.iv_red_back, R.id.refreshL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            // refreshL is the empty-state view, and tapping it retries the load.
            case R.id.refreshL:
                getData();
                break;


            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the dialog lets dismissDialog skip it when a request callback arrives after
            // the screen has been destroyed.
            dialog = null;
        }
        unregisterReceiver(materialBroadCast);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Receives reset requests that carry materialId and materialname extras and opens the confirm
     * dialog for that accessory.
     */
    public class MaterialBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String materialId = intent.getStringExtra("materialId");
            String materialname = intent.getStringExtra("materialname");
            showPopuWin(materialname, materialId);

        }
    }

    public void showPopuWin(String name, String materialId) {
        // The dialog is created once and reused; its texts and its click listener are set again on
        // each call, with the listener capturing this call's materialId.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, 0.8f);
        }
        selectDialog.show();
        String string = getStringValue("CL_OPN_ResetDuration");
        selectDialog.setinistView(string);
        selectDialog.setDissViewText(getStringValue("COM_Cancel"));
        selectDialog.setRightViewText(getStringValue("COM_Sure"));
        selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case SelectDialog.DIALOG_DISMISS:
                        selectDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        selectDialog.dismiss();
                        // On success the list is fetched again so the reset time shows; on error
                        // only the server message is shown and the list is left unchanged.
                        LoginApi.resetMaterialUsedTime(deviceId, deviceType, materialId, new YRResultCallback() {
                            @Override
                            public void onSuccess(ResultCall call) {
                                getData();
                                NotificationsUtil.newShow(MateriaActivity.this, getStringValue("COM_OperateSuccesful"));
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                                NotificationsUtil.newShow(MateriaActivity.this, code.getErrorMsg());
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });

    }


}
