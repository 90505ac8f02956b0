/*
 * Helps an Activity obtain the RECORD_AUDIO runtime permission. It checks and requests
 * permissions, with a fallback below API 23, and shows a dialog that leads to a settings screen.
 * On API 23+ for three named manufacturers, it judges access by a short test recording instead of
 * the permission check. requestRecordAudioPermission picks the path and returns a status code;
 * checkRecordAudioPermission does check-then-request, and checkRecordResult starts RecordThread
 * and polls until it reports. All state is static: the constructor's Activity is shared with the
 * static dialog and settings helpers, and recordDone, recordSuccess and audioRecord carry the
 * probe's outcome between the two threads.
 */
package com.pi.encode;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.List;

public class PermissionChecker2 {
    /**
     * Implemented by the Activity passed to requestPermissions; it is told the request code just
     * before the system request is issued.
     */
    public interface PermissionRationaleCallback {
        void onPermissionRequested(int requestCode);
    }

    /**
     * Receives one result per requested permission, with results[i] matching permissions[i].
     */
    public interface PermissionResultCallback {
        void onRequestPermissionsResult(int requestCode,
                                        String[] permissions,
                                        int[] grantResults);
    }
    /**
     * Outcome of the latest test recording, written by RecordThread and read by checkRecordResult
     * once recordDone turns true.
     */
    private static boolean recordSuccess;
    /**
     * Static, so the Activity from the most recent constructor call is used by every instance and
     * by the static helpers that read this field; those helpers need a constructor call first.
     */
    private static Activity activity = null;
    /**
     * Only RecordThread's read-and-release section synchronizes on this, so two probes never run
     * that section at the same time.
     */
    private static final Object lock = new Object();
    /**
     * Volatile because the waiting thread polls it while RecordThread writes it.
     */
    private static volatile boolean recordDone;
    /**
     * Static, so a new probe replaces the reference held by an earlier one.
     */
    private static AudioRecord audioRecord;
    PermissionChecker2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Checks the grant for the current process and user IDs; a null permission is rejected with
     * IllegalArgumentException before the context is used.
     */
    public static int checkSelfPermission(Context context, String permission) {
        com.pi.log.Logger2.info("PermissionCheck", "checkSelfPermission:" + permission);
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
    /**
     * Needs API 23; the callback runs before activity.requestPermissions, so it fires before the
     * user has answered.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        com.pi.log.Logger2.info("PermissionCheck", "requestPermissionsI: "+permissions+" requestCode:"+requestCode);
        if (activity instanceof PermissionRationaleCallback) {
            ((PermissionRationaleCallback) activity).onPermissionRequested(requestCode);
        }

        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the positive button runs the
     * given listener and the negative one only dismisses.
     */
    public static void showMessageOKCancel(String message, DialogInterface.OnClickListener listener) {
        com.pi.log.Logger2.info("PermissionCheck", "showMessageOKCancel:"+message);

        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("去设置", listener)
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(final Activity activity, final String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean canResolveIntent(Intent intent) {
        List resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 1);
        // True when at least one activity can handle the intent; an empty list gives false.
        if(resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }
    /**
     * 在 API 23 及以上（仅当 requestCode 为 1 时）请求权限；
     * 更低版本则把当前授权状态回调给 PermissionResultCallback。
     */
    public static void requestPermissionsCompat(final Activity activity, final String[] permissions, final int requestCode) {
        com.pi.log.Logger2.info("PermissionCheck", "requestPermissions: "+permissions+" requestCode:"+requestCode);
        // Below API 23, an Activity that does not implement PermissionResultCallback gets no
        // result at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1) {
                requestPermissions(activity, permissions, requestCode);
            }
        } else if (activity instanceof PermissionResultCallback) {
            // Posted to the main looper, so the callback runs on the UI thread after this call has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED as reported by
                    // PackageManager.checkPermission for this package.
                    final int[] results = new int[permissions.length];

                    final PackageManager pm = activity.getPackageManager();
                    final String packageName = activity.getPackageName();

                    final int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        results[i] = pm.checkPermission(permissions[i], packageName);
                    }

                    ((PermissionResultCallback) activity).onRequestPermissionsResult(
                            requestCode,
                            permissions,
                            results);
                }
            });

        }
    }

    public static boolean shouldShowRationaleCompat(Activity activity, String permission){
        // Below API 23 there is no rationale to show, so callers always take their no-rationale
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return shouldShowRationale(activity, permission);
        }else{
            return false;
        }
    }

    /**
     * 跳转到厂商的权限管理界面，找不到时跳转到应用详情设置界面
     */
    public static void showSetPermissionsView(){
        com.pi.log.Logger2.info("PermissionCheck", "showSetPermissionsView:");

        // Candidates are tried in order, each replacing the intent only when the previous one
        // resolves to no activity; the app-details screen is the last fallback.
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is set only on this first intent; each fallback is a fresh Intent
        // without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 华为权限管理
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        if(!canResolveIntent(intent)){
            // 小米权限管理
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if(!canResolveIntent(intent)){
                // 魅族权限管理
                intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // This candidate passes a fixed package string rather than
                // activity.getPackageName() as the others do.
                intent.putExtra("packageName", "com.pi.encode");
                if(!canResolveIntent(intent)){
                    Uri packageURI = Uri.parse("package:"+activity.getPackageName());
                    intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                }
            }
        }
        // An intent can resolve and still fail to launch; the catch retries with the app-details
        // screen, and a failure there propagates to the caller.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri packageURI = Uri.parse("package:"+activity.getPackageName());
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivity(intent);
        }
    }


    /**
     * This blocks the calling thread until RecordThread sets recordDone, and there is no timeout.
     * recordDone is reset before the thread starts, so a true value left from an earlier run
     * cannot end the wait at once.
     */
    private boolean checkRecordResult() {
        //启动一个录音线程
        recordDone = false;
        new RecordThread().start();
        // The 50 ms pause lets the thread start before polling every 10 ms.
        SystemClock.sleep(50);
        while (!recordDone) {
            SystemClock.sleep(10);
            com.pi.log.Logger2.info("PermissionCheck", "isExit=" + recordDone);
        }
        return recordSuccess;
    }

    /**
     * Returns 1 when recording works or the permission is already granted, -10 on failure, and -11
     * on failure in the third manufacturer branch. The manufacturer match ignores case, and below
     * API 23 the final generic branch is used.
     */
    public int requestRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            com.pi.log.Logger2.info("PermissionCheck", "vivo申请权限");
            try {
                // In this branch and two others, a real recording decides the result instead of
                // checkSelfPermission; the call blocks until RecordThread finishes.
                boolean isRecordSuccess = checkRecordResult();
                if (isRecordSuccess) {
                    com.pi.log.Logger2.info("PermissionCheck", "vivo申请权限成功");
                    return 1;
                } else {
                    com.pi.log.Logger2.info("PermissionCheck", "vivo申请权限失败");
                    return -10;
                }
            } catch (Exception ex) {
                com.pi.log.Logger2.errorWithTag("PermissionCheck", "startRecord exception = " + ex.getMessage());
                ex.printStackTrace();
            }
            return -10;
        } else if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // Here and in the final else, a negative result means not yet granted (a request or
            // dialog was started); 0 means granted and falls through to return 1.
            if (checkRecordAudioPermission() < 0) {
                com.pi.log.Logger2.info("PermissionCheck", "huawei申请权限失败");
                return -10;
            } else {
                com.pi.log.Logger2.info("PermissionCheck", "huawei申请权限成功");
            }
        } else if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            com.pi.log.Logger2.info("PermissionCheck", "Meizu申请权限");
            try {
                boolean isRecordSuccess = checkRecordResult();
                if (isRecordSuccess) {
                    com.pi.log.Logger2.info("PermissionCheck", "Meizu申请权限成功");
                    return 1;
                } else {
                    com.pi.log.Logger2.info("PermissionCheck", "Meizu申请权限失败");
                    return -11;
                }

            } catch (Exception ex) {
                com.pi.log.Logger2.errorWithTag("PermissionCheck", "Meizu startRecord exception = " + ex.getMessage());
                ex.printStackTrace();
            }
            return -11;
        } else if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && "OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            com.pi.log.Logger2.info("PermissionCheck", "OPPO申请权限");
            try {
                boolean isRecordSuccess = checkRecordResult();
                if (isRecordSuccess) {
                    com.pi.log.Logger2.info("PermissionCheck", "OPPO申请权限成功");
                    return 1;
                } else {
                    com.pi.log.Logger2.info("PermissionCheck", "OPPO申请权限失败");
                    return -10;
                }
            } catch (Exception ex) {
                com.pi.log.Logger2.errorWithTag("PermissionCheck", "startRecord exception = " + ex.getMessage());
                ex.printStackTrace();
            }
            return -10;
        } else {
            if (checkRecordAudioPermission() < 0) {
                com.pi.log.Logger2.info("PermissionCheck", "其它机型 申请权限失败");
                return -10;
            } else {
                com.pi.log.Logger2.info("PermissionCheck", "其它机型 申请权限成功");
            }
        }

        return 1;
    }

    /**
     * 判断app是否具有录音权限
     */
    public int checkRecordAudioPermission() {
        // Becomes 0 when already granted; otherwise a request is started and -10 is returned at
        // once, while the user's answer arrives later through the Activity.
        int recordPermissionGranted;
        if (checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            com.pi.log.Logger2.info("PermissionCheck", "checkSelfPermission 1");
            // Should we show an explanation?
            if (shouldShowRationaleCompat(activity, Manifest.permission.RECORD_AUDIO)) {
                com.pi.log.Logger2.info("PermissionCheck", "shouldShowRequestPermissionRationale 1");
                requestPermissionsCompat(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                com.pi.log.Logger2.info("PermissionCheck", "requestPermissions 2");
            } else {
                showMessageOKCancel("录像需要录音权限，请到系统设置中的权限管理允许录音权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Rechecked on click because the user may have granted the permission
                        // through the system request meanwhile; only if it is still missing does
                        // the settings screen open.
                        if (checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            showSetPermissionsView();
                            com.pi.log.Logger2.info("PermissionCheck", "showSetPermissionsView");
                        } else {
                            Toast.makeText(activity, "已经获取录音权限", Toast.LENGTH_LONG).show();
                            com.pi.log.Logger2.info("PermissionCheck", "checkSelfPermission");
                        }
                    }
                });

                requestPermissionsCompat(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                com.pi.log.Logger2.info("PermissionCheck", "requestPermissions3");
            }
            com.pi.log.Logger2.info("PermissionCheck", "checkSelfPermissionstartRecordrtRecord exit");
            recordPermissionGranted = -10;
        } else {
            recordPermissionGranted = 0;
            com.pi.log.Logger2.info("PermissionCheck", "checkSelfPermission true");

        }
        return recordPermissionGranted;
    }

    private static class RecordThread extends Thread {
        public RecordThread(){

        }

        @Override
        public void run() {
            super.run();

            com.pi.log.Logger2.info("PermissionCheck", "startrECORD");

            // The default probe is 8 kHz mono 16-bit PCM with twice the minimum buffer; one
            // manufacturer on API 23+ switches to 44.1 kHz at urgent-audio priority with exactly
            // the minimum buffer.
            int frequency = 8000;
            int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            int minBufferSize;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && "OPPO".equalsIgnoreCase(Build.MANUFACTURER) ) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                frequency = 44100;//44100Hz的采样频率
                minBufferSize = AudioRecord.getMinBufferSize(frequency,
                        channelConfiguration, audioEncoding);
                int minPerSize = 51200;

                if (minPerSize < minBufferSize) {
                    int multy = minBufferSize / 2048;
                }
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                        channelConfiguration, audioEncoding, minBufferSize);
            } else {
                minBufferSize = AudioRecord.getMinBufferSize(frequency,
                        channelConfiguration, audioEncoding);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                        channelConfiguration, audioEncoding, minBufferSize * 2);
            }


            // If recording cannot start, the recorder is released and recordDone is set with a
            // failure result, so the waiter returns false and the read loop is skipped.
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                audioRecord.release();
                recordSuccess = false;
                recordDone = true;
                return;
            }

            //直到结束线程都在这循环读取音频采样
            synchronized (lock) {
                byte[] buffer = new byte[minBufferSize];
                // Reset inside the lock so the loop always makes at least one read.
                recordDone = false;
                int size = 0;
                int index = 0;
                while (!recordDone) {
                    // Negative error codes from read are clamped to 0, so only bytes actually read
                    // count toward size.
                    size += Math.max(0, audioRecord.read(buffer, 0, buffer.length));
                    index++;
                    // Ends after ten reads or once more than 10 bytes are read, e.g. a first read
                    // of 640 bytes ends it at once with success, while ten reads of 0 bytes fail
                    // after roughly 500 ms of sleeps.
                    if (index >= 10 || size > 10) {
                        if (size == 0) {
                            recordSuccess = false;
                            com.pi.log.Logger2.info("PermissionCheck", "AudioRecord size:" + size + " bRecordStatus:" + recordSuccess);
                        } else {
                            recordSuccess = true;
                            com.pi.log.Logger2.info("PermissionCheck", "AudioRecord size:" + size + " bRecordStatus:" + recordSuccess);
                        }
                        // Set after recordSuccess, so the waiter, which reads recordSuccess after
                        // seeing recordDone true, gets this run's value.
                        recordDone = true;
                    }
                    SystemClock.sleep(50);
                }


                // Runs after the final 50 ms sleep, so the waiter may already have returned while
                // the recorder is still being stopped and released.
                audioRecord.stop();
                audioRecord.release();
            }
            com.pi.log.Logger2.info("PermissionCheck", "AudioRecord exit");
        }
    }
}
