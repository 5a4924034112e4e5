/*
 * Decodes a Base64 file sent by a web page as a JSON string, writes it to storage, optionally
 * opens a share chooser, then reports the saved path or a failure to the page by running a
 * JavaScript callback in the WebView. All state lives in static fields. jsonToBean fills the
 * content, name, type, share flag and callback name. downLoadFile and saveFileAndCallbackH5 set
 * the streams and the resulting file and path, and callBackToH5 reads the callback name and path.
 * Below Android 10 the file goes straight into the public Downloads folder after a permission
 * request; from Android 10 a share request is written to the app's own Downloads folder, while a
 * plain save opens a document picker and waits for the caller to pass the result to
 * saveFileAndCallbackH5 or cancelSaveFile. Because the fields are static, one operation must
 * finish before the next begins.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import zalvalin.permissions.OnPermissionCallback;
import zalvalin.permissions.XXPermissions;
import zalvalin.pingan.ai.request.biap.net.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class DownLoadAndShareUtil {
    /**
     * Filled by jsonToBean from the page's JSON and read by the later steps; values stay until the
     * next parse overwrites them.
     */
    private static String sBase64Content;
    private static String sFileType;
    private static String sFileName;
    private static String sIsShare;
    private static String sCallBack;

    //下载文件路径
    private static String sDownLoadPath;
    /**
     * Lookups are exact-match on the extension as given, so "PDF" or "docx" find no entry.
     */
    private static HashMap<String, String> mFileTypes = new HashMap<>();

    /**
     * Kept static so iOClose can close them from any method, and so the stream decoded in
     * selectFilePathOrShare survives until saveFileAndCallbackH5 reads it after the picker
     * returns.
     */
    private static FileOutputStream fos;
    private static BufferedOutputStream bos;
    private static  BufferedInputStream bis;
    /**
     * Last file written or resolved from a picked Uri; the share step and the success callback
     * both depend on it.
     */
    private static File sDownLoadFile;

    /**
     * 存入文件格式
     */
    static {

        mFileTypes.put("3gp", "video/3gpp");
        mFileTypes.put("apk", "application/vnd.android.package-archive");
        mFileTypes.put("asf", "video/x-ms-asf");
        mFileTypes.put("avi", "video/x-msvideo");
        mFileTypes.put("bin", "application/octet-stream");
        mFileTypes.put("bmp", "image/bmp");
        mFileTypes.put("c", "text/plain");
        mFileTypes.put("class", "application/octet-stream");
        mFileTypes.put("conf", "text/plain");
        mFileTypes.put("cpp", "text/plain");
        mFileTypes.put("doc", "application/msword");
        mFileTypes.put("exe", "application/octet-stream");
        mFileTypes.put("gif", "image/gif");
        mFileTypes.put("gtar", "application/x-gtar");
        mFileTypes.put("gz", "application/x-gzip");
        mFileTypes.put("h", "text/plain");
        mFileTypes.put("htm", "text/html");
        mFileTypes.put("html", "text/html");
        mFileTypes.put("jar", "application/java-archive");
        mFileTypes.put("java", "text/plain");
        mFileTypes.put("jpeg", "image/jpeg");
        mFileTypes.put("jpg", "image/jpeg");
        mFileTypes.put("js", "application/x-javascript");
        mFileTypes.put("log", "text/plain");
        mFileTypes.put("m3u", "audio/x-mpegurl");
        mFileTypes.put("m4a", "audio/mp4a-latm");
        mFileTypes.put("m4b", "audio/mp4a-latm");
        mFileTypes.put("m4p", "audio/mp4a-latm");
        mFileTypes.put("m4u", "video/vnd.mpegurl");
        mFileTypes.put("m4v", "video/x-m4v");
        mFileTypes.put("mov", "video/quicktime");
        mFileTypes.put("mp2", "audio/x-mpeg");
        mFileTypes.put("mp3", "audio/x-mpeg");
        mFileTypes.put("mp4", "video/mp4");
        mFileTypes.put("mpc", "application/vnd.mpohun.certificate");
        mFileTypes.put("mpe", "video/mpeg");
        mFileTypes.put("mpeg", "video/mpeg");
        mFileTypes.put("mpg", "video/mpeg");
        mFileTypes.put("mpg4", "video/mp4");
        mFileTypes.put("mpga", "audio/mpeg");
        mFileTypes.put("msg", "application/vnd.ms-outlook");
        mFileTypes.put("ogg", "audio/ogg");
        mFileTypes.put("pdf", "application/pdf");
        mFileTypes.put("png", "image/png");
        mFileTypes.put("pps", "application/vnd.ms-powerpoint");
        mFileTypes.put("ppt", "application/vnd.ms-powerpoint");
        mFileTypes.put("prop", "text/plain");
        mFileTypes.put("rar", "application/x-rar-compressed");
        mFileTypes.put("rc", "text/plain");
        mFileTypes.put("rmvb", "audio/x-pn-realaudio");
        mFileTypes.put("rtf", "application/rtf");
        mFileTypes.put("sh", "text/plain");
        mFileTypes.put("tar", "application/x-tar");
        mFileTypes.put("tgz", "application/x-compressed");
        mFileTypes.put("txt", "text/plain");
        mFileTypes.put("wav", "audio/x-wav");
        mFileTypes.put("wma", "audio/x-ms-wma");
        mFileTypes.put("wmv", "audio/x-ms-wmv");
        mFileTypes.put("wps", "application/vnd.ms-works");
        mFileTypes.put("xml", "text/plain");
        mFileTypes.put("z", "application/x-compress");
        mFileTypes.put("zip", "application/zip");

    }

    /**
     * h5传入参数
     * data 文件base64字符串
     * fileName 文件名称
     * fileType 文件后缀名
     */
    private static void jsonToBean(final String param) throws Exception {
        // Missing keys come back as null; only "data" is checked below, so fileName, fileType,
        // isShare and callBack may all be null.
        HashMap<String, String> map = JSONObject.parseObject(param, HashMap.class);
        sBase64Content = map.get("data");
        sFileType = map.get("fileType");
        sFileName = map.get("fileName");
        //是否执行分享文件
        sIsShare = map.get("isShare");
        sCallBack = map.get("callBack");
        LogUtils.e("down", sBase64Content);
        LogUtils.e("down", sFileType);
        LogUtils.e("down", sFileName);
        LogUtils.e("down", sIsShare);
        LogUtils.e("down",sCallBack);
        // Callers catch this and report a failure to the page.
        if (TextUtils.isEmpty(sBase64Content)) {
            throw new Exception("content is null");
        }
    }


    /**
     * @methodName: downLoadAndShareFile
     * @description: 保存文件,并根据H5参数看是否执行分享
     * 此方法只支持android10以下版本
     */
    @Deprecated
    public static void downLoadAndShareFile(String param, WebView webView, Handler handler, Activity context) {
        // The work runs only inside onGranted, after the user answers the permission request, not
        // when this method returns.
        XXPermissions.with(context).permission(PermissionUtils.getReadMediaImage(context),
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                try {

                    jsonToBean(param);
                    // With fileName "report" and fileType "pdf", the file lands at the public
                    // Downloads folder plus "/report.pdf".
                    downLoadFile(sBase64Content, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), sFileName, sFileType);


                    // Success is reported to the page before the share chooser opens.
                    callBackToH5(webView, handler, false);
                    //执行分享
                    if (!TextUtils.isEmpty(sIsShare) && "1".equals(sIsShare) && sDownLoadFile != null) {
                        ShareFile(context, sDownLoadFile, sFileType);
                    }

                } catch (Exception e) {
                    LogUtils.e("fileerror", e.toString());
                    //保存文件失败
                    callBackToH5(webView, handler, true);
                } finally {
                    // Runs on both success and failure, so the streams opened by downLoadFile are
                    // released either way.
                    iOClose();
                }


            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);

                // On denial the page receives no callback; only the tips dialog is shown.
                PermissionUtils.showPermissionTipsDialog(context.getFragmentManager());

            }
        });

    }

    /**
     * Android 10 is API level 29 (Q). requestCode is passed on to startActivityForResult so the
     * activity can recognise the picker's result.
     */
    public static void downLoadAndShareFile(String param, WebView webView, Handler handler, Activity context,int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectFilePathOrShare(param,webView,handler,context,requestCode);
        }else {
            downLoadAndShareFile(param,webView,handler,context);
        }
    }

    /**
     * All closes share one try, so an exception from one stream skips the closes after it; the
     * fields are not set back to null.
     */
    private static void iOClose() {
        try {
            if (bis != null) {
                bis.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (bos != null) {
                bos.close();
            }
        } catch (IOException ee) {
            LogUtils.e("colseerror", ee.toString());
        }
    }

    /**
     * @description 下载文件
     */
    private static void downLoadFile(String content, String savePath, String name, String fileType) throws IOException {


        // Invalid Base64 throws IllegalArgumentException, which the callers' catch of Exception
        // turns into a failure callback.
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        bis = new BufferedInputStream(byteArrayInputStream);

        // Plain concatenation, so a null name or type becomes the text "null", e.g. "null.pdf".
        sDownLoadPath = savePath + "/" + name + "." + fileType;
        LogUtils.e("downloadpath", sDownLoadPath);
        sDownLoadFile = new File(sDownLoadPath);
        // Rejects names that resolve outside savePath, e.g. "../x" lands in the parent folder,
        // before any byte is written. Adding the separator stops a sibling folder such as
        // "Download2" from passing the prefix test.
        if (!sDownLoadFile.getCanonicalPath().startsWith(new File(savePath).getCanonicalPath() + File.separator)) {
            throw new IOException("invalid file path");
        }
        File parentFile = sDownLoadFile.getParentFile();
        // Needed when the name holds subfolders such as "a/b"; if creation fails, the
        // FileOutputStream below throws instead.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // An existing file with the same name is overwritten.
        fos = new FileOutputStream(sDownLoadFile);
        bos = new BufferedOutputStream(fos);
        int len;
        byte[] bs = new byte[1024];
        // Copies in 1024-byte chunks: 2500 decoded bytes are written as 1024, 1024, then 452.
        while ((len = bis.read(bs)) != -1) {
            bos.write(bs, 0, len);
        }

        // Pushes the last buffered bytes to the file; closing is left to the caller through
        // iOClose.
        bos.flush();

    }

    /**
     * @description 分享文件
     */
    private static void ShareFile(Context context, File shareFile, String fileType) {

        // Nothing happens when the file is missing, so the page still has its success callback but
        // no chooser appears.
        if (shareFile != null && shareFile.exists()) {
            Intent showIntent = new Intent();
            showIntent.setAction(Intent.ACTION_SEND);
            // Required when the context is not an activity task; here it also opens the chooser in
            // a new task.
            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showIntent.addCategory(Intent.CATEGORY_DEFAULT);

            // The same Uri is used both as the stream extra and as the intent data.
            Uri fileUri = UriUtils.getFileUri(context, shareFile);
            //添加待分享文件得Uri信息
            showIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            //获得权限读取的uri信息
            showIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // An extension with no entry in the map yields null here.
            String type = getFileType(fileType);
            LogUtils.e("fileType", type + "BB");
            showIntent.setDataAndType(fileUri, type);
            context.startActivity(Intent.createChooser(showIntent,"分享到"));
        }
    }

    /**
     * @description 获取文件类型
     * @parameter fileExtension
     * @return fileType
     */
    public static String getFileType(String fileExtension) {

        if (!TextUtils.isEmpty(fileExtension)){
            return mFileTypes.get(fileExtension);
        }else {
            return "*/*";
        }

    }

    private static void callBackToH5(final WebView webView, final Handler handler, boolean isFail) {
        // Nothing is sent unless the WebView, the handler and the callback name are all present.
        if (webView != null && handler != null && !TextUtils.isEmpty(sCallBack)) {
            final HashMap<String, String> resultMap = new HashMap<>();
            String logStr;
            if (isFail) {
                resultMap.put("result", "操作失败");
                logStr = "-----------------DownLoadFail------------------";
            } else {
                // On success the page receives e.g. {"result":"/storage/.../report.pdf"};
                // WriteMapNullValue keeps the key even when the path is null.
                resultMap.put("result",sDownLoadPath);
                logStr = "--------------------DownLoadSuccess------------------------";
            }

            LogUtils.e(logStr);
            //转义后放入JS单引号字符串
            final String json = "'" + JSONObject.toJSONString(resultMap, SerializerFeature.WriteMapNullValue)
                    .replace("\\", "\\\\").replace("'", "\\'") + "'";
            // Posted through the handler so loadUrl runs on the handler's thread rather than the
            // caller's.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // sCallBack is read when the Runnable runs, so a new parse before then changes
                    // which Hybrid function is called.
                    webView.loadUrl("javascript:Hybrid." + sCallBack + "(" + json + ")");


                    LogUtils.e("--------------------DownLoadAndBack------------------------");
                }
            });


        }
    }

    /**
     * @methodName: selectFilePathOrShare
     * @description: 选择文件路径或者进行文件分享
     */
    public static void selectFilePathOrShare(final String param, final WebView webView, final Handler handler, final Activity context, int requestCode) {
        try {
            jsonToBean(param);
            //执行分享文件
            if (TextUtils.equals("1", sIsShare)) {
                // App-specific storage, so this branch asks for no storage permission.
                String path=context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                downLoadFile(sBase64Content, path, sFileName, sFileType);
                callBackToH5(webView, handler, false);
                //判断file是否存在
                if (sDownLoadFile!=null) {
                    ShareFile(context, sDownLoadFile, sFileType);
                }
            } else {

                // Only decodes here; nothing is written and no callback is sent until the picker
                // result comes back.
                byte[] bytes = Base64.decode(sBase64Content, Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                bis = new BufferedInputStream(byteArrayInputStream);

                //选择路径
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The picker's MIME type comes from the extension map, and the suggested title is
                // name plus extension.
                intent.setType(getFileType(sFileType));
                intent.putExtra(Intent.EXTRA_TITLE, sFileName + "." + sFileType);
                // The activity receives the chosen Uri with requestCode and must then call
                // saveFileAndCallbackH5 or cancelSaveFile.
                context.startActivityForResult(intent, requestCode);
            }

        } catch (Exception e) {
            LogUtils.e("fileerror", e.toString());
            //保存文件失败
            callBackToH5(webView, handler, true);
        }
    }


    //将已解码的数据写入所选文件并回调H5
    public static void saveFileAndCallbackH5(Uri uri,OutputStream os,WebView webView,Handler handler){
        // When the Uri cannot be turned into a File, the path becomes "" and the success callback
        // reports an empty result.
        sDownLoadFile = UriUtils.uri2File(webView.getContext(), uri);
        sDownLoadPath=sDownLoadFile!=null?sDownLoadFile.getAbsolutePath():"";
        LogUtils.d("获取数据");
        try{
            // Reads the decoded stream prepared by selectFilePathOrShare, so this must follow it.
            bos = new BufferedOutputStream(os);
            int len;
            byte[] bs = new byte[1024];
            while ((len = bis.read(bs)) != -1) {
                bos.write(bs, 0, len);

            }

            bos.flush();

            callBackToH5(webView, handler, false);
        }catch (IOException e){
            e.printStackTrace();
            LogUtils.d("写入数据失败");
            //写入文件失败
            callBackToH5(webView, handler, true);
        }finally {
            // Closing the BufferedOutputStream also closes the caller's stream os.
            iOClose();
        }
    }

    //取消保存文件
    public static void cancelSaveFile(WebView webView,Handler handler){
        // Drops the decoded data held for the picker and tells the page the save failed.
        iOClose();
        callBackToH5(webView, handler, true);
    }
    //第二次重新去保存文件
    public static void reDownloadFileAndCallback(Activity activity,WebView webView,Handler handler){
        //sBase64Content为null,说明还没开始操作,直接取消
        if (sBase64Content==null){
            LogUtils.d("取消操作");
            cancelSaveFile(webView,handler);
            return;
        }
        // Reuses the saved name, type and content and writes to the public Downloads folder, as
        // the pre-Android-10 path does, without sharing.
        XXPermissions.with(activity).permission(PermissionUtils.getReadMediaImage(activity),Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                LogUtils.d("下载文件");
                try {
                    downLoadFile(sBase64Content, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), sFileName, sFileType);
                    callBackToH5(webView, handler, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("下载失败");
                    //保存文件失败
                    callBackToH5(webView, handler, true);
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);

                // As in the older path, denial shows the tips dialog and sends the page no
                // callback.
                PermissionUtils.showPermissionTipsDialog(activity.getFragmentManager());

            }
        });
    }
}
