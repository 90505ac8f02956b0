/*
 * Wraps Glide request setup for image views. Remote loads share one fade-in animator, a default
 * placeholder and error drawable, and source-data disk caching, while the other helpers load local
 * resources or GIFs. Each load gets its RequestManager from a Context through initGlide. The class
 * also reports the size of Glide's photo cache directory: getFolderSize sums the file lengths
 * recursively and getFormatSize turns the total into text.
 */
package com.dalritro.blap.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.dalritro.blap.R;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.io.File;
import java.math.BigDecimal;

public class GlideUtils {

    /**
     * Every animated request uses this animator. It sets the view fully transparent, then fades
     * alpha from 0.5 to 1 over 500 ms, so the image appears at half opacity before brightening.
     */
    private static ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };

    public static void displayImage(String imgUrl, ImageView imageView) {
        // Returns quietly when there is no view or context to bind to. Glide errors, such as a
        // request started for a destroyed Activity, are caught and printed, so the caller never
        // sees them.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        try {
            RequestManager requestManager = initGlide(imageView.getContext());
            // The query suffix asks the image server for a 256 by 256 resize.
            // DiskCacheStrategy.SOURCE caches the data as downloaded rather than the transformed
            // result.
            requestManager.load(imgUrl + "?x-oss-process=image/resize,w_256,h_256")
                    .placeholder(R.drawable.ic_default_pic)
                    .error(R.drawable.ic_default_pic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void  loadCommonImage(int resId,ImageView imageView){
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        try {
            RequestManager requestManager = initGlide(imageView.getContext());
            // A plain resource load with no placeholder, animation or cache settings.
            requestManager.load(resId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void displayCustomQualityImage(String imgUrl, ImageView imageView, int quality) {
        String quat = String.format("", quality);
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        try {
            RequestManager requestManager = initGlide(imageView.getContext());
            requestManager.load(imgUrl + quat)
                    .placeholder(R.drawable.ic_default_pic)
                    .error(R.drawable.ic_default_pic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other loaders, the request is bound to the passed context instead of the view's.
     * asGif makes the load fail, rather than show a still frame, when the resource is not a GIF.
     */
    public static void loadGif(Context context, ImageView imageView, int reId) {
        if (imageView == null || context == null) {
            return;
        }
        try {
            GenericRequestBuilder responseBuilder = Glide.with(context)
                    .load(reId)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE);
            responseBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single point where a RequestManager is obtained; Glide.with ties the request's lifecycle
     * to the given context.
     */
    private static RequestManager initGlide(@NonNull Context context) {
        return Glide.with(context);
    }

    /**
     * 加载物料图片
     *
     * @param imgUrl
     * @param imageView
     */
    public static void materialImage(String imgUrl, ImageView imageView) {
        // Uses the same resize and cache settings as displayImage, but with a device image as
        // placeholder and error drawable. There is no exception handling here, so Glide errors
        // reach the caller.
        if (imageView == null) {
            return;
        }

        initGlide(imageView.getContext())
                .load(imgUrl + "?x-oss-process=image/resize,w_256,h_256")
                .placeholder(R.drawable.device_tpjzsb)
                .error(R.drawable.device_tpjzsb)
                .animate(animationObject)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 得到缓存大小
     *
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        // Any failure, including a missing cache directory, is printed and gives an empty string
        // instead of a size.
        try {
            return getFormatSize(getFolderSize(new File(Glide.getPhotoCacheDir(context).getPath())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFolderSize(java.io.File f) throws Exception {
        // Recurses into subdirectories and adds the lengths of plain files. If a listing fails
        // part-way, the exception is printed and the total gathered so far is returned.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String getFormatSize(double fileS) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1 of the next
        // unit. For example, 1536 becomes 1.5 KB, printed as "1.50KB" after HALF_UP rounding to
        // two places. 500 becomes "500.0Byte", because the double is joined to the text without
        // rounding.
        String fileSizeString = "";

        double kiloByte = fileS / 1024;
        if (kiloByte < 1) {
            return fileS + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal text of the double, so rounding
            // works on the printed digits rather than on the binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return fileSizeString;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return fileSizeString;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return fileSizeString;
        }
        // Any value of 1024 GB or more falls through to terabytes.
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return fileSizeString;
    }
}
