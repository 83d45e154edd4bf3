/*
 * Builds an HTML pagination block for a result list: the caller sets the total row count, rows per
 * page, current page and base URL, then getPagesURL computes the page count and a window of
 * numbered page links, and returns a fieldset holding the links and a page-size select. The
 * computed totPage, minPage and maxPage are written back into fields, so their getters reflect the
 * last render. Each link target is the escaped base URL with page and rowsPerPage parameters
 * appended after '&'.
 */
package com.zaldafen.utils;

import java.io.Serializable;

public class Pager implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Overwritten on every getPagesURL call from totRows and rowsPerPage, so a value given to
	 * setTotPage only lasts until the next render.
	 */
	private int totPage;
	private int curPage;
	private String pagesURL = "";
	/**
	 * minPage and maxPage bound the window of numbered links; they keep their previous values when
	 * there is one page or none.
	 */
	private int minPage = 1;
	private int maxPage = 1;
	private int totRows;
	private int rowsPerPage = 25;

	public int getTotPage() {
		return totPage;
	}

	public void setTotPage(int totPage) {
		this.totPage = totPage;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}


	public String getPagesURL() {
		StringBuffer UrlPages = new StringBuffer("<fieldset class='pager'><legend>");
		String urlAttr = escapeHtml(pagesURL);

		// Ceiling division done in double: 101 rows at 25 per page gives 4.04, rounded up to 5
		// pages; 0 rows gives 0 pages.
		totPage = (int) Math.ceil( (double) totRows / rowsPerPage);

		// When the current page is past the middle, the window runs from maxPage-16 to maxPage
		// inclusive, so it lists 17 numbers.
		int showList = 16;

		if (totPage > 1) {
			if (totPage <= showList) {
				minPage = 1;
				maxPage = totPage;
			} else if (totPage > (showList)) {
				if (curPage <= (showList / 2)) {
					minPage = 1;
					maxPage = showList;
				} else if (curPage > (showList / 2)) {
					// Centres the window on curPage but clamps it at the last page: with 40 pages
					// and curPage 20, maxPage is 28 and minPage 12; with curPage 35, maxPage is 40
					// and minPage 24.
					if (totPage > (curPage + showList / 2)) {
						maxPage = curPage + (showList / 2);
					} else {
						maxPage = totPage;
					}
					minPage = maxPage - showList;
				}
			}

			UrlPages.append("Total: " + totRows + " regsitros, " + totPage + " p&aacute;ginas</legend><center>");

			// Boton izquierda<<
			if (minPage > 1) {
				// A first-page link is only needed when the window does not already start at page
				// 1.
				UrlPages.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + urlAttr + "&page=1&rowsPerPage=" + rowsPerPage +
					"\">&lt;&lt;</a>");
			}
			// Boton izquierda
			if (curPage > minPage) {
				UrlPages.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + urlAttr + "&page=" +
					(curPage - 1) + "&rowsPerPage=" + rowsPerPage + "\">&lt;</a>");
			}
			// LISTA
			for (int i = minPage; i <= maxPage; i++) {
				UrlPages.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + urlAttr + "&page=" + i + "&rowsPerPage=" + rowsPerPage +
					"\">"
					+ (i == curPage ? "<b><font color='green' size='+1'>" : "") + i + (i == curPage ? "</font></b>" : "")
					+ "</a>");
			}
			// Boton derecha
			if (curPage < totPage) {
				// The next link appears whenever curPage is before the last page, even if curPage
				// lies outside the window.
				UrlPages.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + urlAttr + "&page=" +
					(curPage + 1) + "&rowsPerPage=" + rowsPerPage + "\">&gt;</a>");
			}

			if (maxPage < totPage) {
				UrlPages.append("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"" + urlAttr + "&page=" +
					totPage + "&rowsPerPage=" + rowsPerPage + "\">&gt;&gt;</a>");
			}

		}
		// The legend is closed inside the block above only when there are several pages, so the
		// else writes it for 0 or 1 pages and no links are produced.
		if (totPage > 1) {
			UrlPages.append("</center>");
		} else {
			UrlPages.append("Total: " + totRows + " regsitros, " + totPage + " p&aacute;ginas</legend>");
		}


		// Combo despliegue
		UrlPages.append("<center>N&uacute;mero de registros por p&aacute;gina: <select name='rowsPerPage' onchange=\"var url='" + escapeHtml(escapeJs(pagesURL)) + "&page=1&recalc=SI&rowsPerPage='+this.value; self.location.href=url;\">");
		// The select opened just above passes pagesURL through escapeJs and then escapeHtml: the
		// browser first decodes the HTML attribute and then parses the single-quoted JavaScript
		// string, so this order keeps quotes in the URL from ending the string. Each option is
		// marked selected only when rowsPerPage equals its value; any other size leaves none
		// marked.
		UrlPages.append("<option value='10' " + (rowsPerPage == 10 ? "selected" : "") + ">10</option>");
		UrlPages.append("<option value='25' " + (rowsPerPage == 25 ? "selected" : "") + ">25</option>");
		UrlPages.append("<option value='50' " + (rowsPerPage == 50 ? "selected" : "") + ">50</option>");
		UrlPages.append("<option value='75' " + (rowsPerPage == 75 ? "selected" : "") + ">75</option>");
		UrlPages.append("<option value='100' " + (rowsPerPage == 100 ? "selected" : "") + ">100</option>");
		UrlPages.append("<option value='250' " + (rowsPerPage == 250 ? "selected" : "") + ">250</option>");
		UrlPages.append("<option value='10000' " + (rowsPerPage == 10000 ? "selected" : "") + ">Todos</option>");
		UrlPages.append("</select></center>");

		UrlPages.append("</fieldset><br>");

		return UrlPages.toString();
	}

	public void setPagesURL(String pagesURL) {
		this.pagesURL = pagesURL;
	}

	/**
	 * Replaces the five HTML-special characters with entities; a null argument becomes the text
	 * "null" through String.valueOf.
	 */
	private static String escapeHtml(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Backslash-escapes the characters that would end or break a quoted JavaScript string literal,
	 * including the two Unicode line and paragraph separators; null becomes "null".
	 */
	private static String escapeJs(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public int getMinPage() {
		return minPage;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public int getTotRows() {
		return totRows;
	}

	public void setTotRows(int totRows) {
		this.totRows = totRows;
	}

	public void setMinPage(int minPage) {
		this.minPage = minPage;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}
}
