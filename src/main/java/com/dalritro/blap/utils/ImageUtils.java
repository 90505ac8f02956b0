/*
 * Stretches a drawable resource across the screen width and sets it as the background of an
 * ImageView pinned to the bottom of a RelativeLayout, keeping the image's aspect ratio. Decoded
 * bitmaps are kept in an LruCache keyed by resource id. The cache is sized from the process memory
 * class and lives in a single lazily created instance.
 */
package com.dalritro.blap.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalritro.blap.module.main.activity.MainActivity;

class ImageUtils {
	private final Context mContext;
	private LruCache<String, Bitmap> mMemoryCache;
	private int memClass;  
	private int cacheSize;  
	
	/**
	 * The context from the first getInstance call is kept for the instance's lifetime.
	 * adjustImageSize casts it to MainActivity, so that first call must pass one.
	 */
	private ImageUtils(Context context) {
		mContext = context;
		createLruCache(context);
	}
	
	private void createLruCache(Context context){
		memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();  
		// The cache gets one eighth of the app's memory class, in bytes; a memory class of 192 MB
		// gives 192 * 1024 * 1024 / 8 = 25165824 bytes.
		cacheSize = 1024 * 1024 * memClass / 8; 
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize){
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// This counts every row of pixels, so the cache stays within the byte budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	private static ImageUtils instance;
	private static Object instanceLock = new Object();

	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * second check inside the lock stops two racing callers from both constructing it. Context
	 * arguments in later calls are ignored.
	 */
	public static ImageUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ImageUtils(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 适配图片尺寸，对文件拉伸
	 * @param iv
	 * @param resId
	 */
	public void adjustImageSize(ImageView iv, int resId) {
		Display display = ((MainActivity)mContext).getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		// The cache key is the resource id as a string, so each resource is decoded once until it
		// is evicted.
		Bitmap image = mMemoryCache.get(""+resId);
		if (image == null){
			image = createImageWithResouce(mContext, resId);
			mMemoryCache.put(""+resId, image);
		}
		// Multiplication runs before division, e.g. 1080 * 300 / 400 = 810.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) ((long) width * getBitmapHeight(image) / getBitmapWidth(image)));
		// These are RelativeLayout parameters, so the ImageView's parent is expected to be a
		// RelativeLayout.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		iv.setLayoutParams(params);
		// The bitmap becomes the background, so it fills the view bounds set above.
		iv.setBackgroundDrawable(new BitmapDrawable(image));
	}
	
	private static Bitmap createImageWithResouce(Context cont, int resId) {
		// Decodes the requested resource.
		return BitmapFactory.decodeResource(cont.getResources(), resId);
	}
	
	private int getBitmapWidth(Bitmap image){
		return image.getWidth();
	}

	private int getBitmapHeight(Bitmap image){
		return image.getHeight();
	}
}
