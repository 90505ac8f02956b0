/*
 * Static helpers for an Android UI: converting between pixels and density-independent pixels using
 * the display density, reading the status bar height, resizing and positioning views inside a
 * RelativeLayout, exact decimal division, two version-string comparisons and rounding a ratio to
 * two places. No state is shared, and each method works only from its arguments and the context's
 * resources.
 */
package com.dalritro.blap.tool;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalritro.blap.utils.YRLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PixTool {
	public static int Px2Dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for non-negative values, so 75px at
		// density 2.0 gives 37.5 + 0.5 = 38.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 获得状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {

		int statusHeight = 0;
		try {
			// Reads the status_bar_height id from the platform's internal dimen class by
			// reflection; any failure along the way leaves the result at 0.
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
			statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
	public static void getViewPlace(View view, int topmargin,int oswidth,int osheith){
		// The cast requires the view's parent to be a RelativeLayout, otherwise a
		// ClassCastException is thrown; the same holds for the three methods below.
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
		para.topMargin=topmargin;
		para.width = oswidth;
		para.height=osheith;
		// Setting the params back is what makes the new margin and size take effect in the next
		// layout pass.
		view.setLayoutParams(para);
	}
	public static void getViewRightPlace(View view, int topmargin,int rightmargin,int oswidth,int osheith){
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
		para.topMargin=topmargin;
		para.rightMargin=rightmargin;
		para.width = oswidth;
		para.height=osheith;
		view.setLayoutParams(para);
	}
	public static void getViewLeftPlace(View view, int leftmargin,int oswidth,int osheith){
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
		para.leftMargin=leftmargin;
		para.width = oswidth;
		para.height=osheith;
		view.setLayoutParams(para);
	}
	public static void getViewHeighAndWidth(View view,int oswidth,int osheith){
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
		para.width = oswidth;
		para.height=osheith;
		view.setLayoutParams(para);
	}
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Building from Double.toString keeps the short decimal form, so 0.1 is divided as exactly
		// 0.1; div(10, 3, 2) returns 3.33, and a zero v2 makes divide throw ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public static int  VersionComparisons(String version1,String version2){
		try {
			//比较前把.去掉变成数字
			String ver1=version1.replace(".", "");
			String ver2=version2.replace(".", "");
			double v1;
			double v2;
			if (ver1.length()==ver2.length()) {
				if (ver1.equals(ver2)) {
					return 0;
				}else {
					YRLog.e("比较大小ver1=", ver1);
					YRLog.e("比较大小ver2=", ver2);
					//版本一
					v1=Double.parseDouble(ver1);
					//版本二
					v2=Double.parseDouble(ver2);
					YRLog.e("比较大小v1=", v1+"");
					YRLog.e("比较大小v2=", v2+"");
					if (v1>v2) {
						//第一个版本比第二个版本大
						return 1;
					}else {
						return -1;
					}
				}
			}else {
				if (ver1.length()>ver2.length()) {
					
					String ver11=ver1.substring(0, ver2.length());
					YRLog.e("比较大小ver1=", ver11);
					YRLog.e("比较大小ver2=", ver2);
					//版本一
					v1=Double.parseDouble(ver11);
					
					//版本二
					v2=Double.parseDouble(ver2);
					YRLog.e("比较大小v1=", v1+"");
					YRLog.e("比较大小v2=", v2+"");
					if (v1>v2) {
						//第一个版本比第二个版本大
						return 1;
					}else if (v1==v2) {
						return 1;
					}else {
						return -1;
					}
				}else{
					
					String ver12=ver2.substring(0, ver1.length());
					YRLog.e("比较大小ver1=", ver2);
					YRLog.e("比较大小ver2=", ver12);
					//版本一
					v1=Double.parseDouble(ver1);
					
					//版本二
					v2=Double.parseDouble(ver12);
					YRLog.e("比较大小v1=", v1+"");
					YRLog.e("比较大小v2=", v2+"");
					if (v1>v2) {
						//第一个版本比第二个版本大
						return 1;
					}else {
						return -1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		
	}
	
	   /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     * @param v1
     * @param v2
     * @return
     */
    public static int compareVersion(String v1, String v2) {
    	if (v1.equals(v2)) {
            return 0;
        }
        // The strings are split at literal dots and each part is read with Integer.parseInt, so a
        // non-numeric part throws NumberFormatException to the caller.
        String[] version1Array = v1.split("\\.");
        String[] version2Array = v2.split("\\.");
        Log.e("HomePageActivity", "version1Array=="+version1Array.length);
        Log.e("HomePageActivity", "version2Array=="+version2Array.length);
        int index = 0;
        int i = 0;
        int j = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        Log.e("HomePageActivity", "verTag2=2222="+version1Array[0]);
       
        int diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) { 
            index++;
        }
        // In the loop below the first differing part decides: "1.10" against "1.9" compares 10
        // with 9 and returns 1.
        Log.e("比较大小minLe=", ""+minLen);
        // j 记录第一处不同的比较结果：-1 前者小，1 前者大
        for (int ia = 0; ia < minLen;ia++) {
        	i++;
			if (Integer.parseInt(version1Array[ia])
		                - Integer.parseInt(version2Array[ia])<0) {
				j=-1;
				break;
			}else if (Integer.parseInt(version1Array[ia])
		              - Integer.parseInt(version2Array[ia])>0) {
				j=1;
				break;
			}
		}
        Log.e("比较大小i=", ""+i);
        if (j<0) {
        	return -1;
		}else if (j>0) {
			return 1;
		}
        // Reached only when all shared parts are equal; the version with more parts counts as
        // greater, and an equal number of parts returns 0.
		if (version1Array.length>version2Array.length) {
        	return 1;
		}else if (version1Array.length==version2Array.length) {
			return 0;
		}else if (version1Array.length<version2Array.length) {
			return -1;
		}
        return 1;
    }
	/**
	 * 转到小数点后两位
	 * @param numerator
	 * @param denominator
	 * @return
	 */
	public static float txfloat(int numerator,int denominator){
	    // Locale.US fixes the decimal separator to a dot, so Float.parseFloat can read the
	    // formatted text back whatever the device locale.
	    DecimalFormat df2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));  
	    // The result is rounded to two places; 1/3 gives 0.33. A zero denominator yields Infinity
	    // or NaN, which Float.parseFloat may reject as formatted.
	    return Float.parseFloat(df2.format((float)numerator/(float)denominator));
		
	}
}
