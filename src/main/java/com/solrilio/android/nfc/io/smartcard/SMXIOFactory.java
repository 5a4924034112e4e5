/*
 * Picks a secure-element channel implementation based on which service packages are installed and
 * what version they report. isSmartIOV24 looks for an installed package whose name contains an NXP
 * package string; if one is found, retrieveServiceAPKVer reads the NXP service's versionName and
 * selects the NXP410SmartIO, NXP310SmartIO or NXPGP21 classes, and otherwise the V23 classes are
 * used. isLogicalChannelSupported combines the NXP and OMA service version checks. All state is
 * static constants, and each call queries PackageManager again.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class SMXIOFactory {
    private static String LOG_TAG = "SMXIOFactory";

    /**
     * Compared, ignoring case, with the underscore-stripped NXP service versionName; a match
     * selects the NXP310SmartIO branch.
     */
    private static String NXP_310_VERSION = "3.1.0";

    /**
     * Compared the same way as NXP_310_VERSION; a match selects the NXP410SmartIO branch, which is
     * tested first.
     */
    private static String NXP_410_VERSION = "4.1.2";

    /**
     * When the NXP service reports this version, isLogicalChannelSupported returns false.
     */
    private static String NXP_BASIC_VERSION = "2.4.0";

    /**
     * Matched as a substring of installed package names, so it also matches NXP_SERVICE_PACKAGE,
     * which contains it.
     */
    private static String NXP_PACKAGE = "com.nxp.nfceeapi";

    /**
     * The exact package whose versionName drives the NXP branch choice; if it is absent, the
     * version is "" and the generic NXPGP21 branch is taken.
     */
    private static String NXP_SERVICE_PACKAGE = "com.nxp.nfceeapi.service";

    public static String SE_TYPE_ESE = "eSE";

    public static String SE_TYPE_SIM = "SIM";

    /**
     * When the OMA service reports exactly this versionName, isLogicalChannelSupported returns
     * false.
     */
    private static String STANDARD_BASIC_VERSION = "2.3.2";

    private static String TAG_LOG = "SMXIOFactory";

    /**
     * Matched as a substring of installed package names by isSESupported and isSmartIOV23.
     */
    private static String OMA_PACKAGE = "org.simalliance.openmobileapi";

    /**
     * The exact package read by retrieveServiceAPKVerFormStandard for the standard version check.
     */
    private static String OMA_SERVICE_PACKAGE = "org.simalliance.openmobileapi.service";

    /**
     * Every channel overload below follows this dispatch. If an NXP package is present, a version
     * of 4.1.2 selects NXP410SmartIO and 3.1.0 selects NXP310SmartIO; any other value, including
     * "" when only NXP_PACKAGE is installed, selects the NXPGP21 classes. With no NXP package, V23
     * is used. Exceptions from the create methods propagate unchanged.
     */
    public static AndroidSmartIO getBasicChannelIO(Context context, RFCSMXIOListener listener) throws Exception{
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 basic channel.");
                io = NXP410SmartIO.createBasic(context, listener);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 basic channel.");
                io = NXP310SmartIO.createBasic(context, listener);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 basic channel.");
                io = NXPGP21BasicIO.createBasic(context, listener);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23BasicIO.createBasic(context, listener);
        }
        return io;
    }
    
    /**
     * The boolean reaches only the NXP creators; the V23 branch takes the same call as the
     * two-argument overload and ignores it.
     */
    public static AndroidSmartIO getBasicChannelIO(Context context, RFCSMXIOListener listener, boolean type) throws Exception {
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 basic channel.");
                io = NXP410SmartIO.createBasic(context, listener, type);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 basic channel.");
                io = NXP310SmartIO.createBasic(context, listener, type);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 basic channel.");
                io = NXPGP21BasicIO.createBasic(context, listener, type);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23BasicIO.createBasic(context, listener);
        }
        return io;
    }

    /**
     * The String type reaches only V23BasicIO; the NXP branches behave exactly as in the
     * two-argument overload.
     */
    public static AndroidSmartIO getBasicChannelIO(Context context,String type, RFCSMXIOListener listener) throws Exception{
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 basic channel.");
                io = NXP410SmartIO.createBasic(context, listener);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 basic channel.");
                io = NXP310SmartIO.createBasic(context, listener);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 basic channel.");
                io = NXPGP21BasicIO.createBasic(context, listener);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23BasicIO.createBasic(context, type, listener);
        }
        return io;
    }

    /**
     * The AID is forwarded to whichever creator is chosen, so the basic channel is opened for that
     * applet on every path.
     */
    public static AndroidSmartIO getBasicChannelIO(Context context, byte[] aid, RFCSMXIOListener listener) throws Exception {
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 basic channel.");
                io = NXP410SmartIO.createBasic(context, aid, listener);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 basic channel.");
                io = NXP310SmartIO.createBasic(context, aid, listener);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 basic channel.");
                io = NXPGP21BasicIO.createBasic(context, aid, listener);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23BasicIO.createBasic(context, aid, listener);
        }
        return io;
    }

    /**
     * Same version dispatch as the basic overloads, but the generic NXP path uses NXPGP21LogicalIO
     * and the fallback uses V23LogicalIO.
     */
    public static AndroidSmartIO getLogicalChannelIO(Context context, byte[] aid, RFCSMXIOListener listener) throws Exception {
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 logical channel.");
                io = NXP410SmartIO.createLogical(context, aid, listener);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 logical channel.");
                io = NXP310SmartIO.createLogical(context, aid, listener);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 logical channel.");
                io = NXPGP21LogicalIO.createLogical(context, aid, listener);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23LogicalIO.createLogical(context, aid, listener);
        }
        return io;
    }
    
    /**
     * As with the basic overload, the String type reaches only V23LogicalIO; the NXP paths ignore
     * it.
     */
    public static AndroidSmartIO getLogicalChannelIO(Context context, byte[] aid,String type, RFCSMXIOListener listener) throws Exception {
        AndroidSmartIO io = null;
        if (isSmartIOV24(context)) {
            Log.i(TAG_LOG, "V2.4 smart io.");
            String version = retrieveServiceAPKVer(context);
            if (NXP_410_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 410 logical channel.");
                io = NXP410SmartIO.createLogical(context, aid, listener);
            } else if (NXP_310_VERSION.equalsIgnoreCase(version)) {
                Log.i(TAG_LOG, "Create NXP 310 logical channel.");
                io = NXP310SmartIO.createLogical(context, aid, listener);
            } else {
                Log.i(TAG_LOG, "Create NXP lib1.3 gp2.1 logical channel.");
                io = NXPGP21LogicalIO.createLogical(context, aid, listener);
            }
        } else {
            Log.i(TAG_LOG, "V2.3 smart io.");
            io = V23LogicalIO.createLogical(context, aid, type, listener);
        }
        return io;
    }
    
    /**
     * Skips package detection entirely and always builds V23BasicIO, even when NXP packages are
     * installed.
     */
    public static AndroidSmartIO getOMABasicChannelIO(Context context, RFCSMXIOListener listener) throws Exception {
        AndroidSmartIO io = null;
        Log.i(TAG_LOG, "Retrieving to OMA basic channel...");
        io = V23BasicIO.createBasic(context, listener);
        return io;
    }
    
    /**
     * Skips package detection and always builds V23LogicalIO for the given AID.
     */
    public static AndroidSmartIO getOMALogicalChannelIO(Context context, byte[] aid, RFCSMXIOListener listener) throws Exception {
        AndroidSmartIO io = null;
        Log.i(TAG_LOG, "Retrieving to OMA logical channel...");
        io = V23LogicalIO.createLogical(context, aid, listener);
        return io;
    }

    /**
     * Returns true only when neither basic-only version matches. Example: NXP service missing
     * gives "" (not "2.4.0"), and OMA service at "2.3.2" gives false; if both services are
     * missing, both versions are "" and the result is true.
     */
    public static boolean isLogicalChannelSupported(Context context) {
        boolean isNXPBaseic = isNXPBaseicChannel(context);
        boolean isStandardBasic = isStandardBasicChannel(context);
        Log.i(TAG_LOG, "Retrieve isNXPBaseic: " + isNXPBaseic + " isStandardBasic: " + isStandardBasic);
        boolean bool = false;
        // Equivalent to !isNXPBaseic && !isStandardBasic; the reassignment to false has no effect.
        if (!isNXPBaseic) {
            bool = false;
            if (!isStandardBasic)
                bool = true;
        }
        Log.i(TAG_LOG, "Retrieved logical channel is support state: " + bool);
        return bool;
    }

    /**
     * Uses the underscore-stripped NXP service version, so "2.4.0_x" also counts as basic.
     */
    private static boolean isNXPBaseicChannel(Context context) {
        String version = retrieveServiceAPKVer(context);
        boolean equalsIgnoreCase = NXP_BASIC_VERSION.equalsIgnoreCase(version);
        Log.d(LOG_TAG, "Retrieve isNXPBaseic: " + equalsIgnoreCase);
        return equalsIgnoreCase;
    }

    /**
     * Returns true at the first installed package whose name contains either NXP string or the OMA
     * package string; with none, or an empty list, it returns false.
     */
    public static boolean isSESupported(Context context) {
        boolean bool = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        // The loop with an explicit break is the same as iterating while i < packages.size().
        for (int i = 0;; i++) {
            if (i >= packages.size())
                break;
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.indexOf(NXP_PACKAGE) != -1 || packageInfo.packageName.indexOf(NXP_SERVICE_PACKAGE) != -1 || packageInfo.packageName.indexOf(OMA_PACKAGE) != -1) {
                Log.i(TAG_LOG, "Retrieve v2.4 smart io.");
                bool = true;
                break;
            }
        }

        return bool;
    }

    /**
     * Checks only for the OMA package substring; the factory's V23 branches are chosen by
     * isSmartIOV24 being false, not by this method.
     */
    public static boolean isSmartIOV23(Context context) {
        boolean bool = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0;; i++) {
            if (i >= packages.size())
                break;
            PackageInfo pack = packages.get(i);
            if (pack.packageName.indexOf(OMA_PACKAGE) != -1) {
                Log.i(TAG_LOG, "Retrieve v2.3 smart io.");
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * The NXP check that every auto-detecting factory method uses first; OMA packages alone leave
     * it false.
     */
    public static boolean isSmartIOV24(Context context) {
        boolean bool = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0;; i++) {
            if (i >= packages.size())
                break;
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.indexOf(NXP_PACKAGE) != -1 || packageInfo.packageName.indexOf(NXP_SERVICE_PACKAGE) != -1) {
                Log.i(TAG_LOG, "Retrieve v2.4 smart io.");
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * Compares the OMA service versionName unmodified, without the underscore stripping applied to
     * the NXP version.
     */
    private static boolean isStandardBasicChannel(Context context) {
        String version = retrieveServiceAPKVerFormStandard(context);
        boolean equalsIgnoreCase = STANDARD_BASIC_VERSION.equalsIgnoreCase(version);
        Log.d(LOG_TAG, "Retrieve isStandardBasic: " + equalsIgnoreCase);
        return equalsIgnoreCase;
    }

    /**
     * Returns "" when the NXP service package is not installed, because the lookup exception is
     * logged and swallowed.
     */
    private static String retrieveServiceAPKVer(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            versionName = manager.getPackageInfo(NXP_SERVICE_PACKAGE, PackageManager.GET_META_DATA).versionName;
            if (versionName.indexOf("_") != -1) {
                Log.i(TAG_LOG, "This service apk version name include underline. ");
                // Keeps only the text before the first underscore, so "3.1.0_01" becomes "3.1.0"
                // and can match the version constants.
                versionName = versionName.split("_")[0];
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG_LOG, "Failed to get serivce apk version,Error msg: " + e.getMessage());
        }
        Log.i(TAG_LOG, "Retrieved serivce apk version: " + versionName);
        return versionName;
    }

    /**
     * Like retrieveServiceAPKVer but for the OMA service, with no suffix stripping; returns "" if
     * that package is not installed.
     */
    private static String retrieveServiceAPKVerFormStandard(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            versionName = manager.getPackageInfo(OMA_SERVICE_PACKAGE, PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, "Failed to get standard serivce apk version,Error msg: " + e.getMessage());
        }
        Log.w(LOG_TAG, "Retrieved standard serivce apk version: " + versionName);
        return versionName;
    }
}
