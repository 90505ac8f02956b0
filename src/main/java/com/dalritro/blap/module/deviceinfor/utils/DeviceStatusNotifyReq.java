/*
 * Turns map and track data received from a device into point lists and broadcasts them to
 * java.util.Observer instances. The shared instance from getIntance asks for data with getMapDate.
 * The reply's base64 map is expanded by upcompress into 2500 bytes and unpacked by
 * getFloatPointList into a static 100×100 grid of FloatPoint, which goes to the observers. The
 * track becomes a second, short point list, sent in a separate notification. Observers always
 * receive the same grid list object, which cleanList resets in place. getLocusDate runs the same
 * steps on embedded sample data.
 */
package com.dalritro.blap.module.deviceinfor.utils;

import android.content.Context;
import android.util.Log;

import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.FloatPoint;
import com.dalritro.blap.module.deviceinfor.bean.MapTest;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.allevan.client.protocol.Base64Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

public class DeviceStatusNotifyReq extends Observable {
    private final String TAG = getClass().getSimpleName();
    private static Context mContext;
    /**
     * Holds 10000 entries, one per cell of a 100×100 grid at index row*100+column. The constructor
     * replaces this initial list, and after that it is updated in place with set, so its size
     * stays at 10000.
     */
    private static List<FloatPoint> floatPointList = new ArrayList<FloatPoint>(10000);

    /**
     * 机器人的工作状态
     */
    private String workingState = "";

    private Vector<FloatPoint> floatLineList = new Vector<>();
    /**
     * Runs once, on the first getIntance call, and replaces the initial empty static list with
     * 10000 zero points.
     */
    private DeviceStatusNotifyReq() {
        //添加100*100个点
        floatPointList = setFloatPointList(floatLineList);
    }

    private static DeviceStatusNotifyReq statusNotify;

    /**
     * Double-checked creation under the class lock yields one shared instance. The context is
     * stored in the static field on every call, so each caller's context replaces the previous
     * one.
     */
    public static DeviceStatusNotifyReq getIntance(Context context) {
        if (statusNotify == null) {
            synchronized (DeviceStatusNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new DeviceStatusNotifyReq();
                }
            }
        }
        mContext = context;
        return statusNotify;
    }
    public static DeviceStatusNotifyReq getIntance() {
        if (statusNotify == null) {
            synchronized (DeviceStatusNotifyReq.class) {
                if (statusNotify == null) {
                    statusNotify = new DeviceStatusNotifyReq();
                }
            }
        }
        return statusNotify;
    }

    /**
     * The command number is sent as the transit command string to the device that controlBean
     * addresses. The reply is handled later, in the IMSocket callback, after this method has
     * returned.
     */
    public void getMapDate(int command, ImMessage.ControlBean controlBean){
        ImRequestValue v = new ImRequestValue();
        v.setTransitCmd(command+"");
        IMSocket.addSendQueue(v, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> resultCall) {
                byte[] b;
                int len;
                Gson gson = new Gson();
                // The reply is converted to JSON and back so it can be read as MapTest, whose
                // value carries the base64 map and track strings.
                String str = gson.toJson(resultCall);
                MapTest mapTest = gson.fromJson(str, MapTest.class);
                gson.toJson(mapTest);
                YRLog.e("获取轨迹数据返回数据mapStr=",str);
                if(mapTest.getValue().getMap()!=null){
                    b = Base64Util.decode(mapTest.getValue().getMap());
                    // A map shorter than 9 bytes, or one whose first byte is not 0, is ignored.
                    // Otherwise the first 9 bytes are skipped and the rest is expanded.
                    if(b != null && b.length >= 9 && b[0]==0x00){
                        len = b.length - 9;
                        byte[] temp = new byte[len];
                        System.arraycopy(b, 9, temp, 0, b.length - 9);
                        temp = upcompress(temp, temp.length);
                        getFloatPointList(temp, floatPointList);
                        // Observable notifies only after setChanged, and notifyObservers clears
                        // that flag again, so each notification needs its own setChanged call.
                        setChanged();
                        notifyObservers(floatPointList);
                    }
                }
                if(mapTest.getValue().getTrack()!=null) {
                    b = Base64Util.decode(mapTest.getValue().getTrack());
                    Log.d(TAG, "轨迹面积" + b[1] + " length " + b.length);
                    List<FloatPoint> lst = new Vector<>();
                    // Track bytes from index 4 onward are read as (x, y) pairs. For example, a
                    // 9-byte track gives i=4 and i=6, so two points come from bytes 4 to 7 and the
                    // odd last byte is dropped.
                    for (int i = 4; i + 1 <= b.length - 1; i += 2) {
                        float posx = b[i];
                        // Bytes are signed, so x runs from -128 to 127. y is shifted by 20 here,
                        // while getLocusDate applies no shift.
                        float posy = b[i + 1] + 20;

                        FloatPoint p = new FloatPoint(posx, posy);
                        // The first point takes its type from header byte b[1]; every later point
                        // is marked 9.
                        if (i == 4) {
                            p.type = b[1];
                        } else {
                            p.type = 9;
                        }

                        lst.add(p);
                    }

                    setChanged();
                    notifyObservers(lst);

                    YRLog.e("获取轨迹数据返回数据","111");
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e("获取地图数据返回数据1111","111");
                if(errorCode != null && errorCode.getErrorMsg() != null)
                YRLog.e("获取地图数据返回数据",errorCode.getErrorMsg());
            }
        });
    }

    /**
     * Replays the map and track handling of getMapDate on two embedded base64 samples. It does no
     * header or length checks and adds no y offset, and it notifies observers twice, as a real
     * reply would.
     */
    public void getLocusDate(){
        byte[] b = Base64Util.decode("AAAAAAAAZABk0fMAqNUABcKqqNUAAsKqqNUAAaqpqNUAAVpp1gABpmrWAAFlQNYAAVTYABDSygA=");
        int len = b.length - 9;

        byte[] temp = new byte[len];
        System.arraycopy(b, 9, temp, 0, b.length - 9);
        temp = upcompress(temp, temp.length);
        getFloatPointList(temp, floatPointList);

        setChanged();
        notifyObservers(floatPointList);

        byte[] b1 = Base64Util.decode("AQEeADMxNjEyMTIyMzIxMjE0MTMxNDEzMDMxMjEzMTIwMjEzMTIxMzEyMjIyMTMxMzIzMDYwMDAwLy8vOS85Lg==");
        Log.d(TAG, "轨迹面积" + b1[1] + " length " + b1.length);
        List<FloatPoint> lst = new Vector<>();
        for (int i = 4; i + 1 <= b1.length - 1; i += 2) {
            float posx = b1[i];
            float posy = b1[i + 1];

            FloatPoint p = new FloatPoint(posx, posy);
            if (i == 4) {
                p.type = b1[1];
            } else {
                p.type = 9;
            }

            lst.add(p);
        }

        setChanged();
        notifyObservers(lst);

        YRLog.e("获取轨迹数据返回数据","111");
    }
    /**
     * Each byte holds four 2-bit cells, read from the highest pair down. Twenty-five bytes fill
     * one 100-cell row, so byte l covers row l/25, columns 4*(l%25) to 4*(l%25)+3. The two bits
     * are joined as decimal text, so the pairs 00, 01, 10 and 11 give types 0, 1, 10 and 11. For
     * example, byte 0x60 (0110 0000) yields 1, 10, 0, 0. upcompress always supplies exactly 2500
     * bytes, which keeps the indices within 0 to 9999.
     */
    private List<FloatPoint> getFloatPointList(byte b[], List<FloatPoint> floatPointList) {

        int posx=0;
        int posy=0;
        for (int l = 0; l < b.length; l++)
        {
            if(l>0&& l % 25 == 0) {
                posy++;
                posx=0;
            }
            for (int i = 7; i > 0; i -= 2)
            {
                FloatPoint point = new FloatPoint(posx, posy);
                int type = Integer.parseInt(""+((byte) (b[l] >> i & 0x01))+((byte) (b[l] >> (i - 1) & 0x01)));

                // A cell of type 0 leaves the existing point in place, so values from an earlier
                // decode remain until cleanList runs.
                if (type == 0)
                {

                }
                else {
                    point.type = (byte)type;
                    floatPointList.set(posy * 100  + posx, point);
                }

                posx++;
            }

        }

        return floatPointList;
    }
    /** 解压算法 */
    private byte[] upcompress(byte[] buf, int length) {
        byte[] buffer = new byte[2500];
        int temps = 0;
        int compress_times = 0;
        for (int l = 0; l < length; l++) {
            if ((buf[l] & 0xC0) == 0xC0) {
                compress_times <<= 6;
                compress_times += (buf[l] & 0x3F);
            } else {
                if (compress_times != 0) {
                    for (int k = 0; k < compress_times && temps < buffer.length; k++) {
                        buffer[temps++] = buf[l];
                    }
                    compress_times = 0;
                } else if (temps < buffer.length) {
                    buffer[temps++] = buf[l];
                }
            }
        }
        return buffer;
    }
    private List<FloatPoint> setFloatPointList(List<FloatPoint> list) {
        List<FloatPoint> lstFloatPoint=new ArrayList<>(10000);

        for (int i = 0; i < 10000; i++){
            lstFloatPoint.add(new FloatPoint(0, 0));
        }
        return lstFloatPoint;
    }
    /**
     * 清空点集合
     *
     */
    public void cleanList(){
        for (int i = 0; i < 10000; i++){
            floatPointList.set(i,new FloatPoint(0, 0));
        }
    }
    private static List<FloatPoint> setUpList(int mapSize, List<FloatPoint> floatPointList) {
        for (int i = 0; i < mapSize*mapSize; i++){
            floatPointList.add(i,new FloatPoint(0, 0));
        }
        return floatPointList;
    }

    private int msgSeq=-1;

    public void  setMsgSeq( int  msgSeq){
        this.msgSeq=msgSeq;
    }

    /**
     * Parses msgNum as a decimal int; null or non-numeric input returns 0 instead of throwing.
     */
    private Integer getMsqSeq(String msgNum){
        int num=0;
        try {
           num= Integer.parseInt(msgNum);
        }catch (NumberFormatException e){
            num=0;
        }
        return num;
    }
}
