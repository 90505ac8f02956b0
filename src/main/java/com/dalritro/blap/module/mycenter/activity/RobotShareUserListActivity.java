/*
 * Shows the accounts a robot has been shared with, and lets the user share the robot with another
 * account or revoke a share. The launch extras supply deviceId, deviceType and the mode label.
 * initView wires the refresh, paging, event-bus and row-tap hooks, then getData loads page one
 * into shareUserBenList, which the adapter displays. Pull-to-refresh and bus events call getData
 * again, and reaching the list end calls loadMoreData for the next page; the page and pageCount
 * fields tie these paths together. Sharing goes through the edit-text dialog and revoking through
 * the select dialog, and a successful revoke reloads the list.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.Share_EditTextDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.mycenter.adapter.RobotShareUserListAdapter;
import com.dalritro.blap.module.mycenter.bean.ShareUserBen;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RobotShareUserListActivity extends BaseActivity {
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    @BindView(R.id.tv_share_center)
    TextView tv_share_center;

    /**
     * Copied from the launch intent in initView and sent with every list, share and cancel
     * request.
     */
    String deviceType;
    String myAccount;
    String deviceId;
    String robotMode;
    private Disposable refresh;
    CommDialog messageDialog;//提示对话框
    RobotShareUserListAdapter robotShareUserListAdapter;

    /**
     * Backing list handed to the adapter: page one replaces its contents, later pages append to
     * it, and row taps index into it by adapter position.
     */
    private List<ShareUserBen> shareUserBenList = new ArrayList<>();
    Dialog dialog;
    Share_EditTextDialog share_editTextDialog;
    SelectDialog selectDialog;
    /**
     * pageCount is the page total worked out from the server's count on each successful load; page
     * is the 1-based page last requested and decides which spinner a response stops.
     */
    int pageCount;
    int page = 1;
    private Runnable refreshRunnable;

    /**
     * Entry point for other screens; the extra keys must match the ones read back in initView,
     * including "RobotMode" with a capital R.
     */
    public static void launch(Context context, String robotMode, String deviceId, String deviceType) {
        Intent intent = new Intent(context, RobotShareUserListActivity.class);
        intent.putExtra("RobotMode", robotMode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getrobot_shareuserlist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData uses the dialog, adapter and ids that
        // initView sets up.
        initView();
        getData();
    }

    private void initView() {
        //国际化
        tv_share_center.setText(getStringValue("CT_SharedRobot"));
        nothingMsgTV.setText(getStringValue("CT_ShareToAnyoneYet"));
        tv_share.setText(getStringValue("CT_SharedRobot"));

        // Read before any request is made; each field is null if the launching intent lacks that
        // extra.
        deviceType = getIntent().getStringExtra("deviceType");
        robotMode = getIntent().getStringExtra("RobotMode");
        deviceId = getIntent().getStringExtra("deviceId");
        YRLog.e("传递的robotMode=", robotMode);
        Account account = YouRenPreferences.getAccount(this);
        messageDialog = new CommDialog(this);
        messageDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int msg) {
                messageDialog.dismiss();
            }
        });
        // Kept so showPopuWin can refuse to share the robot with the user's own account.
        myAccount = account.getAccount();
        tv_mode.setText(robotMode);
        robotShareUserListAdapter = new RobotShareUserListAdapter(this, shareUserBenList);
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second later and always restarts from page one, while the
                // load-more footer is reset at once.
                swipeLayout.postDelayed(refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 1000);
                rv_list.setLoadMoreFinish();
            }
        });
        rv_list.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only while pages remain: with pageCount 3, pages 2 and 3
                // load, and a further scroll shows the all-data notice instead.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(RobotShareUserListActivity.this,getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
        // Reloads when a "true" value arrives on the share-notice channel, and only for a
        // logged-in user, restarting from page one. The Disposable is stored so
        // onDestroy can end the subscription.
        refresh = RxBus.get().toFlowable(BoLoUtils.SHARE_ROBOT_NOTION)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String result) throws Exception {
                        if (result != null && result.equals("true")) {
                            if (DalriTroApplication.getLogin()) {
                                page = 1;
                                getData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        rv_list.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's account only fills the confirmation text; the cancel request
                // reads the row again by position when the user confirms.
                showPopuWin(shareUserBenList.get(position).getAccount(), position);
            }
        }));
    }

    //获取分享用户列表
    private void getData() {
        // The blocking load dialog is skipped when the swipe spinner already shows progress.
        if (!swipeLayout.isRefreshing()) {
            dialog.show();
        }
        rv_list.setAdapter(robotShareUserListAdapter);
        // Page size is fixed at 10 here and in loadMoreData.
        LoginApi.getRobotShareUserList(deviceId, deviceType, String.valueOf(page), String.valueOf(10), new YRResultCallback<List<ShareUserBen>>() {
            @Override
            public void onSuccess(ResultCall<List<ShareUserBen>> callback) {
                if (!ActivityUtils.isActivityDestroy(RobotShareUserListActivity.this)) {
                    dismissDialog();
                }
                // page 1 means the request came from a first load or a refresh, so the swipe
                // spinner stops; otherwise the load-more footer is finished.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    rv_list.setLoadMoreFinish();
                }
                // "0" is the success result code. Any other code empties the list and shows the
                // empty-state views together with the server message.
                if (callback.getResult().equals("0")) {
                    if (callback.getData() != null && !callback.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        tv_share_center.setVisibility(View.GONE);
                        List<ShareUserBen> list = callback.getData();

                        // The small share button shows only when this page holds 1 to 4 entries;
                        // with 5 or more entries it is hidden.
                        if (list.size() < 5 && list.size() > 0) {
                            tv_share.setVisibility(View.VISIBLE);
                        } else {
                            tv_share.setVisibility(View.GONE);
                        }
                        //计算分页大小
                        int count = callback.getPage().getCount();
                        // Rounds up: a count of 23 with a pageSize of 10 gives 3 pages, and a
                        // count of 20 gives 2.
                        pageCount = (count + callback.getPage().getPageSize() - 1) / callback.getPage().getPageSize();
                        // Page one replaces the list so that a refresh does not duplicate entries.
                        if (page == 1) {
                            shareUserBenList.clear();
                        }
                        shareUserBenList.addAll(list);
                        robotShareUserListAdapter.setData(shareUserBenList);
                    } else {
                        // A null or empty data list is treated as no shares: the list is cleared
                        // and the centered share prompt and empty message appear.
                        shareUserBenList.clear();
                        robotShareUserListAdapter.setData(shareUserBenList);
                        refreshL.setVisibility(View.VISIBLE);
                        tv_share_center.setVisibility(View.VISIBLE);
                        tv_share.setVisibility(View.GONE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    tv_share_center.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.GONE);
                    shareUserBenList.clear();
                    robotShareUserListAdapter.setData(shareUserBenList);
                    NotificationsUtil.newShow(RobotShareUserListActivity.this, callback.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(RobotShareUserListActivity.this)) {
                    if (page == 1) {
                        swipeLayout.setRefreshing(false);
                    } else {
                        rv_list.setLoadMoreFinish();
                    }
                }
                // On a failed request the list contents stay, but the empty-state views and share
                // prompt appear along with the error message.
                tv_share.setVisibility(View.GONE);
                refreshL.setVisibility(View.VISIBLE);
                tv_share_center.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(RobotShareUserListActivity.this, error.getErrorMsg());
                dismissDialog();
            }
        });
    }

    private void loadMoreData() {
        // Fetches the page that the load-more listener has already advanced and appends it; the
        // empty-state views are left unchanged.
        LoginApi.getRobotShareUserList(deviceId, deviceType, page + "", "10", new YRResultCallback<List<ShareUserBen>>() {
            @Override
            public void onSuccess(ResultCall<List<ShareUserBen>> callback) {
                rv_list.setLoadMoreFinish();
                if (callback.getData() != null && callback.getPage() != null) {
                    List<ShareUserBen> list = callback.getData();
                    //计算分页大小
                    int count = callback.getPage().getCount();
                    pageCount = (count + callback.getPage().getPageSize() - 1) / callback.getPage().getPageSize();
                    shareUserBenList.addAll(list);
                    robotShareUserListAdapter.setData(shareUserBenList);
                }
            }

            @Override
            public void onError(YRErrorCode e) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    rv_list.setLoadMoreFinish();
                }
                page--;
                NotificationsUtil.newShow(RobotShareUserListActivity.this, e.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        swipeLayout.removeCallbacks(refreshRunnable);
        super.onDestroy();
        // Ends the bus subscription so that later share notices no longer reach this finished
        // screen.
        if (refresh != null && !refresh.isDisposed()) {
            refresh.dispose();
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    }

    public void dismissDialog() {
        // Dismisses only a dialog that is showing, so repeated calls have no effect.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //分享弹出对话框
    public void showPopuWin() {
        // The dialog is created once and reused; its button texts and listener are set again after
        // each show.
        if (share_editTextDialog == null) {
            share_editTextDialog = new Share_EditTextDialog(this, 0.8f);
        }
        share_editTextDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the dialog's text
        // field.
        share_editTextDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        share_editTextDialog.setDissViewText(getStringValue("COM_Cancel"));
        share_editTextDialog.setRightViewText(getStringValue("COM_Confirm"));
        share_editTextDialog.setOnButtonClickListener(new Share_EditTextDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    // Button 0 cancels and clears the typed account; button 1 confirms.
                    case Share_EditTextDialog.DIALOG_DISMISS:
                        share_editTextDialog.dismiss();
                        share_editTextDialog.setEditext(null);
                        break;
                    case Share_EditTextDialog.DIALOG_CONFIRM:
                        share_editTextDialog.dismiss();
                        if (share_editTextDialog.getEditext() != null&&!share_editTextDialog.getEditext().isEmpty()) {
                            String shareAccount = share_editTextDialog.getEditext();
                            // Sharing with the logged-in account is refused with a message dialog,
                            // and no request is sent.
                            if (shareAccount.equals(myAccount)) {
                                messageDialog.show();
                                messageDialog.setSinleButton(true);
                                messageDialog.setinistView(getStringValue("CT_YouCantShareTheRobotToYourself"));
                            } else {
                                LoginApi.shareRobotToUser(deviceId, deviceType, shareAccount, new YRResultCallback() {
                                    @Override
                                    public void onSuccess(ResultCall result) {
                                        // The typed account is cleared only on result "0", so
                                        // after a failed share it stays in the field for another
                                        // try.
                                        if (result.getResult().equals("0")) {
                                            NotificationsUtil.newShow(RobotShareUserListActivity.this, getStringValue("COM_OperateSuccesful"));
                                            share_editTextDialog.setEditext(null);
                                        }
                                    }

                                    @Override
                                    public void onError(YRErrorCode error) {
                                        NotificationsUtil.newShow(RobotShareUserListActivity.this, error.getErrorMsg());
                                    }
                                });
                            }
                        } else {
                            NotificationsUtil.newShow(RobotShareUserListActivity.this, getStringValue("CT_InputAccountYouShare"));
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_red_back, R.id.refreshL, R.id.tv_share, R.id.tv_share_center})
    public void onClick(View view) {
        // Both share buttons open the same dialog; tapping the empty-state area runs getData again
        // from page one, which replaces the list.
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.refreshL:
                page = 1;
                getData();
                break;
            case R.id.tv_share:
                showPopuWin();
                break;
            case R.id.tv_share_center:
                showPopuWin();
                break;
        }
    }

    /**
     * 自定义的选择框，取消分享
     */
    public void showPopuWin(String account, final int position) {
        // Like the share dialog, this dialog is created once and reused.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, 0.8f);
        }
        // Looks up the platform's title divider by name and makes it transparent when the dialog
        // has one.
        View divider = selectDialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(0);
        }
        selectDialog.show();
        String promptTemplate = getStringValue("CT_CancelSharingTheRobotToXXXUser");
        // The localized prompt carries an XXX placeholder, which is replaced by the tapped
        // account.
        selectDialog.setinistView(promptTemplate.replace("XXX", account));
        selectDialog.setDissViewText(getStringValue("COM_No"));
        selectDialog.setRightViewText(getStringValue("COM_Yes"));
        selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position1) {
                switch (position1) {
                    case SelectDialog.DIALOG_DISMISS:
                        selectDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        selectDialog.dismiss();
                        // The account is read from the list by position at confirm time, and a
                        // successful cancel reloads the list through getData.
                        LoginApi.cancelShareRobotToUser(deviceId, deviceType, shareUserBenList.get(position).getAccount(), new YRResultCallback() {
                            @Override
                            public void onSuccess(ResultCall result) {
                                if (result.getResult().equals("0")) {
                                    page = 1;
                                    getData();
                                }
                            }

                            @Override
                            public void onError(YRErrorCode error) {
                                NotificationsUtil.newShow(RobotShareUserListActivity.this, error.getErrorMsg());
                            }
                        });
                        break;
                }
            }
        });
    }
}
