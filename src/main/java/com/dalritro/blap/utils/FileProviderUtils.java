/*
 * Builds URIs for handing files to other apps through intents. On API 24 and above it goes through
 * FileProvider and puts read permission, and optionally write permission, on the intent; below
 * that it uses plain file URIs. uriFromFile supplies the URI for the File overload of
 * setIntentDataAndType, while the Uri overload only adds the flags.
 */
package com.dalritro.blap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    /**
     * The provider authority is the package name plus ".FileProvider", so it must match a provider
     * declared with that authority. FileProvider.getUriForFile throws IllegalArgumentException
     * when the file lies outside the provider's configured paths.
     */
    public static Uri uriFromFile(Activity context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void setIntentDataAndType(Activity context,
                                            Intent intent,
                                            String type,
                                            File file,
                                            boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(uriFromFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Takes a ready-made Uri, so the caller chooses its scheme; the grant flags are still added
     * only from API 24.
     */
    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            Uri file,
                                            boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(file, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(file, type);
        }
    }


}
