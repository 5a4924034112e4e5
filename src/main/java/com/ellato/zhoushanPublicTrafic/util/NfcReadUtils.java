/*
 * Sends APDU commands over the IsoDep held by App and wraps each outcome in NfcData. The array
 * overload runs its commands in order through the single-command overload. checkPhoneNfc is a
 * separate precheck that an adapter exists and is switched on.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.provider.Settings;
import android.util.Log;

import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;

/**
 * 通过 App 中保存的 IsoDep 向卡片发送 APDU 指令
 */
public class NfcReadUtils {

    private static final NfcReadUtils INSTANCE = new NfcReadUtils();

    public static NfcReadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 依次发送指令，任一条状态字不为9000即失败；
     * 成功时结果为最后一条指令的响应(十六进制，含9000)
     */
    public NfcData readNfc(String[] commands) {
        // A null or empty array fails with an empty result, the same as when no card is read.
        if (commands == null || commands.length == 0) return new NfcData(false, "");
        NfcData data = null;
        for (String command : commands) {
            data = readNfc(command);
            // Once a command fails, the later commands are not sent, and the failing command's
            // data is returned.
            if (!data.isSuccess()) return data;
        }
        return data;
    }

    public NfcData readNfc(String command) {
        IsoDep isoDep = App.getInstance().getIsoDep();
        if (isoDep == null) return new NfcData(false, "");
        try {
            // The connection is opened on demand and not closed here, so consecutive commands
            // share one session with the card.
            if (!isoDep.isConnected()) isoDep.connect();
            byte[] resp = isoDep.transceive(StringUtil.hexStringToByteArray(command));
            String result = StringUtil.byteArrayToHexString(resp);
            Log.d("NFC_READ", "指令：" + command + "；结果：" + result);
            if (result != null && result.endsWith("9000")) return new NfcData(true, result);
            //卡片有应答但状态字不为9000：结果为应答（非空），与未读到卡（结果为空）区分
            return new NfcData(false, result == null ? "" : result);
        } catch (Exception e) {
            // Exceptions such as a lost tag end in failure with an empty result.
            Log.e("NFC_READ", "指令：" + command + "；异常：" + e);
        }
        return new NfcData(false, "");
    }

    /** 手机是否支持并已打开NFC，未打开时引导去设置 */
    public boolean checkPhoneNfc(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            ToastUtils.showToast(activity, "您的手机不支持NFC功能");
            return false;
        }
        if (!adapter.isEnabled()) {
            ToastUtils.showToast(activity, "请在系统设置中先打开NFC功能");
            // Sends the user to the system NFC settings page; the caller still gets false and must
            // check again on return.
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            return false;
        }
        return true;
    }
}
