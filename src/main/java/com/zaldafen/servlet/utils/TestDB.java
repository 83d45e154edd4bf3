/*
 * Servlet that checks a database connection for a GET request and reports each step as HTML. It
 * takes a data source name from the DS request parameter, looks it up as a JNDI DataSource, opens
 * a connection and runs the query from getSQL. It then writes the first column of up to ten rows,
 * or a failure notice with the exception's stack trace. Subclasses can change the fallback name
 * and the query by overriding the two protected methods. The finally block closes a connection
 * that an exception left open.
 */
package com.zaldafen.servlet.utils;

import com.zaldafen.utils.Tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * Servlet implementation class TestDB
 */
public class TestDB extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Object ref;

	/**
	 * Used by doGet only when the request has no DS parameter; the returned text is then prefixed
	 * like any other name.
	 */
	protected String getDataSourceName() {
		return ("Favor pasar el datasource con TestDB?DS=...");
	};

	/**
	 * Query run by doGet; only the first column of each row is written to the page.
	 */
	protected String getSQL() {
		return ("select city_name from city");
	};

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		Connection con = null;
		DataSource ds = null;
		Context ctx;
		PrintWriter out = resp.getWriter();
		resp.setContentType("text/html");

		String dataSourceName = req.getParameter("DS");
		if (dataSourceName == null)
			dataSourceName = getDataSourceName();
		// Places the name under the component's JDBC environment context, e.g. DS=mydb is looked
		// up as java:comp/env/jdbc/mydb.
		dataSourceName = "java:comp/env/jdbc/" + dataSourceName;
		String sql = getSQL();

		try {
			out.println("<h1><font color=blue>Buscando contexto</font></h1><br />");
			ctx = new InitialContext();

			out.println("<font color=red>buscando DataSource " + (new Tools()).cifraHTML(dataSourceName)
					+ "</font><br />");
			ds = (DataSource) ctx.lookup(dataSourceName);
			out
					.println("<font color=blue>Datasource encontrado. Probando la conexion</font><br />");
			con = ds.getConnection();
			out
					.println("<font color=green>Connectado a la base de datos</font><br />");

			Statement stmt = con.createStatement();

			out.println("<font color=green>Selecionando datos (" + sql
					+ ")</font><br />");
			ResultSet rs1 = stmt.executeQuery(sql);

			// show at most the first 10 rows
			int cnt = 0;
			while (rs1.next()) {
				out.println(
					(new Tools()).cifraHTML(rs1.getString(1)) +
					"<br />");

				cnt++;

				// cnt is incremented before this check, so the loop stops right after the tenth
				// row is printed.
				if (cnt == 10)
					break;
			}

			// Closes on the success path; the finally block checks isClosed, so the connection is
			// not closed a second time.
			con.close();
			out.println("<h2><font color=green>SUCCESS</font></h2>");
		} 
		catch (Exception e) {
			// Any exception from the lookup, the connection or the query ends up here, and "Test
			// done" is still printed after it.
			out.println("<h2 class='alerth2'>FAILURE !!!!</h2>");
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			out.println((new Tools()).cifraHTML(trace.toString()));
		} 
		finally {
			// Closes the connection when an exception skipped the close above; a failure while
			// closing is printed to the page and to standard error.
			try {
				if (con != null && !con.isClosed()) {
					con.close();
					con = null;
				}
			} 
			catch (SQLException theException) {
				out.println(theException);
				theException.printStackTrace();
			}
		}
		out.println("<br /><font color=blue>Test done</font><br />");
	}

}
