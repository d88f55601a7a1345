/*
 * Checks that getStrList cuts a string into consecutive pieces of the given length, with any
 * shorter remainder as the last piece; Robolectric runs it with a plain Application.
 */
package com.bralaren.pinanda.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringCutUtilsTest {

    @Test
    public void cutsIntoPiecesAndKeepsTheRemainder() {
        assertEquals(Arrays.asList("1234", "5678", "90"), StringCutUtils.getStrList("1234567890", 4));
        assertEquals(Arrays.asList("12", "34"), StringCutUtils.getStrList("1234", 2));
    }
}
