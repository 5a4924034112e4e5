/*
 * Requests Android runtime permissions through a shared singleton. chekPermissions grants at once
 * below Android M or when nothing is missing. It refuses early if any missing permission was
 * refused recently, and otherwise shows the system request. onRequestPermissionsResult reports the
 * outcome to the stored result and saves refusal times in SharePerfUtils. Those saved times feed
 * the next check.
 */
package com.velroria.permisson;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velroria.permisson.bean.PermissonData;
import com.velroria.permisson.bean.PersionBean;
import com.velroria.permisson.utils.SharePerfUtils;
import com.velroria.permisson.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 动态权限申请：被拒绝过的权限 48 小时内不再弹系统申请框
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static final long REFUSE_HOURS = 48;
    /**
     * A single shared instance, so only one request can be pending at a time.
     */
    private static PermissionsUtils instance;
    /**
     * Only the most recent chekPermissions result is kept; a newer call replaces an older pending
     * one.
     */
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {
        /** 权限全部已开启 */
        void passPermissons();

        /** 本次申请被拒绝的权限 */
        void forbitedPermissons(String[] permissions);

        /** 近期拒绝过，不再申请 */
        void forbitPermissons();
    }

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        // Stored before every early return, even when no system request follows.
        permissionsResult = result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.passPermissons();
            return;
        }
        // Only permissions not yet granted are requested, so a partly granted set asks just for
        // the rest.
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            result.passPermissons();
            return;
        }
        PermissonData data = SharePerfUtils.getPermisson(context);
        if (data != null && data.getList() != null) {
            for (PersionBean bean : data.getList()) {
                // A single missing permission refused within REFUSE_HOURS blocks the whole
                // request, including other missing permissions never refused.
                if (lacks.contains(bean.getPersion()) && TimeUtils.getDistanceTime(bean.getRefuse()) < REFUSE_HOURS) {
                    result.forbitPermissons();
                    return;
                }
            }
        }
        // The outcome arrives later in onRequestPermissionsResult, matched by REQUEST_CODE.
        ActivityCompat.requestPermissions(context, lacks.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        IPermissionsResult result = permissionsResult;
        // Cleared before any callback, so a repeated result for the same request is ignored.
        permissionsResult = null;
        List<String> refused = new ArrayList<>();
        // Stops at the shorter array, so mismatched lengths cannot overrun either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        // An empty permissions array, as after a cancelled request, does not count as passing; it
        // reports an empty refusal instead.
        if (refused.isEmpty() && permissions.length > 0) {
            result.passPermissons();
            return;
        }
        // Refusal times are saved before the callback, so a check made from inside it already sees
        // them.
        saveRefused(context, refused);
        result.forbitedPermissons(refused.toArray(new String[0]));
    }

    private void saveRefused(Activity context, List<String> refused) {
        PermissonData data = SharePerfUtils.getPermisson(context);
        // Both a missing record and a record with a null list start over with an empty list.
        if (data == null || data.getList() == null) {
            data = new PermissonData();
        }
        // Old entries for newly refused permissions are dropped, so each permission keeps one
        // entry with the latest time.
        Iterator<PersionBean> it = data.getList().iterator();
        while (it.hasNext()) {
            if (refused.contains(it.next().getPersion())) {
                it.remove();
            }
        }
        for (String permission : refused) {
            PersionBean bean = new PersionBean();
            bean.setPersion(permission);
            bean.setRefuse(System.currentTimeMillis());
            data.getList().add(bean);
        }
        SharePerfUtils.setPermisson(context, data);
    }
}
