/*
 * Keeps one process-wide SDK object that sets up the HTTP client, the scan-code display and two
 * native libraries. It is the entry point for the cashier desk, face verification and code
 * scanning. init or getInstance builds the single instance, and later calls reuse it. Activities
 * registered under a key in a shared static map can be finished one at a time or all together. The
 * face and scan entries pass camera and storage permissions, with a closure carrying the call's
 * arguments, to PermissionUtils, while colour settings and a WebView download listener are plain
 * fields read back through getters.
 */
package hc.mhis.paic.com.essclibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalvalin.pingan.ai.request.biap.Biap;
import zalvalin.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.scancode.activity.ZXingLibrary;
import hc.mhis.paic.com.essclibrary.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 人脸验证:
 * EsscSDK.getInstance().startPaFace(activity, faceReq, pingAnFaceLitener);
 */
public class EsscSDK {

    private static EsscSDK instance;
    private static String sUrl;
    private static Application sApplication;
    /**
     * Static, so registrations survive a rebuilt instance; putting an activity under an existing
     * key replaces the earlier one.
     */
    private static Map<String,Activity> destoryMap = new HashMap<>();
    private Application application;
    private PayCallBack mPayCallBack;


    private String mTitleColor;
    //文字颜色
    private String mTextColor;
    //返回键颜色
    private String mBackIconColor;
    //沉浸式 true字体白色，false字体黑色，默认true
    private boolean isStateLigth;

    private DownloadListener mDownloadListener;

    /**
     * Sets the default title and text colours and light status-bar text, leaving the back-icon
     * colour null. Loading either native library throws UnsatisfiedLinkError if it cannot be
     * found, so construction fails as a whole.
     */
    private EsscSDK(Application application, String baseUrl) {
        mTitleColor = "#666F78";  // 默认颜色
        mTextColor = "#ffffffff"; //默认颜色
        isStateLigth = true;
        this.application = application;
        OkHttpUtils.init();
        Biap.getInstance().setConfig(baseUrl);

        ZXingLibrary.initDisplayOpinion(application);
        System.loadLibrary("face_detect");
        System.loadLibrary("face_nllvm");
    }

    /**
     * Lazily builds the instance when init was never called, using whatever sApplication holds,
     * which may still be null at that point.
     */
    public synchronized static EsscSDK getInstance() {
        if(instance!=null){
            return instance;
        }
        System.out.println("instance为null!重新初始化EsscSDK, application:"+sApplication);
        // When no base address was stored, the built-in default address is used instead.
        if (TextUtils.isEmpty(sUrl)){
            sUrl = "https://ssc.mohrss.gov.cn";
        }
        instance = new EsscSDK(sApplication, sUrl);
        return instance;
    }

    /**
     * 初始化
     * @param application 需要传入application
     * @param baseUrl 服务器环境地址
     */
    public synchronized static void init(Application application,String baseUrl) {
        sApplication = application;
        // Rebuilds only when there is no instance or it was built without an application, such as
        // by getInstance before init; otherwise the new baseUrl is ignored.
        if (instance == null || instance.application == null) {
            instance = new EsscSDK(application, baseUrl);
        }
    }
    public static void addDestoryActivity(AppCompatActivity activity, String key){
        destoryMap.put(key ,activity);
    }

    private native void destoryActivity();

    /**
     * An empty key, an unknown key, or an activity already finishing does nothing.
     */
    public void destoryFlagActivity(String key){
        if (!TextUtils.isEmpty(key)){
            Activity activity = destoryMap.get(key);
            if(activity != null && !activity.isFinishing()){
                activity.finish();
            }
        }
    }

    /**
     * 关闭SDK
     */
    public void closeSDK(){
        // Finishes every registered activity but removes no entries, so a later call reaches the
        // same keys again and skips those already finishing.
        Set<String> keySet = destoryMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()){
            String next = iterator.next();
            destoryFlagActivity(next);
        }
    }

    public void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * 获取当前是否在主线程
     * @return
     */
    public boolean isMainThread() {
        try {
            // A thread without a Looper gets null from myLooper and so counts as not main; any
            // exception is treated as being on the main thread.
            return Looper.getMainLooper() == Looper.myLooper();
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * 集成sdk
     */
    public void startSdk(Context context, String parms, ESSCCallBack esscCallBack){
        if(context == null){
            return ;
        }
        // Stores parms as the static base address, so a later lazy getInstance rebuild uses it
        // too.
        this.sUrl = parms;
        // The context must be an Activity, or this cast throws ClassCastException.
        init((Application) ((Activity)context).getApplicationContext(), parms);
        pullCashierDesk(context, parms, esscCallBack);
    }


    /**
     * 拉起收银台
     */
    public native void pullCashierDesk(Context context, String parms, ESSCCallBack esscCallBack);


    /**
     * 收银台回调
     * @param payCallBack
     */
    public void setmPayCallBack(PayCallBack payCallBack){
        this.mPayCallBack = payCallBack;
    }

    /**
     * title颜色
     */
    public void setTitleColor(String titleColor) {
        this.mTitleColor = titleColor;

    }
    public String getTitleColor() {
        return mTitleColor;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public void setTextColor(String textColor) {
        this.mTextColor = textColor;

    }

    /**
     * Sets the title colour together with the status-bar text mode; true gives white text, per the
     * field comment.
     */
    public void setTitleColor(String titleColor,boolean isStateLigth) {
        this.mTitleColor = titleColor;
        this.isStateLigth = isStateLigth;
    }

    public boolean getStateLight(){
        return this.isStateLigth;
    }

    /**
     * 左上角后退颜色
     */
    public String getBackIconColor() {
        // Null until setBackIconColor is called, because the constructor sets no default.
        return mBackIconColor;
    }

    public void setBackIconColor(String backIconColor) {
        this.mBackIconColor = backIconColor;

    }


    /**
     * 人脸识别入口（注意使用Activity）
     * @param activity context
     * @param faceReq faceReq格式参照文档
     * @param pingAnFaceLitener 人脸识别结果回调
     */
    public void startPaFace(Activity activity, String faceReq, PingAnFaceLitener pingAnFaceLitener){
        // Requests storage read/write and camera permissions, passing the request string and
        // listener through to requestPer.
        requestPer(activity, faceReq,pingAnFaceLitener, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /***
     * 权限申请
     * @param context
     * @param faceReq
     * @param pingAnFaceLitener
     * @param permissions
     */
    private void requestPer(final Activity context, final String faceReq, final PingAnFaceLitener pingAnFaceLitener,String... permissions){
        // The closure captures this SDK, the activity, the request and the listener for
        // PermissionUtils.permissionCheck.
        PermissionUtils.permissionCheck(context, new EsscSDKClosure(this, context, faceReq, pingAnFaceLitener), permissions);
    }


    /**
     * 扫描二维码入口(注意使用Activity)
     * @param activity
     */
    public void startScanCode(Activity activity){
        requestScanPer(activity,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void requestScanPer(final Activity context,String... permissions){
        // Same permission path as face verification, but the closure carries only the SDK and the
        // activity.
        PermissionUtils.permissionCheck(context, new EsscSDKClosure2(this, context), permissions);
    }



    public DownloadListener getWebViewDownLoadListener() {
        return mDownloadListener;
    }

    public void setWebViewDownLoadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }
}
