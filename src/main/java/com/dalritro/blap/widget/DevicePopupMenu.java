/*
 * Shows a device action menu as a popup window with five clickable rows inflated from a layout.
 * The caller sets a tag and the start or pause state, then calls loadShowDataView to choose which
 * of rows 1, 2 and 4 are visible and what rows 1 and 2 show and carry as view tags, and then calls
 * showLocation to place the window above or below an anchor view. A click on any row is mapped to
 * a MENUITEM value and passed with the tag to the registered listener, and then the window
 * dismisses itself.
 */
package com.dalritro.blap.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import com.dalritro.blap.module.deviceinfor.bean.DeviceFunction;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.YRLog;

public class DevicePopupMenu extends PopupWindow implements View.OnClickListener {
    /**
     * The constructor looks up all five rows from the inflated layout; only rows 1 to 4 have
     * getters.
     */
    private View v_item1, v_item2, v_item3, v_item4, v_item5;
    private Activity activity;
    private View popView;
    /**
     * Only indexes 0 and 1 are used, by loadShowDataView; the constructor sets the text of rows 3,
     * 4 and 5 from language strings.
     */
    private int textViewIds[] = {R.id.tv_text_one, R.id.tv_text_two, R.id.tv_text_three, R.id.tv_text_four};
    /**
     * 判断弹出menu时的工作状态：true  开机状态  false 暂停状态
     */
    private boolean isStartState = true;

    /**
     * Passed back with every click and read by loadShowDataView, so set it before loading data.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    // 记录按钮对应的动作
    public enum MENUITEM {
        ITEM1, ITEM2, ITEM3, ITEM4, ITEM5
    }

    /**
     * A null deviceFunction leaves the menu unchanged. Row 1 uses the start fields when
     * isStartState is true and the pause fields otherwise. A row is shown only for the flag "1",
     * and it gets its text and view tag from the first model entry when the list is non-empty and
     * that entry is non-null; otherwise a shown row keeps its layout text and earlier tag.
     */
    public void loadShowDataView(DeviceFunction deviceFunction, String contentFont) {
        if (null != deviceFunction) {
            if (isStartState) {
                if (isShowText(deviceFunction.getStart(), getV_item1())) {

                    if (null != deviceFunction.getStartModel() && deviceFunction.getStartModel().size() > 0) {

                        if (null != deviceFunction.getStartModel().get(0)) {
                            ((TextView) popView.findViewById(textViewIds[0])).setText(deviceFunction.getStartModel().get(0).getOrderName());
                            v_item1.setTag(deviceFunction.getStartModel().get(0).getFunSign());

                        }
                    }

                    // Returns false for every drag event.
                    v_item1.setOnDragListener(new View.OnDragListener() {
                        @Override
                        public boolean onDrag(View v, DragEvent event) {
                            return false;
                        }
                    });
                }
            } else {
                if (isShowText(deviceFunction.getPause(), getV_item1())) {

                    if (null != deviceFunction.getPauseModel() && deviceFunction.getPauseModel().size() > 0) {

                        if (null != deviceFunction.getPauseModel().get(0)) {
                            ((TextView) popView.findViewById(textViewIds[0])).setText(deviceFunction.getPauseModel().get(0).getOrderName());
                            v_item1.setTag(deviceFunction.getPauseModel().get(0).getFunSign());

                        }
                    }
                    v_item1.setOnDragListener(new View.OnDragListener() {
                        @Override
                        public boolean onDrag(View v, DragEvent event) {
                            return false;
                        }
                    });
                }
            }

            // Row 2 follows the same rule as row 1, using the charge flag and charge model list.
            if (isShowText(deviceFunction.getCharge(), getV_item2())) {
                if (null != deviceFunction.getChargeModel() && deviceFunction.getChargeModel().size() > 0) {
                    if (null != deviceFunction.getChargeModel().get(0)) {
                        ((TextView) popView.findViewById(textViewIds[1])).setText(deviceFunction.getChargeModel().get(0).getOrderName());
                        v_item2.setTag(deviceFunction.getChargeModel().get(0).getFunSign());
                    }
                }
            }

            // Row 4 is hidden when the tagged device is the current one; a tag of any other type
            // leaves row 4's visibility as it was.
            if(tag instanceof DeviceDataInfo) {
                if (((DeviceDataInfo) tag).isCurrent()) {
                    getV_item4().setVisibility(View.GONE);
                } else {
                    getV_item4().setVisibility(View.VISIBLE);
                }
            }

          }
    }

    public boolean isStartState() {
        return isStartState;
    }

    public void setStartState(boolean startState) {
        isStartState = startState;
    }

    /**
     * 显示文字
     *
     * @param isText
     * @param view
     * @return 是否显示文字
     */
    private boolean isShowText(String isText, View view) {
        // Only the exact string "1" shows the view; null or any other value hides it, and
        // "1".equals keeps null from throwing.
        boolean isShow = false;
        if ("1".equals(isText)) {
            view.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            view.setVisibility(View.GONE);
        }
        return isShow;
    }

    public View getV_item1() {
        return v_item1;
    }

    public View getV_item2() {
        return v_item2;
    }

    public View getV_item3() {
        return v_item3;
    }

    public View getV_item4() {
        return v_item4;
    }

    /**
     * Row 3's visibility is set only here, never by loadShowDataView.
     */
    public void setMoveVisibility(boolean isVisible) {
        if (isVisible) {
            v_item3.setVisibility(View.VISIBLE);
        } else {
            v_item3.setVisibility(View.GONE);
        }
    }

    // 监听接口
    public interface OnItemClickListener {
        public void onClick(MENUITEM anum, Object tag);
    }

    private OnItemClickListener onItemClickListener;

    public DevicePopupMenu(Activity act) {
        super(act);
        this.activity = act;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popup_menu, null);
        this.setContentView(popView);
        /* 设置弹出窗口特征 */
        int width = dip2px(act, 120);
        YRLog.e("222", "==width=" + width);
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /* 设置可获取焦点 */
        this.setFocusable(true);
        /* 设置弹出窗体可点击 */
        this.setTouchable(true);
        /* 设置窗体外可触摸 */
        this.setOutsideTouchable(true);
        /* 设置透明背景 */
        this.setBackgroundDrawable(new ColorDrawable(0));

        v_item1 = popView
                .findViewById(R.id.ly_item1);
        v_item2 = popView
                .findViewById(R.id.ly_item2);
        v_item3 = popView
                .findViewById(R.id.ly_item3);
        v_item4 = popView
                .findViewById(R.id.ly_item4);
        v_item5 = popView
                .findViewById(R.id.ly_item5);

        TextView tv_text3 = (TextView) popView
                .findViewById(R.id.tv_text_three);
        TextView tv_text4 = (TextView) popView
                .findViewById(R.id.tv_text_four);
        TextView tv_text5 = (TextView) popView
                .findViewById(R.id.tv_text_five);
        tv_text3.setText(LanguageParserTool.getInstance().getStringValue("MA_Move"));
        tv_text4.setText(LanguageParserTool.getInstance().getStringValue("MA_SetDefault"));
        tv_text5.setText(LanguageParserTool.getInstance().getStringValue("COM_Delete"));

        // All five rows send their clicks to onClick below, which tells them apart by reference.
        v_item1.setOnClickListener(this);
        v_item2.setOnClickListener(this);
        v_item3.setOnClickListener(this);

        v_item4.setOnClickListener(this);
        v_item5.setOnClickListener(this);
    }

    public void showLocation(View parent) {

        int[] location = calculatePopWindowPos(parent, popView);
        // The computed coordinates are absolute screen positions, measured from the top-left
        // because of START | TOP gravity.
        showAtLocation(parent, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // 获取屏幕的高宽
        final int screenHeight = DevicePopupMenu.getScreenHeight(anchorView
                .getContext());
        final int screenWidth = DevicePopupMenu.getScreenWidth(anchorView
                .getContext());
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = this.getWidth();
        int halfWindowWidth = windowWidth / 2;

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        if (isNeedShowUp) {
            contentView.setBackgroundResource(R.drawable.img_popupmenu_bg_up);

            // With a 120 dp width, about 360 px at density 3: halfWindowWidth is 180. Going up, x is anchor
            // left minus 270. Going down, halfWindowWidth/5*3 is 108 using integer division, so x is anchor
            // left minus 288.
            windowPos[0] = anchorLoc[0] - halfWindowWidth - halfWindowWidth / 2;
            // Going up, the window's bottom overlaps the anchor's top by 10 px; going down, its
            // top overlaps the anchor's bottom by 10 px. The background drawable is switched to
            // match the direction.
            windowPos[1] = anchorLoc[1] - windowHeight + 10;
        } else {
            contentView.setBackgroundResource(R.drawable.img_popupmenu_bg);
            windowPos[0] = anchorLoc[0] - halfWindowWidth - halfWindowWidth / 5 * 3;
            windowPos[1] = anchorLoc[1] + anchorHeight - 10;
        }
        return windowPos;
    }

    @Override
    public void onClick(View view) {
        MENUITEM menuitem = null;
        // A view that matches no row yields a null menuitem, which is still passed to the
        // listener.
        if (view == v_item1) {
            menuitem = MENUITEM.ITEM1;
        } else if (view == v_item2) {
            menuitem = MENUITEM.ITEM2;
        } else if (view == v_item3) {
            menuitem = MENUITEM.ITEM3;
        } else if (view == v_item4) {
            menuitem = MENUITEM.ITEM4;
        } else if (view == v_item5) {
            menuitem = MENUITEM.ITEM5;
        }
        if (onItemClickListener != null)// 关联监听是否为空
            onItemClickListener.onClick(menuitem, tag);
        // The window dismisses after every click, whether or not a listener is set.
        this.dismiss();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 25 dp at density 1.5 is
        // 37.5, plus 0.5 is 38.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Full display height in pixels from the context's resources; only the upward or downward
     * choice uses it.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Computed by calculatePopWindowPos, but its x position does not use it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
