package com.ellato.zhoushanPublicTrafic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailTypeDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;
import standin.backend.Backend;
import standin.backend.Demo;

/** The host's part in the tests and the starts: the stand-in backend, the main looper, and what a screen shows. */
public final class Host {
    /**
     * There is one backend per JVM, created lazily and shared by every test, so state a test
     * changes in it carries into later tests.
     */
    private static Backend backend;

    private Host() {
    }

    /** One stand-in backend for the JVM; the app reaches it through -Dzs.api.url. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // The property is set only after start(), when the URL is known, and only on first
            // creation; later callers reuse it.
            System.setProperty("zs.api.url", backend.url());
        }
        return backend;
    }

    /** Logs the account in the way LoginActivity keeps it: its session (UserBean) and login name. */
    public static Backend login(String mobile) {
        Backend b = backend();
        Context ctx = RuntimeEnvironment.getApplication();
        UserBean u = new UserBean();
        u.setLogin_name(mobile);
        // The session id is the one this backend issued for the mobile, so the backend accepts the
        // app's later calls.
        u.setSes_id(b.login(mobile));
        SharePerfUtils.setUserBean(ctx, u);
        SharePerfUtils.putString(ctx, "login_name", mobile);
        return b;
    }

    /** Logs the demo account in, with the real-named user info (pay password set) MainActivity keeps. */
    public static Backend loginDemo() {
        Backend b = login(Demo.MOBILE);
        UserInfoResp info = new UserInfoResp();
        info.setMobile_no(Demo.MOBILE);
        info.setName(Demo.NAME);
        info.setCert_no(Demo.CERT);
        info.setMod_pay_pwd("0");
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        return b;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, the network answering meanwhile. */
    public static void waitFor(Condition condition) {
        // Waits are capped at ten seconds. The AssertionError thrown on timeout is what the
        // callers below catch to add what the screen shows.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the looper clock by 100 ms runs delayed tasks. The real sleep gives the
            // backend's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity the given one started, created and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] intent = new Intent[1];
        final Activity source = from;
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // Robolectric's getNextStartedActivity removes the intent it returns, so each
                // started activity is seen only once.
                intent[0] = shadowOf(source).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        // The class names are compared exactly, so a subclass of the expected type fails here.
        if (!type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName() + ", not " + type.getName());
        }
        // setup() takes the activity through create, start, resume and visible, as the system
        // would show it.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Clicks a view as a person would. */
    public static void click(View view) {
        rearm();
        view.performClick();
    }

    /**
     * Taps the view with a finger: scrolled into sight, a touch at its centre through the window. A view of no size,
     * or below the window with no scroll parent, takes no tap.
     */
    public static void tap(View view) {
        rearm();
        // Idling before and after requestRectangleOnScreen lets layout and the scroll settle
        // before the view's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands at the centre: a view at (0, 200) that is 100 wide and 40 high is tapped
        // at (50, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP carry the same time, so the gesture reads as a tap and not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click debounce is one static flag, reset by a task on the main looper; a test's looper reset can
     * drop that task, so it is re-armed before each click.
     */
    private static void rearm() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            f.setAccessible(true);
            // The field is static, so the instance passed is null.
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible text of a view tree, one text a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, children included.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Prints the screen (and the dialog over it, if one shows) as a start proceeds; returns its text. */
    public static String show(Activity activity) {
        String text = text(activity.getWindow().getDecorView());
        // Only the most recent dialog is looked at; an older one still showing beneath it is not
        // reported.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text += "[对话框]\n" + text(dialog.getWindow().getDecorView());
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + text);
        return text;
    }

    /** Waits until the screen shows the text; when it does not, says what it shows and the last toast. */
    public static void waitText(final Activity a, final String text) {
        try {
            waitFor(new Condition() {
                @Override
                public boolean met() {
                    return text(a.getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + show(a) + "; toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for a dialog of the type to show, and returns it. */
    public static <T extends Dialog> T dialog(final Class<T> type) {
        try {
            waitFor(new Condition() {
                @Override
                public boolean met() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return type.isInstance(d) && d.isShowing();
                }
            });
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("no " + type.getSimpleName() + "; shows " + (d == null ? null
                    : d.getClass().getSimpleName() + " " + d.isShowing() + "\n" + text(d.getWindow().getDecorView())));
        }
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for the app's latest dialog (not a progress one) to show the text, and returns it. */
    public static Dialog dialog(final String text) {
        final Dialog[] d = new Dialog[1];
        try {
            waitFor(new Condition() {
                @Override
                public boolean met() {
                    d[0] = ShadowDialog.getLatestDialog();
                    // A ProgressDialog is skipped so a loading spinner is never taken for the
                    // app's dialog.
                    return d[0] != null && !(d[0] instanceof ProgressDialog) && d[0].isShowing()
                            && text(d[0].getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with " + text + "; last: " + (d[0] == null ? null
                    : text(d[0].getWindow().getDecorView())) + "; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return d[0];
    }

    /** Taps the view showing the text: the nearest view around it that takes clicks. */
    public static void click(View root, String text) {
        View v = find(root, text);
        // This climbs to the nearest ancestor with a click listener. A CompoundButton also counts,
        // because it toggles itself without one.
        while (v != null && !v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap: \"" + text + "\" in\n" + text(root));
        }
        click(v);
    }

    /** Taps the text in the dialog, and lets the main looper run what the tap posted. */
    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
        // This runs what the click posted, such as dismissing the dialog, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the screen's field. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for the app's latest toast to be the text. */
    public static void toast(final String text) {
        try {
            waitFor(new Condition() {
                @Override
                public boolean met() {
                    // Only the latest toast counts, and only on an exact match; earlier toasts are
                    // ignored.
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + ", not " + text);
        }
    }

    /** Waits for the backend to "text" the mobile a code of the SMS type, and returns the code. */
    public static String code(final String mobile, final String type) {
        final String[] code = new String[1];
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // The list is read under its own lock so the loop does not run while lines are
                // being added.
                synchronized (backend().sms) {
                    for (String line : backend().sms) {
                        // The trailing space in the prefix keeps a type from matching a longer
                        // type that starts with it.
                        if (line.startsWith("SMS " + mobile + " " + type + " ")) {
                            // The last matching line wins, and the code is whatever follows the
                            // last space: "SMS <mobile> <type> 123456" gives "123456".
                            code[0] = line.substring(line.lastIndexOf(' ') + 1);
                        }
                    }
                }
                return code[0] != null;
            }
        });
        return code[0];
    }

    /** Waits out the app's one-second guard against double clicks (UsualUtils.isFastDoubleClick) and ButterKnife's debounce. */
    public static void pause() {
        try {
            // 1100 ms is a little over the one-second guard, so the next click counts.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to finish; when it does not, says what the app last toasted. */
    public static void finished(final Activity a) {
        try {
            waitFor(new Condition() {
                @Override
                public boolean met() {
                    return a.isFinishing();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " open, toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The first visible view in the tree showing the text (or the text as its first line), else null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // A text matches whole or as its first line: "a\nb" matches "a", but "ab" does not.
        if (t != null && (t.equals(text) || t.startsWith(text + "\n"))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, else null. */
    public static View find(View v, Class<?> type) {
        // Unlike the search by text, this one ignores visibility.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** In the pay sheet: choose the account balance, pay, and type the demo pay password. */
    public static void payWithBalance() {
        PayDetailDialog sheet = dialog(PayDetailDialog.class);
        // performClick goes straight to the view, without the debounce re-arm that click() does.
        sheet.findViewById(R.id.ll_type).performClick();
        final PayDetailTypeDialog ways = dialog(PayDetailTypeDialog.class);
        // The ways dialog can show before its balance option is listed, so this waits for the
        // option itself.
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return find(ways.getWindow().getDecorView(), "市民账户余额") != null;
            }
        });
        click(ways.getWindow().getDecorView(), "市民账户余额");
        sheet.findViewById(R.id.text_submit_pay).performClick();
        UnionSecurityKeyboard keys = dialog(UnionSecurityKeyboard.class);
        // Each character of the pay password is one key tap on the keyboard dialog.
        for (char c : Demo.PAY_PWD.toCharArray()) {
            click(keys.getWindow().getDecorView(), String.valueOf(c));
        }
    }
}
