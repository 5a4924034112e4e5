/*
 * Overlays a countdown close view on an activity's screen. It searches the children of the content
 * container for the first FrameLayout. It then pins a new ADSSPAutoCloseView to that layout's
 * bottom center, 30 dp above the edge, hands it the listener and starts the countdown.
 */
package cn.zalretro.adsuyi.adapter.toutiao.d;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

public class AutoCloseViewHelper {

    public static void addAutoCloseView(Activity activity, int closeDuration, ADSSPAutoCloseView.AutoCloseListener l) {
        // Any exception, whether from lookup, view creation or adding, is swallowed, so the caller
        // gets no signal that the view was not shown.
        try {
            if (activity == null) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Only the first FrameLayout child receives the view; if there is none, nothing is
            // added and the listener is never attached.
            if (content != null && content.getChildCount() > 0) {
                for (int i = 0; i < content.getChildCount(); i++) {
                    View contentChildAt = content.getChildAt(i);
                    if (contentChildAt != null && contentChildAt instanceof FrameLayout) {
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        fl.bottomMargin = ADSuyiDisplayUtil.dp2px(30);
                        ADSSPAutoCloseView autoCloseView = new ADSSPAutoCloseView(contentChildAt.getContext(), closeDuration);
                        autoCloseView.setAutoCloseListener(l);
                        ((ViewGroup) contentChildAt).addView(autoCloseView, fl);
                        autoCloseView.start();
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


}
