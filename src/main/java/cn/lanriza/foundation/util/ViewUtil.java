/*
 * Captures a View's current drawing as a standalone ARGB_8888 bitmap. saveViewBitmap turns on the
 * drawing cache, copies the cached bitmap through duplicateBitmap, recycles the cache bitmap and
 * turns caching off again.
 */
package cn.lanriza.foundation.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class ViewUtil {
	/** 保存view图片 */
	public static Bitmap saveViewBitmap(View view) {

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap bitmap = view.getDrawingCache(true);
		// The copy has to be made before recycle frees the cached bitmap; a null cache gives a
		// null result.
		Bitmap copy = duplicateBitmap(bitmap);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		view.setDrawingCacheEnabled(false);
		return copy;
	}

	private static Bitmap duplicateBitmap(Bitmap source) {
		if (source == null)
			return null;
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (copy != null) {
			Canvas canvasTemp = new Canvas(copy);
			Rect srcR = new Rect(0, 0, w, h);
			Rect dstR = new Rect(0, 0, w, h);
			canvasTemp.drawBitmap(source, srcR, dstR, null);
		}
		return copy;
	}
}
