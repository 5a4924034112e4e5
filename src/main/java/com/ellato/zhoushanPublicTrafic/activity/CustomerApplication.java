/*
 * Process-wide Application class that holds shared static state for the activities: the context,
 * secure-element status and card data, balances, the user, card and order models, pay-mode flags,
 * the session key manager and the service status string. onCreate fills in the device id, phone
 * description, phone number and fresh model objects, so this state is ready before any activity
 * reads it. The static helpers save and clear last-load results and a capped id history in shared
 * preferences, choose a storage directory, pick the screen to open after payment, and build the
 * online-account bitmask and its matching list of names.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ellato.android.card.service.TagIsoService;
import com.ellato.android.sdk.TsmService;
import com.ellato.zhoushanPublicTrafic.model.CardSelectedInfo;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.model.UserInfo;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.SessionKeyManage;

import java.io.File;
import java.text.SimpleDateFormat;

public class CustomerApplication extends Application {
    private static CustomerApplication mApplication;
    private TelephonyManager telephonyManager;
    private static Context mContext;
    /**
     * Cap on the number of ids add_new_faily_id keeps in one history entry.
     */
    private static int HISTORY_USER_ID_MAX = 5;
    final String TAG = CustomerApplication.class.getSimpleName();

    public static Context getContext() {
        return mContext;
    }

    public static TagIsoService isoService;
    public static TsmService tsmService;
    // SE search status
    public final static int SE_STATUS_NOT_SUPPORT = 0;
    public final static int SE_STATUS_SUPPORT_WITHOUT_PRIVILEGE = 1;
    public final static int SE_STATUS_PACKAGE_UN_LOADED = 2;
    public final static int SE_STATUS_APPLET_INSTALLED_ONLY = 3;
    public final static int SE_STATUS_CARD_PERSONLAIZED = 4;
    public final static int SE_STATUS_CARD_EXPIRED = 5;

    /**
     * Starts as not supported until something else updates it.
     */
    public static int seStatus = SE_STATUS_NOT_SUPPORT;
    public static String seCardId;
    public static long seBallance = 0;
    public static long onlineBallance = 0;
    public static UserInfo userInfo;
    public static CardSelectedInfo cardInfo;
    public static String deviceId;
    public static String phoneInfo;
    public static String phoneNo;
    public static OrderOnPayInfo orderOnPayInfo;
    public static int scanPurpuse;
    public static int tabEntry;

    // one flag per pay mode index, 1 = selectable
    public static byte[] payModeForSelect;
    public static String onlinePwd;
    public static int currentPlatformDate;
    public static SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
    public static SessionKeyManage sessionKeymanage;
    /**
     * One character per service type, where "1" means available. The default "000" makes
     * isServiceAvaiable return false for types 0 to 2.
     */
    public static String serviceStatus = "000";
    public static String pariedDeviceAddr;

    public static CustomerApplication getApp() {
        return mApplication;
    }

    /**
     * Produces "BRAND,MODEL,RELEASE,versionCode". If the package lookup fails, the version is left
     * out and the string ends with a comma.
     */
    private String getPhoneAndAppInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BRAND).append(",").append(Build.MODEL).append(",");
        sb.append(Build.VERSION.RELEASE).append(",");
        try {
            sb.append(getPackageManager().getPackageInfo(
                    "com.ellato.zhoushanPublicTrafic", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mApplication = this;
        telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonyManager.getDeviceId();
        phoneInfo = getPhoneAndAppInfo();
        Log.e(TAG, "phone infor:" + phoneInfo);
        String phone = telephonyManager.getLine1Number();
        // Only a "+86" prefix is stripped. Any other or missing number leaves phoneNo unchanged.
        if (phone != null && phone.startsWith("+86")) {
            phoneNo = phone.substring(3);
        }
        // Six entries, so addPayModeForSelect accepts pay-mode indexes 0 to 5 and throws
        // ArrayIndexOutOfBoundsException for any other value.
        payModeForSelect = new byte[6];
        userInfo = new UserInfo();
        // The default is null, so the user name stays null when no name has been saved.
        userInfo.setUserName(MySharedPreferences.findValue(mContext, "zhoushanAppUserName", null));
        cardInfo = new CardSelectedInfo();
        orderOnPayInfo = new OrderOnPayInfo();
        sessionKeymanage = new SessionKeyManage();
    }

    public static void clearPayModeForSelect() {
        for (int i = 0; i < 6; i++) {
            payModeForSelect[i] = 0;
        }

    }

    public static void addPayModeForSelect(int payMode) {
        payModeForSelect[payMode] = 1;

    }

    @Override
    public void onTerminate() {
        Log.e(TAG, "--------onTerminate--------");
        // tsmService is set elsewhere, so it is destroyed only if it was created.
        if (tsmService != null) {
            Log.e(TAG, "--------tsmService.destroy()--------");
            tsmService.destroy();
        }
        super.onTerminate();

    }

    /**
     * Returns true whether or not mkdir succeeds, so getAppStorageDictory always returns the first
     * path it tries.
     */
    private static boolean creadZhouShanAppDir(String zsdir) {
        File f = new File(zsdir);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdir();
        }
        return true;
    }

    public static String getAppStorageDictory() {
        String zsdir;
        // The external storage path is used when the medium is mounted. Otherwise the path under
        // the data directory is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            zsdir = Environment.getExternalStorageDirectory()
                    + "/zhoushanPublicTrafic/";
            if (creadZhouShanAppDir(zsdir))
                return zsdir;
        }
        zsdir = Environment.getDataDirectory() + "/zhoushanPublicTrafic/";
        if (creadZhouShanAppDir(zsdir))
            return zsdir;
        else
            return null;
    }

    public static Intent getNextIntentAfterPaySuccess(Context mContext) {
        Intent intent = null;
        /*
         * set write card flag ,when pay successfully and pay mode is not online
         * pay
         */
        if (orderOnPayInfo.getPayModeSelected() != PayMode.PAY_MODE_ONLINE_PAY)
            orderOnPayInfo.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS);
        // clean before used or rewrite card num
        orderOnPayInfo.setReWriteNums(0);
        // 0 opens WriteCardForLoadActivity, 3 to 5 open WriteCardForOpenBusinessActivity, and 2, 7
        // and 8 open TransResultConfirmActivity. Any other value returns null, which callers must
        // handle.
        switch (orderOnPayInfo.getPayFeeFor()) {
            case 0:
                intent = new Intent(mContext, WriteCardForLoadActivity.class);
                break;
            case 3:
            case 4:
            case 5:
                intent = new Intent(mContext, WriteCardForOpenBusinessActivity.class);
                break;
            case 2:
                intent = new Intent(mContext, TransResultConfirmActivity.class);
                break;
            case 7:
            case 8:
                intent = new Intent(mContext, TransResultConfirmActivity.class);
                break;
            default:
                break;

        }

        return intent;
    }

    public static boolean saveLastLoadRes(String key, String value) {
        boolean res = false;
        // Only these four keys are saved. Any other key is ignored and the method returns false.
        // clearLastLoadRes blanks the same four.
        if (key.equals("lastLoadOrderId")
                || key.equals("lastLoadOrderTac")
                || key.equals("lastOnlineTransId")
                || key.equals("lastLoadResltNoticeTransSeq")) {
            MySharedPreferences.saveValue(mContext, key, value);
            res = true;
        }

        return res;
    }

    public static void clearLastLoadRes() {
        MySharedPreferences.saveValue(mContext,
                "lastLoadOrderId", "");
        MySharedPreferences.saveValue(mContext,
                "lastLoadOrderTac", "");
        MySharedPreferences.saveValue(mContext,
                "lastOnlineTransId", "");
        MySharedPreferences.saveValue(mContext,
                "lastLoadResltNoticeTransSeq", "");
    }

    /**
     * Keeps an "&"-joined list, newest first, of at most HISTORY_USER_ID_MAX ids. An id already
     * present leaves the list unchanged instead of moving it to the front. For example,
     * "a&b&c&d&e" plus "f" becomes "f&a&b&c&d". With nothing stored, split yields one empty entry,
     * so the first id saves as "f&", and that empty entry counts toward the five.
     */
    public static void add_new_faily_id(String newId, String preferenceKey) {
        String infor = MySharedPreferences.findValue(mContext, preferenceKey,
                "");
        String[] ids = infor.split("&");
        boolean needAdd = true;
        int i;
        for (i = 0; i < ids.length; i++) {
            if (ids[i].equals(newId)) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            StringBuilder sb = new StringBuilder();
            sb.append(newId);
            int end = ids.length;
            // The oldest id is dropped only when the list is exactly at the cap. Lists built here
            // never grow past it.
            if (ids.length == HISTORY_USER_ID_MAX)
                end = ids.length - 1;

            for (i = 0; i < end; i++) {
                sb.append("&").append(ids[i]);
            }
            String historyIds = sb.toString();
            MySharedPreferences
                    .saveValue(mContext, preferenceKey, historyIds);

        }
    }

    public static boolean isServiceAvaiable(int serviceType) {
        // The index must be below the string length, so a type beyond the string is unavailable
        // rather than an error. For example, "010" makes type 1 available.
        if (serviceType < serviceStatus.length()
                && serviceStatus.substring(serviceType, serviceType + 1)
                .equals("1"))
            return true;
        else
            return false;
    }

    /**
     * Bitmask: 1 is always set, personalized SE card data adds 2, and a logged-in user whose bound
     * card differs from the selected card adds 4. For example, a personalized SE plus a different
     * bound card gives 7.
     */
    protected static byte getOnlineCardFlag() {
        byte res = 1;

        if (seStatus == SE_STATUS_CARD_PERSONLAIZED) {
            res = 3;
        }
        if (userInfo.getUserName() != null) {

            String boundCard = userInfo.getBoundCard();
            if (boundCard != null && boundCard.length() > 0) {
                if (!boundCard.equals(cardInfo.getCardIdStr())) {
                    res |= 4;
                }
            }
        }

        return res;
    }

    /**
     * Builds one name for bit 1, one for bit 2 if set, and one for bit 4 if set. onlineName[0] is
     * always first, and onlineName[2] moves to index 1 when bit 2 is absent. For example, flag 5
     * gives {onlineName[0], onlineName[2]}. onlineName needs three entries whenever bit 4 is set.
     */
    protected static String[] prepareOnlineAccoutForSelect(byte onlineFlag,
                                                           String[] onlineName) {
        byte num = 1;

        if ((onlineFlag & 2) != 0)
            num = 2;
        if ((onlineFlag & 4) != 0)
            num++;
        String[] onlinePayForSelected = new String[num];
        onlinePayForSelected[0] = onlineName[0];
        if ((onlineFlag & 2) != 0) {
            onlinePayForSelected[1] = onlineName[1];
            if ((onlineFlag & 4) != 0) {
                onlinePayForSelected[2] = onlineName[2];
            }
        } else {
            if ((onlineFlag & 4) != 0) {
                onlinePayForSelected[1] = onlineName[2];
            }
        }
        return onlinePayForSelected;

    }
}
