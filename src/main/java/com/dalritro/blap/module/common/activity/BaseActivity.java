/*
 * Base activity whose onCreate sets the layout from getLayoutId, binds ButterKnife fields, colors
 * the status bar and registers the page with the application. It also offers toolbar setup and
 * string lookups by key.
 */
package com.dalritro.blap.module.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.SystemBarTintManager;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：布局与ButterKnife绑定在子类onCreate继续之前完成
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it; a subclass
        // can use its bound fields only after super.onCreate returns.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Called from onCreate, so an override runs before any code in the subclass's own
        // onCreate.
        initSystemBarColor(new SystemBarTintManager(this));
        // 登出、被挤掉时由DalriTroApplication统一销毁
        DalriTroApplication.getInstance().addEnterActivity(this);
    }

    /**
     * 状态栏颜色，子类可覆盖
     */
    protected void initSystemBarColor(SystemBarTintManager systemBarTintManager) {
        systemBarTintManager.setStatusBarTintResource(R.color.app_theme_color);
    }

    protected void initToolbar(BLToolbar toolbar) {
        initToolbar(R.drawable.toolbar_back, toolbar);
    }

    /**
     * 返回键图标为icon，点击关闭页面
     */
    protected void initToolbar(int icon, BLToolbar toolbar) {
        // The navigation tap calls finish directly, so an onBackPressed override is not run for
        // it.
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getStringValue(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    public void setStringValue(String key, TextView textView) {
        textView.setText(getStringValue(key));
    }

    /**
     * Static and uses the application Context, so it works from code that holds no activity.
     */
    public static void showToast(String msg) {
        NotificationsUtil.newShow(DalriTroApplication.getInstance(), msg);
    }
}
