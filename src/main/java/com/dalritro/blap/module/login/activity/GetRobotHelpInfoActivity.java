/*
 * Shows a robot's help material in a ViewPager, with a text page and a video page under two tab
 * labels. launch puts robotId, robotModel and robotName into the intent. onCreate sets the labels
 * and a loading dialog, then getData reads those extras and asks LoginApi for the help info. On
 * success the callback builds the pager's fragment list from whichever URLs came back, and shows
 * the tab header only when both are present. On error it shows the error message. Tab clicks and
 * page swipes keep the two red underlines in step with the current page.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.adapter.FragmentViewPagerAdapter;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.module.login.fragment.TextUrlFragment;
import com.dalritro.blap.module.login.fragment.VideoUrlFragment;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.ArrayList;
import java.util.List;

public class GetRobotHelpInfoActivity extends BaseActivity
{
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.kind)
    TextView kind;
    @BindView(R.id.distance1)
    TextView distance1;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.redLine1)
    View redLine1;
    @BindView(R.id.redLine)
    View redLine;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Filled from the intent in getData; these empty defaults hold only until that read, since
     * getStringExtra returns null for a missing extra.
     */
    String robotId = "";
    String htmlVideoUrl = "";
    /**
     * Unlike htmlVideoUrl this starts as null; both are set only when the response carries them.
     */
    String helpTextUrl;
    VideoUrlFragment videoUrlFragment;
    TextUrlFragment textUrlFragment;
    FragmentViewPagerAdapter adapter;
    /**
     * Pager pages in order: when both URLs exist, index 0 is the text fragment and index 1 the
     * video fragment, which the tab handlers rely on.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    String robotName = "";
    String robotModel = "";
    Dialog dialog;

    /**
     * getData reads the extras back under the same three keys; any of them may be null.
     */
    public static void launch(Context context, String robotId, String robotModel, String robotName){
        Intent intent = new Intent(context, GetRobotHelpInfoActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("robotName", robotName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_gethelpinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initView must run first because getData shows the dialog that initView creates.
        initView();
        getData();

    }

    private void initView()
    {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_InstructionManual")) ;
        kind.setText(getStringValue("CT_InstructionManualBook"));
        distance1.setText(getStringValue("CT_InstructionVideo"));
        // Created here, shown in getData, dismissed by both callback paths, and dismissed again in
        // onDestroy if still showing.
        dialog = new LoadDialog(this);
    }

    private void getData()
    {
        robotId = getIntent().getStringExtra("robotId");
        robotModel = getIntent().getStringExtra("robotModel");
        robotName = getIntent().getStringExtra("robotName");
        // Stays visible until the request answers; onSuccess and onError each dismiss it first.
        dialog.show();
        LoginApi.getRobotHelpInfo(robotId, new YRResultCallback<RobotHelp>()
        {

            @Override
            public void onSuccess(ResultCall<RobotHelp> result)
            {
                dialog.dismiss();
                // Both tabs are built only when data is present and both URLs are non-null and
                // non-empty; any other case goes to the single-header-hidden branch below.
                if(result.getData() != null
                        && result.getData().getHtmlVideoUrl() != null
                        && !result.getData().getHtmlVideoUrl().isEmpty()
                        && result.getData().getHelpTextUrl() != null
                        && !result.getData().getHelpTextUrl().isEmpty())
                {
                    htmlVideoUrl = result.getData().getHtmlVideoUrl();
                    helpTextUrl = result.getData().getHelpTextUrl();
                    view.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    // Each fragment gets its URL plus the robot's model and name.
                    videoUrlFragment = videoUrlFragment.newInstance(htmlVideoUrl, robotModel, robotName);
                    textUrlFragment = textUrlFragment.newInstance(helpTextUrl, robotModel, robotName);
                    // Text first, video second, so position 0 matches the kind label and position
                    // 1 the distance1 label.
                    fragmentList.add(textUrlFragment);
                    fragmentList.add(videoUrlFragment);
                    adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList);
                    vpPager.setAdapter(adapter);
                    // With only two pages, this limit keeps both fragments alive while the user
                    // switches between them.
                    vpPager.setOffscreenPageLimit(2);
                    vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int position)
                        {
                            super.onPageSelected(position);
                            // Swipes update the underline the same way onClick does: redLine marks
                            // page 0, and redLine1 marks any later page.
                            if(position == 0)
                            {
                                redLine1.setVisibility(View.GONE);
                                redLine.setVisibility(View.VISIBLE);
                            }else
                            {
                                redLine.setVisibility(View.GONE);
                                redLine1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else
                {
                    // Hides the tab header; the pager then holds only the pages added below.
                    view.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    // Example: if the video URL is empty and the text URL is set, this block adds
                    // the text page and the next block is skipped, leaving one page. If data is
                    // null, neither block runs and the adapter gets an empty list.
                    if(result.getData() != null && (result.getData().getHtmlVideoUrl() == null || result.getData().getHtmlVideoUrl().isEmpty())
                            && result.getData().getHelpTextUrl() != null)
                    {
                        helpTextUrl = result.getData().getHelpTextUrl();
                        textUrlFragment = textUrlFragment.newInstance(helpTextUrl, robotModel, robotName);
                        fragmentList.add(textUrlFragment);
                    }
                    if(result.getData() != null && (result.getData().getHelpTextUrl() == null || result.getData().getHelpTextUrl().isEmpty())
                            && result.getData().getHtmlVideoUrl() != null)
                    {
                        htmlVideoUrl = result.getData().getHtmlVideoUrl();
                        videoUrlFragment = videoUrlFragment.newInstance(htmlVideoUrl, robotModel, robotName);
                        fragmentList.add(videoUrlFragment);
                    }
                    adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vpPager, fragmentList);
                    vpPager.setAdapter(adapter);
                    vpPager.setOffscreenPageLimit(1);
                    vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int position)
                        {
                            super.onPageSelected(position);
                        }
                    });
                }
            }

            @Override
            public void onError(YRErrorCode errorCode)
            {
                // Only the message is shown; no adapter is set on the pager in this path.
                dialog.dismiss();
                NotificationsUtil.newShow(GetRobotHelpInfoActivity.this, errorCode.getErrorMsg());
            }

        });
    }

    /**
     * kind selects page 0 and distance1 selects page 1. When the page actually changes in the
     * two-page setup, the swipe listener also fires and sets the same underlines again.
     */
    @OnClick({R.id.kind, R.id.distance1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kind:
                vpPager.setCurrentItem(0);

                redLine1.setVisibility(View.GONE);
                redLine.setVisibility(View.VISIBLE);
                break;
            case R.id.distance1:
                vpPager.setCurrentItem(1);

                redLine.setVisibility(View.GONE);
                redLine1.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A dialog still showing when the activity goes away would leak its window; the isShowing
        // check skips a dialog already closed by a callback.
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog.cancel();
        }
    }
}
