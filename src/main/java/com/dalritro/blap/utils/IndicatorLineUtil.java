/*
 * Narrows TabLayout tabs so each is as wide as its label, plus the requested side margins. The
 * work is posted to the TabLayout's message queue so it runs after the tabs exist. It reaches each
 * tab's private label through reflection and converts the margins with dip2px.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class IndicatorLineUtil {

    /**
     * leftDip and rightDip are given in dp.
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //tabLayout的第一个子View即标签条
                    LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
                    // For each tab, this clears the padding, limits the label to one line at most
                    // 150 dp wide ending in an ellipsis, and sets the tab width to the label's
                    // measured width.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewInvoke = (TextView) mTextView.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        // A 0,0 measure uses UNSPECIFIED specs, so the measured width is the
                        // label's natural width.
                        mTextViewInvoke.measure(0, 0);
                        mTextViewInvoke.setSingleLine(true);
                        int maxTextWidth = dip2px(tabs.getContext(),150);
                        mTextViewInvoke.setMaxWidth(maxTextWidth);
                        mTextViewInvoke.setEllipsize(TextUtils.TruncateAt.END);
                        //字体长度宽度
                        int textMeasureWidth = mTextViewInvoke.getMeasuredWidth();
                        //布局参数
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = textMeasureWidth;

                        // Margins come from leftDip and rightDip, converted from dp to px.
                        params.leftMargin = dip2px(tabs.getContext(), leftDip);
                        params.rightMargin = dip2px(tabs.getContext(), rightDip);
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                    // The strip is invalidated after every tab's margins have changed, so the
                    // whole row redraws.
                    tabs.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 3 dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, which truncates to 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
