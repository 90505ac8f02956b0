package com.dalritro.blap.launch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's back camera: android.hardware.Camera over Robolectric's ShadowCamera, with its
 * default parameters (previews of 320x240 or 640x480 in NV21), knowing the one the app holds open,
 * so that `scan TEXT` can hold a QR code in front of it: each preview frame that the app then asks
 * for (a one-shot preview callback, as zxing's scanner asks for each) shows the code, drawn by
 * zxing's QRCodeWriter black on white in the middle of the picture. The code goes when the camera
 * is released.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    /** The camera the app holds open (null: none), and the frame in front of it (null: nothing shown). */
    private static volatile Camera open;
    private static volatile byte[] front;
    /** A one-shot preview callback waits for the next frame. */
    private static volatile boolean waiting;

    @Implementation
    protected static Camera open(int cameraId) {
        open = ShadowCamera.open(cameraId);
        return open;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        waiting = callback != null;
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        open = null;
        front = null;
    }

    /** Holds a QR code of this text in front of the open camera; false when none is open. */
    static boolean show(String text) throws WriterException {
        Camera camera = open;
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int format = parameters.getPreviewFormat();
        if (format != ImageFormat.NV21 && format != ImageFormat.YV12) {
            throw new IllegalStateException("the camera's preview format " + format + " is not drawn here");
        }
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // A 4:2:0 picture: the luminance plane, then the colour planes, grey.
        byte[] frame = new byte[size.width * size.height * ImageFormat.getBitsPerPixel(format) / 8];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight() && code.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        front = frame;
        return true;
    }

    /** Hands the frame in front of the camera to the preview callback that waits for one. */
    static void capture() {
        Camera camera = open;
        byte[] frame = front;
        if (camera != null && frame != null && waiting) {
            waiting = false;
            shadowOf(camera).invokePreviewCallback(frame);
        }
    }

    /** True while the app holds the camera open with a code in front of it. */
    static boolean showing() {
        return open != null && front != null;
    }
}
