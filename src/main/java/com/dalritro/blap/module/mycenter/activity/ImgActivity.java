/*
 * Shows one image: launch puts its address in the "url" extra, onCreate passes it to GlideUtils
 * for the img view, and tapping the image finishes the activity.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.utils.GlideUtils;

/**
 * 反馈图片的大图预览，点击图片关闭
 */
public class ImgActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ImgActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and that null is passed on to
        // GlideUtils as is.
        GlideUtils.displayImage(getIntent().getStringExtra("url"), img);
    }

    @OnClick(R.id.img)
    public void onClick(View view) {
        finish();
    }
}
