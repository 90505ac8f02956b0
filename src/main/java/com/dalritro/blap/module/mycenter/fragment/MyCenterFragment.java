package com.dalritro.blap.module.mycenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.FeedBackActivity;
import com.dalritro.blap.module.mycenter.activity.MycenterActivity;
import com.dalritro.blap.module.mycenter.activity.SetActivity;
import com.dalritro.blap.module.mycenter.activity.ShareRobotActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 我的中心展示
 **/

public class MyCenterFragment extends Fragment {

    @BindView(R.id.login_resiger)
    TextView login_resiger;
    @BindView(R.id.customNumber)
    TextView customNumber;
    @BindView(R.id.customNumber1)
    TextView customNumber1;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.area)
    RelativeLayout area;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.text_share)
    TextView text_share;
    @BindView(R.id.shop)
    TextView shop;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view_share)
    View viewShare;
    @BindView(R.id.iv_new_failure)
    ImageView iv_new_failure;
    Unbinder unbinder;
    String version;
    public boolean isShowMarket = false;//我的页面是否显示我的商城板块
    private SelectDialog mSelectDialog;
    UpdateBroadCast updateBroadCast;
    UpdateBroadCast2 updateBroadCast2;
    Boolean isVisibleToUser;

    /**
     * Creates a fragment with no arguments, so all state comes from login status and network calls
     * made after the view exists.
     */
    public static MyCenterFragment newInstance() {
        return new MyCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Receivers are registered here rather than in onCreate, so each new view adds a pair,
        // while onDestroy unregisters only the latest pair once.
        View mView = inflater.inflate(R.layout.fragment_mycenter, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        initBroBroadCast(getActivity());
        // getData runs after initView because its share-row check reads the login flag again and
        // overrides any visibility the layout set.
        getData();
        return mView;
    }

    private void initView() {
        text_share.setText(LanguageParserTool.getInstance().getStringValue("CT_SharedRobot"));
        shop.setText(LanguageParserTool.getInstance().getStringValue("Ma_MyOnlineMall"));
        vip.setText(LanguageParserTool.getInstance().getStringValue("MA_CT_VIPCenter"));
        help.setText(LanguageParserTool.getInstance().getStringValue("MA_CT_HelpCenter"));
        login_resiger.setText(LanguageParserTool.getInstance().getStringValue("LG_Login") + "/" + LanguageParserTool.getInstance().getStringValue("LG_Register"));
        // When logged out, nickname and avatar keep their layout defaults and only the
        // login/register text is shown.
        if (DalriTroApplication.getLogin()) {
            getShareNumber();
            User userInfo = YouRenPreferences.getUserInfo(getActivity());
            // An empty nickname keeps the existing text instead of showing a blank name.
            if (userInfo.getNickName() != null && !userInfo.getNickName().isEmpty()) {
                name.setText(userInfo.getNickName());
            }
            if (userInfo.getFaceImg() != null && !userInfo.getFaceImg().isEmpty()) {
                // The avatar is loaded as a bitmap so setResource can wrap it in a circular
                // drawable; the same image is used as placeholder and on error.
                Glide.with(this).load(userInfo.getFaceImg()).asBitmap().placeholder(R.drawable.login_tx).error(R.drawable.login_tx).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().
                        into(new BitmapImageViewTarget(head_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // getResources() runs when the image arrives, so it needs the
                                // fragment to still be attached at that moment.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                head_img.setImageDrawable(circularBitmapDrawable);
                            }

                        });
            }
            login_resiger.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        } else {
            login_resiger.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        }
    }

    /**
     * 获取显示的菜单入口（帮助中心、商城、会员中心、分享机器人）
     */
    private void getData() {
        LoginApi.getUserMenuConfig(new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> call) {
                // A null data object throws here, before the try block, so it is not caught by the
                // handler below.
                String type = call.getData().getUserMenuTypes();
                try {
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        // Bound fields become null after unbind, so each row is checked before use
                        // because the reply can arrive after the view is destroyed.
                        if (rl_help != null && view2 != null) {
                            // The match is a plain substring test on the menu-type string, so any
                            // value containing "help" turns the row on.
                            if (type != null && !type.isEmpty() && type.contains("help")) {
                                rl_help.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                            } else {
                                rl_help.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                            }
                        }

                        // The shop row is the view named area, and its divider is the view named
                        // view.
                        if (area != null && view != null) {
                            if (type != null && !type.isEmpty() && type.contains("shop")) {
                                area.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                            } else {
                                area.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }
                        }

                        if (rl_vip != null && view1 != null) {
                            if (type != null && !type.isEmpty() && type.contains("member")) {
                                rl_vip.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                            } else {
                                rl_vip.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            }
                        }

                        if (rl_share != null && viewShare != null) {
                            // The share row needs both the server flag and a logged-in user; a
                            // logout while the page is open takes effect on the next reply.
                            if (type != null && !type.isEmpty() && type.contains("shareRobot") && DalriTroApplication.getLogin()) {
                                rl_share.setVisibility(View.VISIBLE);
                                viewShare.setVisibility(View.VISIBLE);
                            } else {
                                rl_share.setVisibility(View.GONE);
                                viewShare.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                try {
                    // Unlike onSuccess, this path does not null-check the fields; after unbind the
                    // resulting NullPointerException is swallowed by the catch.
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        rl_help.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        rl_vip.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        area.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        rl_share.setVisibility(View.GONE);
                        viewShare.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold, so inside a pager the unread-share count is refreshed only
        // for the page the user is looking at.
        isVisibleToUser = isResumed() && getUserVisibleHint();
        if (DalriTroApplication.getLogin() && isVisibleToUser) {
            getShareNumber();
            YRLog.e("可见可见", "可见可见");
        }

    }

    @OnClick({R.id.login_resiger, R.id.head_img, R.id.set, R.id.area, R.id.rl_help, R.id.rl_vip, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                if (DalriTroApplication.getLogin()) {
                    MycenterActivity.launch(getActivity());
                } else {
                    // 0.8f is passed straight to SelectDialog; its meaning is defined there.
                    mSelectDialog = new SelectDialog(getActivity(), 0.8f);
                    mSelectDialog.show();
                    mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
                    mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(int item) {
                            // Item 0 only closes the dialog and item 1 closes it and opens login;
                            // any other item leaves the dialog open.
                            switch (item) {
                                case SelectDialog.DIALOG_DISMISS:
                                    mSelectDialog.dismiss();
                                    break;
                                case SelectDialog.DIALOG_CONFIRM:
                                    mSelectDialog.dismiss();
                                    LoginActivity.launch(getActivity());
                                    break;
                            }
                        }
                    });

                }
                break;
            case R.id.set:
                SetActivity.launch(getActivity());
                break;
            case R.id.login_resiger:
                LoginActivity.launch(getActivity());
                break;
            case R.id.area:
                //进入商城
                MainActivity.launch1(getActivity(), "shop");
                break;
            case R.id.rl_help:
                FeedBackActivity.launch(getActivity());
                break;
            case R.id.rl_vip:
                // The VIP row has a click binding but no action.
                break;
            case R.id.rl_share:
                ShareRobotActivity.launch(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind every bound field is null, so any callback that runs later must check for
        // null before touching views.
        unbinder.unbind();
        if (mSelectDialog != null) {
            mSelectDialog.dismiss();
        }
        // getActivity() is null if the fragment is already detached, and unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(updateBroadCast2);
        getActivity().unregisterReceiver(updateBroadCast);
    }

    /**
     * 注册更改头像和名称的广播
     */
    private void initBroBroadCast(Activity context) {
        updateBroadCast = new UpdateBroadCast();
        IntentFilter mIntentFilter = new IntentFilter();
        // Each action gets its own receiver so avatar and name updates are handled separately.
        mIntentFilter.addAction(BoLoUtils.UPDATE_INFOR);
        context.registerReceiver(updateBroadCast, mIntentFilter);
        updateBroadCast2 = new UpdateBroadCast2();
        IntentFilter mIntentFilter2 = new IntentFilter();
        mIntentFilter2.addAction(BoLoUtils.UPDATE_INFOR_NAME);
        context.registerReceiver(updateBroadCast2, mIntentFilter2);
    }

    /**
     * 修改头像
     */
    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // No placeholder or disk-cache strategy is set here, unlike the first load, and a null
            // "url" extra is passed to Glide as is.
            Glide.with(getActivity()).load(intent.getStringExtra("url")).asBitmap().centerCrop().
                    into(new BitmapImageViewTarget(head_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            head_img.setImageDrawable(circularBitmapDrawable);
                        }

                    });

        }
    }

    /**
     * 修改名称
     */
    public class UpdateBroadCast2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "name" extra sets the text to null, which shows as empty.
            name.setText(intent.getStringExtra("name"));
        }
    }

    /**
     * 认领接口
     */
    public void setBindRobot() {
        // Both callbacks are empty, so whether the bind succeeds or fails nothing changes on
        // screen.
        DeviceInforApi.bindRobot("ROBOT_SN_PLACEHOLDER", "USER_ID_PLACEHOLDER", new YRResultCallback<ResultCall>() {
            @Override
            public void onSuccess(ResultCall<ResultCall> call) {
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取未接受分享的次数
     */
    private void getShareNumber() {
        // The activity is checked only before the request is sent; onSuccess checks only the view,
        // not the activity.
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            LoginApi.getUnAcceptShareNum(new YRResultCallback<AllData>() {
                @Override
                public void onSuccess(ResultCall<AllData> call) {
                    if (call.getData().getShareNum() != null && !call.getData().getShareNum().isEmpty()) {
                        String num = call.getData().getShareNum();
                        if (iv_new_failure != null) {
                            // A count that is not an integer throws NumberFormatException, which
                            // nothing in this callback catches.
                            if (Integer.parseInt(num) > 0) {
                                iv_new_failure.setVisibility(View.VISIBLE);
                            } else {
                                iv_new_failure.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (iv_new_failure != null) {
                            iv_new_failure.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                    if (!ActivityUtils.isActivityDestroy(getActivity())) {
                        if (iv_new_failure != null) {
                            iv_new_failure.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
