/*
 * Checks Tools: the current date and time read in GMT-6, date reformatting with lenient roll-over,
 * Spanish month and weekday names, the HTML escaping of cifraHTML against the accents-only
 * cifraAcientos, and the ASCII alphanumeric test and filter, including null input.
 */
package com.zaldafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ToolsTest {
	private final Tools tools = new Tools();

	// The call's answer must match the clock in GMT-6, read just before or just after it
	private static void assertNowInGmtMinus6(String pattern, long offsetMillis, Callable<String> call) throws Exception {
		// The expected text is formatted in GMT-6 with the same offset the call is given.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		// The clock is read both before and after the call, so a second or day boundary passed
		// during the call still matches one of the two.
		String before = format.format(new Date(System.currentTimeMillis() + offsetMillis));
		String got = call.call();
		String after = format.format(new Date(System.currentTimeMillis() + offsetMillis));
		assertTrue(got, got.equals(before) || got.equals(after));
	}

	@Test
	public void currentDatesAreInGmtMinus6() throws Exception {
		assertNowInGmtMinus6("dd/MM/yyyy", 0, () -> tools.getCurrDate());
		// A shift of -3 days is 3 * 86400000 ms, in yyyy-MM-dd; 90 minutes is 90 * 60000 ms.
		assertNowInGmtMinus6("yyyy-MM-dd", -3 * 86400000L, () -> tools.getCurrDate(-3));
		assertNowInGmtMinus6("dd/MM/yyyy HH:mm:ss", 0, () -> tools.getCurrDateHr());
		assertNowInGmtMinus6("dd/MM/yyyy HH:mm:ss", 90 * 60000L, () -> tools.getCurrDateHr(90));
	}

	@Test
	public void reformatsDates() {
		// formatDate turns dd/MM/yyyy into yyyy-MM-dd; formatDateHr also drops the seconds.
		assertEquals("2024-03-05", tools.formatDate("05/03/2024"));
		assertEquals("05/03/2024", tools.formatDate2("2024-03-05"));
		assertEquals("2024-03-05 14:07", tools.formatDateHr("05/03/2024 14:07:33"));
		// GregorianCalendar counts months from 0, so month 0 is January.
		assertEquals("2024-01-09", tools.formatDate2String(new GregorianCalendar(2024, 0, 9).getTime()));
		// out-of-range parts roll over
		assertEquals(new GregorianCalendar(2024, 1, 1).getTimeInMillis(), tools.formatDate2TS("32/01/2024").getTime());
	}

	@Test
	public void namesMonthsAndWeekdaysInSpanish() {
		// Month 2 is March, and month 11 is December.
		assertEquals("Martes 5 de Marzo 2024", tools.translateDate(new GregorianCalendar(2024, 2, 5).getTime()));
		assertEquals("Domingo 31 de Diciembre 2023", tools.translateDate(new GregorianCalendar(2023, 11, 31).getTime()));
		assertEquals("Septiembre 2023", tools.getMonthYear("15/09/2023"));
		// getMonth leaves a trailing space, and month 13 gives an empty string.
		assertEquals("Enero ", tools.getMonth("15/01/2023"));
		assertEquals("", tools.getMonthYear("15/13/2023"));
		// only the first day of a month becomes "<Month> yyyy"
		assertEquals("Febrero 2024", tools.translateFecVenc("01/02/2024"));
		// Any day other than the first comes back unchanged.
		assertEquals("15/02/2024", tools.translateFecVenc("15/02/2024"));
	}

	@Test
	public void cifraHtmlEscapesAmpersandFirstAndAccentsLast() {
		// & is escaped first so that entities made later are not escaped again; an existing
		// "&amp;" therefore becomes "&amp;amp;".
		assertEquals("&lt;a href=&#39;x&#39;&gt;&Ntilde;and&uacute; &amp; &#34;C&iacute;a&#34; &iquest;&oacute;?&lt;/a&gt;",
				tools.cifraHTML("<a href='x'>Ñandú & \"Cía\" ¿ó?</a>"));
		assertEquals("&amp;amp; &ccedil;", tools.cifraHTML("&amp; ç"));
		// cifraAcientos converts only accented letters and leaves tags and & untouched.
		assertEquals("<b>Le&oacute;n</b> & &uuml;", tools.cifraAcientos("<b>León</b> & ü"));
	}

	@Test
	public void alphaNumericKeepsAsciiLettersAndDigitsOnly() {
		// The empty string passes, while ñ and a space each fail.
		assertTrue(tools.isAlphaNumeric("abcXYZ019"));
		assertTrue(tools.isAlphaNumeric(""));
		assertFalse(tools.isAlphaNumeric("año"));
		assertFalse(tools.isAlphaNumeric("a b"));
		// Everything other than ASCII letters and digits is dropped.
		assertEquals("ab9Z", tools.filterAlphaNumeric("a-ñ b_9!Z"));
		// a missing value, such as an absent request parameter, reads as empty
		assertTrue(tools.isAlphaNumeric(null));
		// null filters to an empty string.
		assertEquals("", tools.filterAlphaNumeric(null));
	}
}
