/*
 * Checks the strings that Calculo produces: the three lines main prints, rounding and grouping of
 * scaled integers in its default locale and in es-ES, integer and decimal checks, and Spanish
 * words for numbers and for currency amounts in cents.
 */
package com.zaldafen.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CalculoTest {
	private final Calculo calculo = new Calculo();

	@Test
	public void mainPrintsItsThreeFigures() {
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave output redirected.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Calculo.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// %n gives the platform line separator, which matches what println writes.
		assertEquals(String.format("1.2144%n0.0000%ndos mil once %n"), printed.toString());
	}

	@Test
	public void roundsScaledValuesInTheNicaraguanLocale() {
		// 1234567.5 is expected to round up to 1,234,568.
		assertEquals("1,234,568", calculo.round0(1234567.5));
		// Integer arguments are scaled: round2 reads hundredths, round3b thousandths, and round4b
		// ten-thousandths, so 123456789 gives 12,345.6789.
		assertEquals("1234.56", calculo.round2(123456));
		assertEquals("1,234.56", calculo.round2b(123456));
		assertEquals("&nbsp;", calculo.round2c(0));
		assertEquals("1,234.567", calculo.round3b(1234567));
		assertEquals("12,345.6789", calculo.round4b(123456789));
		assertEquals("&nbsp;", calculo.round4c(0));
		// Ten-thousandths are rounded to two places, 12.3456 to 12.35, and to none, 12,345.6789 to
		// 12,346.
		assertEquals("12.35", calculo.round42(123456));
		assertEquals("12,346", calculo.round40b(123456789));
		// The string form also reads hundredths: "-5" gives -0.05.
		assertEquals("-0.05", calculo.round2("-5"));
		// The es-ES locale uses a comma as its decimal separator and adds no grouping here.
		assertEquals("1234,56", new Calculo("es", "ES").round2(123456));
	}

	@Test
	public void testsIntegersAndFloats() {
		// testint rejects a decimal, while testflt accepts spaces around the number.
		assertEquals("OK", calculo.testint("-12"));
		assertEquals("NOK", calculo.testint("1.5"));
		assertEquals("OK", calculo.testflt(" 1.5 "));
		assertEquals("NOK", calculo.testflt("uno"));
	}

	@Test
	public void translatesNumbersToSpanishWords() {
		// Each result ends with a space, and 100 alone is "cien" while 101 is "ciento un".
		assertEquals("cero ", calculo.translateNumber(0));
		assertEquals("cien ", calculo.translateNumber(100));
		assertEquals("ciento un ", calculo.translateNumber(101));
		assertEquals("doscientos ", calculo.translateNumber(200));
		assertEquals("diez ", calculo.translateNumber(10));
		assertEquals("once ", calculo.translateNumber(11));
		assertEquals("diecinueve ", calculo.translateNumber(19));
		assertEquals("veinte ", calculo.translateNumber(20));
		assertEquals("veintinueve ", calculo.translateNumber(29));
		assertEquals("novecientos noventa y nueve ", calculo.translateNumber(999));
		assertEquals("cien mil cien ", calculo.translateNumber(100100));
		assertEquals("un million ", calculo.translateNumber(1000000));
		assertEquals("dos milliones trescientos mil quince ", calculo.translateNumber(2300015));
	}

	@Test
	public void translatesAmountsWithCentsAndCurrency() {
		// Amounts are in cents: 10000 is 100 and plural, 100 is 1 and singular, and 250075 is 2500
		// with 75/100.
		assertEquals("cien cordobas netos", calculo.translateNumber(10000, "cordoba"));
		assertEquals("un cordoba neto", calculo.translateNumber(100, "cordoba"));
		assertEquals("dos mil quinientos dolares con 75/100", calculo.translateNumber(250075, "dolar"));
		assertEquals("cero dolar con 05/100", calculo.translateNumber(5, "dolar"));
		// translateNumber2 leaves the currency word empty, which leaves two spaces before the
		// ending.
		assertEquals("un million  netos", calculo.translateNumber2(100000000));
		assertEquals("doce  con 05/100", calculo.translateNumber2(1205));
		assertEquals("cero  neto", calculo.translateNumber2(0));
	}
}
