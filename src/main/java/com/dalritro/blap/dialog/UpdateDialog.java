/*
 * Shows an update prompt with a version label, a title and release notes, sized to a fraction of
 * the screen width on a transparent window background. The constructor only stores the values, and
 * onCreate puts them into the views. onCreate shows the close icon unless isForce is "1". The
 * close icon and the update button report DIALOG_DISMISS and DIALOG_CONFIRM to
 * OnButtonClickListener, and the dialog takes no further action itself.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class UpdateDialog extends AlertDialog {
    private Context context;
    /**
     * 对话框Left按钮 <br/>
     * 取消按钮
     */
    public static final int DIALOG_DISMISS = 0;
    /**
     * 对话框Right按钮 <br/>
     * 确认按钮
     */
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Both click handlers call it directly, so it must be set before the dialog is shown.
     */
    public OnButtonClickListener onButtonClickListener;
    private TextView mDialogSelect;//标题
    private View orderView;
    /**
     * Opaque caller data; the dialog stores it and never reads it.
     */
    private Object tag;//标记符
    String url = "";


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private float size;
    private String systemVersion;
    private String title;
    private String content;
    private String isForce;

    /**
     * isForce must be non-null, because onCreate calls equals on it. size is the fraction of
     * screen width, so 0.8f on a 1080-pixel screen gives 864 pixels.
     */
    public UpdateDialog(Context context, float size, String systemVersion, String title, String content, String isForce) {
        super(context);
        this.context = context;
        this.size = size;
        this.systemVersion = systemVersion;
        this.title = title;
        this.content = content;
        this.isForce = isForce;
    }


    TextView tv_title, tv_version, tv_update_title, tv_update_content, tv_update;
    ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_update_title = (TextView) findViewById(R.id.tv_update_title);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        tv_update = findViewById(R.id.tv_update);
        iv_close = findViewById(R.id.iv_close);
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("COM_FindNewVersion"));
        // This localized heading is replaced a few lines below by the title argument.
        tv_update_title.setText(LanguageParserTool.getInstance().getStringValue("COM_NewVersionCharacter"));
        tv_update.setText(LanguageParserTool.getInstance().getStringValue("COM_UpgradeNow"));
        // For systemVersion "2.1" this shows "V 2.1".
        tv_version.setText("V " + systemVersion);
        tv_update_title.setText(title);
        tv_update_content.setText(content);
        // When isForce is "1", the icon keeps the visibility the layout gives it, because this
        // code only ever shows it.
        if (!isForce.equals("1")) {
            iv_close.setVisibility(View.VISIBLE);
        }
        // Replaces the COM_UpgradeNow label set above, so the button shows the COM_Sure text.
        tv_update.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));

        // 点击取消事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });
        // 点击确定事件
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // 设置自定义Dialog宽度
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    public interface OnButtonClickListener {
        void onClick(int which);
    }


}
