package com.torverex.skylinewebcams.ui.support;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales a bitmap so one side is px pixels long, keeping the aspect
 * ratio. With isHeight px is the height (the webcam thumbnails), otherwise the width.
 */
public class ScaleToFitParamTrasform implements Transformation {

    private final int px;
    private final boolean isHeight;

    public ScaleToFitParamTrasform(int px, boolean isHeight) {
        this.px = px;
        this.isHeight = isHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        // Nothing to scale to, or from.
        if (px <= 0 || width <= 0 || height <= 0)
            return source;

        // E.g. a 640x480 source with px 120 as the height gives 160x120.
        int targetWidth, targetHeight;
        if (isHeight) {
            targetHeight = px;
            targetWidth = Math.max(1, Math.round(width * (float) px / height));
        } else {
            targetWidth = px;
            targetHeight = Math.max(1, Math.round(height * (float) px / width));
        }

        if (targetWidth == width && targetHeight == height)
            return source;

        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (result != source)
            source.recycle();

        return result;
    }

    @Override
    public String key() {
        return "ScaleToFitParamTrasform(px=" + px + ", isHeight=" + isHeight + ")";
    }
}
