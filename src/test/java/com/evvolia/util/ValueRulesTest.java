/*
 * Checks that VarEncode stores built with the same three numbers keep their values apart and read
 * 0 for unset keys, and that StringUtil groups digits by thousands and reads null or non-numeric
 * text as 0.
 */
package com.evvolia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rules the saved and shown values rest on: the encoded store and the number texts. */
public class ValueRulesTest {

	@Test
	public void encodedStoreKeepsValuesPerInstance() {
		VarEncode a = new VarEncode(891341, 1319047, 245904);
		VarEncode b = new VarEncode(891341, 1319047, 245904);
		assertEquals("unset key", 0, a.getInt("PREM"));
		a.setLong("SCORE", 999999999000L);
		a.setInt("RING", -7);
		// b gets the same key after a was set; a still reading -7 shows the two instances share no
		// values.
		b.setInt("RING", 12);
		assertEquals(999999999000L, a.getLong("SCORE"));
		assertEquals(-7, a.getInt("RING"));
		assertEquals(12, b.getInt("RING"));
		assertEquals(0, b.getLong("SCORE"));
	}

	@Test
	public void numbersAreGroupedAndParsedSafely() {
		assertEquals("0", StringUtil.setThousandUnit(0));
		assertEquals("1,234,567", StringUtil.setThousandUnit(1234567L));
		assertEquals("2,000当前环币", StringUtil.setThousandUnit(2000, "当前环币"));
		assertEquals(0, StringUtil.getIntValue(null));
		assertEquals(0, StringUtil.getIntValue("x1"));
		assertEquals(42, StringUtil.getIntValue("42"));
		assertEquals(0L, StringUtil.getLongValue("9a"));
	}
}
