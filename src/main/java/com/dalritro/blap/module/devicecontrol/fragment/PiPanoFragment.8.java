package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PiPanoFragment extends Fragment implements View.OnClickListener,
		IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener,
		PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

	private boolean isShowFan;
	private boolean isShowWater;
	private boolean isShowMode;
	private boolean isShowStart;
	private boolean isShowPause;
	private boolean isShowBattery;

	@BindView(R.id.rt_water)
	RelativeLayout rtWater;
	@BindView(R.id.image_cut)
	TextView imageCut;
	@BindView(R.id.image_to_max)
	ImageView imageToMax;
	@BindView(R.id.image_cut_max)
	ImageView imageCutMax;
	@BindView(R.id.image_center)
	ImageView imageCenter;
	@BindView(R.id.image_center_transparent)
	ImageView imageCenterTransparent;
	@BindView(R.id.image_sound_size)
	ImageView imageSoundSize;
	@BindView(R.id.tv_start)
	TextView tvStart;
	@BindView(R.id.tv_electricity_max)
	TextView tvElectricityMax;
	@BindView(R.id.tv_charge)
	TextView tvCharge;
	@BindView(R.id.tv_charge_max)
	TextView tvChargeMax;
	@BindView(R.id.image_control)
	ImageView imageControl;
	@BindView(R.id.text_network)
	TextView textNetwork;
	@BindView(R.id.tv_pause)
	TextView tvPause;
	@BindView(R.id.image_center_pause)
	ImageView imageCenterPause;
	@BindView(R.id.view_left_transparent)
	ImageView viewLeftTransparent;
	@BindView(R.id.view_right_transparent)
	ImageView viewRightTransparent;
	@BindView(R.id.view_top_transparent)
	ImageView viewTopTransparent;
	@BindView(R.id.view_bottom_transparent)
	ImageView viewBottomTransparent;
	@BindView(R.id.rl_network_error)
	RelativeLayout mRlNetworkError;
	@BindView(R.id.tv_state)
	TextView tvState;
	@BindView(R.id.image_center_transparent_start)
	ImageView imageCenterTransparentStart;

	private List<WorkState> workList;
	private TextView tvWater;
	private TextView tvFan;
	private TextView tvModel;
	private TextView tvCancel;
	private Dialog mBottomDialog;
	private View mViewWater;
	private View mViewfan;
	private MyControlActivity mActivity;

	private Handler iotcameraHandler;// 摄像头状态Handler
	private Disposable mNetworkToastDisposable;

	// ---------------------------------
	private boolean isSuccess;
	private boolean isCloseGif;
	private String workSign;
	private String d_up_orderSign, d_down_orderSign, d_left_orderSign,
			d_right_orderSign, d_stop_orderSign, startOrderSign, pauseOrderSign;

	private String clenModule;
	private String waterModule;
	private String fanModule;

	/**
	 * Boxed Boolean, combined with && elsewhere, so it must never be set to null.
	 */
	private Boolean isStartPreview = false;
	private boolean isPlaySound = true;
	private boolean isStart;
	private long mSendTime = 0;
	/**
	 * Holds 0 until the first direction key is pressed; after that it keeps the last direction.
	 */
	private int controllerState;// 遥控器方向键状态：1-4（分别对应上下左右）
	private boolean mIsServiceDestroyed;

	/**
	 * Stream to the SDK socket; PiSDKDecrypt sends nothing while it is null.
	 */
	private OutputStream om = null;

	/**
	 * Shows the unstable-network banner while the RxBus timeout stream emits true and hides it on
	 * false. The returned Disposable must be kept so the subscription can be ended with the view.
	 */
	@SuppressLint("CheckResult")
	private void setNetworkErrorToast() {
		mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(@NonNull Boolean isShow) throws Exception {
						if (isShow) {
							mRlNetworkError.setVisibility(View.VISIBLE);
							textNetwork
									.setText(LanguageParserTool.getInstance()
											.getStringValue(
													"COM_NetworkIsNotStable"));
						} else {
							mRlNetworkError.setVisibility(View.GONE);
						}
					}
				});
	}

	// 刷新控制类型
	private void initWorkState(String workState) {
		if (workState != null && !workState.equals("")) {
			if (workList != null && workList.size() > 0) {
				for (int i = 0; i < workList.size(); i++) {
					// No break, so if several entries share the order sign the last one wins.
					if (workState.equals(workList.get(i).getOrderSign())) {
						if (workList.get(i).getOrderName() != null)
							tvState.setText(workList.get(i).getOrderName());
						if (workList.get(i).getFunSign() != null)
							workSign = workList.get(i).getFunSign();

					}
				}
			}
			// 文字与图标
			switch (workSign) {
			case "online":
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(false);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			case "offline":
				isStart = false;
				tvCharge.setEnabled(false);
				tvChargeMax.setEnabled(false);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			case "standby":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(false);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			case "finish":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(false);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			case "work":
				isStart = true;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.GONE);
					imageCenter.setVisibility(View.GONE);
					imageCenterTransparentStart.setVisibility(View.GONE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.VISIBLE);
					imageCenterPause.setVisibility(View.VISIBLE);
					imageCenterTransparent.setVisibility(View.VISIBLE);
				}
				break;
			case "bprecharge":
			case "recharge":
				isStart = true;
				tvCharge.setEnabled(false);
				tvChargeMax.setEnabled(false);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.GONE);
					imageCenter.setVisibility(View.GONE);
					imageCenterTransparentStart.setVisibility(View.GONE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.VISIBLE);
					imageCenterPause.setVisibility(View.VISIBLE);
					imageCenterTransparent.setVisibility(View.VISIBLE);
				}
				break;
			case "bpcharging":
			case "charging":
				isStart = false;
				tvCharge.setEnabled(false);
				tvChargeMax.setEnabled(false);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
				
				case "finishedcharging":
					isStart = false;
					tvCharge.setEnabled(true);
					tvChargeMax.setEnabled(true);
					imageControl.setSelected(true);
					if (isShowStart) {
						tvStart.setVisibility(View.VISIBLE);
						imageCenter.setVisibility(View.VISIBLE);
						imageCenterTransparentStart.setVisibility(View.VISIBLE);
					}
					if (isShowPause) {
						tvPause.setVisibility(View.GONE);
						imageCenterPause.setVisibility(View.GONE);
						imageCenterTransparent.setVisibility(View.GONE);
					}
					break;
			case "fault":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			// Low battery leaves the start and pause views as they were, unlike every other state.
			case "lowbattery":
				isStart = false;
				tvCharge.setEnabled(true);
				tvChargeMax.setEnabled(true);
				imageControl.setSelected(false);

				break;
			case "upgrading":
			case "updatesuccessed":
			case "upgradeunsuccessful":
				isStart = false;
				tvCharge.setEnabled(false);
				tvChargeMax.setEnabled(false);
				imageControl.setSelected(true);
				if (isShowStart) {
					tvStart.setVisibility(View.VISIBLE);
					imageCenter.setVisibility(View.VISIBLE);
					imageCenterTransparentStart.setVisibility(View.VISIBLE);
				}
				if (isShowPause) {
					tvPause.setVisibility(View.GONE);
					imageCenterPause.setVisibility(View.GONE);
					imageCenterTransparent.setVisibility(View.GONE);
				}
				break;
			}

			// Handler messages 401 and 402 tell the camera handler whether the device counts as
			// offline; an empty sign is treated as offline.
			if (!ActivityUtils.isActivityDestroy(getActivity())) {
				Message msg = new Message();
				if (workSign.equals("") || workSign.equals("offline")) {
					msg.what = 401;
				} else {
					msg.what = 402;
				}
				iotcameraHandler.sendMessage(msg);
			}

			if (workSign.equals("offline")) {
				tvStart.setEnabled(false);
				tvElectricityMax.setVisibility(View.GONE);
				if (isPlaySound) {
					imageSoundSize.setImageResource(R.drawable.device_jygb);
				} else {
					imageSoundSize.setImageResource(R.drawable.device_jy);
				}
				imageCut.setEnabled(false);
				imageCutMax.setEnabled(false);
				imageToMax.setEnabled(false);
				tvState.setSelected(true);
			} else {
				if (isShowBattery) {
					tvElectricityMax.setVisibility(View.VISIBLE);
				}
				tvStart.setEnabled(true);
				if (isPlaySound) {
					imageSoundSize.setImageResource(R.drawable.device_jygb_bkdj);
				} else {
					imageSoundSize.setImageResource(R.drawable.device_jy_bkdj);
				}
				// Zoom and cut controls are only enabled once the SDK check succeeded and preview
				// has started. They are not re-disabled here when those flags drop.
				if (isSuccess && isStartPreview) {
					imageCut.setEnabled(true);
					imageCutMax.setEnabled(true);
					imageToMax.setEnabled(true);
				}
				tvState.setSelected(false);
			}
			tvStart.setSelected(isStart);
			// 风机
			selectFanImage(fanModule);
			// 水量
			selectWaterImage(waterModule);
			// 模式
			selectModelImage(clenModule);

			// Fault, low-battery and upgrade states show the status text in red; all other states
			// show it in gray.
			if (workSign.equals("fault") || workSign.equals("lowbattery")||workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
				tvState.setTextColor(getResources().getColor(R.color.tv_red));
			} else {
				tvState.setTextColor(getResources().getColor(R.color.gray_word));
			}
		}
	}

	/**
	 * Charging, offline and upgrading states block the operation sheet. Every other state builds a
	 * fresh content view on each call but reuses the one Dialog instance.
	 */
	private void showDialog() {
		if(workSign!=null){
			if (workSign.equals("offline")) {
				deviveError(false);
			}else if (workSign.equals("upgrading") ||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
				deviveError(true);
			}else if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
				NotificationsUtil.newShow(getActivity(),LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
			}else {
				if (mBottomDialog == null) {
					// The dialog is created lazily and kept for later calls, so it holds the first
					// activity it was created with.
					mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
				}
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation, null);
				tvWater = view.findViewById(R.id.tv_water);
				tvFan = view.findViewById(R.id.tv_fan);
				tvModel = view.findViewById(R.id.tv_model);
				tvCancel = view.findViewById(R.id.tv_cancel);
				
				tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
				tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
				tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
				tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
				
				mViewWater = view.findViewById(R.id.view_water);
				mViewfan = view.findViewById(R.id.view_fan);
				rtWater.setOnClickListener(this);
				tvWater.setOnClickListener(this);
				tvFan.setOnClickListener(this);
				tvModel.setOnClickListener(this);
				tvCancel.setOnClickListener(this);
				
				if (isShowFan) {
					mViewfan.setVisibility(View.VISIBLE);
					tvFan.setVisibility(View.VISIBLE);
				} else {
					mViewfan.setVisibility(View.GONE);
					tvFan.setVisibility(View.GONE);
				}
				
				if (isShowWater) {
					mViewWater.setVisibility(View.VISIBLE);
					tvWater.setVisibility(View.VISIBLE);
				} else {
					mViewWater.setVisibility(View.GONE);
					tvWater.setVisibility(View.GONE);
				}
				
				if (isShowMode) {
					tvModel.setVisibility(View.VISIBLE);
				} else {
					tvModel.setVisibility(View.GONE);
				}
				
				mBottomDialog.setContentView(view);
				// Width and gravity are set after setContentView so the window exists, giving a
				// full-width sheet anchored at the bottom.
				WindowManager.LayoutParams params = mBottomDialog.getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				mBottomDialog.getWindow().setAttributes(params);
				mBottomDialog.setCanceledOnTouchOutside(true);
				mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
				mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
				mBottomDialog.show();
			}
		}
	}

	// ----------------------------------PISDK---------------------------------------
	@Override
	public void onCheckIC(int result) {
		if (result == 0) {
			Log.i("PISDK ", "====================解密成功==================== : "
					+ result);
			mIsServiceDestroyed = true;

		} else {
			// The flag is cleared before the check below, so the !mIsServiceDestroyed term is
			// always true here and the thread start depends only on the preview, gif and activity
			// state.
			mIsServiceDestroyed = false;
			Log.i("PISDK ", "====================解密失败==================== : "
					+ result);
			if (isSuccess && isStartPreview && !mIsServiceDestroyed
					&& !isCloseGif && !ActivityUtils.isActivityDestroy(getActivity())) {
				new Thread(new TcpServer()).start();
			}
		}
	}

	/**
	 * Forwards raw IOCtrl bytes to the open output stream on a new thread so the write never
	 * blocks the caller. When no stream is open yet the bytes are dropped.
	 */
	private void PiSDKDecrypt(final byte[] bytes) {
		Log.i("PISDK",
				bytes.length + "=========receiveIOCtrlData=========" + new String(bytes));
		if (om != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Each call starts its own thread, so two quick calls may reach the stream
						// in either order.
						om.write(bytes);
						om.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Builds a 516-byte frame: a 4-byte little-endian length followed by up to 512 payload bytes.
	 * A cmd above 512 is clamped so the copy never overruns the buffer, e.g. cmd 600 writes length
	 * 512 and copies 512 bytes. The data array must hold at least the (clamped) cmd bytes or
	 * arraycopy throws.
	 */
	private byte[] parseContent(int cmd, byte[] data) {
		byte[] IOCtrlBuf = new byte[516];
		if (cmd > 512) {
			cmd = 512;
		}
		System.arraycopy(Packet.intToByteArray_Little(cmd), 0, IOCtrlBuf, 0, 4);
		// The header holds the clamped value, so header and copied length always agree.
		System.arraycopy(data, 0, IOCtrlBuf, 4, cmd);
		return IOCtrlBuf;
	}

	// -----------------------------------键盘操作-------------------------------------

	private void teleController() {
		if (!ActivityUtils.isActivityDestroy(getActivity()) && mActivity != null) {
			mActivity
					.setKeyDownListener(new MyControlActivity.onFragmentKeyDownListener() {
						@Override
						public void onFragmentKeyDown(KeyEvent event) {

							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								int keyCode = event.getKeyCode();
								switch (keyCode) {
								case KeyEvent.KEYCODE_DPAD_UP:
									// Moves are throttled to one per 200 ms, measured from the
									// last event of any kind, since mSendTime is updated at the
									// end for every event. Auto-repeat events are ignored, so
									// holding a key sends just one move.
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "up--->");
											setWorkstate("108", d_up_orderSign);
											viewTopTransparent
													.getBackground()
													.setAlpha(
															255);
											// Records which direction is active so the matching
											// release knows which overlay to clear and which stop
											// order to send. The state is never reset, so a
											// release of any other non-center key repeats the last
											// direction's stop.
											controllerState = 1;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_DOWN:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "down--->");
											setWorkstate("108",
													d_down_orderSign);
											viewBottomTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 2;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_LEFT:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "left--->");
											setWorkstate("108",
													d_left_orderSign);
											viewLeftTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 3;
										}
									}
									break;
								case KeyEvent.KEYCODE_DPAD_RIGHT:
									if (System.currentTimeMillis() - mSendTime > 200) {
										if (event.getRepeatCount() == 0) {
											Log.i("遥控器", "right--->");
											setWorkstate("108",
													d_right_orderSign);
											viewRightTransparent
													.getBackground()
													.setAlpha(
															255);
											controllerState = 4;
										}
									}
									break;
								case KeyEvent.KEYCODE_BACK:
									Log.i("遥控器", "KEYCODE_BACK--->");
									setCameraMini();
									break;
								}
							} else if (event.getAction() == KeyEvent.ACTION_UP) {
								if (event.getRepeatCount() == 0) {
									// Center or Enter on release toggles start or pause based on
									// isStart, which initWorkState sets from the device state.
									if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
											|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
										if (!isStart) {
											Log.i("遥控器", "100--->");
											setWorkstate("100", startOrderSign);
										} else {
											setWorkstate("102", pauseOrderSign);
										}
									} else {
										switch (controllerState) {
										case 1:
											viewTopTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_up_orderSign);
											break;
										case 2:
											viewBottomTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_down_orderSign);
											break;
										case 3:
											viewLeftTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_left_orderSign);
											break;
										case 4:
											viewRightTransparent
													.getBackground()
													.setAlpha(
															0);
											setWorkstate("108",
													d_stop_orderSign,
													d_right_orderSign);
											break;
										}
									}
								}
							}
							// Updated even for ignored events, so any key activity postpones the
							// next allowed move.
							mSendTime = System.currentTimeMillis();
						}
					});
		}
	}

}
