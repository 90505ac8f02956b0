/*
 * Wraps another EncodeListener and passes each RTMP callback on to it unchanged. Most callbacks
 * also write an info line tagged "RtmpStatusListener". The two bitrate callbacks forward first and
 * then log the value in kbps or bps. The IOException, IllegalArgumentException and
 * IllegalStateException callbacks are forwarded without logging.
 */
package com.pi.encode;

import java.io.IOException;
import java.net.SocketException;

/**
 * Logs RTMP events and forwards each one to the wrapped listener. Each instance keeps its own
 * delegate.
 */
public class LoggingEncodeListener implements EncodeListener {
    /**
     * Receives every forwarded call; it is not null-checked, so a null delegate makes the first
     * callback throw NullPointerException.
     */
    private final EncodeListener listener;

    /**
     * Package-private, so only code in com.pi.encode can build the wrapper; the delegate is stored
     * as given.
     */
    LoggingEncodeListener(EncodeListener listener) {
        this.listener = listener;
    }
    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {
        // Forwarded before the log line is built, unlike most other callbacks here, which log
        // first.
        listener.onRtmpAudioBitrateChanged(bitrate);
        int rate = (int) bitrate;
        // The truncated int picks the unit: rate / 1000 is positive only when bitrate is 1000 or
        // more, e.g. 1500.0 logs "1.500000 kbps" while 999.9 truncates to 999 and logs "999 bps",
        // dropping the fraction; negative values always take the bps branch.
        if (rate / 1000 > 0) {
            com.pi.log.Logger2.infoMessage("RtmpStatusListener", String.format("Audio bitrate: %f kbps", bitrate / 1000));
        } else {
            com.pi.log.Logger2.infoMessage("RtmpStatusListener", String.format("Audio bitrate: %d bps", rate));
        }
    }

    @Override
    public void onRtmpAudioStreaming() {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpAudioStreaming ");
        listener.onRtmpAudioStreaming();
    }

    @Override
    public void onRtmpConnectAbort(String streamUrl) {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpConnectAbort");
        listener.onRtmpConnectAbort( streamUrl);
    }

    @Override
    public void onRtmpConnected(String streamUrl) {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "RtmpConnected " + streamUrl);
        listener.onRtmpConnected( streamUrl);
    }

    @Override
    public void onRtmpConnecting(String streamUrl) {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "RtmpConnecting " + streamUrl);
        listener.onRtmpConnecting(streamUrl);
    }

    @Override
    public void onRtmpDisconnected() {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "RtmpDisconnected");
        listener.onRtmpDisconnected();
    }

    @Override
    public void onRtmpIOException(IOException e) {
        // The three exception callbacks write no log line here; only the delegate sees the
        // exception.
        listener.onRtmpIOException(e);
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        listener.onRtmpIllegalArgumentException(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        listener.onRtmpIllegalStateException(e);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        // Only the fixed text is logged; the exception's message and stack go to the delegate but
        // are not recorded here.
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpSocketException url error ");
        listener.onRtmpSocketException(e);
    }

    @Override
    public void onRtmpStatus(int status) {
        // The status code itself is not part of the log text.
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpStatus ");
        listener.onRtmpStatus(status);
    }

    @Override
    public void onRtmpStopped() {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "RtmpStopped");
        listener.onRtmpStopped();
    }

    @Override
    public void onRtmpUrlError() {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpUrlError ");
        listener.onRtmpUrlError();
    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {
        // Same unit rule as for audio, e.g. 2500000.0 logs "2500.000000 kbps" and 800.0 logs "800
        // bps".
        listener.onRtmpVideoBitrateChanged(bitrate);
        int rate = (int) bitrate;
        if (rate / 1000 > 0) {
            com.pi.log.Logger2.infoMessage("RtmpStatusListener", String.format("Video bitrate: %f kbps", bitrate / 1000));
        } else {
            com.pi.log.Logger2.infoMessage("RtmpStatusListener", String.format("Video bitrate: %d bps", rate));
        }
    }

    @Override
    public void onRtmpVideoFpsChanged(double fps) {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", String.format("Output Fps: %f", fps));
        listener.onRtmpVideoFpsChanged(fps);
    }

    @Override
    public void onRtmpVideoStreaming() {
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "onRtmpVideoStreaming ");
        listener.onRtmpVideoStreaming();
    }

    @Override
    public void onStartEncode() {
        // The log text is the connecting message with no URL appended.
        com.pi.log.Logger2.infoMessage("RtmpStatusListener", "RtmpConnecting ");
        listener.onStartEncode();
    }
}
