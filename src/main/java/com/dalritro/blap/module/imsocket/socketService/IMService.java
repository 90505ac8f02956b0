package com.dalritro.blap.module.imsocket.socketService;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRReceivedData;
import com.dalritro.blap.module.common.blenum.YRReceiveMsgType;
import com.dalritro.blap.module.common.listener.PushListening;
import com.dalritro.blap.module.common.listener.PushReceiveImp;
import com.dalritro.blap.module.imsocket.Packet;
import com.dalritro.blap.module.imsocket.utli.CmdCode;
import com.dalritro.blap.server.robotserver.RobotSocketManager;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.IMLog;
import com.dalritro.blap.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * des: 用于关闭软件后后台运行
 */
public class IMService extends Service implements PushListening {
    private static final String TAG = "IMService";
    private static final String KEY_PACKET_VALUE = "PACKET_VALUE";
    private static final String KEY_SEQ = "SEQ";
    private static final String KEY_LOGIN_IM = "LOGIN_IM";
    private static final String ACTION_ALARM = "IMService.Action.Alarm";
    private static final int KEEP_ALIVE_INTERVAL = 10 * 60 * 1000;
    private Set<Integer> seqSet;

    private byte[] bytesConnect;
    private SparseArrayCompat<byte[]> seqMap;
    private Communication communication;
    private RobotSocketManager robotSocketManager;
    private SparseArrayCompat seqTime;
    // 创建一个定时器
    Timer timer = new Timer();
    int timeHeader;
    CompositeDisposable compositeDisposable;
    //网络状态
    boolean isconnected;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        IMLog.e("IMService", "===IMService==开始服务==");
        communication = new Communication(this);
        communication.setReceiver(new PushReceiveImp(this));
        seqMap = new SparseArrayCompat<>();
        seqTime = new SparseArrayCompat<>();
        // The timer task runs every 5 seconds, starting 1 second after creation.
        timer.schedule(timerTask, 1000, CHECK_TIME);
        seqSet = new HashSet<>();
        robotSocketManager = RobotSocketManager.getInstance();
        // Heartbeat packet header, built once and sent again by the timer task.
        bytesConnect = Packet.newInstance().packetHeader(Packet.HEADER_LENGTH, CmdCode.HEADTER_SEND, (short) 200,
                (short) 0, (short) 1, 1, 0);
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(RxBus.get().toFlowable(Const.BUS_NETWORK_STATUS, Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                IMLog.e("222", "==networkInfo==" + integer);
                // Only the code "10" clears all robot connections; other network codes are only
                // logged.
                if (String.valueOf(integer).equals(Const.CODE_NETWORK_WIFI_CLOSE)) {
                    robotSocketManager.cleanAllRobot();
                }
            }
        }));
    }

    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLog.e(TAG, "onStartCommand启动服务");

        if (intent != null) {
            byte[] bytes = intent.getByteArrayExtra(KEY_PACKET_VALUE);
            int seq = intent.getIntExtra(KEY_SEQ, 0);
            boolean isLogin = intent.getBooleanExtra(KEY_LOGIN_IM, false);
            IMLog.e(TAG, "====communication==isOnWork==" + communication.isOnWork());
            IMLog.e(TAG, "====communication==isSuccessIM ==" + communication.isSuccessIM());
            // A login request while already logged in closes the socket, so the session is set up
            // again.
            if (isLogin && communication.isOnWork() && communication.isSuccessIM()) {
                communication.closeSocket();
            } else if (bytes != null) {
                try {
                    isconnected = checkNetwork();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Seq 0 is not tracked, so it never times out and isSendBack reports false for it.
                if (seq != 0) {
                    synchronized (seqTime) {
                        seqMap.append(seq, bytes);
                        seqTime.append(seq, System.currentTimeMillis());
                    }
                }
                // The local robot path is tried first; the IM server is used only when that call
                // returns true or fails.
                robotSocketManager.sendRobotData(bytes, this).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            pushByIm(seq, bytes);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        pushByIm(seq, bytes);
                    }
                });

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With no network, an error is reported at once and no reconnect is tried.
     */
    private void pushByIm(int seq, byte[] bytes) {
        if (communication.isOnWork() && isconnected) {
            communication.addPacket(bytes);
        } else {
            if (!communication.isOnWork() && isconnected)
                communication.reconnect();
            onError(-1, seq, LanguageParserTool.getInstance().getStringValue("COM_ServerErrorPleaseTryAgainLater"));
        }
    }


    public static void sendPacket(int seq, byte[] bytes) {
        Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
        IMLog.e(TAG, "==sendPacket=" + bytes + "===");
        intent.putExtra(KEY_PACKET_VALUE, bytes);
        intent.putExtra(KEY_SEQ, seq);
        DalriTroApplication.getInstance().startService(intent);
    }

    public static void stopService() {
        Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
        DalriTroApplication.getInstance().stopService(intent);
    }

    /**
     * 重新登录IM是否调用的
     */
    public static void re_LoginIm(boolean isLogin) {
        // From Android 8.0, a background start of a service is blocked, so only a flag is set for
        // a later start.
        if (DalriTroApplication.getInstance().isRunInBackground()) {//当前是否系统在后台，ture在后台，false在前台
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//如果是8.0及以上
                IMLog.e(TAG, "===属于在后台不启动IMService==");
                DalriTroApplication.reLoginServiceTag = true;
            } else {
                Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
                intent.putExtra(KEY_LOGIN_IM, isLogin);
                DalriTroApplication.getInstance().startService(intent);
            }
        } else {
            Intent intent = new Intent(DalriTroApplication.getInstance(), IMService.class);
            intent.putExtra(KEY_LOGIN_IM, isLogin);
            DalriTroApplication.getInstance().startService(intent);
        }
    }

    private final int CHECK_TIME = 5000;
    private final int TIME_OUT = 30000;

    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            try {
                isconnected = checkNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "=检查推送超时和发送心跳==网络状态=" + isconnected + " ==工作线程状态=" + communication.isOnWork() + "==登陆IM状态=" + communication.isSuccessIM());
            if (isconnected) {
                if (!communication.isOnWork()) {
                    communication.reconnect();
                }
                // The heartbeat goes out on every sixth run with network, so about every 30
                // seconds.
                if (timeHeader < 5) {
                    timeHeader++;
                } else {
                    timeHeader = 0;
                    if (communication.isOnWork()) {
                        IMLog.e(TAG, "发送心跳包");
                        RxBus.get().setHeadtTimeStart(System.currentTimeMillis());
                        communication.addPacket(bytesConnect);
                    }
                }
            } else {
                IMLog.e(TAG, "当前网络未连接");
            }
            // Each entry older than 30 seconds is reported once, because onError removes it from
            // seqTime.
            synchronized (seqTime) {
                for (int i = seqTime.size() - 1; i >= 0; i--) {
                    try {
                        int key = seqTime.keyAt(i);
                        if (seqTime.get(key) != null) {
                            long longTime = currentTime - (long) seqTime.get(key);
                            if (longTime > TIME_OUT) {
                                IMLog.e(TAG, "==消息超时===时间的差距==" + longTime + "ms");
                                IMLog.iOpen("发生超时==seq==" + key);
                                onError(-1, key, LanguageParserTool.getInstance().getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * 判断网络状态
     */
    public boolean checkNetwork() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        seqMap.clear();
        seqTime.clear();
        seqSet.clear();
        timer.cancel();
        timerTask.cancel();
        communication.cancel();
        robotSocketManager.cleanAllRobot();
        if (YouRenPreferences.getIsLoginJava(this)) {
            DalriTroApplication.reLoginServiceTag = true;
        } else {
            DalriTroApplication.reLoginServiceTag = false;
            DalriTroApplication.reLoginIMTag = false;
        }
        IMLog.e(TAG, "====IMService销毁===communication停止====");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean isSendBack(int seq) {
        synchronized (seqTime) {
            return seqMap.get(seq) != null;
        }
    }

    @Override
    public void onReceived(YRReceivedData actionData) {
        int seq = actionData.getSeq();
        // Seq values below 10001 are checked for repeats; a repeat clears the whole set and is
        // dropped.
        if (seq < 10001) {   // 低序号的消息需要判重
            if (seqSet.contains(seq)) {
                seqSet.clear();
                return;
            }
            seqSet.add(seq);
        }
        IMLog.e("IMService", "======onReceived==success===seq===" + actionData.getSeq());
        Intent back = getActionIntent(this, "YRBoadcast");
        back.putExtra("actionData", actionData);
        // A reply removes its seq from both maps, so the timer no longer reports it as timed out.
        synchronized (seqTime) {
            seqMap.remove(seq);
            seqTime.remove(seq);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(back);
    }

    @Override
    public void onError(int errorCode, int seq, String reason) {
        IMLog.e("IMService", "======onError===seq===" + seq + "===message==" + reason);
        Intent back = getActionIntent(this, "YRBoadcast");
        back.setPackage("");//设置广播包名为空
        YRReceivedData actionData = new YRReceivedData();
        actionData.setCmd(errorCode);
        actionData.setSeq(seq);
        actionData.setParams(reason);
        actionData.setMsgType(YRReceiveMsgType.UNDEFINED);
        back.putExtra("actionData", actionData);
        synchronized (seqTime) {
            seqMap.remove(seq);
            seqTime.remove(seq);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(back);
    }

    private void addAliveAlarm() {
        // The keep-alive alarm is only set below API 21; from API 21 the scheduled job is used
        // instead.
        if (Build.VERSION.SDK_INT < 21) {
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, getIntentAlarm(this), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, pendingIntent);
        }
    }

    public static Intent getIntentAlarm(Context context) {
        return getActionIntent(context, ACTION_ALARM);
    }

    private static Intent getActionIntent(Context context, String action) {
        Intent intent = new Intent(context, IMService.class);
        intent.setAction(action);
        return intent;
    }
}
