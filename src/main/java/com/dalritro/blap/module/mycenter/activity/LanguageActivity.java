/*
 * Lists the languages the app offers and lets the user pick one. The list is built from the stored
 * session's system settings, and the row of the current language is remembered in the static
 * sLastPosition before the adapter is refreshed. An empty result shows refreshL, whose tap
 * rebuilds the list. Tapping a row records its code and position, tells the adapter to show its
 * extra text and opens LanguageDialogActivity with that code. initView needs the @BindView fields
 * already bound when super.onCreate returns.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.mycenter.adapter.LanguageListAdapter;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {
    /**
     * Defaults; initView replaces languageCode with the stored language's code when one exists.
     */
    String languageCode = "zh-CN";
    String languageName = "中文简体";
    String deviceId;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.keep)
    TextView keep;
    int page = 1;
    int pageCount;
    private List<Language> languageList = new ArrayList<>();
    String defaultLanguage;
    private Context context = null;
    LanguageListAdapter languageListAdapter;
    /**
     * Static and public, so the selected row index outlives this instance and other classes can
     * read it; it is set both on load and on tap.
     */
    public static int sLastPosition;
    private Dialog mConfirmDialog;


    private SelectDialog mSelectDialog;

    /**
     * 启动器
     *
     * @param context 用以启动Activity
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_languagelist;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView must run before Language(), because it creates the adapter that Language()
        // attaches and fills.
        initView();
        Language();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Languages"));
        Language cl = YouRenPreferences.getLanguage(this);
        // Both null checks guard the stored language; without it the zh-CN default stays.
        if (cl != null && null != cl.getLanguageCode())
            languageCode = YouRenPreferences.getLanguage(this).getLanguageCode();
        languageListAdapter = new LanguageListAdapter(this, languageList);


        // Clicks are caught by a touch listener on the RecyclerView, not by the adapter; position
        // indexes languageList, the same list the adapter was given.
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(LanguageActivity.this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                languageCode = languageList.get(position).getLanguageCode();
                sLastPosition = position;
                // isShowText is set before the refresh so the rebind of every row picks it up.
                languageListAdapter.isShowText = true;
                languageListAdapter.notifyDataSetChanged();
                // The language is not applied on this screen; it only passes the chosen code on to
                // LanguageDialogActivity.
                LanguageDialogActivity.launch(LanguageActivity.this, "1",languageCode);
            }
        }));

    }

    private void Language() {
        // Clearing first makes a retry from refreshL rebuild the list instead of appending
        // duplicates.
        languageList.clear();
        Session session = YouRenPreferences.getSession(this);
        // Without system settings or a showLanguage value the list stays empty and the retry view
        // is shown below.
        if (null != session.getSystem() && null != session.getSystem().getShowLanguage()) {
            defaultLanguage = session.getSystem().getDefaultLanguage();


            for (Language li : YouRenSdkUtil.getLanguage(this, session.getSystem().getShowLanguage())) {
                if ("36".equals("4") || "36".equals("10") || "36".equals("25") || "36".equals("30") || "36".equals("31")) {
                    if ("en,it".contains(li.getLanguageCode())) {
                        languageList.add(li);
                    }
                } else {
                    languageList.add(li);
                }

            }
        }
        // Finds the row of the current language; with duplicate codes the last match wins, so for
        // en, it, en and current en the index is 2, and with no match sLastPosition keeps its
        // earlier value.
        String language = YouRenPreferences.getCurrentLanguage();

        if (languageList.size() > 0) {
            for (int i = 0; i < languageList.size(); i++) {
                if (language.equals(languageList.get(i).getLanguageCode())) {
                    sLastPosition = i;
                }
            }
        }
        // The adapter is attached again and given the list on each load; setData receives the same
        // list object it was built with.
        mRecyclerView.setAdapter(languageListAdapter);
        languageListAdapter.setData(languageList);
        languageListAdapter.notifyDataSetChanged();
        // refreshL doubles as the empty-state view: shown when nothing was loaded, hidden
        // otherwise.
        if (languageList.size() > 0) {
            refreshL.setVisibility(View.GONE);
        } else {
            refreshL.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.refreshL, R.id.keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshL:
                // Hidden before reloading; Language() shows it again if the list is still empty.
                refreshL.setVisibility(View.GONE);
                Language();
                break;
        }
    }

    private void setLanguage(String code) {

        LanguageSetTool.setLanguage(this,code,"1");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        boolean isLogin = YouRenPreferences.getIsLogin(this);
        if (isLogin) {
            LoginApi.getUserInfo(new YRResultCallback<User>() {
                @Override
                public void onSuccess(ResultCall<User> data) {
                    if (data.getData() != null) {
                        User user = YouRenPreferences.getUserInfo(LanguageActivity.this);
                        if (data.getData().getFaceImg() != null) {
                            user.setFaceImg(data.getData().getFaceImg());
                        }
                        if (data.getData().getNickName() != null) {
                            user.setNickName(data.getData().getNickName());
                        }
                        if (data.getData().getAddress() != null) {
                            user.setAddress(data.getData().getAddress());
                        }
                        if (data.getData().getBirthday() != null) {
                            user.setBirthday(data.getData().getBirthday());
                        }
                        if (data.getData().getCountry() != null) {
                            user.setCountry(data.getData().getCountry());
                        }
                        if (data.getData().getCountryCode() != null) {
                            user.setCountryCode(data.getData().getCountryCode());
                        }
                        if (data.getData().getEmail() != null) {
                            user.setEmail(data.getData().getEmail());
                        }
                        if (data.getData().getPhone() != null) {
                            user.setPhone(data.getData().getPhone());
                        }
                        if (data.getData().getSex() != null) {
                            user.setSex(data.getData().getSex());
                        }
                        if (data.getData().getUserId() != null) {
                            user.setUserId(data.getData().getUserId());
                        }
                        YouRenPreferences.storeUserInfo(DalriTroApplication.getInstance(), user);
                    }
                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });
        }
    }


}
