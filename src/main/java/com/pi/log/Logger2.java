/*
 * Thin wrapper over android.util.Log. Every method returns early unless the static enabled flag is
 * set. info(String) logs under the fixed tag "RtmpLog", while the tagged info, infoWithTag and
 * infoMessage all log at info level and errorWithTag logs at error level.
 */
package com.pi.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Logger2 {	
	private static boolean enabled = true;
	
	public static void info(String data) {
		if(!enabled){
			return;
		}
		Log.i("RtmpLog", data);
	}
	
	public static void info(String tag,String data) {
		infoWithTag(tag, data);
	}

	public static void infoWithTag(String tag,String data) {
		if(!enabled){
			return;
		}
		Log.i(tag, data);
	}

	/**
	 * Null exceptions and UnknownHostException are skipped. Otherwise it logs the full stack trace
	 * between separator lines, with a default banner when the message is null or empty.
	 */
	public static void logException(String tag,String messageText,Exception ex) {
		if(!enabled){
			return;
		}
		if (ex instanceof UnknownHostException) {
			return;
		}
		if (ex != null) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			String stackTrace = writer.toString();
			
			String errorMessage;
			if (messageText == null || messageText.equals("")) {
				errorMessage = "================error!==================";
			}else{
				errorMessage = messageText;
			}
			
			Log.e(tag, "==================================");
			Log.e(tag, errorMessage);
			Log.e(tag, stackTrace);
			Log.e(tag, "-----------------------------------");
		}
	}
	
	public static void errorWithTag(String tag,String data) {
		if(!enabled){
			return;
		}
		Log.e(tag, data);
	}

	public static void infoMessage(String tag,String message) {
		if(!enabled){
			return;
		}
		Log.i(tag, message);
	}
}
