/*
 * Pins three static helper rules to fixed values: money in Chinese capital words, ID-card and name
 * checks, and the yyyyMMdd day key with a day-span check.
 */
package com.bralaren.pinanda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Rules that jobs rest on: money in Chinese capitals on printed waybills, the ID-card check of the
 * real-name record, the day key of scans.
 */
public class CommonRulesTest {

    @Test
    public void moneyInChineseCapitals() {
        assertEquals("零元整", CommonUtils.digitUppercase(0));
        assertEquals("壹佰元整", CommonUtils.digitUppercase(100));
        // 1005.5 keeps one 零 for the empty hundreds and tens and drops the zero fen after 伍角.
        assertEquals("壹仟零伍元伍角", CommonUtils.digitUppercase(1005.5));
        assertEquals("壹万零壹元零伍分", CommonUtils.digitUppercase(10001.05));
        assertEquals("壹亿零壹万元整", CommonUtils.digitUppercase(100010000));
        assertEquals("叁角", MoneyUtil.toChinese("0.3"));
    }

    @Test
    public void idCardCheckDigitAndBirthDate() throws Exception {
        assertTrue(IDCard.IDCardValidate("11010519491231002X"));
        // Differs from the valid number only in the last character, so the check digit alone makes
        // it fail.
        assertFalse(IDCard.IDCardValidate("110105194912310021"));
        assertFalse(IDCard.IDCardValidate("11010519490231002X"));
        assertTrue(IDCard.isValidString("张三"));
        assertFalse(IDCard.isValidString("张3"));
    }

    @Test
    public void dayKeyAndLogAge() {
        long t = JGDateUtils.convertLong("2024-01-05 23:59:59", "yyyy-MM-dd HH:mm:ss");
        assertEquals(20240105, JGDateUtils.convertInt(t));
        // A three-day gap passes; the next line's four-day gap fails.
        assertTrue(JGDateUtils.checkTime(3, "2024-01-02 00:00:00", "2024-01-05 00:00:00"));
        assertFalse(JGDateUtils.checkTime(3, "2024-01-01 00:00:00", "2024-01-05 00:00:00"));
    }
}
