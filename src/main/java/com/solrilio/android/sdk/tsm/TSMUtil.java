/*
 * Helpers that find and version-check the TSM service app, install a bundled copy of it, and probe
 * a secure element for applets and security domains. isTSMServiceAPKExist and
 * isSamSungServiceAPKExist store the caller's Context in the static mContext.
 * installRHGTSMServiceAPK later depends on it to copy an APK from assets into private file
 * storage, and update() then hands that file to the system installer. The SE probes send a SELECT
 * by AID over an SEConnection and judge the reply in processSelectResult. isSSDExisted adds a
 * key-data query after a successful select.
 */
package com.solrilio.android.sdk.tsm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.smx.CommandAPDU;
import com.solrilio.android.nfc.io.exception.AppletNotFoundException;
import com.solrilio.android.nfc.io.exception.NoARARuleException;
import com.solrilio.android.nfc.io.smartcard.SMXIOFactory;
import com.solrilio.android.sdk.exception.SEAccessException;
import com.solrilio.android.sdk.se.SEConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 各类辅助函数封装
 *<p>
 * 目前支持的函数为安装apk,创建intent,判断apk是否安装,
 * 判断TSMService是否存在,判断SKMS是否存在和判断SE服务是否支持
 */
public class TSMUtil {
    private static String TAG = "TSMUtil";
    /**
     * Package name of the TSM service app, used both by the installed-package scan and by the
     * version check in compareAgentVerVal.
     */
    private static String TSM_ANDROID_SDK_PKGNAME = "com.solrilio.android.tsm2.service";
    private static final String SKMS_AGENT_PACKAGENAME = "com.skms.android.agent";
    /**
     * Shared by the install path; it stays null until isTSMServiceAPKExist or
     * isSamSungServiceAPKExist has run.
     */
    private static Context mContext = null;
    /**
     * Serves as both the asset name read and the file name written in private storage, so update()
     * finds the copy under the same name; installRHGTSMServiceAPK may replace it for all later
     * calls.
     */
    private static String APK_NAME = "RHGTSMService23.apk";
    private static String UPDATE_TSMSERVICE_APK_URL = "";
    private static String VERSION_SKD = "2.2.5";
    public static boolean isNeedInitLog4J = true;

    /**
     * 获取远程TSM服务版本号并检查
     *<p>
     * 版本号低于2.2.4时返回false
     * 
     * @param context Android包上下文
     * @return true 版本满足要求或无法获取版本，否则为false
     */
    private static boolean compareAgentVerVal(Context context) {
        // Starts true, so a missing package (NameNotFoundException) leaves the method reporting
        // success.
        boolean ret = true;
        PackageInfo pi = null;
        int mVer = 0;
        int nVer = 0;
        int fVer = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            pi = packageManager.getPackageInfo(TSM_ANDROID_SDK_PKGNAME, PackageManager.GET_META_DATA);
            String version = pi.versionName;
            Log.d(TAG, "Retrieved serivce apk version: " + version);
            // Splits on runs of non-digits, so "2.2.5" gives ["2","2","5"] and a suffix such as
            // "2.2.4-beta" still yields 2, 2, 4 first.
            String[] parts = version.split("\\D+");
            mVer = Integer.parseInt(parts[0]);
            Log.d(TAG, "Agent first number: " + mVer);
            
            if(mVer >= 2) {
            	nVer = Integer.parseInt(parts[1]);
                Log.d(TAG, "Agent second number: " + nVer);

                fVer = Integer.parseInt(parts[2]);
                Log.d(TAG, "Agent third number: " + fVer);
                // Accepts when the major exceeds 2 or the minor exceeds 2 or the minor is 2 with
                // patch at least 4: 2.2.5 passes (nVer 2, fVer 5), 2.1.9 fails (nVer 1), 2.3.0
                // passes (nVer 3).
                if(mVer > 2 || nVer > 2 || (nVer == 2 && fVer >= 4)) {
                	;// version at least 2.2.4
                } else {
                	Log.d(TAG, "Failed to the agent version too low.");
                	ret = false;
                }
            }
              else {
                Log.d(TAG, "Failed to the agent version too low.");
                ret = false;
            }   
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Failed to get serivce apk version,Error msg: " + e.getMessage());
        }
        return ret;
    }

    private static void copyRHGTSMService() {
        try {
            // Reads the APK bundled in the app's assets under the current APK_NAME.
            InputStream is = mContext.getAssets().open(APK_NAME);

            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);

            // MODE_PRIVATE writes into the app's own files directory, which is the directory
            // update() points the installer at.
            FileOutputStream fos = mContext.openFileOutput(APK_NAME, Context.MODE_PRIVATE);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The buffer is sized from available() on the asset stream, and the loop copies chunk
            // by chunk until read returns -1.
            int len = dis.available();
            Log.v(TAG, "File len: " + len);
            long cur = 0;
            byte[] buf = new byte[len];
            int read = 0;

            while ((read = dis.read(buf)) != -1) {
                bos.write(buf, 0, read);
                cur += read;
            }
            // Starts the installer for the copied file; it runs before the streams below are
            // closed.
            update();

            bos.close();
            dis.close();
            bis.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建显式意图指令,由Service API接口方式变为AIDL实际对象接口方式
     *
     * @param context Android 包上下文
     * @param implicitIntent 隐式Intent接口
     * @return 返回显式Intent接口
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {

        // Looks up services that can handle the implicit intent, so the caller can bind with an
        // explicit component.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Returns null unless exactly one service matches, so zero or several candidates both give
        // null.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component;
        component = new ComponentName(packageName, className);
        // Copies the implicit intent, keeping its action and extras, and only adds the resolved
        // component.
        Intent explicitIntent = new Intent(implicitIntent);

        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * 安装制定的APK包
     *
     * @param apkname APK文件名
     * @throws IOException IO操作异常
     */
    public static void installRHGTSMServiceAPK(String apkname) throws IOException {
        try {
            // A null or empty name keeps the previous APK_NAME, initially "RHGTSMService23.apk".
            if (apkname != null && apkname.length() > 0) {
                APK_NAME = apkname;
            }
            // open() throws FileNotFoundException when the asset is absent; this is rethrown with
            // a fixed message, and errors raised inside the copy are caught there and never reach
            // the caller.
            if (mContext.getAssets().open(APK_NAME) != null) {
                copyRHGTSMService();
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Failed to find RHGTSM apk");
            throw new FileNotFoundException("Failed to find RHGTSM apk");
        }

    }

    /**
     * 判断TSMService是否已安装.
     *<p>
     * 判断APK是否在指定的目录路径下
     *
     * @return true 安装，否则false
     */
    private boolean isAPKInstalled() {
        // Treats the service as installed when its private data directory exists under /data/data.
        File file = new File("/data/data/" + TSM_ANDROID_SDK_PKGNAME);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isExistKeySet(byte[] result) {
        String str = ByteUtil.byteArrayToHex(result);
        // Counts occurrences of "C004" in the hex text of the key-data reply.
        // "xxC004aaC004bbC004cc" splits into four pieces and returns true. String.split drops
        // trailing empty pieces, so the same text ending right after the third "C004" gives only
        // three.
        String[] results = str.split("C004");
        if ((results != null) && (results.length >= 4))
            return true;
        else
            return false;
    }

    /**
     * 判断APlet或者SSD是否已经被创建;
     *
     * @param connection SE连接
     * @param aid        包aid
     * @return true 成功创建，反之为false
     * @throws SEAccessException 依据不同的异常原因抛出异常,Exception用户需要捕获
     */
    public static boolean isInstanceExisted(SEConnection connection, String aid) throws SEAccessException {
        boolean ret = false;
        // A null connection, a null AID or an empty AID returns false without touching the SE.
        if ((connection == null) || (aid == null) || ("".equalsIgnoreCase(aid))) {
            Log.e(TAG, "isAppletLoaded return false as AID is null or se connection is null!");
            return ret;
        }
        try {
            Log.v(TAG, "Starting to get instance id status,aid: " + aid);
            // Builds a SELECT APDU from the hex AID; processSelectResult decides from its status
            // word.
            byte[] selectInfo = CommandAPDU.createSelectAPDU(ByteUtil.hexToByteArray(aid)).getApdu();
            Log.d(TAG, "Helper select command apdu: " + ByteUtil.byteArrayToHex(selectInfo));
            if (processSelectResult(connection.exchange(selectInfo))) {
                ret = true;
                Log.d(TAG, "isAppletLoaded return true as select OK!");
            } else {
                ret = false;
                Log.d(TAG, "isAppletLoaded return false as select failed!");
            }
        } catch (NoARARuleException e) {
            ret = false;
            Log.w(TAG, "no ARA rule: " + e.getMessage());
        } catch (AppletNotFoundException localAppletNotFoundException) {
            Log.w(TAG, "no applet found " + localAppletNotFoundException.getMessage());
            ret = false;
        } catch (SecurityException localSecurityException) {
            ret = false;
            Log.w(TAG, "no ARA rule: " + localSecurityException.getMessage());
        } catch (NoSuchElementException localNoSuchElementException) {
            ret = false;
            Log.w(TAG, "no applet found " + localNoSuchElementException.getMessage());
        } catch (Exception e) {
            ret = false;
            Log.e(TAG, " Retrievd isInstanceExisted state:" + e.getMessage());
            e.printStackTrace();
            throw new SEAccessException(e.getMessage());
        }
        Log.v(TAG, "Retrievd isInstanceExisted state: " + aid);
        return ret;

    }

    /**
     * 判断设备是否支持SE;
     * 
     * @param context Android包上下文
     * @return true 支持SE，否则false
     */
    public static boolean isSESupported(Context context) {
        // Delegates directly to SMXIOFactory.
        return (SMXIOFactory.isSESupported(context));
    }

    /**
     * 判断Samsung SE service是否已经安装
     *
     * @param context Android包上下文
     * @return true 三星SE服务已经安装，反之为false
     */
    public static boolean isSamSungServiceAPKExist(Context context) {
        boolean ret = false;

        // Records the context for later install calls as a side effect.
        mContext = context;

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pkgname = (pinfo.get(i)).packageName;
            // Matches the agent package name without regard to case.
            if (pkgname.equalsIgnoreCase(SKMS_AGENT_PACKAGENAME)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * 判断TSM service是否已安装且版本满足要求
     *
     * @param context Android包上下文
     * @return true TSM服务已安装且版本满足要求，反之为false
     */
    public static boolean isTSMServiceAPKExist(Context context) {
        boolean ret = false;

        // Records the context as a side effect so installRHGTSMServiceAPK can use it afterwards.
        mContext = context;

        String version = retrieveSDKVersionCode();
        Log.i(TAG, "SDK Version: " + version);
        
        PackageManager pm = context.getPackageManager();
        
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pkgname = (pinfo.get(i)).packageName;
           
            // A matching package only counts when compareAgentVerVal accepts it; a parse exception
            // there is printed and the scan continues, ending in false.
            if (pkgname.equalsIgnoreCase(TSM_ANDROID_SDK_PKGNAME)) {
            	try {
                	if (compareAgentVerVal(context)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     *  处理指定AID是否已声明为包安装状态
     * @param response 返回的AID结果
     * @return true处于包安装状态
     */
    private static boolean processSelectResult(byte[] response) {
        boolean ret = false;
        // A null reply or one shorter than the two status bytes returns false.
        if (response == null) {
            System.err.println("RFCIOResult is Null!");
            return false;
        }

        byte[] result = null;
        int respLength = response.length;

        if ((response == null) || (respLength < 2)) {
            System.err.println("Result Codes is Invalid!");
            return false;
        }

        System.out.println("Select APDU Response: " + ByteUtil.byteArrayToHex(response));

        // The status word is the last two bytes of the reply, SW1 then SW2.
        result = new byte[2];
        result[1] = response[respLength - 1];
        result[0] = response[respLength - 2];

        byte[] notFound = new byte[] { (byte) 0x6A, (byte) 0x82 }; // Not Found

        System.out.println("Select Result: " + ByteUtil.byteArrayToHex(result));
        // 9000 returns true and 6A82 returns false. Any other status word, e.g. 6985, also returns
        // true, so only "not found" counts as absent.
        if (ByteUtil.compareByte(result, new byte[] { (byte) 0x90, (byte) 0x00 })) {
            System.out.println("Application is Installed!");
            ret = true;
        } else if (ByteUtil.compareByte(result, notFound)) {
            System.err.println("Application not found!");
            ret = false;
        } else {
            System.out.println("Application maybe Locked!");
            ret = true;
        }

        return ret;
    }

    /**
     * 获取SDK版本信息
     * @return SDK版本号
     */
    public static String retrieveSDKVersionCode() {
        // Returns the fixed SDK version constant, "2.2.5".
        String version = VERSION_SKD;
        
        return version;
    }

    public static void setLogLevel4Debug(boolean level) {
    }

    /**
     * 调起系统安装界面安装已复制的APK
     */
    private static void update() {
        Log.v(TAG, "Updating apk.");
        Intent intent = new Intent("android.intent.action.VIEW");
        // Matches the files directory that openFileOutput wrote to in copyRHGTSMService.
        String targetFilePath1 = "/data/data/" + mContext.getPackageName() + "/files";

        // The URI comes from a FileProvider whose authority is the package name plus
        // ".fileprovider". That provider must be declared in the app's manifest, or getUriForFile
        // throws IllegalArgumentException, which copyRHGTSMService catches.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(targetFilePath1, APK_NAME)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * 判断SSD是否存在
     *
     * @param connection SE connection
     * @param aid AID
     * @return true mean SSD exist
     * @throws SEAccessException access exception
     */
    public boolean isSSDExisted(SEConnection connection, String aid) throws SEAccessException {
        boolean ret = false;

        // Same guards as isInstanceExisted: a null connection or a null or empty AID returns
        // false.
        if ((connection == null) || (aid == null) || ("".equalsIgnoreCase(aid))) {
            Log.e(TAG, "isAppletLoaded return false as AID is null or se connection is null!");
            return ret;
        }

        byte[] selectInfo = null;

        byte[] keySetInfo = null;
        try {
            byte[] tmpAID = ByteUtil.hexToByteArray(aid);
            selectInfo = CommandAPDU.createSelectAPDU(tmpAID).getApdu();
            Log.d(TAG, "Helper select command apdu: " + ByteUtil.byteArrayToHex(selectInfo));
            // A failed SELECT means the security domain is absent; no key data is requested.
            if (!processSelectResult(connection.exchange(selectInfo))) {
                ret = false;
                Log.e(TAG, "SSD not exist,aid: " + ByteUtil.byteArrayToHex(tmpAID));
                return ret;
            } else {
                // GET DATA (CLA 80, INS CA) with P1P2 00E0 and Le 00, sent to the just-selected
                // domain; isExistKeySet judges the reply.
                byte[] cmd = { (byte) 0x80, (byte) 0xCA, (byte) 0x00, (byte) 0xE0, (byte) 0x00 };
                keySetInfo = connection.exchange(cmd);
                Log.d(TAG, "SSD keyset reponse apdu: " + ByteUtil.byteArrayToHex(keySetInfo));
                if (!isExistKeySet(keySetInfo)) {
                    ret = false;
                    Log.d(TAG, "Keyset not exist.");
                } else {
                    ret = true;
                    Log.d(TAG, "isSSDCreated status: " + ret);
                }
            }
        } catch (NoARARuleException e) {
            ret = false;
            Log.w(TAG, "no ARA rule: " + e.getMessage());
        } catch (AppletNotFoundException localAppletNotFoundException) {
            Log.w(TAG, "no applet found " + localAppletNotFoundException.getMessage());
            ret = false;
        } catch (SecurityException localSecurityException) {
            ret = false;
            Log.w(TAG, "no ARA rule: " + localSecurityException.getMessage());
        } catch (NoSuchElementException localNoSuchElementException) {
            ret = false;
            Log.w(TAG, "no applet found " + localNoSuchElementException.getMessage());
        } catch (Exception e) {
            ret = false;
            Log.e(TAG, " Retrievd isInstanceExisted state:" + e.getMessage());
            e.printStackTrace();
            throw new SEAccessException(e.getMessage());
        }
        return ret;
    }
}
