// Stand-in for lzy safecheck's SignCheckTask (not served): compares the app's signing certificate hash for real; not the real library.
package com.lzy.safecheck.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

import java.security.MessageDigest;

public class SignCheckTask implements ISafeCheck {
    private final Context context;
    private final String expected;

    /** @param expected 期望的签名证书指纹，形如 "3D:33:..."，按长度取 MD5(16)/SHA1(20)/SHA-256(32) */
    public SignCheckTask(Context context, String expected) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.expected = expected == null ? "" : expected.replace(":", "").replace(" ", "").toUpperCase();
    }

    @Override
    public String getName() {
        return "签名校验";
    }

    @Override
    public TaskEvent check() {
        String algorithm = expected.length() == 32 ? "MD5" : expected.length() == 64 ? "SHA-256" : "SHA1";
        try {
            for (Signature signature : signatures()) {
                if (expected.equals(hex(MessageDigest.getInstance(algorithm).digest(signature.toByteArray())))) {
                    return new TaskEvent(true, "签名一致");
                }
            }
            return new TaskEvent(false, "签名不一致");
        } catch (Exception e) {
            return new TaskEvent(false, "无法读取签名: " + e);
        }
    }

    /** 读取本应用的签名证书 */
    public Signature[] signatures() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        Signature[] result = null;
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo != null) {
                result = info.signingInfo.getApkContentsSigners();
            }
        }
        if (result == null || result.length == 0) {
            result = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
        }
        return result == null ? new Signature[0] : result;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
