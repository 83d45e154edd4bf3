/*
 * Stateless helpers for a Spanish-language interface: current date and time strings at a fixed
 * GMT-6 offset, Spanish weekday and month names, reshuffling between dd/mm/yyyy and yyyy-mm-dd
 * strings, HTML entity encoding and ASCII alphanumeric checks. No fields are shared, so methods
 * can be called in any order. translateDate(Date) delegates to the Timestamp version, cifraHTML
 * finishes with cifraAcientos, and translateFecVenc uses getMonthYear. The string-parsing methods
 * read fixed character positions without validation, so short input throws
 * StringIndexOutOfBoundsException and non-digits in parsed fields throw NumberFormatException.
 */
package com.zaldafen.utils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Tools implements Serializable {
  private static final long serialVersionUID = 1L;
	/**
	 * Pads by prefixing "0" and keeping the last two characters: day 7 gives "07", day 23 gives
	 * "023" then "23". GMT-6 is a fixed offset with no daylight-saving change, and it is set
	 * before any field is read, so the fields come out in that zone.
	 */
	public String getCurrDate() {  // Formato: dd/mm/yyyy
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		String day = "0" + cal.get(Calendar.DAY_OF_MONTH);
		int pos = day.length();
		day = day.substring(pos - 2, pos);
		String month = "0" + (cal.get(Calendar.MONTH) + 1);
		pos = month.length();
		month = month.substring(pos - 2, pos);
		String year = "" + cal.get(Calendar.YEAR);
		String currdate = day + "/" + month + "/" + year;
		return currdate;
	}

	/**
	 * Same padding as getCurrDate, but the date is shifted by days (negative goes back) and
	 * written year first; Calendar.add carries across month and year ends, so the last day of a
	 * month plus 1 gives day 01 of the next month.
	 */
	public String getCurrDate(int days) {  // Formato: yyyy-mm-dd
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		// Calcular fecha
		cal.add(Calendar.DAY_OF_MONTH, days);

		String day = "0" + cal.get(Calendar.DAY_OF_MONTH);
		int pos = day.length();
		day = day.substring(pos - 2, pos);
		String month = "0" + (cal.get(Calendar.MONTH) + 1);
		pos = month.length();
		month = month.substring(pos - 2, pos);
		String year = "" + cal.get(Calendar.YEAR);
		String currdate = year + "-" + month + "-" + day;
		return currdate;
	}

	public String getCurrDateHr() {  // Formato: dd/mm/yyyy hh:mm:ss
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		String day = "0" + cal.get(Calendar.DAY_OF_MONTH);
		int pos = day.length();
		day = day.substring(pos - 2, pos);
		String month = "0" + (cal.get(Calendar.MONTH) + 1);
		pos = month.length();
		month = month.substring(pos - 2, pos);
		String year = "" + cal.get(Calendar.YEAR);
		// A "00" prefix pads the same as a single "0" here because every field is below 100: hour
		// 5 gives "005", cut to "05".
		String hour = "00" + cal.get(Calendar.HOUR_OF_DAY);
		pos = hour.length();
		hour = hour.substring(pos - 2, pos);
		String min = "00" + cal.get(Calendar.MINUTE);
		pos = min.length();
		min = min.substring(pos - 2, pos);
		String sec = "00" + cal.get(Calendar.SECOND);
		pos = sec.length();
		sec = sec.substring(pos - 2, pos);
		String currdate = day + "/" + month + "/" + year + " " + hour + ":" + min + ":" + sec;
		return currdate;
	}

	/**
	 * Shifts the current GMT-6 time by minutas minutes before formatting; add carries into hours
	 * and days, so 23:50 plus 15 gives 00:05 on the following day.
	 */
	public String getCurrDateHr(int minutas) {  // Formato: dd/mm/yyyy hh:mm:ss
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		// Calcular fecha
		cal.add(Calendar.MINUTE, minutas);

		String day = "0" + cal.get(Calendar.DAY_OF_MONTH);
		int pos = day.length();
		day = day.substring(pos - 2, pos);
		String month = "0" + (cal.get(Calendar.MONTH) + 1);
		pos = month.length();
		month = month.substring(pos - 2, pos);
		String year = "" + cal.get(Calendar.YEAR);
		String hour = "00" + cal.get(Calendar.HOUR_OF_DAY);
		pos = hour.length();
		hour = hour.substring(pos - 2, pos);
		String min = "00" + cal.get(Calendar.MINUTE);
		pos = min.length();
		min = min.substring(pos - 2, pos);
		String sec = "00" + cal.get(Calendar.SECOND);
		pos = sec.length();
		sec = sec.substring(pos - 2, pos);
		String currdate = day + "/" + month + "/" + year + " " + hour + ":" + min + ":" + sec;
		return currdate;
	}

	/**
	 * A null Date throws NullPointerException at getTime.
	 */
	public String translateDate(Date p_fecha) {
		return translateDate(new Timestamp(p_fecha.getTime()));
	}

	/**
	 * Produces "<weekday> <day> de <month> <year>" with Spanish names and an unpadded day number.
	 * The calendar uses the JVM default time zone, not the GMT-6 of the getCurrDate methods, so a
	 * timestamp near midnight can name a different day.
	 */
	public String translateDate(Timestamp p_fecha) {
		Calendar p2_fecha = new GregorianCalendar();
		p2_fecha.setTime(p_fecha);

		String fecha = "";
		switch (p2_fecha.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				fecha = "Domingo ";
				break;
			case Calendar.MONDAY:
				fecha = "Lunes ";
				break;
			case Calendar.TUESDAY:
				fecha = "Martes ";
				break;
			case Calendar.WEDNESDAY:
				fecha = "Miercoles ";
				break;
			case Calendar.THURSDAY:
				fecha = "Jueves ";
				break;
			case Calendar.FRIDAY:
				fecha = "Viernes ";
				break;
			case Calendar.SATURDAY:
				fecha = "Sabado ";
				break;
		}
		fecha += p2_fecha.get(Calendar.DAY_OF_MONTH);
		switch (p2_fecha.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				fecha += " de Enero ";
				break;
			case Calendar.FEBRUARY:
				fecha += " de Febrero ";
				break;
			case Calendar.MARCH:
				fecha += " de Marzo ";
				break;
			case Calendar.APRIL:
				fecha += " de Abril ";
				break;
			case Calendar.MAY:
				fecha += " de Mayo ";
				break;
			case Calendar.JUNE:
				fecha += " de Junio ";
				break;
			case Calendar.JULY:
				fecha += " de Julio ";
				break;
			case Calendar.AUGUST:
				fecha += " de Agosto ";
				break;
			case Calendar.SEPTEMBER:
				fecha += " de Septiembre ";
				break;
			case Calendar.OCTOBER:
				fecha += " de Octubre ";
				break;
			case Calendar.NOVEMBER:
				fecha += " de Noviembre ";
				break;
			case Calendar.DECEMBER:
				fecha += " de Diciembre ";
				break;
		}
		fecha += p2_fecha.get(Calendar.YEAR);
		return fecha;
	}

	/**
	 * Replaces & first so the ampersands of entities added afterwards are not encoded again;
	 * handling < first would end as "&amp;lt;". The accent pass runs last for the same reason,
	 * since its entities also start with &. The patterns hold no regex metacharacters, so
	 * replaceAll acts as a literal replace; a null argument throws NullPointerException.
	 */
	public String cifraHTML(String miTexto) {
		miTexto = miTexto.replaceAll("&", "&amp;");
		miTexto = miTexto.replaceAll("<", "&lt;");
		miTexto = miTexto.replaceAll(">", "&gt;");
		miTexto = miTexto.replaceAll("\"", "&#34;");
		miTexto = miTexto.replaceAll("'", "&#39;");
		miTexto = cifraAcientos(miTexto);
		return miTexto;
	}

	/**
	 * Each replaceAll swaps one Latin-1 character for its named HTML entity; the replacements are
	 * plain ASCII, so the order of the passes does not change the result, and unlisted characters
	 * pass through. Unlike cifraHTML, it leaves &, < and > alone.
	 */
	public String cifraAcientos(String miTexto) {
		miTexto = miTexto.replaceAll("í", "&iacute;");
		miTexto = miTexto.replaceAll("Í", "&Iacute;");
		miTexto = miTexto.replaceAll("ó", "&oacute;");
		miTexto = miTexto.replaceAll("Ó", "&Oacute;");
		miTexto = miTexto.replaceAll("á", "&aacute;");
		miTexto = miTexto.replaceAll("Á", "&Aacute;");
		miTexto = miTexto.replaceAll("é", "&eacute;");
		miTexto = miTexto.replaceAll("É", "&Eacute;");
		miTexto = miTexto.replaceAll("ú", "&uacute;");
		miTexto = miTexto.replaceAll("Ú", "&Uacute;");
		miTexto = miTexto.replaceAll("ñ", "&ntilde;");
		miTexto = miTexto.replaceAll("Ñ", "&Ntilde;");
		miTexto = miTexto.replaceAll("¿", "&iquest;");
		miTexto = miTexto.replaceAll("¡", "&iexcl;");
		miTexto = miTexto.replaceAll("à", "&agrave;");
		miTexto = miTexto.replaceAll("À", "&Agrave;");
		miTexto = miTexto.replaceAll("ì", "&igrave;");
		miTexto = miTexto.replaceAll("Ì", "&Igrave;");
		miTexto = miTexto.replaceAll("è", "&egrave;");
		miTexto = miTexto.replaceAll("È", "&Egrave;");
		miTexto = miTexto.replaceAll("ù", "&ugrave;");
		miTexto = miTexto.replaceAll("Ù", "&Ugrave;");
		miTexto = miTexto.replaceAll("ò", "&ograve;");
		miTexto = miTexto.replaceAll("Ò", "&Ograve;");
		miTexto = miTexto.replaceAll("ä", "&auml;");
		miTexto = miTexto.replaceAll("Ä", "&Auml;");
		miTexto = miTexto.replaceAll("ï", "&iuml;");
		miTexto = miTexto.replaceAll("Ï", "&Iuml;");
		miTexto = miTexto.replaceAll("ë", "&euml;");
		miTexto = miTexto.replaceAll("Ë", "&Euml;");
		miTexto = miTexto.replaceAll("ü", "&uuml;");
		miTexto = miTexto.replaceAll("Ü", "&Uuml;");
		miTexto = miTexto.replaceAll("ö", "&ouml;");
		miTexto = miTexto.replaceAll("Ö", "&Ouml;");
		miTexto = miTexto.replaceAll("â", "&acirc;");
		miTexto = miTexto.replaceAll("Â", "&Acirc;");
		miTexto = miTexto.replaceAll("î", "&icirc;");
		miTexto = miTexto.replaceAll("Î", "&Icirc;");
		miTexto = miTexto.replaceAll("\u00ea", "&ecirc;");
		miTexto = miTexto.replaceAll("Ê", "&Ecirc;");
		miTexto = miTexto.replaceAll("û", "&ucirc;");
		miTexto = miTexto.replaceAll("Û", "&Ucirc;");
		miTexto = miTexto.replaceAll("ô", "&ocirc;");
		miTexto = miTexto.replaceAll("Ô", "&Ocirc;");
		miTexto = miTexto.replaceAll("µ", "&micro;");
		miTexto = miTexto.replaceAll("©", "&copy;");
		miTexto = miTexto.replaceAll("ª", "&ordf;");
		miTexto = miTexto.replaceAll("®", "&reg;");
		miTexto = miTexto.replaceAll("°", "&deg;");
		miTexto = miTexto.replaceAll("º", "&ordm;");
		miTexto = miTexto.replaceAll("ç", "&ccedil;");
		miTexto = miTexto.replaceAll("Ç", "&Ccedil;");
		miTexto = miTexto.replaceAll("¢", "&cent;");
		miTexto = miTexto.replaceAll("§", "&sect;");

		return miTexto;
	}

	/**
	 * Reads a dd/mm/yyyy string by position: characters 3-4 are the month and 6-9 the year, so
	 * month 08 gives "Agosto " followed by the four year characters. A month outside 1 to 12
	 * matches no case and returns "".
	 */
	public String getMonthYear(String myDate) {
		String newFecha = "";
		switch (Integer.parseInt(myDate.substring(3, 5))) {
			case 1:
				newFecha += "Enero " + myDate.substring(6, 10);
				break;
			case 2:
				newFecha += "Febrero " + myDate.substring(6, 10);
				break;
			case 3:
				newFecha += "Marzo " + myDate.substring(6, 10);
				break;
			case 4:
				newFecha += "Abril " + myDate.substring(6, 10);
				break;
			case 5:
				newFecha += "Mayo " + myDate.substring(6, 10);
				break;
			case 6:
				newFecha += "Junio " + myDate.substring(6, 10);
				break;
			case 7:
				newFecha += "Julio " + myDate.substring(6, 10);
				break;
			case 8:
				newFecha += "Agosto " + myDate.substring(6, 10);
				break;
			case 9:
				newFecha += "Septiembre " + myDate.substring(6, 10);
				break;
			case 10:
				newFecha += "Octubre " + myDate.substring(6, 10);
				break;
			case 11:
				newFecha += "Noviembre " + myDate.substring(6, 10);
				break;
			case 12:
				newFecha += "Diciembre " + myDate.substring(6, 10);
				break;
		}
		return newFecha;
	}

	/**
	 * Same month parse as getMonthYear but returns only the name with its trailing space; the year
	 * characters are never read.
	 */
	public String getMonth(String myDate) {
		String newFecha = "";
		switch (Integer.parseInt(myDate.substring(3, 5))) {
			case 1:
				newFecha += "Enero ";
				break;
			case 2:
				newFecha += "Febrero ";
				break;
			case 3:
				newFecha += "Marzo ";
				break;
			case 4:
				newFecha += "Abril ";
				break;
			case 5:
				newFecha += "Mayo ";
				break;
			case 6:
				newFecha += "Junio ";
				break;
			case 7:
				newFecha += "Julio ";
				break;
			case 8:
				newFecha += "Agosto ";
				break;
			case 9:
				newFecha += "Septiembre ";
				break;
			case 10:
				newFecha += "Octubre ";
				break;
			case 11:
				newFecha += "Noviembre ";
				break;
			case 12:
				newFecha += "Diciembre ";
				break;
		}
		return newFecha;
	}

	public String translateFecVenc(String myDate) {
		String newFecha = "";
		// Only a value whose first two characters are "01", the first day in dd/mm/yyyy, is shown
		// as month and year; anything else is returned as given.
		if (myDate.startsWith("01"))
			newFecha = getMonthYear(myDate);
		else
			newFecha += myDate;
		return newFecha;
	}

	/**
	 * Calendar months are 0-based, hence the -1. The result is midnight in the JVM default zone,
	 * and the lenient GregorianCalendar rolls out-of-range values over, so day 32 becomes a day of
	 * the following month.
	 */
	public Timestamp formatDate2TS(String myDate) {
		Calendar fecha = new GregorianCalendar(Integer.parseInt(myDate.substring(6, 10)), Integer.parseInt(myDate.substring(3, 5)) -
			1, Integer.parseInt(myDate.substring(0, 2)), 0, 0, 0);
		return new Timestamp(fecha.getTimeInMillis());
	}

	/**
	 * Reorders dd/mm/yyyy into yyyy-mm-dd by fixed positions, copying the characters without
	 * checking them.
	 */
	public String formatDate(String myDate) {
		return myDate.substring(6, 10) + "-" + myDate.substring(3, 5) + "-" + myDate.substring(0, 2);
	}

	/**
	 * The reverse of formatDate: reads yyyy-mm-dd by position and gives dd/mm/yyyy.
	 */
	public String formatDate2(String myDate) {
		return myDate.substring(8, 10) + "/" + myDate.substring(5, 7) + "/" + myDate.substring(0, 4);
	}

	/**
	 * Like formatDate, then appends characters 10-15 unchanged, which for "dd/mm/yyyy hh:mm..."
	 * are the space and hh:mm; anything after index 15, such as seconds, is dropped, and input
	 * shorter than 16 characters throws.
	 */
	public String formatDateHr(String myDate) {
		return myDate.substring(6, 10) + "-" + myDate.substring(3, 5) + "-" + myDate.substring(0, 2) + myDate.substring(10, 16);
	}

	public String formatDate2String(Date myDate) {
		Calendar fecha = new GregorianCalendar();
		fecha.setTime(myDate);
		// MONTH is 0-based, so MONTH < 9 means the printed month (MONTH + 1) has one digit: MONTH
		// 8 prints "09", MONTH 9 prints "10". Fields use the JVM default time zone and the year is
		// not padded.
		return fecha.get(Calendar.YEAR) + "-" + (fecha.get(Calendar.MONTH) < 9 ? "0" : "") + (fecha.get(Calendar.MONTH) +
			1) + "-" +
			(fecha.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + fecha.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Only ASCII letters and digits pass, so accented letters make the result false. An empty
	 * or null string returns true.
	 */
	public boolean isAlphaNumeric(String str) {
		boolean blnAlpha = true;
		char[] chr = new char[0];
		if (str != null)
			chr = str.toCharArray();
		// Stops at the first character outside A-Z, a-z and 0-9.
		for (int i = 0; i < chr.length; i++) {
			if (!( (chr[i] >= 'A' && chr[i] <= 'Z') || (chr[i] >= 'a' && chr[i] <= 'z') ||
						(chr[i] >= '0' && chr[i] <= '9'))) {
				blnAlpha = false;
				break;
			}
		}
		return blnAlpha;
	}

	/**
	 * Keeps ASCII letters and digits in their order and drops everything else. An empty or null
	 * string gives "".
	 */
	public String filterAlphaNumeric(String str) {
		StringBuilder blnAlpha = new StringBuilder("");
		char[] chr = new char[0];
		if (str != null)
			chr = str.toCharArray();
		for (int i = 0; i < chr.length; i++) {
			if ( (chr[i] >= 'A' && chr[i] <= 'Z') || (chr[i] >= 'a' && chr[i] <= 'z') ||
					(chr[i] >= '0' && chr[i] <= '9'))
				blnAlpha.append(chr[i]);
		}
		return blnAlpha.toString();
	}

	/**
	 * Only constructs an instance and discards it; it prints nothing.
	 */
	public static void main(String[] args) {
		new Tools();
	}
}
