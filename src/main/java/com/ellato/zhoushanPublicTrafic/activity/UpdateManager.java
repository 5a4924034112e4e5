/*
 * Drives an app update in three stages. checkUpdateInfo shows a non-cancelable dialog, and "update
 * now" calls downloadApk, which streams the package on a worker thread and posts progress through
 * a main-looper handler. finish then returns to the main thread to either hand the file to the
 * package installer or report failure. The caller's optional Handler only ever receives 253 or
 * 255; the separate uiHandler makes sure progress updates, dismissal and installation run on the
 * main thread. mProgressDialog is created before the thread starts, and afterwards it is only
 * touched through uiHandler posts.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新：提示新版本，下载安装包并调起安装。
 * 用户选择"以后再说"时向Handler发253，下载失败发255（Handler可为空）。
 */
public class UpdateManager {
    private final Context mContext;
    private final Handler mHandler;
    private final String mDownloadUrl;
    private final String mSavePath;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context, Handler handler, String downloadUrl, String savePath) {
        mContext = context;
        mHandler = handler;
        mDownloadUrl = downloadUrl;
        mSavePath = savePath;
    }

    /** 显示更新说明，询问是否更新 */
    public void checkUpdateInfo(String updateDesc) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(updateDesc == null ? "" : updateDesc)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        report(253);
                    }
                }).show();
    }

    /**
     * With no handler, both the postponed outcome and the failed outcome go unreported.
     */
    private void report(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    private void downloadApk() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is fixed, so each download overwrites the previous package in
                // mSavePath.
                File apk = new File(mSavePath, "zhoushanPublicTrafic.apk");
                try {
                    apk.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(mDownloadUrl).openConnection();
                    // getContentLength returns -1 when the server sends no length. In that case no
                    // progress is posted, and the bar stays at 0 until the download ends.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int n, count = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        count += n;
                        if (length > 0) {
                            // The long arithmetic keeps count * 100 from overflowing int once more
                            // than about 21 MB has been read. For example, 5,000,000 of 20,000,000
                            // bytes gives 25.
                            final int progress = (int) (count * 100L / length);
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    mProgressDialog.setProgress(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    finish(apk);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish(null);
                }
            }
        }).start();
    }

    /**
     * Posting to the main looper keeps the dismiss, the report and startActivity off the download
     * thread.
     */
    private void finish(final File apk) {
        uiHandler.post(new Runnable() {
            public void run() {
                mProgressDialog.dismiss();
                if (apk == null) {
                    report(255);
                } else {
                    installApk(apk);
                }
            }
        });
    }

    private void installApk(File apk) {
        Uri uri;
        try {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared in the manifest. If it does not match, the call throws
            // IllegalArgumentException and a file URI is used instead.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
