/*
 * Hosts a two-page tab screen for shared robots. launch packs the starting page into the "index"
 * extra. onCreate looks up the toolbar, tabs and pager, fills the pager with a ShareRobotFragment
 * and a RobotMessageFragment, and binds the tabs to it. It then titles both tabs from localized
 * strings and jumps to the requested page.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.login.adapter.FragmentViewPagerAdapter;
import com.dalritro.blap.module.mycenter.fragment.RobotMessageFragment;
import com.dalritro.blap.module.mycenter.fragment.ShareRobotFragment;
import com.dalritro.blap.ui.BLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享机器人：第0页是我可以共享的机器人，第1页是别人共享给我的机器人（接受、拒绝、移除）
 */
public class ShareRobotActivity extends BaseActivity {
    BLToolbar tbTool;
    TabLayout tabLayout;
    ViewPager vpPager;

    public static void launch(Context context) {
        // Opens on page 0, the robots the user can share.
        launch(context, 0);
    }

    /**
     * @param index 打开时显示的页
     */
    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, ShareRobotActivity.class);
        intent.putExtra("index", index);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity context starts the screen in
        // the caller's own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        vpPager = (ViewPager) findViewById(R.id.vp_pager);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_SharedRobot"));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ShareRobotFragment());
        fragmentList.add(new RobotMessageFragment());
        vpPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles below must be set
        // after it. getTabAt(0) and getTabAt(1) rely on the pager holding exactly these two
        // fragments.
        tabLayout.setupWithViewPager(vpPager);
        tabLayout.getTabAt(0).setText(getStringValue("CT_RobotICanShare"));
        tabLayout.getTabAt(1).setText(getStringValue("CT_RobotIAccepted"));
        // A missing extra gives page 0, and ViewPager clamps an out-of-range index such as 5 to
        // the last page, 1.
        vpPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
