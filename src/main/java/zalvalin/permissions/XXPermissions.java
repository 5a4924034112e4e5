/*
 * Builder for runtime permission requests. with binds an activity, permission collects names
 * without nulls or duplicates, and request either answers at once or adds a headless framework
 * Fragment that asks the system. The fragment gets the names and the callback through package
 * fields, not arguments, and removes itself once it has reported or has nothing to ask. Results
 * are split into granted and denied lists, and the callback may receive onGranted, onDenied or
 * both.
 */
package zalvalin.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：已有的权限直接回调，缺少的通过一个无界面的 Fragment 向系统申请
 */
public class XXPermissions {
    /**
     * Lets the fragment ignore permission results that belong to other request codes.
     */
    private static final int REQUEST_CODE = 0x5A5A;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Returns true for an empty list, so a request with no permissions calls onGranted at once
     * with an empty list.
     */
    public static boolean isGranted(Activity activity, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (p != null && !this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] all = permissions.toArray(new String[0]);
        // Below API 23 the system grants permissions at install time, so onGranted is called with
        // true without asking.
        if (isGranted(activity, all) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = all;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state. The fragment's onCreate then sends the system request.
        activity.getFragmentManager().beginTransaction().add(fragment, "zalvalin.permissions").commitAllowingStateLoss();
    }

    /**
     * 发起申请并接收系统结果的 Fragment
     */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions is null when the framework recreates this fragment, because the names
            // were held only in a field. The fragment then just removes itself.
            if (permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            // Results for another request code, or results arriving after the callback was already
            // used, are ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            Activity activity = getActivity();
            for (int i = 0; i < perms.length; i++) {
                // The i < results.length check counts any permission without a result as denied.
                // If the system interrupts the request it passes empty arrays, and then neither
                // callback runs.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                    // shouldShowRequestPermissionRationale is false after a "don't ask again"
                    // denial, so one such denial sets never. Example: CAMERA denied permanently
                    // and storage denied once gives never=true.
                    if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[i])) {
                        never = true;
                    }
                }
            }
            // The callback is cleared and the fragment removed before calling out, so a late or
            // repeated result cannot report twice.
            OnPermissionCallback cb = callback;
            callback = null;
            remove();
            if (!granted.isEmpty()) {
                // The second argument is true only when nothing was denied.
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
