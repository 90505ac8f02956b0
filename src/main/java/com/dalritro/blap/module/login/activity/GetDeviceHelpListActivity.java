/*
 * Shows a help list of robots: the menu holds top-level categories and the expandable list holds
 * robot groups for one category id, aCaId. getData loads the categories, keeps or picks aCaId,
 * then calls getGoodListData to fill the device list; a REFRESH_MENU_DEVICE broadcast or a tap on
 * the retry layout refreshL also reloads it. Tapping a robot stores its group and child positions
 * in index and childIndexs. requestPermission then checks storage permissions before opening
 * GetRobotHelpInfoActivity with that robot's id, model and name. Pull-to-refresh reruns getData,
 * and isRefresh tells it not to show the load dialog.
 */
package com.dalritro.blap.module.login.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.listener.OnClickDeviceListener;
import com.dalritro.blap.module.adddevice.adapter.ExPandableListViewAdapter;
import com.dalritro.blap.module.adddevice.adapter.MenuPlatFormAdapter;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.FirstAppCategory;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备帮助列表
 */
public class GetDeviceHelpListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener,
		EasyPermissions.PermissionCallbacks {

	/**
	 * Group position and child position of the robot tapped last; set before requestPermission and
	 * read again in onPermissionsGranted, so a later grant opens the robot tapped last.
	 */
	int childIndexs;
	int index;
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a context that is not an Activity.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, GetDeviceHelpListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_red_back)
	ImageView iv_red_back;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	@BindView(R.id.rv_list_menu)
	LoadMoreRecyclerView mRecyclerMenu;
	@BindView(R.id.rv_list_device)
	ExpandableListView mRecyclerDevice;
	@BindView(R.id.refreshL)
	LinearLayout refreshL;
	private ExPandableListViewAdapter deviceAdapter;// 设备
	private MenuPlatFormAdapter menuAdapter;// 菜单
	private List<FirstAppCategory> menuCategoryList;
	private List<FirstAppCategory> deviceCategoryList;
	private LoadDialog loadDialog;
	/**
	 * Set by onRefresh so the next getData skips the load dialog, since the swipe spinner already
	 * shows progress; onSubscribe clears it only when the dialog is not already showing.
	 */
	private boolean isRefresh = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_get_device_help_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getData();
	}

	private void initView() {
		tvTitle.setText(getStringValue("CT_InstructionManual"));
		loadDialog = new LoadDialog(this);
		mRecyclerMenu = findViewById(R.id.rv_list_menu);
		mRecyclerDevice = findViewById(R.id.rv_list_device);
		swipeLayout = findViewById(R.id.swipeLayout);
		swipeLayout.setColorSchemeResources(R.color.app_theme_color);
		swipeLayout.setOnRefreshListener(this);
		mRecyclerMenu.setOnLoadMoreListener(this);
		// Null removes the default expand arrow from each group row.
		mRecyclerDevice.setGroupIndicator(null);

		menuCategoryList = new ArrayList<>();
		deviceCategoryList = new ArrayList<>();

		menuAdapter = new MenuPlatFormAdapter(this, menuCategoryList);
		mRecyclerMenu.setAdapter(menuAdapter);
		deviceAdapter = new ExPandableListViewAdapter(this, deviceCategoryList);
		mRecyclerDevice.setAdapter(deviceAdapter);
		mRecyclerDevice.setVisibility(View.VISIBLE);
		swipeLayout.setVisibility(View.VISIBLE);

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		refreshBroadCast = new RefreshBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BoLoUtils.REFRESH_MENU_DEVICE);
		registerReceiver(refreshBroadCast, intentFilter);

		deviceAdapter.setOnClickDeviceListener(new OnClickDeviceListener() {
			@Override
			public void onClick(int indexs, int childIndex) {
				index = indexs;
				childIndexs = childIndex;
				// The robot id is saved before the permission check, so it is stored even when the
				// user then refuses permission.
				YouRenPreferences.saveRobotId(GetDeviceHelpListActivity.this, deviceCategoryList.get(indexs).getRobot().get(childIndex).getRobotId());
				requestPermission();
				//获取点击了那个设备和什么型号的
			}
		});

		mRecyclerDevice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group clicks, so the groups that getGoodListData expands
				// cannot be collapsed by a tap.
				return true;
			}
		});

		mRecyclerDevice.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				YRLog.e("列表滑动scrollState=", "" + scrollState);
				YRLog.e("列表滑动view.getFirstVisiblePosition()=", "" + view.getFirstVisiblePosition());
				// Refresh is switched on only when scrolling stops with row 0 first visible, so a
				// pull inside a scrolled list scrolls it instead of reloading.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getFirstVisiblePosition() == 0) {
						swipeLayout.setEnabled(true);
					} else {
						swipeLayout.setEnabled(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		// Runs the request on the io scheduler and delivers results on the main thread; no reply
		// within 10 seconds ends in onError.
		DeviceConnectApi.getInstans().getFirstAppCategoryList()
				.timeout(10, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Callbacks may arrive after the page is gone, so view work is skipped
						// once the activity is destroyed.
						if (ActivityUtils.isActivityDestroy(GetDeviceHelpListActivity.this)) {
							return;
						}
						if (loadDialog != null && !loadDialog.isShowing()) {
							if (!isRefresh) {
								loadDialog.show();
							} else {
								isRefresh = false;
							}
						}
					}

					@Override
					public void onNext(HttpResult<List<FirstAppCategory>> result) {
						if (ActivityUtils.isActivityDestroy(GetDeviceHelpListActivity.this)) {
							return;
						}
						swipeLayout.setRefreshing(false);
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.dismiss();
						}
						swipeLayout.setVisibility(View.VISIBLE);
						if (result == null || !result.isResultOk()) {
							refreshL.setVisibility(View.GONE);
							if (result.getMsg() != null) {
								NotificationsUtil.newShow(GetDeviceHelpListActivity.this, result.getMsg());
							}
						} else {
							// A non-empty reply replaces the menu list and marks the first
							// category's name as selected; an empty reply leaves the old menu and
							// the device list unchanged.
							if (result.getData().size() > 0) {
								menuCategoryList.clear();
								menuCategoryList.addAll(result.getData());
								menuAdapter.setData(menuCategoryList);
								refreshL.setVisibility(View.GONE);
								mRecyclerMenu.setAdapter(menuAdapter);
								if (menuCategoryList != null && menuCategoryList.size() > 0) {
									menuAdapter.intSelectName(menuCategoryList.get(0).getaCaName());
								}
								// A null or empty aCaId means no category is chosen yet, so the
								// first category's id is used; otherwise the kept id, for example
								// one set by the broadcast, is reloaded.
								if (aCaId == null || aCaId.isEmpty()) {
									aCaId = result.getData().get(0).getaCaId();
									getGoodListData(aCaId);
								} else {
									getGoodListData(aCaId);
								}
							} else {
								refreshL.setVisibility(View.GONE);
							}
						}
						// The reset is posted to the view's queue, so it runs after any refresh
						// state the swipe layout sets in this frame.
						if (swipeLayout.isRefreshing()) {
							swipeLayout.post(new Runnable() {
								@Override
								public void run() {
									swipeLayout.setRefreshing(false);
								}
							});
						}
					}

					@Override
					public void onError(Throwable e) {
						// A failure shows the retry layout and hides the list; a later tap on
						// refreshL calls getData again while the menu list is still empty.
						refreshL.setVisibility(View.VISIBLE);
						swipeLayout.setRefreshing(false);
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.dismiss();
						}
						swipeLayout.setVisibility(View.GONE);
						if (swipeLayout.isRefreshing()) {
							swipeLayout.post(new Runnable() {
								@Override
								public void run() {
									swipeLayout.setRefreshing(false);
								}
							});
						}
					}

					@Override
					public void onComplete() {
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.dismiss();
						}
						if (swipeLayout.isRefreshing()) {
							swipeLayout.post(new Runnable() {
								@Override
								public void run() {
									swipeLayout.setRefreshing(false);
								}
							});
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshBroadCast);
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
			loadDialog.cancel();
		}
	}

	private void getGoodListData(String aCaId) {
		YRLog.e("aCaIdaCaId", aCaId);
		DeviceConnectApi.getInstans().getRobotHelpList(aCaId).subscribe(new Observer<HttpResult<List<FirstAppCategory>>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(HttpResult<List<FirstAppCategory>> result) {
				if (result != null && result.isResultOk()) {
					if (result.getData() != null) {
						deviceCategoryList.clear();
						deviceCategoryList.addAll(result.getData());
						deviceAdapter.setData(deviceCategoryList);
						// Expands the groups so their robots show without a tap.
						int count = mRecyclerDevice.getExpandableListAdapter().getGroupCount();
						for (int i = 0; i < count; i++) {
							mRecyclerDevice.expandGroup(i);
						}
						// Each category adds half its robot count rounded up, for example 3 robots
						// add 2 and 4 robots add 2. So judge is above zero only when at least one
						// category has a robot.
						int judge = 0;
						for (FirstAppCategory firstAppCategory : deviceCategoryList) {
							if (firstAppCategory.getRobot() != null) {
								if ((firstAppCategory.getRobot().size() % 2) == 1) {
									judge += firstAppCategory.getRobot().size() / 2 + 1;
								} else {
									judge += firstAppCategory.getRobot().size() / 2;
								}
							}
						}
						// If no category holds a robot, the retry layout replaces the device list.
						if (judge > 0) {
							refreshL.setVisibility(View.GONE);
							mRecyclerDevice.setVisibility(View.VISIBLE);
						} else {
							refreshL.setVisibility(View.VISIBLE);
							mRecyclerDevice.setVisibility(View.GONE);
						}
					}
				} else {
					// A failed reply with a message hides the list, shows the retry layout and
					// shows the message.
					if (!result.isResultOk() && result.getMsg() != null) {
						refreshL.setVisibility(View.VISIBLE);
						mRecyclerDevice.setVisibility(View.GONE);
						NotificationsUtil.newShow(GetDeviceHelpListActivity.this, result.getMsg());
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				// A network failure shows the retry layout so the user can load this category
				// again.
				refreshL.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}

			@Override
			public void onComplete() {
			}
		});
	}

	@OnClick({R.id.iv_red_back, R.id.refreshL})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_red_back:
				finish();
				break;
			// Once categories have loaded, retry reloads only the current category; before that,
			// it reruns the whole getData chain.
			case R.id.refreshL:
				refreshL.setVisibility(View.GONE);
				swipeLayout.setVisibility(View.VISIBLE);
				if (menuCategoryList.size() > 0) {
					getGoodListData(aCaId);
				} else {
					getData();
				}
				break;
		}
	}

	public class RefreshBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's aCaId replaces the current one, so later refreshes and retries load
			// the same category.
			aCaId = intent.getStringExtra("aCaId");
			getGoodListData(aCaId);
			swipeLayout.setVisibility(View.VISIBLE);
			mRecyclerDevice.setVisibility(View.VISIBLE);
		}
	}


	RefreshBroadCast refreshBroadCast;
	/**
	 * Category whose robots the device list shows; getData overwrites it only while it is null or
	 * empty.
	 */
	String aCaId = "";

	@Override
	public void onRefresh() {
		// Flagged before getData so its onSubscribe keeps the load dialog hidden during a swipe
		// refresh.
		isRefresh = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		YRLog.e("上拉加载", "上拉加载");
	}

	/**
	 * 请求6.0权限
	 */
	private void requestPermission() {
		// Before API 23, permissions are granted at install, so the robot page opens directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			String[] mPermissionList = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE};
			// If either storage permission is missing, a dialog asks first; its positive button
			// sends request code 1. The answer reaches onRequestPermissionsResult, which passes it
			// on to EasyPermissions.
			if (EasyPermissions.hasPermissions(this, mPermissionList)) {
				GetRobotHelpInfoActivity.launch(this,
						deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
						deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(),
						deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());
			} else {
				new AlertDialog.Builder(this)
						.setTitle(getStringValue("COM_LackOfAuthority"))//提示框标题
						.setPositiveButton(getStringValue("COM_Sure"),//提示框的两个按钮
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivityCompat.requestPermissions(GetDeviceHelpListActivity.this, mPermissionList, 1);
									}
								}).
						setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		} else {
			GetRobotHelpInfoActivity.launch(this,
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(),
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into calls to onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		String[] mPermissionList = new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Both permissions are checked again, because this callback can fire when only part of the
		// requested set was granted.
		if (EasyPermissions.hasPermissions(this, mPermissionList)) {
			GetRobotHelpInfoActivity.launch(this,
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotId(),
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotModel(),
					deviceCategoryList.get(index).getRobot().get(childIndexs).getRobotName());
		} else {
			new AlertDialog.Builder(this)
					.setTitle(getStringValue("COM_LackOfAuthority"))//提示框标题
					.setPositiveButton(getStringValue("COM_Sure"),//提示框的两个按钮
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityCompat.requestPermissions(GetDeviceHelpListActivity.this, mPermissionList, 1);
								}
							}).
					setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// After a refusal, the AppSettingsDialog leads the user to the app's system settings,
		// where the permissions can be granted by hand.
		new AppSettingsDialog.Builder(this).build().show();
	}

}
