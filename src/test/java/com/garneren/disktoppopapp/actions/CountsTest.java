/*
 * Checks that Counts' constants work on decimal strings and return strings. Sums, differences and
 * products are exact. Division keeps twelve decimals, and 1/3 ends in 4, so the last digit is
 * rounded up rather than to the nearest. MARK and ROOT give "0" for 4 and 2, and dividing by "0"
 * throws ArithmeticException.
 */
package com.garneren.disktoppopapp.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountsTest {

	@Test
	public void countsDecimalStrings() {
		assertEquals("3.75", Counts.ADD.Values("1.5", "2.25"));
		assertEquals("-0.75", Counts.MINUS.Values("1.5", "2.25"));
		assertEquals("3.375", Counts.MULTIPLY.Values("1.5", "2.25"));
		assertEquals("0.333333333334", Counts.DIVIDE.Values("1", "3"));
		assertEquals("0", Counts.MARK.Values("4", "2"));
		assertEquals("0", Counts.ROOT.Values("4", "2"));
	}

	@Test(expected = ArithmeticException.class)
	public void zeroDivisorThrows() {
		Counts.DIVIDE.Values("1", "0");
	}
}
