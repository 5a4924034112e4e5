/*
 * Dialog that runs one fingerprint check and reports a single success or failure to its listener.
 * The cipher and listener are set before showing. onResume starts authentication with a fresh
 * CancellationSignal and onPause cancels it, so the sensor listens only while the dialog is in
 * front. An error or a match ends the dialog through result, while a non-matching finger or a help
 * message only updates the hint and keeps listening. The Cancel button dismisses without calling
 * the listener.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DialogFragment;

import javax.crypto.Cipher;

/**
 * 指纹验证弹框：用传入的 Cipher 发起指纹认证，结果经 OnFingerprintSetting 回调
 */
public class FingerprintDialogFragment extends DialogFragment {
    private Cipher cipher;
    private OnFingerprintSetting onFingerprintSetting;
    /**
     * Non-null only while a listen is running; stopListening clears it before cancelling.
     */
    private CancellationSignal cancellationSignal;
    private TextView tvHint;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public void setOnFingerprintSetting(OnFingerprintSetting listener) {
        this.onFingerprintSetting = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding((int) (24 * d), (int) (20 * d), (int) (24 * d), (int) (12 * d));
        TextView title = new TextView(getContext());
        title.setText("指纹验证");
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);
        tvHint = new TextView(getContext());
        tvHint.setText("请验证已有手机指纹");
        tvHint.setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        root.addView(tvHint);
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#338AFB"));
        cancel.setPadding((int) (16 * d), (int) (8 * d), (int) (16 * d), (int) (8 * d));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        // Back and outside touches cannot close it; only the Cancel button or a result does.
        setCancelable(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        cancellationSignal = new CancellationSignal();
        // Without a cipher the check runs with no crypto object.
        FingerprintManagerCompat.from(requireContext()).authenticate(
                cipher == null ? null : new FingerprintManagerCompat.CryptoObject(cipher), 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // Cancelling makes the framework report an error. stopListening nulls the
                        // field first, so errors caused by this dialog's own cancel are ignored
                        // and only real errors report failure.
                        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                            tvHint.setText(errString);
                            result(false);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        tvHint.setText(helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        result(true);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A wrong finger does not end the dialog; authentication keeps listening.
                        tvHint.setText("指纹验证失败，请再试一次");
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            // The field is cleared before cancel, so the error callback that cancel triggers sees
            // no active signal.
            CancellationSignal signal = cancellationSignal;
            cancellationSignal = null;
            signal.cancel();
        }
    }

    private void result(boolean success) {
        // Stopping first keeps the later cancel error from reporting a second result.
        stopListening();
        if (onFingerprintSetting != null) onFingerprintSetting.onFingerprint(success);
        // Allows dismissal even after state was saved, since authentication callbacks can arrive
        // late.
        dismissAllowingStateLoss();
    }

    public interface OnFingerprintSetting {
        void onFingerprint(boolean isSuccessful);
    }
}
