package com.dalritro.blap.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 自定义绘图View
 */

public class BitmapView extends View {
    public BitmapView(Context context) {
        super(context);
    }

    public BitmapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Matrix matrix = new Matrix();

    /**
     * 按View大小缩放后的bitmap
     */
    private Bitmap jniBitmap = null;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制图像
        if (null != jniBitmap && !jniBitmap.isRecycled()) {
            Log.e("onDraw: ", "绘制bitmap: " + jniBitmap.getHeight());
            // The matrix is applied when the copy is made, so the copy is drawn unscaled at the
            // origin.
            canvas.drawBitmap(jniBitmap, 0, 0, null);
        }
    }


    public void setJniBitmap(Bitmap bm, float hScale, float vScale) {
        // The scale maps hScale by vScale to the view size. For example, a 400 px wide view with
        // hScale 200 gives a factor of 2. Before layout getWidth() is 0, which produces a zero
        // scale and makes createBitmap throw. That exception is logged and invalidate is
        // skipped.
        float newScale1 = (float) getWidth() / hScale;
        float newScale2 = (float) getHeight() / vScale;
        matrix.reset();
        matrix.setScale(newScale1, newScale2);

        try {
            if (bm != null && !bm.isRecycled()) {
                // A scaled copy is kept. The previous jniBitmap is replaced without being
                // recycled.
                jniBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
            }
            invalidate();
        } catch (Exception error) {
            Log.e("setJniBitmap: ", "创建bitmap失败", error);
            return;
        }
    }

}
