package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChnageSizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Font size, as written: the app's screens keep the standard font size whatever the system's is. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    @Test
    public void systemFontScaleIgnored() {
        // The system scale is raised to 1.5 before the activity is built, so a configuration scale
        // of exactly 1.0 (delta 0) can only come from the activity.
        RuntimeEnvironment.setFontScale(1.5f);
        ChnageSizeActivity a = Robolectric.buildActivity(ChnageSizeActivity.class).setup().get();
        assertEquals(1.0f, a.getResources().getConfiguration().fontScale, 0f);
    }
}
