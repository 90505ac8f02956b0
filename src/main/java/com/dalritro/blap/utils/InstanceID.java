/*
 * Produces a device identifier string. It is the Settings ANDROID_ID when that is non-empty,
 * otherwise a UUID derived from Build fields; on API levels below 24, a UUID stored in an
 * app-private file is the last fallback. The method is synchronized on the class, and the static
 * sID is recomputed on every call rather than reused.
 */
package com.dalritro.blap.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstanceID {

	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	@SuppressLint("HardwareIds")
	public synchronized static String id(Context context) {
        /* 获得ANDROID_ID */
		sID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(TextUtils.isEmpty(sID)) {
    		/* 通过多个参数, 获得UUID */
            sID = getUniquePsuedoID();
    		// The file fallback applies only when the derived ID is empty and the platform is
    		// below API 24. An I/O error there is rethrown as an unchecked exception.
    		if(TextUtils.isEmpty(sID) && Build.VERSION.SDK_INT < 24) {
    			/* 如果获取失败, 则从内部存储(internal storage)
    			 * 读取唯一(unique)的UUID.
    			 * 如果文件不存在, 就产生个新的UUID, 然后写到那个文件中 */
    			File installation = new File(context.getFilesDir(), INSTALLATION);
    			try {
    	            // Writing only when the file is absent keeps one UUID per installation; later
    	            // calls read it back.
    	            if(!installation.exists()) {
                        writeInstallationFile(installation);
                    }
    	            /* 把内部存储(internal storage)中读取的UUID 赋值与sID */
    	            sID = readInstallationFile(installation);
    			} catch(Exception e) {
    				throw new RuntimeException(e);
    			}
    		}
		}
		return sID;
	}

	/*
	 * 读取文件 INSTALLATION 以获取UUID
	 */
	private static String readInstallationFile(File installation) throws IOException {
		// Reads the whole file into a byte array sized to its length and decodes it with the
		// platform default charset.
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	/*
	 * 写 INSTALLATION 文件
	 */
	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		// A random UUID in its standard 36-character text form.
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

	/*
	 * 通过多个参数, 获得UUID字符串
	 */
	private static String getUniquePsuedoID() {
		/* 通过Build类的信息, 生成设备参数串, 作为唯一参数的一部分 */
        @SuppressLint("HardwareIds") String m_szDevIDShort = "35" +
            Build.BOARD.length() % 10 +
            Build.BRAND.length() % 10 +
            Build.CPU_ABI.length() % 10 +
            Build.DEVICE.length() % 10 +
            Build.MANUFACTURER.length() % 10 +
            Build.MODEL.length() % 10 +
            Build.PRODUCT.length() % 10;
        String serial = null;
		// The Build string is "35" followed by seven digits, each a field length mod 10; a BOARD
		// of 7 characters adds 7 and a MODEL of 12 adds 2. Any failure reading SERIAL by
		// reflection, a null value included, falls back to the literal "serial". The UUID's high
		// bits are the hash of the Build string and its low bits the hash of the serial.
		try{
		    serial = Build.class.getField("SERIAL").get(null).toString();
		    return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }catch(Exception e){
		    serial = "serial";
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
	}
}
