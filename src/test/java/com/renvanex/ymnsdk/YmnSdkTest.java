/*
 * Checks YmnSdk's dispatch against the JPushInterface stub. A function name reaches the JPush
 * plugin, and its result comes back through the listener as plugin, code and text. The number of
 * string arguments selects which form of a function runs.
 */
package com.renvanex.ymnsdk;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class YmnSdkTest extends SdkHarness {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void functionReachesItsPluginAndTheResultReachesTheListener() {
        assertEquals(Collections.singletonList("jpush 125023 " + JPushInterface.registrationId),
                call("jpush_get_registrationid"));
    }

    @Test
    public void argumentCountPicksTheFormOfAFunction() {
        // With three arguments these are days, start hour and end hour; "135" gives the day set 1,
        // 3, 5, one digit per day.
        call("jpush_set_push_time", "135", "8", "22");
        assertEquals(Set.of(1, 3, 5), JPushInterface.pushDays);
        assertEquals(8, JPushInterface.pushStartHour);

        // With two arguments these are only the hours, and the days end up null.
        call("jpush_set_push_time", "9", "21");
        assertNull(JPushInterface.pushDays);
        assertEquals(21, JPushInterface.pushEndHour);

        // A non-digit in the day string throws NumberFormatException straight out of callFunction
        // rather than sending a listener result.
        assertThrows(NumberFormatException.class, () -> sdk.callFunction("jpush_set_push_time", "1x", "8", "22"));
    }

    @Test
    public void unknownNameOrArgumentCountIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> sdk.callFunction("jpush_no_such_function"));
        // stop_push takes no arguments, so a single extra one is refused as a wrong count.
        assertThrows(IllegalArgumentException.class, () -> sdk.callFunction("jpush_stop_push", "extra"));
    }
}
