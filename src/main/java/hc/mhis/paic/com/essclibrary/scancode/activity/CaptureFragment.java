/*
 * Scan screen fragment. It inflates the layout id that CodeUtils.setFragmentArgs stores in its
 * arguments, or shows an empty FrameLayout when none is given. handleDecode relays decoded text to
 * the AnalyzeCallback set on it. The callback is only a field, so it must be set before
 * handleDecode runs or results are dropped.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 扫码界面：显示 setFragmentArgs 给出的布局（相机是设备，本身不解码），
 * 宿主用 handleDecode 交来解出的文字，转给 AnalyzeCallback
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // -1 means no layout, the same value setFragmentArgs refuses to store.
        int layoutId = bundle == null ? -1 : bundle.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /**
     * 解码结果：有文字为成功，空为失败
     */
    public void handleDecode(Bitmap barcode, String result) {
        if (analyzeCallback == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and empty text as a failed decode. On success the
        // bitmap is passed on as given.
        if (TextUtils.isEmpty(result)) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(barcode, result);
        }
    }
}
