/*
 * Callback interface for one encode session: start, RTMP URL errors, connection lifecycle, stream
 * and rate updates, stop, the exceptions the stream can raise, and a raw numeric status.
 * EncodeRenderTexture wraps the caller's instance in LoggingEncodeListener and reports through
 * onRtmpStatus.
 */
package com.pi.encode;

import java.io.IOException;
import java.net.SocketException;

public interface EncodeListener {
    void onStartEncode();

    void onRtmpUrlError();

    void onRtmpConnecting(String msg);

    void onRtmpConnected(String msg);

    void onRtmpVideoStreaming();

    void onRtmpVideoFpsChanged(double fps);

    void onRtmpVideoBitrateChanged(double bitrate);

    void onRtmpAudioStreaming();

    void onRtmpAudioBitrateChanged(double bitrate);

    void onRtmpDisconnected();

    void onRtmpStopped();

    void onRtmpIllegalArgumentException(IllegalArgumentException e);

    void onRtmpIOException(IOException e);

    void onRtmpIllegalStateException(IllegalStateException e);

    void onRtmpSocketException(SocketException e);

    void onRtmpConnectAbort(String url);

    void onRtmpStatus(int status);
    
}
