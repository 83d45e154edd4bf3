/*
 * Runs ConnectDB against live MariaDB and PostgreSQL sources that Databases.bind registers under
 * JNDI. createTestObjects makes the t_item table and the t_split and t_twice routines once per
 * class. Before each test, fillItems opens a fresh connection and commits three known rows, and
 * close releases it afterwards, so each test starts from the same data. The tests cover cursor
 * reads, single-value helpers and their not-found answers, SQL error messages, formatted getters,
 * limits and pages on both databases, prepared statements and stored routines, labels, error
 * logging and the connection audit. The private select helper runs a query and steps onto its
 * first row, so later getters in a test read that row.
 */
package com.zaldafen.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ConnectDB against MariaDB (and PostgreSQL for the postgres branch), through its own JNDI lookup.
 * The schema comes from src/main/sql/schema.sql; the table t_item and the routines t_split and
 * t_twice are the tests' own.
 */
public class ConnectDBTest {
	/**
	 * Opened anew by fillItems before each test and released by close after it, so no cursor or
	 * statement carries over from one test to the next.
	 */
	private ConnectDB db;

	@BeforeClass
	public static void createTestObjects() throws Exception {
		// Must run before any ConnectDB is built, because the connection is found by a JNDI
		// lookup; bind returns at once on later calls, so several test classes may call it.
		Databases.bind();
		ConnectDB db = new ConnectDB("test");
		db.execute("create table if not exists t_item (id int auto_increment primary key, name varchar(50), qty int, "
				+ "price bigint, born date, stamp datetime)");
		// Worked through for n = 9: half = 9 div 2 = 4, label = 'n=9', ratio = 9 / 4 = 2.25, the
		// three values callsProceduresAndFunctionsWithOutParameters expects.
		db.execute("create or replace procedure t_split(in n int, out half int, out label varchar(20), out ratio float) "
				+ "begin set half = n div 2; set label = concat('n=', n); set ratio = n / 4; end");
		db.execute("create or replace function t_twice(n int) returns int return n * 2");
		// The setup connection is separate from the per-test field and is released here.
		db.cleanup();
	}

	@Before
	public void fillItems() throws Exception {
		db = new ConnectDB("test");
		// The ids keep growing across runs because of auto_increment, so tests order by id or look
		// rows up by name instead of relying on id values.
		db.execute("delete from t_item");
		db.execute("insert into t_item (name, qty, price, born, stamp) values ('Año <uno>', 1, 123456, '2024-03-05', "
				+ "'2024-03-05 14:07:09'), ('dos', 2, 0, null, null), ('tres', 2, 50, '2023-12-31', '2023-12-31 23:59:00')");
		// The commit fixes these three rows as the baseline that the later rollback calls return
		// to, such as the count of 3 after writesWithStatementsAndParameters rolls back.
		db.commit();
	}

	@After
	public void close() {
		db.cleanup();
	}

	@Test
	public void readsRowsThroughTheDefaultDataSource() throws Exception {
		assertTrue(db.select("select name, qty from t_item order by id"));
		// getCount already reports all three rows here, before getNext has moved the cursor.
		assertEquals(3, db.getCount());
		assertTrue(db.hasResults());
		assertTrue(db.getNext());
		assertEquals("Año <uno>", db.getString("name"));
		// Column indexes start at 1, so index 2 is qty in this select list.
		assertEquals(1, db.getInt(2));
		// the second and third cursors run beside the first
		db.select2("select qty from t_item where name = 'tres'");
		db.select3("select count(*) from t_item");
		// Each side cursor needs its own getNext before it can be read; count(*) over the three
		// rows gives 3.
		assertTrue(db.getNext2() && db.getNext3());
		assertEquals(2, db.getInt2(1));
		assertEquals(3, db.getInt3(1));
		// The main cursor moves on to its second row, 'dos', after the other two queries, so they
		// did not disturb it.
		assertTrue(db.getNext());
		assertEquals("dos", db.getString(1));
	}

	@Test
	public void selectFirstAndCountsAnswerForFoundAndMissingRows() throws Exception {
		// Two rows have qty 2, 'dos' and 'tres', and ordering by id makes 'dos' the first one.
		assertEquals("dos", db.selectFirst("select name from t_item where qty = 2 order by id"));
		// When no row matches, the answer is a marker string that ends with the SQL in
		// parentheses, not null and not an exception.
		assertEquals("Dato no encontrado (select name from t_item where qty = 9)",
				db.selectFirst("select name from t_item where qty = 9"));
		assertEquals("Dato no encontrado (select name from t_item where qty = 9)",
				db.selectFirst2("select name from t_item where qty = 9"));
		assertEquals("A&ntilde;o &lt;uno&gt;", db.selectFirstHTML("select name from t_item where qty = 1"));
		assertEquals(2, db.selectFirstInt("select qty from t_item where name = 'dos'"));
		// The int forms answer -9999 when no row matches.
		assertEquals(-9999, db.selectFirstInt("select qty from t_item where qty = 9"));
		assertEquals(-9999, db.selectFirstInt3("select qty from t_item where qty = 9"));
		// selectCount takes a table name, and selectCount2 takes text that may carry a where
		// clause; the qty values 1, 2 and 2 give 2 distinct values.
		assertEquals(3, db.selectCount("t_item"));
		assertEquals(2, db.selectCount2("t_item where qty = 2"));
		assertEquals(2, db.selectCountDistinct("t_item", "qty"));
		// A query with no rows must show false either from select or from hasResults.
		assertFalse(db.select("select * from t_item where qty = 9") && db.hasResults());
	}

	@Test
	public void badStatementNamesItsSql() {
		try {
			db.select("select nothing from nowhere");
			fail();
		} catch (SQLException e) {
			// The message is passed to assertTrue so that a failing run prints it. The expected
			// prefix, then the statement, then " - " holds for both select and execute.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Problema con este SQL: select nothing from nowhere - "));
		}
		try {
			db.execute("update nowhere set x = 1");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Problema con este SQL: update nowhere set x = 1 - "));
		}
	}

	@Test
	public void formattedGettersEscapeRoundAndReformat() throws Exception {
		select("select * from t_item order by id");
		// The HTML getter turns ñ into an entity and escapes the angle brackets; the Accent
		// variant converts only the accented letter and leaves <uno> as it is.
		assertEquals("A&ntilde;o &lt;uno&gt;", db.getStringHTML("name"));
		assertEquals("A&ntilde;o <uno>", db.getStringHTMLAccent("name"));
		// The price 123456 is read as hundredths: 123456 / 100 = 1234.56, and the b variant adds
		// the thousands separator.
		assertEquals("1,234.56", db.getrndFlt2b("price"));
		assertEquals("1234.56", db.getrndFlt2("price"));
		assertEquals("05/03/2024", db.getDateString("born"));
		assertEquals("05/03/2024 14:07", db.getDtHrStr("stamp"));
		assertEquals("14h 07min 09 sec", db.getHourString("stamp"));
		// The long form spells out the weekday and the month in Spanish.
		assertEquals("Martes 5 de Marzo 2024", db.getDateLong("stamp"));
		// Moves to the row 'dos', whose born and stamp are null and whose price is 0.
		db.getNext();
		// nulls and zeros
		assertNull(db.getStringHTML(5));
		// For null, NN gives an empty string and NB gives a non-breaking space entity.
		assertEquals("", db.getStringNN("born"));
		assertEquals("&nbsp;", db.getStringNB("born"));
		assertNull(db.getDateString("born"));
		assertEquals("", db.getDtHrStrNN("stamp"));
		// A zero amount also comes out as a non-breaking space in the c variant.
		assertEquals("&nbsp;", db.getrndFlt2c("price"));
		// A null date counts as 0, whether the column is named or indexed.
		assertEquals(0, db.getDateCont("born"));
		assertEquals(0, db.getDateCont(5));
	}

	@Test
	public void limitsAndPagesOnMariaDb() throws Exception {
		// The first-X form caps the result at 2 of the 3 rows.
		db.selectFirstX("select name from t_item order by id", 2);
		assertEquals(2, db.getCount());
		// On page 2 of 2 rows each, the offset is (2 - 1) * 2 = 2, which leaves only the third
		// row, 'tres'.
		db.selectPaginatedX("select name from t_item order by id", 2, 2);
		assertTrue(db.getNext());
		assertEquals("tres", db.getString(1));
		assertFalse(db.getNext());
	}

	@Test
	public void limitsAndPagesOnPostgres() throws Exception {
		// The second argument names the JNDI location of the PostgreSQL source that Databases
		// binds.
		ConnectDB pg = new ConnectDB("test", "java:comp/env/jdbc/PgDS");
		try {
			pg.setDbType(pg.POSTGRES);
			// The type is set first, and the limit and page calls then run against PostgreSQL's
			// generate_series.
			pg.selectFirstX("select n from generate_series(1, 10) n order by n", 3);
			assertEquals(3, pg.getCount());
			// The expected rows fit page 3 of 4 rows each: offset (3 - 1) * 4 = 8 leaves 9 and 10,
			// and then the cursor ends.
			pg.selectPaginatedX("select n from generate_series(1, 10) n order by n", 3, 4);
			assertTrue(pg.getNext());
			assertEquals(9, pg.getInt(1));
			assertTrue(pg.getNext());
			assertFalse(pg.getNext());
		} finally {
			// Released in finally, so an assertion failure still frees the PostgreSQL connection.
			pg.cleanup();
		}
	}

	@Test
	public void writesWithStatementsAndParameters() throws Exception {
		// With the 1 argument, execute returns the generated key as a string, which is parsed
		// here.
		int key = Integer.parseInt(db.execute("insert into t_item (name) values ('cuatro')", 1));
		assertEquals("cuatro", db.selectFirst("select name from t_item where id = " + key));
		// With the empty-string argument, execute returns the count of changed rows: the two rows
		// with qty 2.
		assertEquals(2, db.execute("update t_item set qty = 3 where qty = 2", ""));

		// Parameters of the prepared statement are numbered from 1, and setStrDate takes a date
		// written as dd/MM/yyyy.
		db.call_stmt("insert into t_item (name, qty, born, stamp) values (?, ?, ?, ?)");
		db.setNullString(1);
		db.setInt(2, 7);
		db.setStrDate(3, "09/08/2025");
		db.setStrDateHr(4, "09/08/2025 10:30");
		db.execute();
		select("select born, stamp from t_item where qty = 7");
		// substring(11) drops the 10-character date and its space, leaving only the time of the
		// stamp.
		assertEquals("09/08/2025 10:30", db.getDateString("born") + " " + db.getDtHrStr("stamp").substring(11));
		// with minutes, the end of that many minutes, less half a minute
		db.call_stmt("update t_item set stamp = ? where qty = 7");
		// 10:30 plus 15 minutes is 10:45, that minute ends at 10:46:00, and going back half a
		// minute gives 10:45:30.
		db.setStrDateHr(1, "09/08/2025 10:30", 15);
		db.execute();
		select("select stamp from t_item where qty = 7");
		assertEquals("2025-08-09 10:45:30.0", db.getDate("stamp").toString());

		// The 1 argument asks for the generated key, which execute(1) then returns as an int.
		db.call_stmt("insert into t_item (name) values (?)", 1);
		db.setString(1, "cinco");
		int next = db.execute(1);
		assertEquals("cinco", db.selectFirst("select name from t_item where id = " + next));
		db.call_stmt("delete from t_item where qty = ?");
		db.setInt(1, 3);
		// The update above left two rows with qty 3, so the delete reports 2.
		assertEquals(2, db.execute(1, 1));

		// Undoes every write since fillItems committed, so the count returns to 3.
		db.rollback();
		assertEquals(3, db.selectCount("t_item"));
	}

	@Test
	public void callsProceduresAndFunctionsWithOutParameters() throws Exception {
		// Inputs are set with setInt and outputs are registered with add_out_*; the outputs are
		// read by their index after execute.
		db.call_proc("t_split(?,?,?,?)");
		db.setInt(1, 9);
		db.add_out_int(2);
		db.add_out_string(3);
		db.add_out_float(4);
		db.execute();
		assertEquals(4, db.get_int(2));
		assertEquals("n=9", db.get_string(3));
		assertEquals(2.25, db.get_double(4), 0.001);

		// For a function, the 1 form makes parameter 1 the return value, so the function's own
		// argument moves to index 2: 21 * 2 = 42.
		db.call_proc("t_twice(?)", 1);
		db.add_out_int(1);
		db.setInt(2, 21);
		db.execute();
		assertEquals(42, db.get_int(1));
	}

	@Test
	public void labelsFollowTheirHtmlMode() throws Exception {
		// The html column selects the mode: 0, 1 and 2 for the three labels, which all share the
		// same text.
		db.execute("replace into labels (label_name, value_es, html) values ('t_escaped', 'Sí <b>\"no\"</b>', 0), "
				+ "('t_accents', 'Sí <b>\"no\"</b>', 1), ('t_script', 'Sí <b>\"no\"</b>', 2)");
		// Mode 0 escapes everything, quotes included; mode 1 converts only the accent; mode 2
		// converts the accent and puts a backslash before each double quote.
		assertEquals("S&iacute; &lt;b&gt;&#34;no&#34;&lt;/b&gt;", db.getLabel("t_escaped"));
		assertEquals("S&iacute; <b>\"no\"</b>", db.getLabel("t_accents"));
		assertEquals("S&iacute; <b>\\\"no\\\"</b>", db.getLabel("t_script"));
		// In SQL, \_ is a literal underscore, so only names that start with "t_" are removed, not
		// any name that starts with t.
		db.execute("delete from labels where label_name like 't\\_%'");
	}

	@Test
	public void logErrorStoresEachFormThroughTheProcedure() throws Exception {
		int before = db.selectFirstInt("select count(*) from error_log");
		// This uncommitted insert checks that logging does not commit the open work.
		db.execute("insert into t_item (name) values ('no se guarda')");
		// Four forms are logged: a message or a stack trace, each with and without extra data.
		db.logError("pagina.jsp", "E1", "mensaje", "nav", 7);
		db.logError("pagina.jsp", "E2", "mensaje", "nav", 7, "datos");
		StackTraceElement[] stack = new Exception().getStackTrace();
		db.logError("pagina.jsp", "E3", stack, "nav", 7);
		db.logError("pagina.jsp", "E4", stack, "nav", 7, "datos");
		// Even after this rollback the four log rows are still counted, while the insert is gone.
		db.rollback();
		assertEquals(before + 4, db.selectFirstInt("select count(*) from error_log"));
		// the open work was rolled back before the log
		assertEquals(3, db.selectCount("t_item"));
		select("select * from error_log order by no_error desc");
		assertEquals("E4", db.getString("error_id"));
		// The extra data follows nav after a newline.
		assertEquals("nav\ndatos", db.getString("nav"));
		assertEquals(7, db.getInt("no_user"));
		// The stack form stores the trace, which includes this test method's name.
		assertTrue(db.getString("error_msg").contains("logErrorStoresEachFormThroughTheProcedure"));
	}

	/** A caller's subclass that turns the connection audit on */
	public static class AuditedDB extends ConnectDB {
		public AuditedDB(String origin) throws Exception {
			super(origin);
		}

		/**
		 * The test expects this setting to take effect during construction, because the connection
		 * number must then be above zero.
		 */
		protected void initConnectionVariables() {
			connectionLoggingFlag = 1;
		}
	}

	@Test
	public void auditNumbersEachConnectionAndLogsItsClosing() throws Exception {
		AuditedDB audited = new AuditedDB("audit-test");
		int no = audited.getNoConnection();
		assertTrue(no > 0);
		audited.cleanup();
		// Sorting action descending puts "New connection" before "Closing connection".
		select("select origin, action from x_audit_connection where no_connection = " + no + " order by action desc");
		assertEquals("audit-test", db.getString(1));
		assertEquals("New connection", db.getString(2));
		assertTrue(db.getNext());
		assertEquals("Closing connection", db.getString(2));
		// The number that get_no_connection gives next is larger than the one taken here.
		assertTrue(db.selectFirstInt("select get_no_connection()") > no);
	}

	@Test
	public void auditStopsPastItsMaximumAndUpdatesConfig() throws Exception {
		// The flag is written to the config table, as the next line reads it back.
		db.setConnectionLoggingFlag((byte) 1);
		assertEquals(1, db.selectFirstInt("select connectionLoggingFlag from config"));
		// With a maximum of 0, the test expects auditing to switch itself off, no number to be
		// given, and config to read 0 after the commit.
		AuditedDB audited = new AuditedDB("audit-test") {
			protected void initConnectionVariables() {
				connectionLoggingFlag = 1;
				maxConnectionLoggingFlag = 0;
			}
		};
		assertEquals(0, audited.getConnectionLoggingFlag());
		assertEquals(0, audited.getNoConnection());
		audited.cleanup();
		// The commit comes before config is read back through this connection.
		db.commit();
		assertEquals(0, db.selectFirstInt("select connectionLoggingFlag from config"));
	}

	private void select(String sql) throws SQLException {
		db.select(sql);
		db.getNext();
	}
}
