package com.ellato.zhoushanPublicTrafic.spot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.backend.Demo;

/** The steps the spot-card and bike jobs share: a logged-in demo account, the home screen, paying by balance. */
final class Jobs {
    private Jobs() {
    }

    /** Logs the demo account in as LoginActivity saves it (pay password set), with money enough for any job. */
    static Backend login() {
        Backend b = Host.loginDemo();
        // Balance is kept in hundredths: 50000 is 500.00, well above the 80.00 (8000) the
        // spot-card job takes.
        b.users.get(Demo.MOBILE).addProperty("balance", 50000L);
        return b;
    }

    /**
     * setup() takes MainActivity through create, start and resume, so dealWithFun can start
     * screens from it.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next activity started (by any screen), which must be of the type; not created. */
    static Intent started(Class<? extends Activity> type) {
        // A one-slot array, because the anonymous Condition can only capture effectively final
        // locals.
        final Intent[] next = new Intent[1];
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // getNextStartedActivity removes the intent it returns, so a later call sees only the
        // activity started after this one.
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return next[0];
    }
}
