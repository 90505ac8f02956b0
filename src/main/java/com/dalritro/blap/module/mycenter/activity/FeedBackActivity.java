/*
 * Builds the service and feedback screen. initView sets the labels and shows or hides the phone,
 * mail, feedback-list and divider rows, based on the session's suggested phone and mail and the
 * login flag. initData then calls LoginApi.questionsList and fills up to five question rows.
 * onCreate runs them in that order because initData shows the LoadDialog that initView creates.
 * onClick later reads phoneNumber and the question URLs saved during this setup and routes each
 * row to another screen.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.GetDeviceHelpListActivity;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.feed_list)
    ImageView feed_list;
    @BindView(R.id.questiom)
    TextView questiom;
    @BindView(R.id.feed)
    TextView feed;
    @BindView(R.id.more)
    RelativeLayout more;
    @BindView(R.id.question)
    RelativeLayout question;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_mail)
    RelativeLayout rl_mail;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.text_help)
    TextView text_help;
    @BindView(R.id.text_mail)
    TextView text_mail;
    @BindView(R.id.text_phone)
    TextView text_phone;
    @BindView(R.id.text_more)
    TextView text_more;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.ll_question1)
    LinearLayout ll_question1;
    @BindView(R.id.ll_question2)
    LinearLayout ll_question2;
    @BindView(R.id.ll_question3)
    LinearLayout ll_question3;
    @BindView(R.id.ll_question4)
    LinearLayout ll_question4;
    @BindView(R.id.ll_question5)
    LinearLayout ll_question5;

    @BindView(R.id.tv_question1)
    TextView tv_question1;
    @BindView(R.id.tv_question2)
    TextView tv_question2;
    @BindView(R.id.tv_question3)
    TextView tv_question3;
    @BindView(R.id.tv_question4)
    TextView tv_question4;
    @BindView(R.id.tv_question5)
    TextView tv_question5;


    /**
     * Question page addresses for rows one to five, passed to QuestionInfoActivity on click. Each
     * one is set only by a successful initData reply with enough entries, in the same step that
     * makes its row visible, and stays null otherwise.
     */
    String qurl1;
    String qurl2;
    String qurl3;
    String qurl4;
    String qurl5;


    /**
     * Loading dialog created in initView. initData needs it to exist, and onDestroy dismisses it
     * so it does not outlive the activity window.
     */
    Dialog dialog;
    /**
     * Login prompt, built again on each tap of the question row while logged out; its button
     * listener reads this field to dismiss it.
     */
    private SelectDialog mSelectDialog;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();


    }
    /**
     * Phone number handed to LanguageDialogActivity by the phone row. Field initializers run at
     * construction, so it is already empty before initView runs, and it stays empty unless the
     * session holds a non-empty suggested phone.
     */
    String phoneNumber = "";







    private void initView() {
        initToolbar(tbTool);
        // The suggested phone and mail come from the stored session's system settings. Null and
        // empty count alike, so a blank value hides its row just as a missing one does.
        String mPhone = YouRenPreferences.getSession(DalriTroApplication.getInstance()).getSystem().getSuggestPhone();
        String mMail = YouRenPreferences.getSession(DalriTroApplication.getInstance()).getSystem().getSuggestMail();
        tbTool.setCenterTitle(getStringValue("CT_ServiceFeedback"));
        feed.setText(getStringValue("CT_ProblemFeedback"));
        mail.setText(getStringValue("CT_FeedbackEmail"));
        phone.setText(getStringValue("CT_FeedbackPhone"));
        questiom.setText(getStringValue("CT_FAQ"));
        text_more.setText(getStringValue("COM_More"));
        text_help.setText(getStringValue("CT_InstructionManual"));
        dialog = new LoadDialog(this);
        view.setVisibility(View.VISIBLE);
        rl_help.setVisibility(View.VISIBLE);
        if ("36".equals("3")) {
            question.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            feed_list.setVisibility(View.GONE);
        } else {
            // The user's own feedback list is shown only while DalriTroApplication.getLogin() is true
            // at the moment this runs.
            if (DalriTroApplication.getLogin()){
                feed_list.setVisibility(View.VISIBLE);
            }
            else {
                feed_list.setVisibility(View.GONE);
            }

            question.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        }
        // view1 is hidden only when both values are missing; for example, phone "" and mail null
        // hide it, while either value present keeps it.
        if ((mPhone == null || mPhone.isEmpty()) && (mMail == null || mMail.isEmpty())) {
            view1.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
        }
        // Only a non-empty phone is copied into phoneNumber. Otherwise the phone row is GONE and
        // cannot be tapped, so onClick's rl_phone case is not reached through it.
        if (mPhone != null && !mPhone.isEmpty()) {

            phoneNumber = mPhone;
            text_phone.setText(mPhone);
            rl_phone.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            rl_phone.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        if (mMail != null && !mMail.isEmpty()) {
            // The mail row only displays the address; rl_mail is not in onClick's id list, so
            // tapping it does nothing.
            text_mail.setText(mMail);
            rl_mail.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            rl_mail.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Shown before the request; both callbacks dismiss it on every path.
        dialog.show();
        LoginApi.questionsList("1", "10", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> resultBean) {
                dialog.dismiss();
                // A result code of "0" counts as success. Any other code shows the reply's message
                // as a notice and leaves the question rows as they were.
                if (resultBean.getResult().equals("0")) {
                    // A null or empty list hides the whole question block, the more link and its
                    // divider.
                    if (resultBean.getData() == null || resultBean.getData().isEmpty()) {
                        more.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        ll_question.setVisibility(View.GONE);

                    } else {
                        if (resultBean.getData().size() < 1) {
                            more.setVisibility(View.GONE);
                            view3.setVisibility(View.GONE);
                            ll_question.setVisibility(View.GONE);
                        } else {
                            // A non-empty list shows the block and the more link, including when
                            // it holds more entries than the five rows.
                            more.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            ll_question.setVisibility(View.VISIBLE);
                        }

                        // Rows are filled by position, up to five. With three items, for example,
                        // rows one to three get the titles and URLs of items 0 to 2, while rows
                        // four and five and qurl4 and qurl5 stay untouched. Items past the fifth
                        // appear only through the more link.
                        if (resultBean.getData().size() > 0) {
                            tv_question1.setText(resultBean.getData().get(0).getqTitle());
                            ll_question1.setVisibility(View.VISIBLE);
                            qurl1 = resultBean.getData().get(0).getqUrl();

                        }

                        if (resultBean.getData().size() > 1) {
                            tv_question2.setText(resultBean.getData().get(1).getqTitle());
                            ll_question2.setVisibility(View.VISIBLE);
                            qurl2 = resultBean.getData().get(1).getqUrl();
                        }

                        if (resultBean.getData().size() > 2) {
                            tv_question3.setText(resultBean.getData().get(2).getqTitle());
                            ll_question3.setVisibility(View.VISIBLE);
                            qurl3 = resultBean.getData().get(2).getqUrl();
                        }

                        if (resultBean.getData().size() > 3) {
                            tv_question4.setText(resultBean.getData().get(3).getqTitle());
                            ll_question4.setVisibility(View.VISIBLE);
                            qurl4 = resultBean.getData().get(3).getqUrl();
                        }

                        if (resultBean.getData().size() > 4) {
                            tv_question5.setText(resultBean.getData().get(4).getqTitle());
                            ll_question5.setVisibility(View.VISIBLE);
                            qurl5 = resultBean.getData().get(4).getqUrl();
                        }
                    }

                } else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(FeedBackActivity.this, resultBean.getMsg());
                }
            }

            // Runs instead of onSuccess when the request fails. The dialog is dismissed and the
            // message from YRErrorCode is shown, with the question rows unchanged.
            @Override
            public void onError(YRErrorCode error) {
                dialog.dismiss();
                NotificationsUtil.newShow(FeedBackActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * One handler for every listed id, chosen by the tapped view's id; ids not in this list, such
     * as rl_mail, get no click handling from here.
     */
    @OnClick({R.id.feed_list, R.id.more, R.id.question, R.id.rl_phone, R.id.rl_help, R.id.ll_question1, R.id.ll_question2, R.id.ll_question3, R.id.ll_question4, R.id.ll_question5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                QuestionListActivity.launch(FeedBackActivity.this);
                break;
            case R.id.question:

                // Submitting needs a login. A logged-in user goes straight to FeedSumbitActivity;
                // anyone else gets a SelectDialog built with 0.8f that asks whether to log in.
                if (DalriTroApplication.getLogin()) {

                    FeedSumbitActivity.launch(FeedBackActivity.this);
                } else {


                    mSelectDialog = new SelectDialog(this, 0.8f);
                    mSelectDialog.show();
                    mSelectDialog.setinistView(getStringValue("LG_LoginOrNot"));
                    mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(int id) {
                            // Button id 0 only closes the prompt, id 1 closes it and opens
                            // LoginActivity.launch1 with "2", and any other id does nothing.
                            switch (id) {
                                case SelectDialog.DIALOG_DISMISS:
                                    mSelectDialog.dismiss();
                                    break;
                                case SelectDialog.DIALOG_CONFIRM:
                                    mSelectDialog.dismiss();
                                    LoginActivity.launch1(FeedBackActivity.this, "2");
                                    break;
                            }
                        }
                    });

                }
                break;
            case R.id.feed_list:
                FeedQuestionListActivity.launch(FeedBackActivity.this);
                break;
            case R.id.rl_phone:
                // Passes "2" with the phoneNumber captured in initView.
                LanguageDialogActivity.launch(this,"2", phoneNumber);
                break;
            case R.id.rl_help:
                GetDeviceHelpListActivity.launch(this);
                break;
            case R.id.ll_question1:
                // Each question row passes the URL stored at its position by the last successful
                // initData reply.
                QuestionInfoActivity.launch(this, qurl1);
                break;
            case R.id.ll_question2:
                QuestionInfoActivity.launch(this, qurl2);
                break;
            case R.id.ll_question3:
                QuestionInfoActivity.launch(this, qurl3);
                break;
            case R.id.ll_question4:
                QuestionInfoActivity.launch(this, qurl4);
                break;
            case R.id.ll_question5:
                QuestionInfoActivity.launch(this, qurl5);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here in case the request is still pending when the screen
        // closes.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


}
