/*
 * Starts the web app in an embedded Jetty on a free port, with the JNDI environment and annotation
 * configurations added, and serves src/main/webapp and src/test/webapp together. Each test fetches
 * a page over HTTP and checks its HTML text. The tags page carries several charts and lists under
 * h2 headings, and section cuts out one of them so each assertion only sees its own part. The
 * server starts once for the class and stops after the last test.
 */
package com.zaldafen.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the web app in Jetty 9.4 as `mvn jetty:run` does: its web.xml, TLD and jetty-env.xml, with
 * the pages of src/test/webapp beside those of src/main/webapp.
 */
public class WebAppTest {
	/**
	 * Shared by all tests: it is started in start and stopped in stop.
	 */
	private static Server server;
	/**
	 * The root URL with the real port, used by get.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back once the server has started.
		server = new Server(0);
		Configuration.ClassList classes = Configuration.ClassList.setServerDefault(server);
		// The environment and plus configurations are added so the app's JNDI entries and
		// jetty-env.xml are processed, and annotation scanning runs before jetty-web.xml.
		classes.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration", "org.eclipse.jetty.plus.webapp.EnvConfiguration",
				"org.eclipse.jetty.plus.webapp.PlusConfiguration");
		classes.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext app = new WebAppContext();
		app.setContextPath("/");
		// The app's files are looked up across both directories, so test pages sit beside the real
		// ones.
		app.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "src/test/webapp" }));
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String get(String path) throws Exception {
		// The \A delimiter makes Scanner return the whole body as one token; an empty body makes
		// next() throw. The try block closes the stream and the scanner.
		try (InputStream in = new URL(base + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	// The part of the tags page under <h2>name</h2>
	private static String section(String page, String name) {
		// A missing heading makes indexOf give -1, and substring then throws, which fails the
		// test.
		String part = page.substring(page.indexOf("<h2>" + name + "</h2>"));
		// The search starts at 4 so that it skips this section's own <h2>, and the section ends at
		// the next heading or at the page end.
		int next = part.indexOf("<h2>", 4);
		return next < 0 ? part : part.substring(0, next);
	}

	@Test
	public void testDbListsCitiesFromTheNamedDataSource() throws Exception {
		// The DS parameter names the data source; the city León is expected escaped.
		String page = get("TestDB?DS=SolJavaDS");
		assertTrue(page, page.contains("Le&oacute;n<br />"));
		assertTrue(page, page.contains("SUCCESS"));
	}

	@Test
	public void testDbWithoutDataSourcePrintsFailure() throws Exception {
		// With no DS, the lookup fails and the page prints the NameNotFoundException.
		String page = get("TestDB");
		assertTrue(page, page.contains("FAILURE"));
		assertTrue(page, page.contains("NameNotFoundException"));
		assertFalse(page, page.contains("SUCCESS"));
		// the name asked for is written escaped, in the heading and in the lookup error
		page = get("TestDB?DS=a%3Cb");
		assertTrue(page, page.contains("jdbc/a&lt;b"));
		assertFalse(page, page.contains("a<b"));
	}

	@Test
	public void examplePageShowsEachTagAndPagesThroughTheCities() throws Exception {
		String page = get("index.jsp");
		assertTrue(page, page.contains("Ciudades &amp; municipios de Nicaragua &lt;Le&oacute;n&gt;"));
		assertTrue(page, page.contains("<input type=\"hidden\" name=\"no_ciudad\" id=\"no_ciudad\" value='1'>"));
		assertTrue(page, page.contains("value=\"Managua\""));
		assertTrue(page, page.contains("<img src=\"images/abajo.gif\" name=\"ciudad_img\""));
		assertTrue(page, page.contains("<div id=\"autocomplete_choices\""));
		assertTrue(page, page.contains("<script type=\"text/javascript\">\r\ndocument.form.ciudad.focus();</script>"));
		assertTrue(page, page.contains("so.addVariable(\"set_x_labels\", \"B,C,E,G,J,L,M,O,R\");"));
		assertTrue(page, page.contains("so.addVariable(\"bar\", \",#3300ff,Ciudades,1\");"));
		assertTrue(page, page.contains("Matagalpa<br />"));
		assertFalse(page, page.contains("Ocotal<br />"));
		// 12 cities at 10 per page make 2 pages: Matagalpa is on the first, Ocotal on the second.
		assertTrue(page, page.contains("Total: 12 regsitros, 2 p&aacute;ginas"));

		String second = get("index.jsp?lista=ciudades&page=2&rowsPerPage=10");
		assertTrue(second, second.contains("Ocotal<br />"));
		assertFalse(second, second.contains("Matagalpa<br />"));
	}

	@Test
	public void chartSplitsRowsIntoDataSetsByColumnFourAndPadsMissingSets() throws Exception {
		String chart = section(get("tags.jsp"), "sets");
		// Rows are split into sets by column four; the second set gets a 0 where it has no January
		// value, the third holds its single value, and the y maximum is the largest value, 20.
		assertTrue(chart, chart.contains("\"set_x_labels\", \"Jan,Feb\""));
		assertTrue(chart, chart.contains("\"set_data\", \"10,5\""));
		assertTrue(chart, chart.contains("\"set_data_2\", \"0,7\""));
		assertTrue(chart, chart.contains("\"set_data_3\", \"20\""));
		assertTrue(chart, chart.contains("\"set_y_max\", \"20\""));
	}

	@Test
	public void chartRoundsTheAutomaticYMaxUpToTwoDigits() throws Exception {
		String chart = section(get("tags.jsp"), "ymax");
		// The largest value, 1234.0, rounded up to two leading digits gives 1300.
		assertTrue(chart, chart.contains("\"set_data\", \"12.5,1234.0\""));
		assertTrue(chart, chart.contains("\"set_y_max\", \"1300\""));
	}

	@Test
	public void chartReadsThroughTheClassNamedByDbObjectName() throws Exception {
		String chart = section(get("tags.jsp"), "named");
		assertTrue(chart, chart.contains("\"set_data\", \"4\""));
	}

	@Test
	public void pieChartTakesTheFirstDataSetWithLabelsAndTheDefaultColours() throws Exception {
		String chart = section(get("tags.jsp"), "pie");
		// The stub Graph joins the values and then the labels with commas, so 3 and 5 are followed
		// by x and y.
		assertTrue(chart, chart.contains("\"pie_values\", \"3,5,x,y\""));
		assertTrue(chart, chart.contains("\"pie_slice_colours\", \"#3300ff,#0088ee,"));
		// no empty entry in the default palette, so the seventh slice has a colour
		assertTrue(chart, chart.contains("#777700,#881100,#9900bb,"));
		// A pie chart writes neither set_data nor set_y_max.
		assertFalse(chart, chart.contains("set_data"));
		assertFalse(chart, chart.contains("set_y_max"));
	}

	@Test
	public void chartPrintsAnSqlErrorIntoThePage() throws Exception {
		String chart = section(get("tags.jsp"), "error");
		// The SQL error is printed into the page and no SWFObject script is written for this
		// chart.
		assertTrue(chart, chart.contains("Unable to step thru results of query"));
		assertTrue(chart, chart.contains("Problema con este SQL: select * from no_such_table"));
		assertFalse(chart, chart.contains("SWFObject"));
	}

	@Test
	public void dynamicListBlanksTheValueWhenNoValorIsTheEmptyMarker() throws Exception {
		String list = section(get("tags.jsp"), "list");
		// The first two fields come out blank, and no_c2 is reset to 0 in the script; the third
		// field keeps Masaya with tabindex 3.
		assertTrue(list, list.contains("id=\"c1\" name=\"c1\" size=\"30\" maxlength=\"200\" value=\"\""));
		assertTrue(list, list.contains("document.form.no_c2.value=0;"));
		assertTrue(list, list.contains("id=\"c2\" name=\"c2\" size=\"30\" maxlength=\"200\" value=\"\""));
		assertTrue(list, list.contains("value=\"Masaya\"  tabindex=\"3\""));
	}
}
