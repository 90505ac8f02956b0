/*
 * Static UI helpers: screen size from the system display metrics, dp conversion, colors from the
 * application, vibration, a fixed palette, window dimming, a shared double-click check, and saving
 * a bitmap as a JPEG to the gallery through MediaStore.
 */
package com.dalritro.blap.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalritro.blap.app.DalriTroApplication;

import java.io.OutputStream;

/**
 * 屏幕尺寸、颜色、震动等界面工具
 */
public class UIUtils {

    private static long lastClickTime;

    public static int getScreenWidth() {
        // System resources report the display size available to apps, which can leave out system
        // bars; getScreentHeight reads the full real height instead.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽高
     */
    public static Point getScreenSize() {
        return new Point(getScreenWidth(), getScreenHeight());
    }

    /**
     * 屏幕的实际高度（含导航栏）
     */
    public static int getScreentHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 is
        // 7.875, which becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        // Colors are read through the application instance, so this works without an activity.
        return DalriTroApplication.getInstance().getResources().getColor(colorRes);
    }

    /**
     * 震动 milliseconds 毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * 地图区域的 8 种颜色
     */
    public static int[] intColor4(Context context) {
        // A new array is built on each call, so callers may change it without affecting others.
        return new int[]{Color.parseColor("#FF9AD0F5"), Color.parseColor("#FFA5E6B4"), Color.parseColor("#FFF9D79A"),
                Color.parseColor("#FFF5A9A9"), Color.parseColor("#FFC9B5F2"), Color.parseColor("#FF9EE3E0"),
                Color.parseColor("#FFF2C2E0"), Color.parseColor("#FFD9D9A0")};
    }

    /**
     * 设置窗口背景的透明度（弹窗时变暗）
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha below 1 dims the whole window, e.g. 0.5 while a popup shows; 1 restores full
        // opacity.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 500 毫秒内的第二次点击为连续点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The time is recorded on every call, fast or not: calls 300 ms apart give true, 600 ms
        // apart give false.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    /**
     * 图片保存到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The current millisecond count names the file, so successive saves get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Insert can return null when the media store refuses the row; nothing is written then.
        if (uri == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(out);
        }
    }
}
