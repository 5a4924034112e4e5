/*
 * Converts Base64 text to a Bitmap through ImageUtils and saves bitmaps to the system gallery.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class BitmapUtil {

    public static Bitmap getBitmap(String base64) {
        return ImageUtils.base64ToBitmap(base64);
    }

    /** 保存图片到系统相册 */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        try {
            // A millisecond timestamp serves as the image's title and description; insertImage
            // returns null when the insert fails, which becomes false.
            String name = "IMG_" + System.currentTimeMillis();
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
