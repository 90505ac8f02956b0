package com.syrevio.util;

/**
 * Loads four native libraries in order when the class is first initialized.
 */
public class Mp4Native {

	static {
		try {
			System.loadLibrary("mp4");
			System.loadLibrary("mp4s");
			System.loadLibrary("mp4encode");
			System.loadLibrary("faac");
		} catch (UnsatisfiedLinkError e) {
			// Loading stops at the first library that fails, and the later ones are not attempted.
			// The error is only printed.
			System.out.println("loadmp4"+e.getMessage());
		}
	}
	
}
