/*
 * Shows a small popup with two tappable rows whose labels are looked up by the keys
 * CWF_AutoConnection and CWF_ManualConnection. The constructor inflates popup_menu_add, makes the
 * window 120 dp wide and routes both rows to onClick. onClick turns the tapped row into a
 * MENUITEM, hands it and the stored tag to the OnItemClickListener, and closes the window.
 * showLocation computes a screen position left of and just below the anchor and shows the popup
 * there. setSelection recolors the labels to mark one row.
 */
package com.dalritro.blap.module.adddevice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

public class PopupMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Rounds by adding 0.5 before the int cast truncates. At density 2.0, 120 dp gives 240.5,
     * which becomes 240; at 1.5 it gives 180.5, which becomes 180.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * onClick yields ITEM1 or ITEM2, or null for any other view.
     */
    public static enum MENUITEM {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4
    }

    private Activity activity;
    private View v_item1, v_item2;
    private OnItemClickListener onItemClickListener;
    private View popView;
    /**
     * Label ids in row order; setSelection indexes this array, so index 0 is the first row.
     */
    private int[] textViewIds = {R.id.tv_text_one, R.id.tv_text_two};
    /**
     * Returned unchanged to the listener with every click.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 显示状态
     *
     * @param status
     */
    private boolean isShowText(String status, View viewitem) {
        if ("1".equals(status)) {
            viewitem.setVisibility(View.VISIBLE);
            return true;
        } else {
            viewitem.setVisibility(View.GONE);
            return false;
        }
    }


    public View getV_item1() {
        return v_item1;
    }

    public View getV_item2() {
        return v_item2;
    }

    public PopupMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        popView = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_menu_add, null);
        this.setContentView(popView);
        this.setWidth(dip2px(activity, 120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so touches outside the
        // popup dismiss it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        v_item1 = popView.findViewById(R.id.ly_item1);
        v_item2 = popView.findViewById(R.id.ly_item2);
        // Both rows share onClick, which tells them apart by identity.
        v_item1.setOnClickListener(this);
        v_item2.setOnClickListener(this);
        TextView tv_text1 = (TextView) popView.findViewById(textViewIds[0]);
        TextView tv_text2 = (TextView) popView.findViewById(textViewIds[1]);
        tv_text1.setText(LanguageParserTool.getInstance().getStringValue("CWF_AutoConnection"));
        tv_text2.setText(LanguageParserTool.getInstance().getStringValue("CWF_ManualConnection"));
        // The first label starts in the theme color, the same as setSelection(0) gives it.
        tv_text1.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_color));
    }

    public interface OnItemClickListener {
        public void onClick(MENUITEM item, Object tag);
    }

    @Override
    public void onClick(View v) {
        // item stays null if v is neither stored row.
        MENUITEM item = null;
        if (v == v_item1) {
            item = MENUITEM.ITEM1;
        } else if (v == v_item2) {
            item = MENUITEM.ITEM2;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onClick(item, tag);
        }
        // Closes after every click, even when no listener is set.
        dismiss();
    }

    /**
     * Gives the label at index the theme color and the other label dark_black. An index of 2 or
     * more changes nothing; a negative index passes the check but matches no row, so both labels
     * turn dark.
     */
    public void setSelection(int index) {
        if (textViewIds.length > index) {
            for (int i = 0; i < textViewIds.length; i++) {
                TextView tv = (TextView) popView.findViewById(textViewIds[i]);
                if (i == index) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_color));
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.dark_black));
                }
            }
        }
    }

    /**
     * 添加监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return dimen
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return dimen
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 计算弹出位置
     *
     * @return
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = PopupMenu.getScreenHeight(anchorView.getContext());
        final int screenWidth = PopupMenu.getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        contentView.setBackgroundResource(R.drawable.img_popupmenu_bg);
        windowPos[0] = anchorLoc[0] - windowWidth - windowWidth / 7;
        windowPos[1] = anchorLoc[1] + anchorHeight - 10;
        return windowPos;
    }

    // 显示方法
    public void showLocation(View anchorView) {
        final int[] windowPos = calculatePopWindowPos(anchorView, popView);
        // With TOP|START gravity the offsets count from the top-left, matching the screen
        // coordinates above.
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
    }

}
