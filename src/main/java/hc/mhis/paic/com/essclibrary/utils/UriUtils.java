/*
 * Converts between File and Uri. getFileUri wraps a file for sharing, and uri2File resolves a Uri
 * back to a filesystem path when one can be found.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件与 Uri 互转
 */
public class UriUtils {

    //7.0 起经应用的 FileProvider（包名.fileprovider）给出 content uri
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file is outside the paths
            // configured for this provider. It also fails if the manifest declares no provider
            // with this authority.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    //file uri 直接取路径，content uri 查询 _data 列，取不到时返回 null
    public static File uri2File(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read, and a null path falls through to the final null.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            // 无 _data 列（如 SAF 文档）
        } finally {
            // Closing in finally releases the cursor on every path, including the early return
            // inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
