package com.dalritro.blap.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's picture apps, shown as the phone's screens while the app waits for them: the Camera
 * (MediaStore.ACTION_IMAGE_CAPTURE), the Gallery (Intent.ACTION_PICK or ACTION_GET_CONTENT), the
 * Crop (com.android.camera.action.CROP) and the file Chooser (ACTION_CHOOSER). `picture [FILE]`
 * answers with that image (by default one drawn here, a plain disc), `picture cancel` cancels. The
 * phone's media store is Robolectric's FakeMediaProvider, on its shared storage (mounted). Also sets
 * up the phone's H.264 decoder, its media player (it plays any sound, silently: the scanner's beep)
 * and its back camera ({@link PhoneCamera}), to which `scan TEXT` shows a QR code.
 */
final class Media {
    /** The screens by the action that opens them. */
    static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put(MediaStore.ACTION_IMAGE_CAPTURE, "Camera");
        SCREENS.put(Intent.ACTION_PICK, "Gallery");
        SCREENS.put(Intent.ACTION_GET_CONTENT, "Gallery");
        SCREENS.put("com.android.camera.action.CROP", "Crop");
        SCREENS.put(Intent.ACTION_CHOOSER, "Chooser");
    }

    private static final int[] COLOURS = {0xFFE8702A, 0xFF2A9D8F, 0xFF6A4C93};

    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone;
    /** How many pictures were drawn (each in the next colour). */
    private int drawn;

    Media(Phone phone) {
        this.phone = phone;
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The camera robots' frames (an I_PCM picture, about 31 KB) fit the decoder's input buffers;
        // it takes them and draws nothing.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1 << 20, 1, (in, out) -> in.position(in.limit())));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90; // its sensor lies across the portrait screen, as on most phones
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * scan TEXT: holds a QR code of TEXT in front of the camera the app holds open (zxing's scanner
     * reads it from the next preview frame), and lets the app take it, at most 5 s, until the
     * camera is released (the scanner closes with what it read).
     */
    String scan(List<String> words) {
        if (words.isEmpty()) {
            return "scan TEXT";
        }
        String text = String.join(" ", words);
        try {
            if (!PhoneCamera.show(text)) {
                return "no camera open: the app shows no scanner";
            }
        } catch (WriterException | RuntimeException e) {
            return "no code: " + e;
        }
        for (int t = 0; t < 5000 && PhoneCamera.showing(); t += 100) {
            phone.screens.waitFor(100);
        }
        return "Camera: saw a QR code of " + text + (PhoneCamera.showing() ? " (still in front of it)" : "");
    }

    /** What the picture screen on top asks for, as tree prints it. */
    static String tree(String screen, Intent asked) {
        String out = screen.equals("Camera") ? "  takes a picture into " + asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) + "\n"
                : screen.equals("Crop") ? "  crops " + asked.getData() + " to " + asked.getIntExtra("outputX", 0) + "x"
                        + asked.getIntExtra("outputY", 0) + " into " + asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) + "\n"
                : "  picks a picture (" + inner(asked).getType() + ")\n";
        return out + "  picture [FILE] | picture cancel\n";
    }

    /** The request a chooser carries (itself when none). */
    private static Intent inner(Intent asked) {
        Intent in = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        return Intent.ACTION_CHOOSER.equals(asked.getAction()) && in != null ? inner(in) : asked;
    }

    /**
     * picture [FILE]: the picture screen on top answers with that image file (default: one drawn
     * here; for the Crop, the image the app handed it): the Camera writes it where the app asked,
     * the Gallery and the Chooser put it in the media store and hand back its uri, the Crop writes
     * its centre, cut to the app's aspect and size. picture cancel: it closes with RESULT_CANCELED.
     */
    String picture(List<String> words) {
        String screen = phone.shown();
        if (!SCREENS.containsValue(screen)) {
            return "no picture request pending";
        }
        Intent asked = phone.asking();
        if (!words.isEmpty() && words.get(0).equals("cancel")) {
            phone.close(Activity.RESULT_CANCELED, null);
            return screen + ": cancelled";
        }
        String file = words.isEmpty() ? null : String.join(" ", words);
        try {
            byte[] image = file != null ? Files.readAllBytes(Paths.get(file)) : screen.equals("Crop") ? read(asked.getData()) : draw();
            String type = type(image);
            if (type == null) {
                return "not an image: " + (file != null ? file : asked.getData());
            }
            Intent data = null;
            String told;
            if (screen.equals("Camera")) {
                Uri to = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                write(to, image);
                told = "picture written to " + to;
            } else if (screen.equals("Crop")) {
                Uri to = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                write(to, crop(image, asked));
                told = "cropped picture written to " + to;
            } else {
                data = new Intent().setData(store(image, type, file != null ? new File(file).getName() : "picture" + drawn))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                told = "picked " + data.getData();
            }
            phone.close(Activity.RESULT_OK, data);
            return screen + ": " + told;
        } catch (IOException | RuntimeException e) {
            return "no picture: " + e;
        }
    }

    /** A plain disc on white, each time in the next colour, as a PNG. */
    private byte[] draw() {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLOURS[drawn++ % COLOURS.length]);
        canvas.drawCircle(120, 120, 100, paint);
        return encode(bitmap, Bitmap.CompressFormat.PNG);
    }

    /** The image's MIME type, or null when it does not decode. */
    private static String type(byte[] image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        return bounds.outWidth > 0 ? bounds.outMimeType : null;
    }

    /** The centre of the image at the asked aspect (aspectX:aspectY), scaled to outputX by outputY, in outputFormat. */
    private static byte[] crop(byte[] image, Intent asked) {
        Bitmap source = BitmapFactory.decodeByteArray(image, 0, image.length);
        int ax = asked.getIntExtra("aspectX", 0), ay = asked.getIntExtra("aspectY", 0);
        int w = source.getWidth(), h = source.getHeight();
        if (ax > 0 && ay > 0) {
            w = Math.min(w, source.getHeight() * ax / ay);
            h = Math.min(h, w * ay / ax);
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        int ox = asked.getIntExtra("outputX", 0), oy = asked.getIntExtra("outputY", 0);
        if (ox > 0 && oy > 0) {
            cut = Bitmap.createScaledBitmap(cut, ox, oy, true);
        }
        String format = asked.getStringExtra("outputFormat");
        return encode(cut, format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format));
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /** A new row of the media store (Pictures) holding the image: its content uri. */
    private Uri store(byte[] image, String type, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, type);
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        write(row, image);
        return row;
    }

    /** Reads a content or file uri through the content resolver (a bare path as a file). */
    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath()) : app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** Writes over a content uri (as the app granted it) or a file. */
    private void write(Uri uri, byte[] image) throws IOException {
        if (uri == null) {
            throw new IOException("the app named no place for the picture");
        }
        boolean file = uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
        try (OutputStream out = file ? new FileOutputStream(uri.getPath()) : app.getContentResolver().openOutputStream(uri, "wt")) {
            out.write(image);
        }
    }
}
