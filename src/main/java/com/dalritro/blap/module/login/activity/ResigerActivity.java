/*
 * Shows the sign-up screen: a toolbar, a welcome title and a ViewPager whose only page is the mail
 * sign-up fragment, with the phone and mail tab labels hidden. launch opens the screen plainly,
 * while launch1 also passes an isfirst flag. When that flag is true, leaving through the toolbar's
 * navigation icon or the back key opens MainActivity before the screen finishes. Tapping the rl
 * background hides the soft keyboard.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.login.adapter.FragmentViewPagerAdapter;
import com.dalritro.blap.module.login.fragment.MailResigerFragment;
import com.dalritro.blap.module.login.fragment.PhoneResigerFragment;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.ui.BLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面
 */
public class ResigerActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.phoneLoginTV)
    TextView phoneLoginTV;
    @BindView(R.id.codeLoginTV)
    TextView codeLoginTV;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter adapter;
    PhoneResigerFragment phoneResigerFragment;
    MailResigerFragment mailResigerFragment;
    @BindView(R.id.tb)
    TableLayout tb;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Read from the intent in initView. It defaults to false, so screens opened through launch
     * never go on to MainActivity when closed.
     */
    boolean isfirst = false;


    String area="";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ResigerActivity.class));
    }
    /**
     * The "isfirst" key must match the one read in initView, and it is also passed on to the mail
     * fragment.
     */
    public static void launch1(Context context,boolean isfirst) {
        Intent intent1 = new Intent(context, ResigerActivity.class);
        intent1.putExtra("isfirst",isfirst);
        context.startActivity(intent1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView reads the @BindView fields, so it has to run after super.onCreate.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_resiger;
    }

    private void initView() {
        initToolbar(R.drawable.login_no, tbTool);
        tbTool.hideTitleText();
        isfirst = getIntent().getBooleanExtra("isfirst",false);
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the back-key branch in onKeyDown, so both ways out of the screen behave
                // the same.
                if (isfirst){
                    MainActivity.launch(ResigerActivity.this);
                }
                finish();
            }
        });
        title.setText(getStringValue("LG_Welcome"));
        phoneLoginTV.setText(getStringValue("LG_RegisterPhone"));
        codeLoginTV.setText(getStringValue("LG_RegisterEmail"));

        // The divider and both tab labels are hidden, so the user sees only the single mail page.
        view.setVisibility(View.GONE);
        phoneLoginTV.setVisibility(View.GONE);
        codeLoginTV.setVisibility(View.GONE);

        // fragmentList holds one fragment, so the pager has exactly one page, at index 0.
        mailResigerFragment = MailResigerFragment.newInstance(isfirst);
        fragmentList.add(mailResigerFragment);
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList);
        vpPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        vpPager.setOffscreenPageLimit(1);
        vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }


    @OnClick({R.id.phoneLoginTV, R.id.codeLoginTV, R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Uses the tapped view's window token to close the keyboard; the flag 0 applies no
                // extra conditions.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.codeLoginTV:
                vpPager.setCurrentItem(1);
                // The tapped label gets login_gray_view and the other label gets view; the
                // phoneLoginTV case swaps these two colors.
                phoneLoginTV.setTextColor(getResources().getColor(R.color.view));
                codeLoginTV.setTextColor(getResources().getColor(R.color.login_gray_view));

                break;
            case R.id.phoneLoginTV:
                vpPager.setCurrentItem(0);
                phoneLoginTV.setTextColor(getResources().getColor(R.color.login_gray_view));
                codeLoginTV.setTextColor(getResources().getColor(R.color.view));

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isfirst){
                    MainActivity.launch(this);
                }
                finish();
                // Returning true consumes the back key, so the default handling does not finish
                // the activity a second time. Every other key goes to super.
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
