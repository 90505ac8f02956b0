/*
 * Gathers stateless static helpers: status and model name constants, byte packing and unpacking, a
 * run-length decoder, a battery icon picker, request builders queued on IMSocket, and four
 * routines that intersect a line with one rectangle edge. Each request builder fills a new
 * ImRequestValue and passes it with the caller's ControlBean to IMSocket.addSendQueue. The edge
 * routines write both lines as a*x - b*y + c = 0 and solve them by Cramer's rule.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.SplitRegionBean;
import com.dalritro.blap.tool.LanguageParserTool;

public class PlatformUtils {

    public static final String FAULT = "fault";
    public static final String LOWBATTERY = "lowbattery";
    public static final String RECHARGE = "recharge";
    public static final String OFFLINE = "offline";
    public static final String WORK = "work";
    public static final String FINISH = "finish";
    public static final String STANDBY = "standby";
    public static final String UPGRADING = "upgrading";
    public static final String UPGRADEUNSUCCESSFUL = "upgradeunsuccessful";
    public static final String CHARGING = "charging";
    public static final String BPRECHARGE = "bprecharge";
    public static final String BPCHARGING = "bpcharging";
    public static final String DIRECTCHARGING = "directcharging";
    public static final String FINISHEDCHARGING = "finishedcharging";
    public static final String UPDATESUCCESSED = "updatesuccessed";
    public static final String ONLINE = "online";
    public static final String CA_HI3518_P = "CA_HI3518_P";
    public static final String CA_R16_P = "CA_R16_P";
    public static final String CA_HI3518_N = "CA_HI3518_N";
    public static final String CA_NULL= "CA_NULL";

    //把arg转换成高字节在前，低字节在后的长度为n的byte数组
    public static byte[] intToByteArrayBigEndian(int arg, int n) {
        // An n of 0 gives an empty array, and a negative n throws NegativeArraySizeException.
        byte[] arr = new byte[n];
        for (int i = 0; i < n; i++) {
            // Output is big-endian: arg=0x1234, n=2 gives {0x12, 0x34}; n above
            // 4 repeats bits because the shift count is taken mod 32.
            arr[i] = (byte) ((arg >>> ((arr.length - 1 - i) * 8)) & 0xFF);
        }
        return arr;
    }

    /**
     * Returns a new array of the bytes from pos onward, so a 5-byte src with pos 2 gives its last
     * 3 bytes. A pos equal to src.length gives an empty array; a pos above it makes size negative
     * and throws.
     */
    public static byte[] bytesDelete(byte[] src, int pos) {
        int size = src.length - pos;
        byte[] dst = new byte[size];
        System.arraycopy(src, pos, dst, 0, size);
        return dst;
    }

    /**
     * Run-length decodes the first len bytes into a fixed 2500-byte buffer. A byte of 0xC0 or
     * above is a count digit whose low six bits extend cacheCount; the next ordinary byte is
     * written cacheCount times, and any other byte is copied once. For example, {0xC3, 0x07}
     * yields 7, 7, 7. The tail stays zero, the decoded length is not returned, and more than 2500
     * output bytes throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] uncompress(byte[] src, int len) {
        byte[] dst = new byte[2500];
        int cacheCount = 0;
        int cacheMax = 0x3f;

        int dstIndex = 0;
        for (int i = 0; i < len; i++) {
            byte tmp = src[i];
            if ((tmp & 0xc0) == 0xc0) {
                // Each further prefix adds a lower base-64 digit, so {0xC1, 0xC2, 0x09} gives 1*64
                // + 2 = 66 copies of 0x09. A lone 0xC0 leaves the count at 0, so the next byte is
                // copied once.
                cacheCount = cacheCount << 6;
                cacheCount += (tmp & cacheMax);
            } else if (cacheCount != 0) {

                for (int j = 0; j < cacheCount; j++) {
                    dst[dstIndex] = src[i];
                    dstIndex++;
                }
                cacheCount = 0;
            } else {
                dst[dstIndex] = src[i];
                dstIndex++;
            }
        }
        return dst;
    }

    //转为int类型--高字节在后
    public static int toIntLittleEndian(byte[] buf, int len, int start) {
        // Reads only the first two bytes from start as an unsigned little-endian 16-bit value, so
        // a len above 2 adds nothing: {0x34, 0x12} gives 0x34 + (0x12 << 8) = 4660, within
        // 0..65535.
        byte[] dst;
        int b0 = 0;
        int b1 = 0;
        try {
            dst = new byte[len];
            System.arraycopy(buf, start, dst, 0, len);
            b0 = dst[0] & 0xFF;
            b1 = dst[1] & 0xFF;
        } catch (Exception e) {
            return -100000;
        }

        return 0 + b0
                + (b1 << 8);
    }

    public static Drawable battery2drawable(Context context, String battery) {
        int count = 0;
        // Unparsable or null text leaves count at 0, which shows device_tld. The bands are 0-20,
        // 21-40, 41-60 and 61-80; higher values and negative numbers both fall to device_ten, so
        // "55" gives device_six and "-5" gives device_ten.
        try {
            count = Integer.parseInt(battery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (0 <= count && count <= 20) {
            return context.getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < count && count <= 40) {
            return context.getResources().getDrawable(R.drawable.device_four);
        } else if (40 < count && count <= 60) {
            return context.getResources().getDrawable(R.drawable.device_six);
        } else if (60 < count && count <= 80) {
            return context.getResources().getDrawable(R.drawable.device_eight);
        } else {
            return context.getResources().getDrawable(R.drawable.device_ten);
        }
    }

    /**
     * 设备模式控制
     */
    public static void setWorkMode(ImMessage.ControlBean controlBean, String mTransitCmd,
                                   String mode, String fan, String waterTank) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(mTransitCmd);
        // An empty string leaves that field unset in the request, and a null argument throws
        // NullPointerException from equals.
        if (!mode.equals("")) {
            imRequestValue.setMode(mode);
        }
        if (!fan.equals("")) {
            imRequestValue.setFan(fan);
        }
        if (!waterTank.equals(""))
            imRequestValue.setWaterTank(waterTank);
        // Both callbacks are empty, so the caller learns nothing about delivery.
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> value) {

            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {

            }
        });
    }


    /**
     * 分区清扫
     */
    public static void setSplitRegion(ImMessage.ControlBean controlBean, final Context context, String mapSign,
                                      SplitRegionBean splitRegionBean) {
        ImRequestValue imRequestValue = new ImRequestValue();
        // The transit command is fixed to an empty string here, whereas setWorkMode takes it from
        // the caller.
        imRequestValue.setTransitCmd("");
        imRequestValue.setMapSign(mapSign);
        imRequestValue.setSplitRegion(splitRegionBean);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> value) {
                // Success and failure each show a localized toast, and a null context suppresses
                // it because NotificationsUtil returns early.
                NotificationsUtil.newShow(context, LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                NotificationsUtil.newShow(context, LanguageParserTool.getInstance().getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 归并
     */

    public static void setMergeRegion(ImMessage.ControlBean controlBean, final Context context, String mapSign, String mergeRegion) {
        // Follows the same flow as setSplitRegion, but carries the merge-region string instead of
        // a SplitRegionBean.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("");
        imRequestValue.setMapSign(mapSign);
        imRequestValue.setMergeRegion(mergeRegion);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> value) {
                NotificationsUtil.newShow(context, LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                NotificationsUtil.newShow(context, LanguageParserTool.getInstance().getStringValue("COM_OperateFailed"));
            }
        });
    }


    /**
     * 从某点向右边延长到边界
     */

    public static PointF setLineToRight(float startPoint_x, float startPoint_y,
                                        float endPoint_x, float endPoint_y, RectF oldRect) {
        // The line through start and end is a*x - b*y + c = 0; substituting the start point gives
        // a*sx - b*sy + c = 0, so both given points lie on it.
        float a, b, c, d, f;
        //求直线方程
        a = startPoint_y - endPoint_y;
        b = startPoint_x - endPoint_x;
        c = startPoint_x * endPoint_y - endPoint_x * startPoint_y;

        Log.e("延长到右边界", "求出该直线方程为: y=" + a / b + "x + " + c / b);

        // Both edge points share x = right, so zjy becomes 0 and the edge reduces to the whole
        // line x = right, extending beyond top and bottom. The result is not clamped to the
        // rectangle.
        d = oldRect.right;
        f = oldRect.right;

        float q1 = oldRect.top;
        float q2 = oldRect.bottom;
        float zjx = q1 - q2;
        float zjy = d - f;
        float zjc = d * q2 - f * q1;

        Log.e("延长到右边界", "求出该直线方程为: y=" + zjx / zjy + "x + " + zjc / zjy);

        //求两条直线的交点
        float dx = zjy * a - b * zjx;
        // Cramer's rule solves both equations, with dx as the negated determinant matched by
        // negated numerators. For example, start (0,0), end (1,1) and a rect with left 0, top 0,
        // right 10, bottom 10 give a = b = -1, c = 0, zjx = -10, zjc = 100, dx = -10, and the
        // result (10,10). A line parallel to the edge makes dx 0, so float division returns
        // Infinity or NaN without throwing.
        float intersectionX = (b * zjc - zjy * c) / dx;
        float intersectionY = (a * zjc - c * zjx) / dx;

        Log.e("延长到右边界", "他们的交点为: " + intersectionX + "," + intersectionY);

        return new PointF(intersectionX, intersectionY);
    }

    /**
     * 从某点向左边延长到边界
     */

    public static PointF setLineToLeft(float startPoint_x, float startPoint_y,
                                       float endPoint_x, float endPoint_y, RectF oldRect) {
        // Mirrors setLineToRight against the vertical line x = left.
        float a, b, c, d, f;
        //求直线方程
        a = startPoint_y - endPoint_y;
        b = startPoint_x - endPoint_x;
        c = startPoint_x * endPoint_y - endPoint_x * startPoint_y;

        Log.e("延长到左边界", "求出该直线方程为: y=" + a / b + "x + " + c / b);

        d = oldRect.left;
        f = oldRect.left;

        float q1 = oldRect.top;
        float q2 = oldRect.bottom;
        float zjx = q1 - q2;
        float zjy = d - f;
        float zjc = d * q2 - f * q1;

        Log.e("延长到左边界", "求出该直线方程为: y=" + zjx / zjy + "x + " + zjc / zjy);

        //求两条直线的交点
        float dx = zjy * a - b * zjx;
        float intersectionX = (b * zjc - zjy * c) / dx;
        float intersectionY = (a * zjc - c * zjx) / dx;

        Log.e("延长到左边界", "他们的交点为: " + intersectionX + "," + intersectionY);

        return new PointF(intersectionX, intersectionY);
    }

    /**
     * 从某点向上延长到边界
     */

    public static PointF setLineToTop(float startPoint_x, float startPoint_y,
                                      float endPoint_x, float endPoint_y, RectF oldRect) {
        float a, b, c, d, f;
        //求直线方程
        a = startPoint_y - endPoint_y;
        b = startPoint_x - endPoint_x;
        c = startPoint_x * endPoint_y - endPoint_x * startPoint_y;

        Log.e("延长到上边界", "求出该直线方程为: y=" + a / b + "x + " + c / b);

        // Same computation against the horizontal line y = top.
        d = oldRect.left;
        // Here q1 = q2 = top makes zjx 0, so the edge is y = top. For example, start (0,0), end
        // (1,1) and a rect with left 0, top 2, right 10 give dx = 10 and the point (2,2); a
        // horizontal input line makes dx 0.
        f = oldRect.right;

        float q1 = oldRect.top;
        float q2 = oldRect.top;
        float zjx = q1 - q2;
        float zjy = d - f;
        float zjc = d * q2 - f * q1;

        Log.e("延长到上边界", "求出该直线方程为: y=" + zjx / zjy + "x + " + zjc / zjy);

        //求两条直线的交点
        float dx = zjy * a - b * zjx;
        float intersectionX = (b * zjc - zjy * c) / dx;
        float intersectionY = (a * zjc - c * zjx) / dx;

        Log.e("延长到上边界", "他们的交点为: " + intersectionX + "," + intersectionY);

        return new PointF(intersectionX, intersectionY);
    }

    /**
     * 从某点向下延长到边界
     */

    public static PointF setLineToBottom(float startPoint_x, float startPoint_y,
                                         float endPoint_x, float endPoint_y, RectF oldRect) {
        float a, b, c, d, f;
        //求直线方程
        a = startPoint_y - endPoint_y;
        b = startPoint_x - endPoint_x;
        c = startPoint_x * endPoint_y - endPoint_x * startPoint_y;

        Log.e("延长到下边界", "求出该直线方程为: y=" + a / b + "x + " + c / b);

        // Same computation against the horizontal line y = bottom.
        d = oldRect.left;
        f = oldRect.right;

        // With q1 = q2 = bottom, zjx is 0 and the edge reduces to y = bottom; this result is not
        // clamped either.
        float q1 = oldRect.bottom;
        float q2 = oldRect.bottom;
        float zjx = q1 - q2;
        float zjy = d - f;
        float zjc = d * q2 - f * q1;

        Log.e("延长到下边界", "求出该直线方程为: y=" + zjx / zjy + "x + " + zjc / zjy);

        //求两条直线的交点
        float dx = zjy * a - b * zjx;
        float intersectionX = (b * zjc - zjy * c) / dx;
        float intersectionY = (a * zjc - c * zjx) / dx;

        Log.e("延长到下边界", "他们的交点为: " + intersectionX + "," + intersectionY);

        return new PointF(intersectionX, intersectionY);
    }

}
