/*
 * Lets the user pick a service region, then runs software initialisation and a version check
 * before moving on to ResigerActivity. Tapping a region records both a numeric area and a region
 * code, and the enter button will not proceed while area is still 0. initSoft stores the returned
 * session and matches the current language against the session's allowed languages, then calls
 * checkVersion. checkVersion either shows an update dialog or launches ResigerActivity and
 * finishes. The isDestroy flag, set in onDestroy, stops both popup methods from showing dialogs
 * once the activity is being torn down.
 */
package com.dalritro.blap.module.login.activity;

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
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UpdateDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;

public class SelectAreaActivity extends BaseActivity {

    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.chance_show)
    TextView chance_show;
    @BindView(R.id.chance)
    TextView chance;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.china)
    TextView china;
    @BindView(R.id.asia)
    TextView asia;
    @BindView(R.id.america)
    TextView america;
    @BindView(R.id.europe)
    TextView europe;
    @BindView(R.id.view_g)
    View view_g;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.vw_china)
    View vwChina;
    @BindView(R.id.vw_asia)
    View vwAsia;

    /**
     * Created the first time showPopuWin(String) runs and reused after that; onDestroy dismisses
     * it and sets it to null.
     */
    private SelectDialog mRunTimeDialog;
    private LoadDialog loadDialog;
    /**
     * A new UpdateDialog replaces this for every showPopuWin(Version) call; onDestroy dismisses it
     * if it is showing.
     */
    private UpdateDialog updateDialog;
    /**
     * 0 means no region has been chosen yet; onClick sets 1 to 4 for China, Asia, America and
     * Europe. Only the zero check matters, because it blocks the enter button.
     */
    private int area = 0;
    /**
     * Checked by both showPopuWin overloads so no dialog opens after onDestroy has run.
     */
    private boolean isDestroy = false;

    /**
     * Sent to YouRenPreferences.saveSelectArea when the user enters. The starting CN is never
     * saved unless a region was tapped first, because area 0 blocks the enter path.
     */
    String selectedArea = "CN";

    private String downLanguageCode = "", downLanguageUrl = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectAreaActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the background and fills every label from a localized key through setStringValue. It
     * then opens the region list with chance marked selected.
     */
    private void initView() {
        background.setBackgroundResource(R.drawable.index_szdqbj);

        loadDialog = new LoadDialog(this);
        setStringValue("LG_Area", mTvArea);
        setStringValue("LG_CN", china);
        setStringValue("LG_Asia", asia);
        setStringValue("LG_US", america);
        setStringValue("CT_Europe", europe);
        setStringValue("COM_PleaseSelect", chance_show);
        setStringValue("COM_EnterAPP", login);

        isDestroy = false;
        // Starts expanded with chance selected, which is the state the chance toggle in onClick
        // treats as open. The first tap on chance therefore collapses the list.
        ll.setVisibility(View.VISIBLE);
        chance.setVisibility(View.VISIBLE);
        chance.setSelected(true);

        //功能权限（30、31：禁止中国区   45：禁止亚洲和中国区）
        if ("36".equals("30") || "36".equals("31")) {
            china.setVisibility(View.GONE);
            vwChina.setVisibility(View.GONE);
        }
        if ("36".equals("45")) {
            china.setVisibility(View.GONE);
            asia.setVisibility(View.GONE);
            vwChina.setVisibility(View.GONE);
            vwAsia.setVisibility(View.GONE);

        }
    }

    /**
     * chance uses its own selected state as an open or closed flag for the list ll. Each region
     * tap writes that region's label into chance_show, sets area and selectedArea, and collapses
     * the list. login either prompts for a region or starts initialisation.
     */
    @OnClick({R.id.login, R.id.chance, R.id.china, R.id.asia, R.id.america, R.id.europe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chance:
                if (!chance.isSelected()) {
                    chance.setSelected(true);
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    chance.setSelected(false);
                }
                break;
            case R.id.china:
                // Region codes stored for each choice: China CN, Asia AS, America NA, Europe EU.
                setStringValue("LG_CN", chance_show);
                area = 1;
                ll.setVisibility(View.GONE);
                chance.setSelected(false);
                selectedArea = "CN";
                break;
            case R.id.asia:
                setStringValue("LG_Asia", chance_show);
                area = 2;
                ll.setVisibility(View.GONE);
                chance.setSelected(false);
                selectedArea = "AS";
                break;
            case R.id.america:
                setStringValue("LG_US", chance_show);
                area = 3;
                ll.setVisibility(View.GONE);
                chance.setSelected(false);
                selectedArea = "NA";
                break;
            case R.id.europe:
                setStringValue("CT_Europe", chance_show);
                area = 4;
                ll.setVisibility(View.GONE);
                chance.setSelected(false);
                selectedArea = "EU";
                break;
            case R.id.login:
                if (area == 0) {
                    // Nothing is saved and no request is made while area is still 0.
                    NotificationsUtil.newShow(this, getStringValue("LG_SelectRegion"));
                } else {
                    // Blocks further taps while the request runs. Both initSoft callbacks turn it
                    // back on, so a failure leaves the button usable.
                    login.setClickable(false);
                    // The region is written before the init request and stays written even if that
                    // request later fails.
                    YouRenPreferences.saveSelectArea(this, selectedArea);
                    initSoft();
                }
                break;
            default:
                break;
        }
    }


    /******************   软件初始化  *******************/

    public void initSoft() {
        // The load dialog is shown only while ActivityUtils reports the activity as alive.
        if (loadDialog != null && !ActivityUtils.isActivityDestroy(SelectAreaActivity.this)) {
            loadDialog.show();
        }
        // On success with data, the session is stored, the language is settled and the flow
        // continues to checkVersion with the load dialog still open. On null data, only the dialog
        // is dismissed and the screen stays.
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> resultCall) {
                YRLog.e("接口返回成功", "接口返回成功 ");
                login.setClickable(true);

                if (resultCall.getData() != null) {
                    Session session = resultCall.getData();
                    YouRenPreferences.storeSession(SelectAreaActivity.this, session);

                    YouRenPreferences.saveFirstMessage(SelectAreaActivity.this, "2.2.7", false);
                    // contains is a substring test on the code list. For example, if codes is
                    // "zh,en", a current language of "en" is kept, while "fr" switches to the
                    // session's default language.
                    String codes = session.getSystem().getShowLanguage();
                    String currentLanguage = YouRenPreferences.getCurrentLanguage();
                    if (!codes.contains(currentLanguage)) {
                        YouRenPreferences.saveCurrentLanguage(session.getSystem().getDefaultLanguage());
                        // In both branches the stored Language object is read back, only its code
                        // is replaced, and it is stored again, so its other fields are kept.
                        Language language = YouRenPreferences.getLanguage(SelectAreaActivity.this);
                        language.setLanguageCode(session.getSystem().getDefaultLanguage());
                        YRLog.e("保存当前语言", "SelectAreaActivity  session.getSystem().getDefaultLanguage()=" + session.getSystem().getDefaultLanguage());
                        YouRenPreferences.storeLanguage(SelectAreaActivity.this, language);
                    } else {
                        Language language = YouRenPreferences.getLanguage(SelectAreaActivity.this);
                        language.setLanguageCode(currentLanguage);
                        YRLog.e("保存当前语言", "SelectAreaActivity  language=" + currentLanguage);
                        YouRenPreferences.storeLanguage(SelectAreaActivity.this, language);
                    }
                    // The load dialog stays up here; checkVersion's callbacks dismiss it.
                    checkVersion();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(YRErrorCode youRenCode) {
                login.setClickable(true);
                dismissDialog();
                NotificationsUtil.newShow(SelectAreaActivity.this, youRenCode.getErrorMsg());
                showPopuWin(getStringValue("COM_NetworkTimedOut"));
            }
        });

    }

    /**
     * Shows a single-button popup that cannot be cancelled. Both the dismiss and confirm indexes
     * close it and finish the activity, so the user cannot retry from this screen.
     */
    public void showPopuWin(String str) {
        if (isDestroy) {
            return;
        }
        if (mRunTimeDialog == null) {
            mRunTimeDialog = new SelectDialog(SelectAreaActivity.this, 0.8f);
        }
        mRunTimeDialog.show();
        mRunTimeDialog.setSinleButton(true);
        mRunTimeDialog.setRightViewText(getStringValue("COM_Sure"));
        mRunTimeDialog.setinistView(str);
        mRunTimeDialog.setCancelable(false);
        mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int index) {
                switch (index) {
                    case SelectDialog.DIALOG_DISMISS:
                        mRunTimeDialog.dismiss();
                        finish();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mRunTimeDialog.dismiss();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Dismisses every dialog this activity owns so none stays attached to a destroyed window. It
     * clears the runtime and update dialog fields and sets isDestroy last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        if (null != loadDialog) {
            loadDialog.dismiss();
        }
        if (mRunTimeDialog != null) {
            if (mRunTimeDialog.isShowing()) {
                mRunTimeDialog.dismiss();
            }
            mRunTimeDialog = null;
        }
        isDestroy = true;
    }


    /**
     * 检查版本更新
     */
    public void checkVersion() {
        // Cleared first because initSoft may have just changed the stored language code.
        LanguageParserTool.getInstance().clearLanguageCache();

        LoginApi.checkNewVersionLogo(new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> resultCall) {
                dismissDialog();
                // An update dialog appears only when isNeedUpdate is exactly the string "true".
                // Null data, a null flag or any other value goes straight to ResigerActivity.
                if (resultCall.getData() != null && resultCall.getData().getIsNeedUpdate() != null
                        && resultCall.getData().getIsNeedUpdate().equals("true")) {
                    showPopuWin(resultCall.getData());
                } else {
                    ResigerActivity.launch1(SelectAreaActivity.this, true);
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode youRenCode) {
                // A failed version check is treated like "no update needed": the flow continues to
                // ResigerActivity.
                dismissDialog();
                ResigerActivity.launch1(SelectAreaActivity.this, true);
                finish();
            }
        });
    }

    /**
     * Builds the dialog from the version fields and makes it non-cancelable, so only its buttons
     * close it.
     */
    public void showPopuWin(final Version version) {
        if (isDestroy) {
            return;
        }
        updateDialog = new UpdateDialog(SelectAreaActivity.this, 0.8f, version.getSystemVersion(), version.getTitle(), version.getContent(), version.getIsForce());
        updateDialog.show();
        updateDialog.setCancelable(false);
        updateDialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {

            @Override
            public void onClick(int index) {
                switch (index) {
                    case UpdateDialog.DIALOG_DISMISS:
                        // Both isForce branches dismiss the dialog, launch ResigerActivity and
                        // finish; they differ only in the order of these steps. Any value other
                        // than "false" takes the second branch.
                        if (version.getIsForce().equals("false")) {
                            updateDialog.dismiss();
                            ResigerActivity.launch1(SelectAreaActivity.this, true);
                            finish();
                        } else {
                            ResigerActivity.launch1(SelectAreaActivity.this, true);
                            finish();
                            updateDialog.dismiss();
                        }

                        break;
                    case UpdateDialog.DIALOG_CONFIRM:
                        updateDialog.dismiss();
                        ResigerActivity.launch1(SelectAreaActivity.this, true);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shares the same alive check as initSoft, so the dialog is never dismissed on an activity
     * that ActivityUtils reports as destroyed.
     */
    public void dismissDialog() {
        if (loadDialog != null && !ActivityUtils.isActivityDestroy(SelectAreaActivity.this)) {
            loadDialog.dismiss();
        }
    }

}
