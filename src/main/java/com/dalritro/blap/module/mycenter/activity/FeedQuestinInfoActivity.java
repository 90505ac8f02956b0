/*
 * Reuses its parent's web page screen and changes only the toolbar title key; launch puts the page
 * address in the "url" extra that the parent reads in onCreate.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 反馈详情：服务器给的H5页面
 */
public class FeedQuestinInfoActivity extends QuestionInfoActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, FeedQuestinInfoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleKey() {
        return "CT_ProblemDetails";
    }
}
