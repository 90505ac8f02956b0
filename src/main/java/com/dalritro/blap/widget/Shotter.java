/*
 * Takes one screenshot through MediaProjection. The constructor turns the user's capture-consent
 * Intent into a projection, and startScreenShot mirrors the screen into an ImageReader that holds
 * one image. The first frame that arrives on the main thread is copied into a bitmap. Then every
 * capture resource is released, the bitmap is saved to the gallery, and the listener is told.
 * Because release stops the projection, no frame after the first is captured.
 */
package com.dalritro.blap.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dalritro.blap.utils.UIUtils;

import java.nio.ByteBuffer;

/**
 * 截屏：用用户授权屏幕录制后返回的Intent取一帧屏幕，存入相册后回调onFinish
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Shotter {

    private final Context context;
    private final MediaProjection mediaProjection;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    public interface OnShotListener {
        void onFinish();
    }

    public Shotter(Activity activity, Intent data) {
        this.context = activity.getApplicationContext();
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The Intent must be the data returned with RESULT_OK from the screen-capture permission
        // request; the result code passed here is always RESULT_OK.
        mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data);
    }

    public void startScreenShot(final OnShotListener listener) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // With maxImages set to 1 only one frame is held, and acquireLatestImage skips any older
        // ones.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-shot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // A row in the buffer can be longer than width times pixel stride. For example,
                // width 1080, pixel stride 4 and row stride 4352 leave 32 padding bytes. The
                // bitmap is therefore made 1088 pixels wide so it can take the buffer as it is,
                // and is cropped back to 1080 when saved.
                int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                image.close();
                // Releasing here, before the save, stops further frames from arriving and entering
                // this callback again.
                release();
                UIUtils.saveImageToGallery(context, Bitmap.createBitmap(bitmap, 0, 0, width, height));
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    private void release() {
        imageReader.setOnImageAvailableListener(null, null);
        virtualDisplay.release();
        imageReader.close();
        mediaProjection.stop();
    }
}
