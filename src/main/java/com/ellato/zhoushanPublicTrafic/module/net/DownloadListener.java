/*
 * Callbacks for a file download; XApi.saveFile posts each of them through a main-thread Handler.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

/**
 * 文件下载回调（主线程）
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(boolean isInstall, String path);

    void onFail(String msg);
}
