/*
 * Builds a Pager through its four setters and checks the HTML that getPagesURL returns, the window
 * of page numbers it computes, and how the base URL is escaped in the links and in the script.
 */
package com.zaldafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PagerTest {
	private static Pager pager(int rows, int curPage, int rowsPerPage, String url) {
		Pager pager = new Pager();
		pager.setTotRows(rows);
		pager.setCurPage(curPage);
		pager.setRowsPerPage(rowsPerPage);
		pager.setPagesURL(url);
		return pager;
	}

	@Test
	public void rendersLinksForThePagesOfTheRows() {
		// 101 rows at 25 per page need 5 pages; from page 2, "<" leads to page 1 and ">" to page
		// 3.
		String html = pager(101, 2, 25, "list.jsp?a=1").getPagesURL();
		assertTrue(html, html.startsWith("<fieldset class='pager'><legend>Total: 101 regsitros, 5 p&aacute;ginas</legend><center>"));
		assertTrue(html, html.contains("<a href=\"list.jsp?a=1&page=1&rowsPerPage=25\">&lt;</a>"));
		assertTrue(html, html.contains("<a href=\"list.jsp?a=1&page=2&rowsPerPage=25\"><b><font color='green' size='+1'>2</font></b></a>"));
		assertTrue(html, html.contains("<a href=\"list.jsp?a=1&page=3&rowsPerPage=25\">&gt;</a>"));
		assertTrue(html, html.contains("<option value='25' selected>25</option>"));
		// All 5 pages fit in the window, so neither "<<" nor ">>" appears.
		assertFalse(html, html.contains("&lt;&lt;"));
		assertFalse(html, html.contains("&gt;&gt;"));
	}

	@Test
	public void onePageDrawsNoLinks() {
		// 25 rows at 25 per page make a single page, so no link is drawn.
		String html = pager(25, 1, 25, "list.jsp?").getPagesURL();
		assertTrue(html, html.startsWith("<fieldset class='pager'><legend>Total: 25 regsitros, 1 p&aacute;ginas</legend><center>N&uacute;mero"));
		assertFalse(html, html.contains("<a "));
	}

	@Test
	public void windowOfLinksAtTheStartMiddleAndEnd() {
		Pager start = pager(1000, 3, 20, "u?");
		String html = start.getPagesURL();
		// 1000 rows at 20 per page give 50 pages, and from page 3 the window runs from 1 to 16.
		assertEquals(50, start.getTotPage());
		assertEquals(1, start.getMinPage());
		assertEquals(16, start.getMaxPage());
		assertTrue(html, html.contains("&gt;&gt;"));
		assertFalse(html, html.contains("&lt;&lt;"));

		Pager middle = pager(1000, 20, 20, "u?");
		html = middle.getPagesURL();
		// From page 20 the window is 12 to 28, with "<<" to page 1 and ">>" to page 50.
		assertEquals(12, middle.getMinPage());
		assertEquals(28, middle.getMaxPage());
		assertTrue(html, html.contains("page=1&rowsPerPage=20\">&lt;&lt;</a>"));
		assertTrue(html, html.contains("page=50&rowsPerPage=20\">&gt;&gt;</a>"));
		// Page 11 lies just outside the window, so no numbered link is drawn for it.
		assertFalse(html, html.contains("page=11&rowsPerPage=20\">11<"));

		Pager end = pager(1000, 48, 20, "u?");
		html = end.getPagesURL();
		// Near the end the window is 34 to 50, so page 50 is inside it and ">>" is dropped.
		assertEquals(34, end.getMinPage());
		assertEquals(50, end.getMaxPage());
		assertFalse(html, html.contains("&gt;&gt;"));
	}

	@Test
	public void pageUrlIsEscapedForTheHrefAndForTheScript() {
		String html = pager(60, 1, 25, "a.jsp?q=\"x\"&n='1'").getPagesURL();
		// In the href, quotes and & are entity-escaped; in the script copy, a backslash also comes
		// before each escaped quote.
		assertTrue(html, html.contains("<a href=\"a.jsp?q=&quot;x&quot;&amp;n=&#39;1&#39;&page=2&rowsPerPage=25\">"));
		assertTrue(html, html.contains("var url='a.jsp?q=\\&quot;x\\&quot;&amp;n=\\&#39;1\\&#39;&page=1&recalc=SI&rowsPerPage='"));
	}
}
