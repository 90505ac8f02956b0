/*
 * Lets the user pick a service region from a fixed list and, after confirmation, switches the app
 * to it and resets the login state. onCreate reads the stored region and sets up the adapter and
 * the tap handler. Area() then fills the list and records the stored region's row in
 * sLastPosition. Tapping a row sets code; the save button compares code with the stored region and
 * shows a confirm dialog if they differ. Confirming saves the region and calls newRetrofiUrl, then
 * initSoft stores a new session, blanks the account, opens MainActivity and closes this screen.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.NormalDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Area;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.adapter.AreaListAdapter;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改区域结果界面
 */
public class AreaActivity extends BaseActivity {

    @Override
    protected int getLayoutId(){return R.layout.activity_mycenter_arealist;}
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.keep2)
    ImageView keep2;
    @BindView(R.id.keep1)
    TextView keep1;
    //当前选中的区域代码
    String code="CN";
    //请求页数
    int page = 1;
    //总的条数
    int pageCount;
    //记录上一次点击的位置
    public static int sLastPosition;
    /**
     * Backing list for the adapter; Area() clears and refills it, and tap positions index into it.
     */
    private List<Area> areaList = new ArrayList<>();
    AreaListAdapter areaListAdapter;
    String deviceId;
    private Context context = null;
    private NormalDialog mNormalDialog;
    /**
     * Region code read from preferences in initView and again in Area(). It is compared with code
     * on save and copied back into code when the dialog is cancelled.
     */
    String area;
    /**
     * Set in onDestroy so that showPopuWin does nothing once the activity is gone.
     */
    private boolean isDestroy = false;
    String str_item,str_item1;


    public static void launch(Context c) {
        Intent intent = new Intent(c, AreaActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before Area(), because Area() puts the adapter created there on the
        // list.
        initView();
        Area();
    }

    private void initView() {
        area = YouRenPreferences.getSelectArea(this);
        keep1.setText(getStringValue("LG_SelectRegion"));
        keep.setText(getStringValue("COM_Save"));
        isDestroy = false;
        // The adapter is created only when a stored region was read.
        if (area != null) {
            areaListAdapter = new AreaListAdapter(this, areaList);
        }

        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap changes only the local selection and the static position; nothing is saved
                // until the save dialog is confirmed. For example, tapping the third row sets code
                // to that row's code and sLastPosition to 2, then the whole list is redrawn with
                // isShowText on.
                code = areaList.get(position).getCode();
                sLastPosition = position;
                areaListAdapter.isShowText = true;
                //刷新列表
                areaListAdapter.notifyDataSetChanged();
            }
        }));
        // The back arrow closes the screen without saving the tapped region.
        keep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @OnClick({R.id.keep, R.id.refreshL})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.keep:
                // If no row was tapped, code is still its initial "CN". A stored region of "CN"
                // then just closes the screen, while any other stored region opens the dialog.
                if(!area.equals(code)){
                    //弹出切换区域提醒
                    showPopuWin();
                }else{
                    finish();
                }
                break;
            // refreshL is the retry view shown when the list came out empty; tapping it hides the
            // view and rebuilds the list.
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                Area();
                break;
        }
    }


    /**
     * Rebuilds areaList from fixed pairs of a code and a name from getStringValue, adding one Area
     * per loop pass. str_item and str_item1 end up holding the last pair added.
     */
    private void Area() {
        areaList.clear();
        if("36".equals("45")){
            for (int i=0;i<2;i++){
                if (i==0){
                    Area area = new Area();
                    str_item = "EU";
                    str_item1 = getStringValue("CT_Europe");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==1){
                    Area area = new Area();
                    str_item = "NA";
                    str_item1 = getStringValue("LG_US");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }
            }
        }else if("36".equals("30") || "36".equals("31")){
            for (int i=0;i<3;i++){
                if (i==0){
                    Area area = new Area();
                    str_item = "AS";
                    str_item1 = getStringValue("LG_Asia");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==1){
                    Area area = new Area();
                    str_item = "EU";
                    str_item1 = getStringValue("CT_Europe");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==2){
                    Area area = new Area();
                    str_item = "NA";
                    str_item1 = getStringValue("LG_US");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }
            }
        }else{
            for (int i=0;i<4;i++){
                if (i==0){
                    Area area = new Area();
                    str_item = "CN";
                    str_item1 = getStringValue("LG_CN");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==1){
                    Area area = new Area();
                    str_item = "AS";
                    str_item1 = getStringValue("LG_Asia");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==2){
                    Area area = new Area();
                    str_item = "EU";
                    str_item1 = getStringValue("CT_Europe");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }else if (i==3){
                    Area area = new Area();
                    str_item = "NA";
                    str_item1 = getStringValue("LG_US");
                    area.setCode(str_item);
                    area.setName(str_item1);
                    areaList.add(area);
                }
            }
        }
        // The stored region is read again, so area matches preferences after a cancelled dialog as
        // well as on the first build.
        area = YouRenPreferences.getSelectArea(this);
        if (areaList.size() > 0) {
            // sLastPosition becomes the index of the row whose code equals the stored region; with
            // the four-entry list and a stored "EU" it becomes 2. If no row matches, the value
            // from an earlier tap or build stays.
            for (int i = 0; i < areaList.size(); i++) {
                if (area.equals(areaList.get(i).getCode())) {
                    sLastPosition = i;
                }
            }
        }

        // The adapter is attached, given the same list object and told to redraw with the new
        // selection.
        mRecyclerView.setAdapter(areaListAdapter);
        areaListAdapter.setData(areaList);
        areaListAdapter.notifyDataSetChanged();
        // The retry view appears only when no region was added.
        if (areaList.size() > 0) {
            refreshL.setVisibility(View.GONE);
        } else {
            refreshL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped so it does not outlive the window; isDestroy then
        // keeps showPopuWin from opening it again.
        if(mNormalDialog != null && mNormalDialog.isShowing()){
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
        isDestroy = true;
    }

    /**
     * 切换区域提醒
     **/
    public void showPopuWin() {
        if(!isDestroy) {
            //创建对象
            if (mNormalDialog == null) {
                // One dialog is created lazily and reused, and its button listener is replaced
                // each time it is shown.
                mNormalDialog = new NormalDialog(this,0.8f);
            }
            mNormalDialog.show();
            mNormalDialog.setInistView(getStringValue("COM_WarmWarning"),getStringValue("LG_SelectAreaHint"));
            // The dialog is not cancelable, so the user must choose one of its two buttons.
            mNormalDialog.setCancelable(false);
            mNormalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClickListener() {
                @Override
                public void onClick(int buttonId) {
                    switch (buttonId) {
                        // 取消
                        case NormalDialog.DIALOG_DISMISS:
                            // Cancelling rebuilds the list, which moves the highlight back to the
                            // stored area. The local code field is reset to the stored area too.
                            mNormalDialog.dismiss();
                            Area();
                            code = area;
                            break;
                        // 确认
                        case NormalDialog.DIALOG_CONFIRM:
                            // When logged in, the IM service is stopped and the server logout must
                            // succeed before the new region is saved. On a logout error the region
                            // stays unchanged and only the message is shown.
                            if (DalriTroApplication.getLogin()) {

                                //停止消息service
                                Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
                                DalriTroApplication.getInstance().stopService(intent);
                                LoginApi.logout(new YRResultCallback() {
                                    @Override
                                    public void onSuccess(ResultCall call) {
                                        // The region is saved and YouRenSdkUtil.BL_AREA is set
                                        // before newRetrofiUrl and initSoft, so both run after the
                                        // new region is stored.
                                        YouRenPreferences.saveSelectArea(AreaActivity.this, code);
                                        YouRenSdkUtil.BL_AREA=code;
                                        HttpMethodsClient.getInstance().newRetrofiUrl();
                                        initSoft();
                                        NotificationsUtil.newShow(AreaActivity.this, getStringValue("COM_OperateSuccesful"));
                                    }

                                    @Override
                                    public void onError(YRErrorCode code) {
                                        NotificationsUtil.newShow(AreaActivity.this, code.getErrorMsg());
                                    }
                                });
                            } else {
                                // When logged out, the region is saved and the client rebuilt
                                // directly, with no logout call and no assignment to
                                // YouRenSdkUtil.BL_AREA.
                                YouRenPreferences.saveSelectArea(AreaActivity.this, code);
                                HttpMethodsClient.getInstance().newRetrofiUrl();
                                initSoft();

                            }
                            // The dialog is dismissed right away in both paths; the logout and
                            // initSoft results arrive later through their callbacks.
                            mNormalDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fetches a fresh anonymous session and then wipes the stored account. It broadcasts SENT_LOGIN
     * and returns to the main screen. A null data payload or an error leaves the user on this
     * screen.
     */
    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> call) {
                    if(call.getData() != null) {
                        // The new session is stored before the SENT_LOGIN broadcast goes out.
                        YouRenPreferences.storeSession(AreaActivity.this, call.getData());
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.SENT_LOGIN);
                        sendBroadcast(intent);
                        YouRenPreferences.cleanAccount(AreaActivity.this);
                        // cleanAccount runs first. If getAccount still returns an account after
                        // that, its identity, password and token fields are set to empty strings
                        // and it is stored back.
                        if (YouRenPreferences.getAccount(AreaActivity.this) != null) {
                            Account account = YouRenPreferences.getAccount(AreaActivity.this);
                            account.setAccount("");
                            account.setNickName("");
                            account.setPassWord("");
                            account.setVersion("");
                            account.setUserId("");
                            account.setFace("");
                            account.setToken("");
                            YouRenPreferences.storeAccount(AreaActivity.this, account);
                        }
                        // Both login flags are cleared before MainActivity is opened and this
                        // screen is finished.
                        YouRenPreferences.saveIsLogin(AreaActivity.this,false);
                        YouRenPreferences.saveIsLoginJava(AreaActivity.this, false);
                        MainActivity.launch(AreaActivity.this);
                        finish();
                    }
            }
            @Override
            public void onError(YRErrorCode code) {
                NotificationsUtil.newShow(AreaActivity.this, code.getErrorMsg());
            }
        });
    }

}
