package com.pi.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pi.log.Logger2;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Tools {
    public static long getVersionCode() {
        Logger2.infoWithTag("Tools", "VERSION_NAME:    VERSION_CODE:-1    com.pi.encode  release    false");
        return 0;
    }

    /**
     * Returns the modification time of classes.dex inside the installed APK, or 0 on any failure.
     */
    public static long getDexTime(Context context) {
        PackageManager pm = context.getPackageManager();
        
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);    
            ZipFile zf = null;
            try {
                zf = new ZipFile(pi.applicationInfo.sourceDir);
                ZipEntry ze = zf.getEntry("classes.dex");
                return ze.getTime();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Builds the next slice name from the current one by cutting a fixed number of trailing chars:
     * 4 for the extension, plus 2, 3, 4 or 5 for the previous "-N" suffix. With sliceNumber 2, "a-1.mp4"
     * cuts 6 to "a", giving "a-2.mp4". With sliceNumber 10, "a-9.mp4" cuts 6 to "a" because the old
     * suffix had one digit fewer.
     */
    public static String getSliceFilename(String filename, int sliceNumber) {
        String str1;
        String str2;
        String strIns ;
        strIns = "-" + java.lang.Long.toString((long) sliceNumber);
        
        // Strip the extension and any previous "-N" slice suffix before appending the new one
        if (sliceNumber == 1) {
            str1 = filename.substring(0, filename.length() - 4);
        } else if (sliceNumber < 10) {
            str1 = filename.substring(0, filename.length() - 6);
        } else if (sliceNumber >= 10 && sliceNumber < 100) {
            str1 = filename.substring(0, filename.length() - (sliceNumber == 10 ? 6 : 7));
        } else if (sliceNumber >= 100 && sliceNumber < 1000) {
            str1 = filename.substring(0, filename.length() - (sliceNumber == 100 ? 7 : 8));
        } else if (sliceNumber >= 1000 && sliceNumber < 10000) {
            str1 = filename.substring(0, filename.length() - (sliceNumber == 1000 ? 8 : 9));
        } else {
            str1 = "max10000";
        }

        // The extension is assumed to be exactly four chars, such as ".mp4"; a shorter filename
        // throws StringIndexOutOfBoundsException.
        str2 = filename.substring(filename.length() - 4);        
        filename = str1 + strIns + str2;
        Logger2.infoWithTag("Tools","record filename :"+filename+"  str2:"+str2+"  str1:"+str1+"  strIns:"+strIns);
        return filename;
    }

}
