/*
 * Keeps one shared 100×100 grid of FloatPoint cells behind a lazily created Observable singleton.
 * upcompress run-length expands compressed map bytes into a 2500-byte buffer. getFloatPointList
 * then turns each buffer byte into four 2-bit cell types, written at row*100+column of a list that
 * must already hold placeholders. The constructor fills the static list with 10000 placeholders,
 * and cleanList resets them.
 */
package com.dalritro.blap.module.deviceinfor.utils;

import android.content.Context;

import com.dalritro.blap.module.deviceinfor.bean.FloatPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

/**
 * 点线地图数据（单例），地图为100*100个点
 */
public class MapDetailNotifyReq extends Observable {

    private static MapDetailNotifyReq statusNotify;
    private static Context mContext;
    /**
     * The constructor replaces this with a fresh list of 10000 placeholders.
     */
    private static List<FloatPoint> floatPointList = new ArrayList<>(10000);
    private final String TAG = getClass().getSimpleName();
    private String workingState = "";

    private Vector<FloatPoint> floatLineList = new Vector<>();
    private int msgSeq = -1;// 消息序号，默认-1

    private MapDetailNotifyReq() {
        floatPointList = setFloatPointList(floatLineList);
    }

    public static MapDetailNotifyReq getIntance(Context context) {
        if (statusNotify == null) {
            synchronized (MapDetailNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new MapDetailNotifyReq();
                }
            }
        }
        // The stored context is overwritten on every call, even when the instance already existed.
        mContext = context;
        return statusNotify;
    }

    public static MapDetailNotifyReq getIntance() {
        if (statusNotify == null) {
            synchronized (MapDetailNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new MapDetailNotifyReq();
                }
            }
        }
        return statusNotify;
    }

    /**
     * Each 25 bytes form one row of 100 cells, so 2500 bytes cover all 100 rows. The two bits of a
     * pair are joined as decimal text, so types are 1, 10 or 11: bits 1 then 0 give "10", parsed
     * as ten. Zero cells leave the existing entry untouched, and the first non-zero cell whose
     * index reaches the list size ends decoding.
     */
    private List<FloatPoint> getFloatPointList(byte[] tempByte, List<FloatPoint> floatLineList) {
        int increaseX = 0;// 实际坐标系的dx
        int increaseY = 0;
        for (int i = 0; i < tempByte.length; i++) {
            if (i > 0 && i % 25 == 0) {
                increaseY++;// 一行走完，换行
                increaseX = 0;
            }

            // Bits 7-6 are the leftmost cell of the byte and bits 1-0 the fourth.
            for (int index = 7; index > 0; index -= 2) {// 每个byte含4个点，每点2位
                FloatPoint mFloatPoint = new FloatPoint(increaseX, increaseY);
                int mDrawType = Integer.parseInt(String.valueOf((byte) (tempByte[i] >> index & 1)) + String.valueOf((byte) (tempByte[i] >> index - 1 & 1)));
                if (mDrawType != 0) {
                    mFloatPoint.type = mDrawType;
                    int pos = increaseY * 100 + increaseX;
                    if (pos >= floatLineList.size()) {
                        return floatLineList;
                    }
                    floatLineList.set(pos, mFloatPoint);// 列表需预先填充
                }
                increaseX++;
            }
        }
        return floatLineList;
    }

    /**
     * Bytes with both top bits set carry a repeat count in their low six bits, and consecutive
     * count bytes combine base 64. So 0xC1 0xC3 0x7F writes 0x7F sixty-seven times (1*64+3). Any
     * other byte is copied once. Output is always 2500 bytes: unwritten positions stay zero, and a
     * count left pending at the end is dropped.
     */
    private byte[] upcompress(byte[] cmpre, int len) {
        byte[] yuanbyte = new byte[2500];
        int f = 0;
        int j = 0;
        int end = Math.min(len, cmpre.length);
        for (int i = 0; i < end && j < yuanbyte.length; i++) {
            if ((cmpre[i] & 0xC0) == 0xC0) {// 高两位为1，表示重复次数
                f = (f << 6) + (cmpre[i] & 0x3f);// 累加
                continue;
            }

            if (f != 0) {
                for (int k = 0; k < f && j < yuanbyte.length; k++) {
                    yuanbyte[j] = cmpre[i];
                    j++;
                }
                f = 0;// 重置
            } else {
                yuanbyte[j] = cmpre[i];
                j++;
            }
        }
        return yuanbyte;
    }

    private List<FloatPoint> setFloatPointList(List<FloatPoint> floatPointList) {
        int MAXROW_PIXEL = 10000;// 100*100
        List<FloatPoint> mlist = new ArrayList<>(MAXROW_PIXEL);
        for (int i = 0; i < MAXROW_PIXEL; i++) {
            mlist.add(new FloatPoint(0.0f, 0.0f));
        }
        return mlist;
    }

    /**
     * Relies on the static list holding at least 10000 entries, as the constructor provides.
     */
    public void cleanList() {
        for (int i = 0; i < 10000; i++) {
            floatPointList.set(i, new FloatPoint(0.0f, 0.0f));
        }
    }

    private static List<FloatPoint> setUpList(final int mapSize, List<FloatPoint> floatPointList) {
        int size = mapSize;
        // This inserts mapSize*mapSize placeholders from index 0. Entries already in the list are shifted
        // back, not replaced.
        for (int i = 0; i < size * size; i++) {
            floatPointList.add(i, new FloatPoint(0.0f, 0.0f));
        }
        return floatPointList;
    }

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    /**
     * A key of "0" and a non-numeric key both yield 0.
     */
    private Integer getMsqSeq(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return 0;// 解析失败返回0
        }
    }
}
