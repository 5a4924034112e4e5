package com.ellato.zhoushanPublicTrafic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Backend;

/** The host's part in the tests and the starts: the stand-in backend, the main looper, and what a screen shows. */
public final class Host {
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
            System.setProperty("zs.api.url", backend.url());
        }
        return backend;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, the network answering meanwhile. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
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
                intent[0] = shadowOf(source).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        if (!type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /**
     * Clicks a view as a person would. ButterKnife's click debounce is one static flag, reset by a task on the main
     * looper; a test's looper reset can drop that task, so it is re-armed here first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** The visible text of a view tree, one text a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text += "[对话框]\n" + text(dialog.getWindow().getDecorView());
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + text);
        return text;
    }
}
