/*
 * Checks duration formatting, dp-to-pixel conversion and click throttling.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeAndScreenUtilsTest {
    @Test
    public void durationsShowHoursOnlyWhenPresent() {
        assertEquals("00:00", TimeUtils.formatDuration(0));
        assertEquals("02:05", TimeUtils.formatDuration(125));
        // 3725 s is 1 h 2 min 5 s; the hours part appears only when it is non-zero.
        assertEquals("01:02:05", TimeUtils.formatDuration(3725));
        // 3,725,000 ms is 3725 s, but the millisecond variant folds the hours into minutes: 62:05.
        assertEquals("62:05", TimeUtils.formatMillisDuration(3_725_000));
    }

    @Test
    public void dpFollowsTheScreenDensity() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up by adding 0.5 and truncating. At density 2: 10 × 2 + 0.5 = 20.5, which
        // becomes 20.
        assertEquals((int) (10 * density + 0.5f), ScreenUtils.dp2px(10));
    }

    @Test
    public void secondClickWithinTheIntervalIsThrottled() {
        // The timestamp is static, so it is reset; otherwise a click from an earlier test could
        // make the first call throttled.
        ClickUtils.lastThrottleTime = 0;
        assertFalse(ClickUtils.isThrottled());
        assertTrue(ClickUtils.isThrottled());
    }
}
