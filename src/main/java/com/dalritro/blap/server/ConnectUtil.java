/*
 * Finds a hotspot whose SSID contains a given prefix, joins it as an open network, and adds
 * helpers for local IP addresses, a UDP version query and binding the process to Wi-Fi. Most
 * operations return RxJava Flowables whose blocking work (scan reads, sleeps, polling loops,
 * socket receive) runs on the thread or scheduler that subscribes. A scanWifi variant emits a
 * ScanResult that one of the connectTheWfif or connectWfif variants takes to enable a saved
 * WifiConfiguration, or add a new one, and then waits for the connection. The scan and connect
 * variants that take ConnectScanInterface or ConnectWifiInterface do not detect success
 * themselves; they read flags from those objects, and the scan variants reset the scan flag when a
 * lookup fails. The only mutable static state is sBindCallback, which bindToNetwork reads and
 * replaces under the class lock.
 */
package com.dalritro.blap.server;

import android.accounts.NetworkErrorException;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.server.bean.WifiInfoMsg;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.IMLog;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * 连接到指定机器人热点
 */
public class ConnectUtil {

    /**
     * Log tag passed to YRLog by the methods in this class.
     */
    public static final String TAG = "ConnectUtil";

    /**
     * The network callback most recently registered by bindToNetwork, kept so the next call can
     * unregister it first and no more than one request from this class stays registered; read and
     * written only inside synchronized (ConnectUtil.class).
     */
    private static ConnectivityManager.NetworkCallback sBindCallback;

    /**
     * 从热点列表中获取到指定的热点
     *
     * @param context  上下文参数
     * @param headName 机器人热点前缀
     * @return 返回符合前缀的热点ScanResult
     */
    public static Flowable<ScanResult> scanWifi(final Context context, final String headName) {
        // Single-shot version with no wait: startScan only asks for a scan, so getScanResults
        // returns whatever list the system holds at that moment, which may come from an earlier
        // scan. Each subscription repeats the location, enable and scan steps.
        return Flowable.create(new FlowableOnSubscribe<ScanResult>() {
            @Override
            public void subscribe(FlowableEmitter<ScanResult> emitter) throws Exception {

                // isOPen checks only the GPS provider, so a device with only network location on
                // still goes through openGPS; the method continues straight to the scan without
                // waiting for location to change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {       //6.0以上才去开启定位权限
                    if (!isOPen(context)) {
                        openGPS(context);   //扫描wifi一定需要打开gps才能扫描到
                    }
                }
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The boolean results of setWifiEnabled and startScan are ignored; a refused
                // request shows up only as an empty or stale result list.
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                ScanResult scan = null;
                // Matching is a substring test and the first hit in list order wins; for example
                // prefix "BOT_" matches both "BOT_01" and "MY_BOT_02", and whichever the system
                // listed first is emitted.
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.contains(headName)) {
                        scan = scanResult;
                        break;
                    }
                }
                // Flowable.create routes an exception thrown from subscribe to onError, so
                // subscribers receive this NullPointerException, carrying the localized text, as
                // the error signal.
                if (scan == null) {
                    throw new NullPointerException(LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot"));
                }
                emitter.onNext(scan);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 判断GPS定位是否已打开
     *
     * @param context 上下文
     * @return GPS已打开返回true
     */

    public static final boolean isOPen(final Context context) {
        // Returns false when the LOCATION_SERVICE lookup gives null, so callers then treat
        // location as off.
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
    }

    /**
     * 打开gps定位
     *
     * @param context 上下文
     */

    public static final void openGPS(Context context) {
        // Sends an explicit broadcast to a component of the system settings package and returns.
        // It neither checks whether location is on afterwards nor reports whether the broadcast
        // had any effect; only a cancelled PendingIntent is caught, and it is printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从热点列表中获取到指定的热点
     *
     * @param context  上下文参数
     * @param headName 机器人热点前缀
     * @return 返回符合前缀的热点ScanResult
     */
    public static Flowable<ScanResult> scanWifi(final Context context, final String headName, final ConnectScanInterface connectScanInterface) {
        // Three chained stages: enable Wi-Fi and request a scan, wait until connectScanInterface
        // reports a finished scan, then look up the prefix in the results. Each stage runs only
        // after the previous one emits, so the result list is read only after the flag has been
        // seen as true. On success the flag is left as it is; it is reset only on the failure
        // paths of the last stage.
        return Flowable.just(headName).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String s) throws Exception {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {       //6.0以上才去开启定位权限
                    if (!isOPen(context)) {
                        openGPS(context);   //扫描wifi一定需要打开gps才能扫描到
                    }
                }


                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                // The emitted empty string only triggers the next stage; its value is never read.
                return Flowable.just("");
            }
        }).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(@NonNull String s) throws
                    Exception {
                // Each retry resubscribes to this block, so isScanSuccess is read afresh every
                // time; how many times and how often it is retried is decided by RetryWithDelay
                // built with 5 and 500 and the error message given to it.
                return Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        if (connectScanInterface.isScanSuccess()) {
                            emitter.onNext("扫描成功");
                            emitter.onComplete();
                        } else {
                            // This error is what lets retryWhen resubscribe; the onComplete that
                            // follows is dropped because the emitter ignores signals after a
                            // terminal event.
                            emitter.onError(new Exception("重复检查，是否已经扫描结束"));
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.BUFFER).retryWhen(new RetryWithDelay(5, 500).setErrorMessage("重复检查，是否已经扫描结束"));
            }
        }).flatMap(new Function<String, Publisher<ScanResult>>() {
            @Override
            public Publisher<ScanResult> apply(@NonNull String s) throws Exception {
                // Failure paths reset the scan flag before erroring, so a new subscription waits
                // for a new finished scan instead of passing stage two at once with the old flag.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    connectScanInterface.resetScanSuccess();
                    return Flowable.error(new NullPointerException("wifiManager为空"));
                }
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                ScanResult scan = null;
                // Same first substring match as above; on no match the flag is reset and the
                // localized NullPointerException becomes the error.
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.contains(headName)) {
                        scan = scanResult;
                        break;
                    }
                }
                if (scan == null) {
                    connectScanInterface.resetScanSuccess();
                    return Flowable.error(new NullPointerException(LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot")));
                }
                return Flowable.just(scan);
            }
        });
    }


    /**
     * 从热点列表中获取到指定的热点
     *
     * @param context  上下文参数
     * @param headName 机器人热点前缀
     * @return 返回符合前缀的热点ScanResult
     */
    public static Flowable<ScanResult> scanWifi(final String tag, final Context context, final String headName, final ConnectScanInterface connectScanInterface) {
        // Same three-stage pipeline as the overload without tag, with the same flag handling; the
        // extra step records the outcome of the lookup in the log under tag.
        return Flowable.just(headName).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String s) throws Exception {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {       //6.0以上才去开启定位权限
                    if (!isOPen(context)) {
                        openGPS(context);   //扫描wifi一定需要打开gps才能扫描到
                    }
                }
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                return Flowable.just("");
            }
        }).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(@NonNull String s) throws
                    Exception {
                return Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        if (connectScanInterface.isScanSuccess()) {
                            emitter.onNext("扫描成功");
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("重复检查，是否已经扫描结束"));
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.BUFFER).retryWhen(new RetryWithDelay(5, 500).setErrorMessage("重复检查，是否已经扫描结束"));
            }
        }).flatMap(new Function<String, Publisher<ScanResult>>() {
            @Override
            public Publisher<ScanResult> apply(@NonNull String s) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    connectScanInterface.resetScanSuccess();
                    return Flowable.error(new NullPointerException("wifiManager为空"));
                }
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                ScanResult scan = null;
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.contains(headName)) {
                        scan = scanResult;
                        break;
                    }
                }
                // Logged before the null check so that failed lookups are recorded too, with
                // "null" as the result.
                LOGClientManger.getInstance().saveByTag(tag, "==ap_result==" + scan);
                if (scan == null) {
                    connectScanInterface.resetScanSuccess();
                    return Flowable.error(new NullPointerException(LanguageParserTool.getInstance().getStringValue("CWF_CanNotScanForHotspot")));
                }
                return Flowable.just(scan);
            }
        });
    }

    /**
     * Reports the match as a value, true or false, instead of an error, and skips the location
     * step and any wait, so it reads the result list right after asking for a scan.
     */
    public static Flowable<Boolean> scanTheWifi(final Context context, final String headName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.contains(headName)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        // The return stops the loop and keeps the onNext(false) below from firing
                        // after a match has already been emitted.
                        return;
                    }
                }
                emitter.onNext(false);
                emitter.onComplete();

            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 获取本机的ip地址
     *
     * @return 本机的IP地址
     */
    public static String getIpAddressString() {
        // Walks every interface and address in the order the system enumerates them and returns
        // the first non-loopback IPv4 address, which may belong to any active interface, not only
        // Wi-Fi. Returns "" when no such address exists or when the enumeration throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * 获取本机ip
     *
     * @param ipv4 获取ip类型，判断条件
     */
    public static String getIPAddress(boolean ipv4) {
        // Classifies addresses by their text: any ':' means IPv6. With ipv4 false the zone suffix
        // after '%' is cut, so "FE80::1%WLAN0" becomes "FE80::1"; the text is uppercased first, so
        // IPv6 hex digits come back in capitals. Loopback addresses are skipped, and no match or
        // any exception gives "".
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (ipv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return "";
    }


    /**
     * 获得wifi的ip地址
     */
    public static String getWifiIp(Context mContext) {
        // Formatter.formatIpAddress reads the int from WifiInfo with its lowest byte as the first
        // octet and handles IPv4 only; when the WifiManager lookup gives null the method returns
        // "".
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String result = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            result = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        }
        return result;
    }

    /**
     * udp查询版本号
     *
     * @param tag 保存日志用的标签
     * @return 查询到的版本号，失败为空字符串
     */
    public static Flowable<String> sendUdp(final LOGClientManger logClientManger, String tag) {
        // The work runs when subscribed, on the subscribing thread, and can block for several
        // seconds in socket receives; the lambda's tag parameter carries the same value as the
        // outer tag.
        return Flowable.just(tag).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String tag) throws Exception {
                String version = "";
                DatagramSocket datagramSocket = null;
                DatagramPacket packet = null;
                // 创建DatagramPacket对象, 封装数据
                DatagramPacket packetREcept = null;
                // Replies longer than 1024 bytes are cut to the buffer size by DatagramPacket, so
                // only their first 1024 bytes are parsed.
                byte[] datarecept = new byte[1024];
                try {
                    // Binds a fixed local port; if that port is already in use the constructor
                    // throws, the outer catch logs it and the method emits "". The 1000 ms receive
                    // timeout makes receive throw SocketTimeoutException, which the inner catch
                    // absorbs so the loop can send again.
                    datagramSocket = new DatagramSocket(12002);
                    datagramSocket.setSoTimeout(1000);//设置阻塞时间为1秒
                    packetREcept = new DatagramPacket(datarecept, datarecept.length);
                    String msg = "version:?\n";
                    // Destination host and port come from the system properties "blap.robot" and
                    // "blap.robot.udp", with the literals as defaults; an unresolvable host throws
                    // here and ends in the outer catch. The byte count equals msg.length() only
                    // because the message is ASCII.
                    packet = new DatagramPacket(msg.getBytes(), msg.length(), InetAddress.getByName(System.getProperty("blap.robot", "192.168.4.1")), Integer.getInteger("blap.robot.udp", 12002));
                    YRLog.e(TAG, "****服务器端已经启动，等待客户端发送数据");
                    logClientManger.saveByTag(tag, "==UDP查询版本号服务器端已经启动，等待客户端发送数据===");
                    // time counts rounds in 1000 ms steps rather than measuring elapsed time;
                    // waitTime is only written to the log.
                    int time = 0;
                    int waitTime = 1000;
                    while (true) {
                        try {
                            datagramSocket.send(packet);
                            logClientManger.saveByTag(tag, "==UDP查询版本号发送数据成功===");
                            // receive shrinks the packet's length to the size of the datagram it
                            // got, so the length is reset to the full buffer before every receive;
                            // without this a later, longer reply would be cut to the previous
                            // reply's size.
                            packetREcept.setLength(datarecept.length);
                            datagramSocket.receive(packetREcept);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logClientManger.saveByTag(tag, "==UDP查询版本号发送数据失败===" + e.getMessage());
                        }
                        YRLog.e(TAG, "packet.getLength()：" + packetREcept.getLength());
                        logClientManger.saveByTag(tag, "==UDP查询版本号客户端回复长度：===" + packetREcept.getLength());
                        // Only replies containing "version" are parsed; a reply without it, or one
                        // that fits neither format, lets the loop send again.
                        if (packetREcept.getLength() != 0) {
                            String reString = new String(datarecept, 0, packetREcept.getLength());
                            YRLog.e(TAG, "客户端回复：" + reString);
                            if (reString.contains("version")) {
                                logClientManger.saveByTag(tag, "==UDP查询版本号客户端回复：===" + reString);
                                // Two accepted formats, both ending at the first comma. With an
                                // underscore, for example "version:abc_1.2.3,x", the text between
                                // the last '_' and the first ',' gives "1.2.3". Without one, for
                                // example "version:1.0,x", the text between the first ':' and the
                                // first ',' gives "1.0". If the last underscore lies after the
                                // comma, substring throws and the outer catch leaves version as
                                // "".
                                int penPonitversion = reString.indexOf(",");
                                int lastPonit = reString.lastIndexOf("_");
                                int ponitver = reString.indexOf(":");
                                if (penPonitversion > 0 && lastPonit > 0) {
                                    version = reString.substring(lastPonit + 1, penPonitversion);
                                    YRLog.e(TAG, "=version：" + version);
                                    break;
                                } else if (penPonitversion > 0 && ponitver > 0) {
                                    version = reString.substring(ponitver + 1, penPonitversion);
                                    YRLog.e(TAG, "=version：" + version);
                                    break;
                                }
                            } else {
                                logClientManger.saveByTag(tag, "===UDP查询版本号客户端回复数据不满足情况");
                            }
                        }

                        // After the fifth round time reaches 5000 and the loop ends with "", so at
                        // most five send and receive rounds happen, each waiting up to about one
                        // second in receive.
                        time = time + 1000;
                        logClientManger.saveByTag(tag, "===发UDP超时结束循环执行下一步：===  time=" + time);
                        logClientManger.saveByTag(tag, "===发UDP超时结束循环执行下一步：===  waitTime=" + waitTime);
                        if (time >= 5000) {
                            YRLog.e(TAG, "=发UDP超时执行下一步：" + time);
                            version = "";
                            break;
                        }
                    }


                } catch (Exception e) {
                    // Reached on socket creation, address lookup or parsing failures; version is
                    // still "" here because it is assigned only right before a successful break.
                    logClientManger.saveByTag(tag, "==UDP查询版本号出现异常==" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Closing in finally frees the fixed local port on every path, so the next
                    // call can bind it again.
                    if (datagramSocket != null) {
                        try {
                            datagramSocket.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
                logClientManger.saveByTag(tag, "===发UDP结束执行下一步：===");
                // Timeouts, socket errors and unparsable replies all arrive here as an empty
                // string instead of an onError signal.
                return Flowable.just(version);
            }
        });
    }

    /**
     * 强制走wifi网络的方法，用于安卓5.0以上的手机，因为wifi没有网络所以默认使用流量
     */
    public static void bindToNetwork(Context mContext) {
        // This requests a network with the Wi-Fi transport. When one becomes
        // available, the whole process is bound to it, so later sockets use that network even if
        // it has no internet. Each call unregisters the previous callback before adding its own
        // binding request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the method does nothing. Any exception from the lookup or
            // registration is printed and swallowed, so callers cannot tell whether a request was
            // registered.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

                // Fetches the ConnectivityManager from the application instance, not from
                // mContext. On API 23 and later it uses bindProcessToNetwork, before that the
                // static setProcessDefaultNetwork. Nothing in this class ever undoes the binding,
                // and an IllegalStateException from binding is only logged.
                ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) DalriTroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (null == connectivityManager) {
                            return;
                        } else {
                            try {
                                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                                YRLog.e(TAG, "==NetworkInfo=" + info);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    connectivityManager.bindProcessToNetwork(network);
                                } else {
                                    ConnectivityManager.setProcessDefaultNetwork(network);
                                }
                            } catch (IllegalStateException e) {
                                YRLog.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ");
                            }
                        }
                    }
                };
                if (connectivityManager != null) {
                    // Holding the class lock makes unregistering the old callback and registering
                    // the new one a single step, so concurrent calls cannot leave two of this
                    // class's callbacks registered; IllegalArgumentException, thrown when the old
                    // callback is no longer registered, is ignored.
                    synchronized (ConnectUtil.class) {
                        if (sBindCallback != null) {
                            try {
                                connectivityManager.unregisterNetworkCallback(sBindCallback);
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        sBindCallback = callback;
                        // The request stays active until it is unregistered by the next call, so
                        // onAvailable can fire again whenever a matching Wi-Fi network comes up
                        // and rebinds the process each time.
                        connectivityManager.requestNetwork(builder.build(), callback);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 获取当前链接的wifi信息
     *
     * @return 当前链接的wifi信息
     */
    public static Flowable<WifiInfoMsg> getCurrentWifiInfo(final Context context) {
        // getSSID returns the name in double quotes when it can be decoded as UTF-8, and the
        // substring removes the first and last characters: "\"Robot_01\"" becomes "Robot_01". An
        // unquoted value loses its outer characters too, so "<unknown ssid>" becomes "unknown
        // ssid". The network id comes from a second getConnectionInfo call.
        return Flowable.create(new FlowableOnSubscribe<WifiInfoMsg>() {
            @Override
            public void subscribe(FlowableEmitter<WifiInfoMsg> emitter) throws Exception {

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String currentWifiName = wifiManager.getConnectionInfo().getSSID();
                currentWifiName = currentWifiName.substring(1, currentWifiName.length() - 1);
                WifiInfoMsg wifiInfoMsg = new WifiInfoMsg();
                wifiInfoMsg.setNetWorkId(wifiManager.getConnectionInfo().getNetworkId());
                wifiInfoMsg.setSsid(currentWifiName);
                emitter.onNext(wifiInfoMsg);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 开始连接到scanResult
     *
     * @param scanResult scanResult
     * @return 连接成功返回true 失败false
     */
    public static Flowable<Boolean> connectTheWfif(final Context context, final ScanResult scanResult, final ConnectWifiInterface connectWifiInterface) {
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                wifiConfiguration.SSID = scanResult.SSID;
                wifiConfiguration.BSSID = scanResult.BSSID;
                wifiConfiguration.priority = 40;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.wepKeys[0] = "";
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                wifiConfiguration.allowedAuthAlgorithms.clear();
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.status = WifiConfiguration.Status.CURRENT;
                //连接
                int netID;
                boolean mCurrentIsConnectingWifi = false;
                // The result is decided by the saved configuration, if one exists, or by
                // addWifiItem, followed by polling connectWifiInterface; the WifiConfiguration
                // built above is not passed to the WifiManager on this path.
                WifiManager mCurrentWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                //当前Android 操作系统是否存在指定  SSID 的WIFI 连接配置，，如果有，，直接使用
                WifiConfiguration tempConfig = isExsits(scanResult.SSID, mCurrentWifiManager);
                YRLog.e(TAG, "=Connect scanResult.SSID " + scanResult.SSID);
                if (tempConfig != null) {
                    YRLog.e(TAG, "tempConfig netID " + tempConfig.networkId);
                    // enableNetwork with true disables the other saved networks so the system
                    // tries this one; when isMIUI is true, reassociate is also called.
                    if (ConnectUtil.isMIUI()) {
                        YRLog.e(TAG, "==小米系统==");
                        mCurrentWifiManager.enableNetwork(tempConfig.networkId, true);
                        mCurrentWifiManager.reassociate();
                    } else {
                        mCurrentWifiManager.enableNetwork(tempConfig.networkId, true);
                    }
                } else {
                    // addWifiItem returns either the id of a saved entry or the id that addNetwork
                    // gives a new open configuration; a negative id means the add failed.
                    netID = addWifiItem(mCurrentWifiManager, scanResult.SSID);
                    YRLog.e(TAG, "WifiConfiguration netID " + netID);
                    if (netID >= 0) {
                        if (ConnectUtil.isMIUI()) {
                            YRLog.e(TAG, "==小米系统==");
                            mCurrentWifiManager.enableNetwork(netID, true);
                            mCurrentWifiManager.reassociate();
                        } else {
                            mCurrentWifiManager.enableNetwork(netID, true);
                        }
                    } else {
                        // A failed add ends the attempt with false only below Android Q. On Q and
                        // later, when NormalSoftConnectClient.types equals "0", an event is posted
                        // on RxBus with key BoLoUtils.SET_ROBOT_CONNECT, and the method goes on to
                        // the polling loop either way.
                        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                            return false;
                        } else {

                            if(NormalSoftConnectClient.types.equals("0")){
                                RxBus.get().post(BoLoUtils.SET_ROBOT_CONNECT,"");
                            }

                        }
                    }
                }
                // The flag is checked before each 500 ms sleep, five times in all, so a flag
                // already set returns true at once and an unset one returns false after about 2.5
                // s; the last sleep is not followed by another check.
                int connectNum = 0;
                while (connectNum < 5) {
                    if (connectWifiInterface.isWifiSuccess()) {
                        mCurrentIsConnectingWifi = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // On interrupt the current value is returned, and it is always false here
                        // because a true value breaks out of the loop before sleeping.
                        return mCurrentIsConnectingWifi;
                    }
                    connectNum++;
                }
                return mCurrentIsConnectingWifi;
            }
        });
    }


    /**
     * 开始连接到scanResult
     *
     * @param ssid ssid
     * @return 连接成功返回true 失败false
     */
    public static Flowable<Boolean> connectTheWfif(final Context context, final String ssid, final ConnectWifiInterface connectWifiInterface) {
        // Same enable-or-add and polling flow as the ScanResult overload, but keyed by a plain
        // SSID, and a failed add returns false on every API level with no event posted.
        return Flowable.just(ssid).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String ssid) throws Exception {
                //连接
                int netID;
                boolean mCurrentIsConnectingWifi = false;
                WifiManager mCurrentWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                //当前Android 操作系统是否存在指定  SSID 的WIFI 连接配置，，如果有，，直接使用
                WifiConfiguration tempConfig = isExsits(ssid, mCurrentWifiManager);
                YRLog.e(TAG, "=Connect scanResult.SSID " + ssid);
                if (tempConfig != null) {
                    YRLog.e(TAG, "tempConfig netID " + tempConfig.networkId);
                    if (ConnectUtil.isMIUI()) {
                        YRLog.e(TAG, "==小米系统==");
                        mCurrentWifiManager.enableNetwork(tempConfig.networkId, true);
                        mCurrentWifiManager.reassociate();
                    } else {
                        mCurrentWifiManager.enableNetwork(tempConfig.networkId, true);
                    }
                } else {
                    netID = addWifiItem(mCurrentWifiManager, ssid);
                    YRLog.e(TAG, "WifiConfiguration netID " + netID);
                    if (netID >= 0) {
                        if (ConnectUtil.isMIUI()) {
                            YRLog.e(TAG, "==小米系统==");
                            mCurrentWifiManager.enableNetwork(netID, true);
                            mCurrentWifiManager.reassociate();
                        } else {
                            mCurrentWifiManager.enableNetwork(netID, true);
                        }
                    } else {
                        return false;
                    }
                }
                int connectNum = 0;
                while (connectNum < 5) {
                    if (connectWifiInterface.isWifiSuccess()) {
                        mCurrentIsConnectingWifi = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return mCurrentIsConnectingWifi;
                    }
                    connectNum++;
                }
                return mCurrentIsConnectingWifi;
            }
        });
    }

    /**
     * Builds an open-network configuration, KeyMgmt.NONE only, with the SSID wrapped in quotes as
     * WifiConfiguration expects: "Bot" becomes "\"Bot\"".
     */
    public static WifiConfiguration createWifiConfiguration(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        BitSet mBitSet = new BitSet();
        mBitSet.set(WifiConfiguration.KeyMgmt.NONE);
        config.allowedKeyManagement = mBitSet;
        return config;

    }


    /**
     * Returns the id of the first saved configuration whose SSID equals the quoted name, otherwise
     * the id addNetwork assigns to a new open configuration, which is -1 on failure. The -10
     * sentinel only means nothing was found in the saved list; a null list is treated as empty.
     */
    public static int addWifiItem(WifiManager manager, String SSID) {
        int netId = -10;
        List<WifiConfiguration> wifiConfigurations = manager.getConfiguredNetworks();
        if (wifiConfigurations != null) {
            for (WifiConfiguration config : wifiConfigurations) {
                String mSSid = "\"" + SSID + "\"";
                if (config.SSID.equals(mSSid)) {
                    //尝试获取一个已存在的id
                    netId = config.networkId;
                    break;
                }
            }
        }
        // Only when no saved entry matched is a new configuration added, so repeated calls for the
        // same SSID reuse one entry.
        if (netId == -10)
            netId = manager.addNetwork(createWifiConfiguration(SSID));
        return netId;
    }




    /**
     * 开始连接到scanResult
     *
     * @param scanResult scanResult
     * @return 连接成功返回true 失败false
     */
    public static Flowable<Boolean> connectWfif(final Context context, final ScanResult scanResult) {
        // Replaces rather than reuses saved entries: every saved network whose unquoted SSID
        // contains a fixed prefix is removed, then a new open configuration pinned to the scan's
        // BSSID is added, and the method waits up to about 20 s (10 checks, 2 s apart) for the
        // connected SSID to match. A null saved list makes the loop throw, which map turns into
        // onError.
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                wifiConfiguration.SSID = "\"" + scanResult.SSID + "\"";
                wifiConfiguration.BSSID = scanResult.BSSID;
                wifiConfiguration.priority = 40;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.status = WifiConfiguration.Status.CURRENT;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Removal is a substring test on the name with quotes stripped, so entries for any
                // hotspot containing the prefix are deleted, not only the one being joined.
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration configuredNetwork : configuredNetworks) {
                    String configSsid = configuredNetwork.SSID;
                    configSsid = configSsid.replace("\"", "");
                    if (configSsid.contains("CLEANBOT_"))
                        wifiManager.removeNetwork(configuredNetwork.networkId);
                }

                int addNetWork = wifiManager.addNetwork(wifiConfiguration);
                // -1 is addNetwork's failure value, so the method stops before disconnecting from
                // the current network.
                if (addNetWork == -1) return false;
                // Drops the current connection, enables only the new id with the other networks
                // disabled, then asks the system to reconnect; the boolean results of these calls
                // are ignored and success is judged only by the polling below.
                wifiManager.disconnect();
                wifiManager.enableNetwork(addNetWork, true);
                wifiManager.reconnect();

                // Both names are compared with quotes stripped because getSSID wraps UTF-8 names
                // in quotes while scanResult.SSID has none; "\"BOT_01\"" and "BOT_01" compare
                // equal.
                for (int i = 0; i < 10; i++) {
                    String connectSsid = wifiManager.getConnectionInfo().getSSID();
                    connectSsid = connectSsid.replace("\"", "");
                    String targetSsid = scanResult.SSID.replace("\"", "");
                    if (connectSsid.equals(targetSsid))
                        return true;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before giving up with false, so code further
                        // up the same thread can still see the interrupt.
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 开始连接到scanResult
     *
     * @param scanResult scanResult
     * @return 连接成功返回true 失败false
     */
    public static Flowable<Boolean> connectTheWfif(final Context context, final ScanResult scanResult) {
        // When a saved configuration exists, the result is enableNetwork's boolean and nothing
        // else runs: no reconnect and no wait. Otherwise the new configuration is added and
        // enabled, and the result is reconnect()'s boolean, which reports whether the request was
        // accepted, not whether the link is up.
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                wifiConfiguration.SSID = "\"" + scanResult.SSID + "\"";
                wifiConfiguration.BSSID = scanResult.BSSID;
                wifiConfiguration.priority = 40;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.status = WifiConfiguration.Status.CURRENT;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiConfiguration isExsitsConfiguration = isExsits(scanResult.SSID, wifiManager);
                // Without braces the else covers only the logging statement, so the add and enable
                // happen inside that log call and reconnect is reached only on the new-network
                // path, because the if branch returns. If addNetwork returns -1, enableNetwork(-1)
                // is still called and its result only logged.
                if (isExsitsConfiguration != null)
                    return wifiManager.enableNetwork(isExsitsConfiguration.networkId, true);
                else
                    //新连接热点
                    IMLog.d("222", "==enableNetwork status enable=" +
                            wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfiguration), true));
                boolean reconnect = wifiManager.reconnect();
                IMLog.d("222", "==enableNetwork connected=" + reconnect);
                return reconnect;
            }
        });
    }

    /**
     * 开始连接到scanResult
     *
     * @param scanResult scanResult
     * @return 连接成功返回true 失败false
     */
    public static Flowable<Boolean> connectWfif(final Context context, final String wifiName, final ScanResult scanResult) {
        // Same replace, add and poll flow as the two-argument connectWfif, except that saved
        // entries are removed when their SSID contains wifiName, and the wait is 10 checks 1 s
        // apart, about 10 s at most.
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                wifiConfiguration.SSID = "\"" + scanResult.SSID + "\"";
                wifiConfiguration.BSSID = scanResult.BSSID;
                wifiConfiguration.priority = 40;
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.status = WifiConfiguration.Status.CURRENT;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration configuredNetwork : configuredNetworks) {
                    String configSsid = configuredNetwork.SSID;
                    configSsid = configSsid.replace("\"", "");
                    if (configSsid.contains(wifiName))
                        wifiManager.removeNetwork(configuredNetwork.networkId);
                }

                int addNetWork = wifiManager.addNetwork(wifiConfiguration);
                if (addNetWork == -1) return false;
                wifiManager.disconnect();
                wifiManager.enableNetwork(addNetWork, true);
                wifiManager.reconnect();

                for (int i = 0; i < 10; i++) {
                    String connectSsid = wifiManager.getConnectionInfo().getSSID();
                    connectSsid = connectSsid.replace("\"", "");
                    String targetSsid = scanResult.SSID.replace("\"", "");
                    if (connectSsid.equals(targetSsid))
                        return true;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
                return false;
            }
        });
    }


    /**
     * @param SSID 设备的SSID
     * @return 已存在的配置，不存在返回null
     */
    public static WifiConfiguration isExsits(String SSID, WifiManager wifiManager) {
        // Returns the first saved configuration whose SSID exactly equals the quoted name, or
        // null; the match is case-sensitive and does not use BSSID.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    /**
     * 判断当前网络连接
     *
     * @return true为已连接网络
     */
    public static Flowable<Boolean> isNetworkConnected(final Context mContext) {
        // Emits isAvailable of the active network, or a NetworkErrorException when no network is
        // active; the onComplete after that error is ignored by the emitter. With a null context
        // the subscriber receives no signal at all.
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                if (mContext != null) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    IMLog.e("222", "===是否有连接网络=isNetworkConnected=" + mNetworkInfo);
                    if (mNetworkInfo != null) {
                        emitter.onNext(mNetworkInfo.isAvailable());
                    } else {
                        emitter.onError(new NetworkErrorException("没有网络连接"));
                    }
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 当前系统是否为小米系统
     *
     * @return 是否为小米系统 true为小米系统
     */
    public static boolean isMIUI() {
        // Compares Build.MANUFACTURER with one exact, case-sensitive string and logs it on every
        // call; the connect methods use the result to decide whether to call reassociate after
        // enableNetwork.
        String manufacturer = Build.MANUFACTURER;
        YRLog.e(TAG, "==Build.MANUFACTURER==" + manufacturer);
        if (manufacturer.equals("Xiaomi")) {
            YRLog.e(TAG, "this is a xiaomi device");
            return true;
        }
        return false;
    }


}
