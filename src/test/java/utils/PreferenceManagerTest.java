/*
 * Pins the text formatting helpers: compact chip counts, comma grouping and name shortening,
 * including the inputs each one returns unchanged.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void formatsChipsAndNames() {
        // Two decimals are truncated and trailing zeros dropped, so "1 L" holds for any default
        // chip count from 100,000 to 100,999.
        assertEquals("1 L", PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
        assertEquals("1,234,567", PreferenceManager.formatWithCommas("1234567"));
        assertEquals("Rahul K.", PreferenceManager.abbreviateName("Rahul Kumar Singh"));
    }

    @Test
    public void eachCompactSuffixKeepsTwoTruncatedDecimals() {
        // 99,999 and -250 stay below the first step and are only comma-grouped. The steps are
        // 100,000 for L, 1,000,000 for M, 10^9 for B and 10^12 for T. For example, 123999 gives
        // 1.23999, cut to 1.23.
        assertEquals("99,999", PreferenceManager.formatChipsCompact(99999));
        assertEquals("-250", PreferenceManager.formatChipsCompact(-250));
        assertEquals("1.23 L", PreferenceManager.formatChipsCompact(123999));
        assertEquals("1.05 L", PreferenceManager.formatChipsCompact(105000));
        assertEquals("1.2 L", PreferenceManager.formatChipsCompact(120300));
        assertEquals("9.99 L", PreferenceManager.formatChipsCompact(999999));
        assertEquals("1 M", PreferenceManager.formatChipsCompact(1000000));
        assertEquals("2.5 M", PreferenceManager.formatChipsCompact(2500000));
        assertEquals("3 B", PreferenceManager.formatChipsCompact(3004000000L));
        assertEquals("1.5 T", PreferenceManager.formatChipsCompact(1500000000000L));
    }

    @Test
    public void textThatIsNoNumberOrHasOneWordStaysAsItIs() {
        assertEquals("12a", PreferenceManager.formatWithCommas("12a"));
        assertEquals("Guest", PreferenceManager.abbreviateName("Guest"));
    }
}
