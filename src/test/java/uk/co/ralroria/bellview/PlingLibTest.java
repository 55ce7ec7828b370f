/*
 * Checks plinglib's date arithmetic on packed dates: text formats, day of the week, day counts,
 * moving by days or years, and the next date in the same week of the month. It also checks
 * minute-of-day time text in 24-hour and 12-hour forms.
 */
package uk.co.ralroria.bellview;

import brd.plinglib.plinglib;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class PlingLibTest extends AppTestBase {
	private plinglib p;

	@Before
	public void create() throws Exception {
		p = new plinglib();
		p._initialize(testBA());
	}

	/** Packed date; month 1-12 here, 0-11 when packed. */
	private static int d(int year, int month, int day) {
		// d(2024, 2, 29): 2024 * 12 + 1 = 24289, shifted left by 5 gives 777248, plus 29 gives
		// 777277.
		return ((year * 12 + month - 1) << 5) + day;
	}

	@Test
	public void textDateFormats() throws Exception {
		// Upper-case letters give the long forms and lower-case letters the short ones; other
		// characters are copied as they are.
		assertEquals("Thursday 29th February 2024", p._textdate(d(2024, 2, 29), "D N M Y"));
		assertEquals("Thu, 29 Feb '24", p._textdate(d(2024, 2, 29), "d, n m y"));
		int[] days = { 1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31 };
		// 11, 12 and 13 take "th" even though they end in 1, 2 or 3.
		String want = "1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 23rd 31st ";
		StringBuilder got = new StringBuilder();
		for (int day : days)
			got.append(p._textdate(d(2024, 1, day), "N "));
		assertEquals(want, got.toString());
	}

	@Test
	public void dayOfWeekFromMonday() throws Exception {
		// 0 is Monday: 1 Jan 2018 was a Monday, 29 Feb 2024 a Thursday, and 31 Dec 2023 a Sunday.
		assertEquals(0, p._dayofweek(d(2018, 1, 1)));
		assertEquals(3, p._dayofweek(d(2024, 2, 29)));
		assertEquals(6, p._dayofweek(d(2023, 12, 31)));
		assertEquals(5, p._dayofweek(d(2000, 1, 1)));
	}

	@Test
	public void periodCountsLeapDays() throws Exception {
		// The period is the end date minus the start date in days, so 2024's leap day makes it 2.
		assertEquals(2, p._period(d(2024, 2, 28), d(2024, 3, 1)));
		assertEquals(1, p._period(d(2023, 2, 28), d(2023, 3, 1)));
		assertEquals(366, p._period(d(2023, 3, 1), d(2024, 3, 1)));
		// 1461 is three 365-day years plus the 366 days of 2020; swapping the dates gives the
		// negative.
		assertEquals(1461, p._period(d(2020, 1, 1), d(2024, 1, 1)));
		assertEquals(-1461, p._period(d(2024, 1, 1), d(2020, 1, 1)));
	}

	@Test
	public void changeDateAcrossYearEnds() throws Exception {
		assertEquals(d(2024, 1, 1), p._changedate(d(2023, 12, 31), 1));
		assertEquals(d(2025, 1, 1), p._changedate(d(2024, 12, 31), 1));
		assertEquals(d(2023, 12, 31), p._changedate(d(2024, 1, 1), -1));
		assertEquals(d(2024, 12, 31), p._changedate(d(2025, 1, 1), -1));
		assertEquals(d(2024, 2, 29), p._changedate(d(2024, 2, 28), 1));
		assertEquals(d(2023, 3, 1), p._changedate(d(2023, 2, 28), 1));
		// 2023 and 2022 have 365 days each, so 730 days back from 1 Jan 2024 lands on 1 Jan 2022;
		// going back 367 crosses the 366 days of 2024 and one more day.
		assertEquals(d(2022, 1, 1), p._changedate(d(2024, 1, 1), -730));
		assertEquals(d(2023, 12, 31), p._changedate(d(2025, 1, 1), -367));
	}

	@Test
	public void changeYearClampsLeapDay() throws Exception {
		// 29 Feb becomes 28 Feb in a year without a leap day, and stays 29 Feb four years on.
		assertEquals(d(2025, 2, 28), p._changeyear(d(2024, 2, 29), 1));
		assertEquals(d(2023, 2, 28), p._changeyear(d(2024, 2, 29), -1));
		assertEquals(d(2028, 2, 29), p._changeyear(d(2024, 2, 29), 4));
	}

	@Test
	public void nextNthWeekOfMonth() throws Exception {
		// 9 Jan 2024 is the second Tuesday, so the result is the second Tuesday of February. 30
		// Jan is a fifth Tuesday; February and March 2024 have none, so April's is returned.
		assertEquals(d(2024, 2, 13), p._nextnthweekofmonth(d(2024, 1, 9)));
		assertEquals(d(2024, 1, 9), p._nextnthweekofmonth(d(2023, 12, 12)));
		assertEquals(d(2024, 4, 30), p._nextnthweekofmonth(d(2024, 1, 30)));
	}

	@Test
	public void textTime() throws Exception {
		// The time is given in minutes from midnight: 570 is 9:30. The 24-hour form pads the hour
		// to two digits, and the 12-hour form shows hour 0 as 12am and 12:30 as 12:30pm.
		assertEquals("09:30", p._texttime(570, true));
		assertEquals("23:45", p._texttime(1425, true));
		assertEquals("1:30pm", p._texttime(810, false));
		assertEquals("11:45pm", p._texttime(1425, false));
		assertEquals("9:00am", p._texttime(540, false));
		assertEquals("12:30am", p._texttime(30, false));
		assertEquals("12:30pm", p._texttime(750, false));
	}
}
