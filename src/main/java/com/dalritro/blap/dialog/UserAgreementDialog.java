/*
 * Shows the latest privacy agreement in a dialog and records the user's consent. On creation it
 * fills the localized texts and fetches the agreement through LoginApi while a LoadDialog is
 * shown. The returned HTML is rendered in the WebView, and its publish time is kept for later. The
 * tick image toggles whether the confirm button is active. Confirm works only while active: it
 * stores acceptance for the saved user, reports agreement with the kept publish time, and closes
 * both dialogs.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

/**
 * 用户协议
 */
public class UserAgreementDialog extends AlertDialog {
    private TextView tv_title,tv_content,tv_confirm,tv_agree;
    private WebView webView;
    private String title;
    /**
     * Starts empty and is replaced only when the server returns non-null agreement content.
     */
    private String msg = "";
    private ImageView iv_choose;
    /**
     * Set only from a successful fetch, so it stays null while the request is pending or after an
     * error; agreeArgement sends whatever value it holds at confirm time.
     */
    private String publishTime;

    /**
     * Fraction of the screen width used as the dialog width, e.g. 0.8 on a 1080 px wide screen
     * gives 864 px.
     */
    private float size;
    /**
     * Holds the loading spinner only while a fetch is running; cancelDialog sets it back to null.
     */
    private LoadDialog loadDialog;

    private Context context;


    public UserAgreementDialog(Context context,float size) {
        super(context);
        this.context=context;
        this.size=size;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        initMyView();


        // The window size is set after setContentView, so the width is the fixed fraction while
        // the height wraps the inflated content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Binds the views, sets localized labels, starts the agreement fetch and wires the tick and
     * confirm click handlers.
     */
    private void initMyView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_choose = findViewById(R.id.iv_choose);
        tv_agree = findViewById(R.id.tv_agree);
        webView = findViewById(R.id.webView);
        tv_title.setVisibility(View.VISIBLE);

        tv_title.setText(LanguageParserTool.getInstance().getStringValue("LG_PrivatePolicy"));
        tv_agree.setText(LanguageParserTool.getInstance().getStringValue("LG_IAgreePrivacy"));
        tv_confirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("LG_PrivatePolicy"));
        tv_agree.setText(LanguageParserTool.getInstance().getStringValue("LG_IAgreePrivacy"));
        tv_confirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        //获取最新用户协议
        getAgreement();


        // SINGLE_COLUMN lays the HTML out at the WebView width, so long agreement text wraps
        // instead of needing sideways scrolling.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        //移动文本滚动
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Keeps the selected state of iv_choose and tv_confirm equal; the confirm text colour
        // (grey when off, white when on) follows the same state.
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iv_choose.isSelected()){//已选中，取消勾选
                    iv_choose.setSelected(false);
                    tv_confirm.setSelected(false);
                    tv_confirm.setTextColor(getContext().getResources().getColor(R.color.gray_word));
                }else{
                    iv_choose.setSelected(true);
                    tv_confirm.setSelected(true);
                    tv_confirm.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While unselected the click does nothing, so the dialog cannot be confirmed
                // without ticking the box first.
                if(tv_confirm.isSelected()){//已选中，放行
                    User user = YouRenPreferences.getUserInfo(DalriTroApplication.getInstance());
                    // Local acceptance is saved per user id only when the stored user has one; the
                    // server call below runs either way.
                    if(user.getUserId()!=null){
                        YouRenPreferences.saveIsAcceptAgreement(DalriTroApplication.getInstance(),user.getUserId(),true);
                    }
                    agreeArgement();//点击同意
                    // Also closes the loading spinner in case the fetch has not called back yet
                    // when the user confirms.
                    cancelDialog();
                 dismiss();
                }
            }
        });
    }

    /**
     *获取最新用户协议
     */
    private void getAgreement(){
        // A new LoadDialog is created on each call and replaces any earlier reference.
        loadDialog = new LoadDialog(context);
        loadDialog.show();
        LoginApi.getLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> resultCall) {
                // The spinner is closed first on both success and error, before any response data
                // is read.
                cancelDialog();
                if(resultCall!=null){
                    if(resultCall.getData()!=null){
                        if(resultCall.getData().getAgContent()!=null){
                            msg = resultCall.getData().getAgContent();
                            // A null base URL loads the string as standalone HTML decoded as
                            // UTF-8; earlier content is replaced on each successful fetch.
                            webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
                        }
                        if(resultCall.getData().getPublishTime()!=null){
                            publishTime = resultCall.getData().getPublishTime();
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                cancelDialog();
            }
        });
    }

    /**
     * Can be called repeatedly: it checks for null, dismisses if showing, cancels, then clears the
     * field, so later calls do nothing.
     */
    private void cancelDialog() {
        if(loadDialog!=null){
            if(loadDialog.isShowing()){
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    /**
     * 同意协议
     */
    private void agreeArgement() {
        // Sends the kept publishTime to the server; both callbacks ignore the result, so
        // confirming neither waits for nor reacts to the response.
        LoginApi.agreeAgreement(publishTime, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall resultCall) {
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
}
