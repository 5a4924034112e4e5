/*
 * Thin Glide wrappers that load a URL into an ImageView either plainly, with a placeholder, or
 * center-cropped with rounded corners.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtil {

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        // The same drawable is shown while loading and when loading fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** 圆角图片，radius 单位 dp */
    public static void displayRound(Context context, ImageView imageView, String url, int radius) {
        // Converts dp to px with a floor of 1px, because RoundedCorners rejects a radius of 0 or
        // less; e.g. 8dp at density 2.75 gives 22px.
        int px = Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density));
        // CenterCrop runs first so the corners are rounded on the cropped image.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(imageView);
    }

    /** 圆角图片，gif 亦可 */
    public static void displayGifAndRound(Context context, ImageView imageView, String url, int radius) {
        displayRound(context, imageView, url, radius);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
