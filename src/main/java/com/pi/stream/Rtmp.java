/*
 * Java face of a native RTMP streaming library. The static block loads the library, and the
 * instance methods pass setup, frame pushes and teardown to native code. Status codes go through
 * dispatchStatus to the single static callback that was last set.
 */
package com.pi.stream;

public class Rtmp {

    // Used to load the 'RtmpStreamSDK' library on application startup.
    static {
        // A failed load is only logged. The class still loads, and the first native call then
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("RtmpStreamSDK");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Load library failed!");
        }
    }

    /**
     * Frame-type codes passed as pushData's last argument: 0 for raw data and 1 for ADTS frames.
     */
    public final int frameTypeRaw = 0;
    public final int frameTypeAdts = 1;

    public native int initialize(String url,
                                 int port,
                                 int[] videoParams,
                                 int[] audioParams,
                                 int needSend);

    public native int destroy();

    /**
     * 发送音视频原始数据
     */
    public native int pushData(byte[] buffer,
                               int size,
                               int position,
                               long timeStamp,
                               int frameType);
    /**
     * Sends a raw frame and passes position through unchanged.
     */
    public int pushFrame(byte[] buffer,
                         int size,
                         int position,
                         long timeStamp) {
        return pushData(buffer, size, position, timeStamp, frameTypeRaw);
    }
    /**
     * ADTS frames are always sent with position 0.
     */
    public int pushAdtsFrame(byte[] buffer,
                         int size,
                         long timeStamp) {
        return pushData(buffer, size, 0, timeStamp, frameTypeAdts);
    }

    public native int setAdtsSpsPps(String url,
                                    int port,
                                    int[] videoParams,
                                    int[] audioParams,
                                    byte[] ppsSpsBuffer,
                                    long timeStamp);


    /**
     * Returns 0 whether or not a listener is set; with none set, the status is dropped.
     */
    public static int dispatchStatus(int iStatus) {
        if (listener != null)
            listener.onStatus(iStatus);
        return 0;
    }
    /**
     * Static, so one callback serves every Rtmp instance, and a later setListener call replaces
     * the earlier one.
     */
    private static RtmpCallback listener;
    public static void setListener(RtmpCallback callback) {
        listener = callback;
    }
    public interface RtmpCallback {
        void onStatus(int status);
    }

}
