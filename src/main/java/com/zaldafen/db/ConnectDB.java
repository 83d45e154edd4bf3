/*
 * Wraps one JDBC connection, obtained through a JNDI DataSource lookup, behind helpers for
 * string-built queries, updates and stored calls, plus typed and HTML-formatted column readers for
 * web pages. Three fixed statements feed three result-set slots (rs, rs2, rs3), so up to three
 * queries can be read at the same time. A fourth statement runs updates, and one prepared or
 * callable statement at a time takes positional parameters. On MySQL it can stamp each query with
 * its origin and write connection audit rows. Three of the four constructors connect; callers then
 * select or execute, commit or roll back, and finish with cleanup, which closes everything.
 */
package com.zaldafen.db;

import com.zaldafen.utils.Calculo;
import com.zaldafen.utils.Tools;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ConnectDB implements Serializable{
	private static final long serialVersionUID = 32123141L;
	/**
	 * These are the database type names that dbType is compared against. They are instance
	 * constants, so dbType must hold one of these exact lowercase strings for a dialect branch to
	 * match.
	 */
	public final String MYSQL="mysql";
	public final String POSTGRES="postgres";
	public final String FIREBIRD="firebird";
	public final String ORACLE="oracle";
	public final String SQLSERVER="sqlserver";


	/**
	 * Every statement below is created from this connection. Autocommit follows the autoCommit
	 * field, which defaults to false, so writes stay pending until commit() or one of the helpers
	 * that commits.
	 */
	protected Connection con;
	/**
	 * stmt, stmt2 and stmt3 back select, select2 and select3, and stmt4 backs execute. Separate
	 * statements are needed because running a new query on a statement closes the result set that
	 * statement produced before.
	 */
	protected Statement stmt;
	protected Statement stmt2;
	protected Statement stmt3;
	protected Statement stmt4;
	/**
	 * Only one of cstmt and pstmt is meant to be active. call_proc nulls pstmt and call_stmt nulls
	 * cstmt, and every parameter setter writes to pstmt unless it is null, in which case it writes
	 * to cstmt.
	 */
	protected CallableStatement cstmt;
	protected PreparedStatement pstmt;
	/**
	 * These hold the current results of select, select2 and select3, and the read helpers are
	 * grouped by which slot they read. getLabel and logOrigin also overwrite rs.
	 */
	protected ResultSet rs, rs2, rs3;
	protected DataSource ds;
	/**
	 * When true, logError rolls back the caller's pending work before writing and committing the
	 * log call, so the failed transaction's changes are not committed together with the log entry.
	 */
	protected boolean rollbackOnError=true;
	/**
	 * This is the JNDI name used by initConnection. A name starting with "java:" is looked up as
	 * given, any other name is prefixed with java:comp/env/jdbc/, and null skips the lookup.
	 */
	protected String datasourceName="SolJavaDS";
	protected boolean debug=false;
	protected byte loggingFlag=1; //1 if error logging to the console is enabled
	protected byte connectionLoggingFlag=0; //If 1 logs every connection with the database
	protected int maxConnectionLoggingFlag=5000; // up to this number all connections are logged
	/**
	 * When this and connectionLoggingFlag are both 1 on MySQL, initConnection records how many
	 * server processes are listed at connect time.
	 */
	protected byte processLoggingFlag=0;
	/**
	 * A value of 0 means no number was assigned. cleanup writes its closing audit row only when
	 * this is positive.
	 */
	protected int noConnection=0;  //Adds an identifier to connection
	/**
	 * Chooses the SQL dialect for row limits and paging, and gates the MySQL-only features: origin
	 * comments, audit rows and charset setup. It changes only through setDbType, which does not
	 * reconnect.
	 */
	private String dbType=MYSQL;
	/**
	 * Free-text label of the caller. It goes into the MySQL origin comment of each query and into
	 * the connection audit row.
	 */
	protected String origin="";
	/**
	 * Read only inside initConnection, so with the connecting constructors it matters only if set
	 * through its setter from initConnectionVariables.
	 */
	private boolean checkCharSer=false;
	/**
	 * Applied to the connection only inside initConnection. Changing it afterwards through
	 * setAutoCommit does not alter an open connection.
	 */
	private boolean autoCommit=false;
	
	//Initialize database connection

	public ConnectDB() throws Exception  {
		// Connects without writing a connection audit row, since logOrigin is not called here.
		origin="0";
		initConnection();
	}   

	/**
	 * Builds the object without connecting: con and all statements stay null, so any query fails
	 * until a connection is provided some other way.
	 */
	public ConnectDB(int sin_conexion)  {
		origin="1";
	}   

	/**
	 * Connects first, then runs the optional MySQL connection audit for this origin.
	 */
	public ConnectDB(String origin) throws Exception {
		this.origin=origin;
		initConnection();
		logOrigin(origin);
	}


	/**
	 * Same as the single-argument form, but looks up the given data source name. A null name skips
	 * the JNDI lookup inside initConnection.
	 */
	public ConnectDB(String origin, String datasourceName) throws Exception {
		this.origin=origin;
		this.datasourceName=datasourceName;
		initConnection();
		logOrigin(origin);
	}

	private void logOrigin(String origin) throws Exception{
		this.origin=origin;
		// connectionLoggingFlag defaults to 0, so this block runs only when the flag has been
		// raised before this point, for example by an override of initConnectionVariables.
		if (connectionLoggingFlag==1 && dbType.equals(MYSQL)) {
			// The ifnull(max(...),0) aggregate always yields one row, so selectFirst returns a
			// number to parse. Once the highest recorded number reaches maxConnectionLoggingFlag
			// (5000 by default), logging is switched off, which also writes 0 to the config table.
			if (Integer.parseInt(selectFirst("select ifnull(max(no_connection),0) from seq_no_connection"))>=maxConnectionLoggingFlag) {
				setConnectionLoggingFlag((byte)0); //disable logging
			} else {
				// get_no_connection() supplies the next connection number. It is kept in
				// noConnection and reused by cleanup for the closing audit row. Running this query
				// replaces whatever rs held.
				rs=stmt.executeQuery("select get_no_connection()");
				rs.next();
				setNoConnection(rs.getInt(1));
				debug("connection"+noConnection);
				// The origin is bound as a parameter, and the statement is closed in finally even
				// if the insert fails.
				PreparedStatement auditStmt=con.prepareStatement("insert into x_audit_connection (no_connection, origin, action) "+
						" values (?,?,'New connection')");
				try {
					auditStmt.setInt(1,noConnection);
					auditStmt.setString(2,origin);
					auditStmt.executeUpdate();
				} finally {
					auditStmt.close();
				}
				// Commits at once so the audit row is persisted, because with autocommit off it
				// would otherwise wait for the caller's later commit.
				con.commit();
			}
		}
	}

	/**
	 * Empty hook that initConnection calls before anything else. An override can change fields
	 * such as datasourceName or the logging flags before the lookup and statement setup.
	 */
	protected void initConnectionVariables() {
	}
	
	
	protected void initConnection() throws Exception {
		initConnectionVariables();
		// With a null datasourceName no lookup happens, so con must already hold an open
		// connection before the steps below use it.
		if (datasourceName!=null) {
			InitialContext ctx=new InitialContext();
			// For example, "SolJavaDS" becomes java:comp/env/jdbc/SolJavaDS, while a name such as
			// java:/MyDS is used unchanged.
			if (datasourceName.startsWith("java:")) {
				ds=(DataSource)ctx.lookup(datasourceName);
			} else {
				ds=(DataSource)ctx.lookup("java:comp/env/jdbc/" + datasourceName);
			}	
			con=ds.getConnection();
		}
		// Makes the session's client character set and collation follow the database's own
		// settings. The helper statement is closed right after.
		if (checkCharSer && dbType.equals(MYSQL)) {  //Check latin/utf8 configuration against db
			Statement charStmt=con.createStatement();
			charStmt.execute("SET character_set_client = @@character_set_database;");
			charStmt.execute("SET collation_connection = @@collation_database;");
			charStmt.close();
		}
		// This is applied before the statements are created. With the default false, nothing is
		// written until commit() or a committing helper runs.
		con.setAutoCommit(autoCommit);
		// All four statements are scroll-insensitive and read-only. This lets getCount, hasResults
		// and the beforeFirst helpers move backwards in results from select, select2 and select3.
		// The two execute overloads that return values later replace stmt4 with a
		// scroll-sensitive, updatable statement.
		stmt= con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt2= con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt3= con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt4= con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// Counts the rows of the MySQL process list through select, which leaves rs on that list.
		// The count is stored as the action text of an audit row with an empty origin, and the
		// insert is committed.
		if (connectionLoggingFlag==1 && processLoggingFlag==1 && dbType.equals(MYSQL)) {
			select("show full processlist");
			int cnt=0;
			while (getNext()) 
				cnt++;
			stmt.execute("insert into x_audit_connection (origin, action) "+
					" values ('','"+cnt+"')"); 
			con.commit();
		}
	}
	
	
	/**
	 * Prints to standard output only when the debug flag is set. It is used to trace SQL,
	 * generated keys, update counts and connection numbers.
	 */
	public void debug(String msg) {
		if (debug) {
			System.out.println(msg);
		}
	}

	private String originComment() {
		return dbType.equals(MYSQL) ? " /* Origin: " + String.valueOf(origin).replace("*/", "* /") + "*/ " : "";
	}

	// Get methods
	public boolean select(String sqlStatement) throws SQLException {
		// A failure is rethrown as a new SQLException whose message holds the SQL text and the
		// original error, so logs show which statement failed.
		try {

			rs=stmt.executeQuery(originComment()+sqlStatement);
		} catch (SQLException e){ 
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+ e);
		}
		// JDBC executeQuery returns a result set rather than null, so in practice this returns
		// true, or the method has already thrown.
		if (rs!=null)
			return true;
		else
			return false;
	}

	/**
	 * Runs the statement prepared by call_stmt and stores its result in rs. No origin comment is
	 * added. call_stmt prepares with JDBC's default forward-only type, so getCount and hasResults
	 * cannot move back in this rs.
	 */
	public boolean select() throws SQLException {
		try {
			rs=pstmt.executeQuery();
		} catch (SQLException e){ 
			throw new SQLException("Problema con el SQL - "+ e);
		}
		if (rs!=null)
			return true;
		else
			return false;
	}


	 

	/**
	 * Works like select but fills rs2 through stmt2, so a result in rs stays open. For example, an
	 * outer loop can run on rs while a detail query runs for each row on rs2.
	 */
	public boolean select2(String sqlStatement) throws SQLException {
		try {
			rs2=stmt2.executeQuery(originComment()+sqlStatement);
		} catch (SQLException e){ 
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+e);
		}
		if (rs2!=null)
			return true;
		else
			return false;
	}

	/**
	 * Works like select but uses stmt3 and rs3, the third independent slot.
	 */
	public boolean select3(String sqlStatement) throws SQLException {
		try {
			rs3=stmt3.executeQuery(originComment()+sqlStatement);
		} catch (SQLException e){ 
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+e);
		}
		if (rs3!=null)
			return true;
		else
			return false;
	}

	/**
	 * Returns column 1 of the first row as text. When there is no row it returns a not-found
	 * message containing the SQL instead of null, so callers comparing against real values must
	 * allow for that string. A SQL NULL in that column still returns null.
	 */
	public String selectFirst(String sqlStatement) throws SQLException {
		select(sqlStatement);
		if (getNext())
			return rs.getString(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}

	public String selectFirst2(String sqlStatement) throws SQLException {
		select2(sqlStatement);
		if (getNext2())
			return rs2.getString(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}

	public String selectFirst3(String sqlStatement) throws SQLException {
		select3(sqlStatement);
		if (getNext3())
			return rs3.getString(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}


	/**
	 * HTML-encodes the first column through Tools.cifraHTML. A SQL NULL yields null because the
	 * position-based getStringHTML is used.
	 */
	public String selectFirstHTML(String sqlStatement) throws SQLException {
		select(sqlStatement);
		if (getNext())
			return getStringHTML(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}

	public String selectFirstHTML2(String sqlStatement) throws SQLException {
		select2(sqlStatement);
		if (getNext2())
			return getStringHTML2(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}

	public String selectFirstHTML3(String sqlStatement) throws SQLException {
		select3(sqlStatement);
		if (getNext3())
			return getStringHTML3(1);
		else
			return "Dato no encontrado ("+sqlStatement+")";
	}

	/**
	 * -9999 marks an empty result. A row with NULL in column 1 returns 0 instead, as
	 * ResultSet.getInt does.
	 */
	public int selectFirstInt(String sqlStatement) throws SQLException {
		select(sqlStatement);
		if (getNext()) 
			return rs.getInt(1);
		else
			return -9999;
	}

	public int selectFirstInt2(String sqlStatement) throws SQLException {
		select2(sqlStatement);
		if (getNext2()) 
			return rs2.getInt(1);
		else
			return -9999;
	}

	public int selectFirstInt3(String sqlStatement) throws SQLException {
		select3(sqlStatement);
		if (getNext3()) 
			return rs3.getInt(1);
		else
			return -9999;
	}


	/**
	 * The argument is everything after FROM, such as a table plus a WHERE clause. For example,
	 * "users where active=1" runs as select count(*) from users where active=1. An empty result
	 * gives 0.
	 */
	public int selectCount(String sqlStatement) throws SQLException {
		select("select  "+originComment()+" count(*) from "+sqlStatement);
		if (getNext()) 
			return rs.getInt(1);
		else
			return 0;
	}

	public int selectCount2(String sqlStatement) throws SQLException{
		// Same as selectCount, except it uses rs2 and aliases the column as cnt. The value is
		// still read by position 1.
		select2("select  "+originComment()+" count(*) as cnt from "+sqlStatement);
		if (getNext2()) 
			return rs2.getInt(1);
		else
			return 0;
	}

	public int selectCount3(String sqlStatement) throws SQLException {
		select3("select  "+originComment()+" count(*) from "+sqlStatement);
		if (getNext3()) 
			return rs3.getInt(1);
		else
			return 0;
	}

	/**
	 * campo is placed inside count(distinct ...), so it must be a column name or expression the
	 * database accepts there. The rest of the argument works as in selectCount.
	 */
	public int selectCountDistinct(String sqlStatement, String campo) throws SQLException {
		select("select  "+originComment()+" count(distinct "+campo+") from "+sqlStatement);
		if (getNext()) 
			return rs.getInt(1);
		else
			return 0;
	}

	public int selectCountDistinct2(String sqlStatement, String campo) throws SQLException {
		select2("select  "+originComment()+" count(distinct "+campo+") as cnt from "+sqlStatement);
		if (getNext2()) 
			return rs2.getInt(1);
		else
			return 0;
	}

	public int selectCountDistinct3(String sqlStatement, String campo) throws SQLException {
		select3("select  "+originComment()+" count(distinct "+campo+") from "+sqlStatement);
		if (getNext3()) 
			return rs3.getInt(1);
		else
			return 0;
	}

	/**
	 * Adds a dialect-specific row limit and runs the query through select. With maxRows 10, MySQL
	 * and PostgreSQL get limit 10 appended, SQL Server gets select top 10 in place of the first
	 * select keyword, and Firebird gets select first 10.
	 */
	public boolean selectFirstX(String sqlStatement, int maxRows) throws SQLException {
		if (dbType.equals(MYSQL) || dbType.equals(POSTGRES)) {
			sqlStatement+=" limit " +maxRows;
		} else if (dbType.equals(SQLSERVER)) {
			// Each replaceFirst changes only the first match of one spelling, lowercase or
			// uppercase, and places the limit right after that keyword.
			sqlStatement=sqlStatement.replaceFirst("select", "select top "+maxRows+" ")
						 .replaceFirst("SELECT", "SELECT TOP "+maxRows+" ");
		} else if (dbType.equals(FIREBIRD)) {
			sqlStatement=sqlStatement.replaceFirst("select", "select first "+maxRows+" ")
						 .replaceFirst("SELECT", "SELECT first "+maxRows+" ");
		} else if (dbType.equals(ORACLE)) {
			// Oracle has no LIMIT, so a rownum condition is joined with AND. The statement must
			// therefore already contain a WHERE clause for the result to parse.
			if (sqlStatement.toUpperCase().indexOf("ORDER BY") == -1 && sqlStatement.toUpperCase().indexOf("GROUP BY") == -1) {
				// no order by or group by found, append the ROWNUM condition at the end
				sqlStatement += " and rownum<=" + maxRows + " ";
			} else {
				// found order by or group by, break sqlStatement down to add ROWNUM before the first of them
				int pos = sqlStatement.toUpperCase().indexOf("GROUP BY");
				// GROUP BY is preferred because it precedes ORDER BY in a query. With maxRows 5,
				// "... where a=1 order by b" becomes "... where a=1  and rownum<=5 order by b".
				if (pos == -1) pos = sqlStatement.toUpperCase().indexOf("ORDER BY");
				String sqlBase = sqlStatement.substring(0, pos);
				sqlStatement = sqlBase + " and rownum<=" + maxRows + " " + sqlStatement.substring(pos);
			}	
		}
		debug(sqlStatement);
		return select(sqlStatement);
	}
	
	/**
	 * Pages are numbered from 1, and the offset is (curPage-1)*rowsPerPage. For page 3 of 20 rows
	 * the offset is 40: MySQL gets limit 40,20, PostgreSQL gets limit 20 offset 40, SQL Server
	 * gets offset 40 rows fetch next 20 rows only, and Firebird gets first 20 skip 40.
	 */
	public boolean selectPaginatedX(String sqlStatement, int curPage, int rowsPerPage) throws SQLException {
		if (dbType.equals(MYSQL)) {
			sqlStatement+=" limit " +((curPage-1)*rowsPerPage)+","+rowsPerPage;
		} else if (dbType.equals(POSTGRES)) {
			sqlStatement+=" limit " +rowsPerPage+" offset "+((curPage-1)*rowsPerPage);
		} else if (dbType.equals(SQLSERVER)) {
			// OFFSET ... FETCH needs the statement's own order by
			sqlStatement+=" offset "+((curPage-1)*rowsPerPage)+" rows fetch next "+rowsPerPage+" rows only";
		} else if (dbType.equals(FIREBIRD)) {
			sqlStatement=sqlStatement.replaceFirst("select", "select first "+rowsPerPage+" skip "+((curPage-1)*rowsPerPage)+" ")
						 .replaceFirst("SELECT", "SELECT first "+rowsPerPage+" skip "+((curPage-1)*rowsPerPage)+" ");
		} else if (dbType.indexOf(ORACLE)>-1) {
			// ROWNUM is 1-based: keeps rows from the first of the page up to the last of the page
			sqlStatement=" select *  from ( select /*+ FIRST_ROWS("+rowsPerPage+") */ a.*, ROWNUM rnum "+
						 " from ( "+sqlStatement+" order by 1) a "+
						 " where ROWNUM <="+(rowsPerPage+((curPage-1)*rowsPerPage))+" ) where rnum  >= "+((curPage-1)*rowsPerPage+1);
		}

		return select(sqlStatement);
	}
	
	/**
	 * Runs any non-query statement on stmt4 and rewraps a failure with the SQL text. It returns
	 * nothing; the overloads below return the update count or a generated key.
	 */
	public void execute(String sqlStatement) throws SQLException {
		try {
			stmt4.executeUpdate(sqlStatement);
		} catch (SQLException e){ 
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+ e);
		}		
	}

	/**
	 * Reads column metadata from rs only; getColName below also reads only rs, by 1-based
	 * position.
	 */
	public int getColCount() throws SQLException {
		return rs.getMetaData().getColumnCount();
	}

	public int getColCount2() throws SQLException {
		return rs2.getMetaData().getColumnCount();
	}

	public int getColCount3() throws SQLException {
		return rs3.getMetaData().getColumnCount();
	}

	public String getColName(int col) throws SQLException {
		return rs.getMetaData().getColumnName(col);
	}

	// Insert
	public void clearParameters() throws SQLException {
		// Clears whichever statement is active, preferring pstmt. If neither was prepared, cstmt
		// is null and this throws a NullPointerException.
		if (pstmt==null)
			cstmt.clearParameters();
		else
			pstmt.clearParameters();
	}

	/**
	 * Closes stmt4 and recreates it as a scroll-sensitive, updatable statement, then runs the
	 * update and asks for generated keys. It returns the first generated key as text, or "-2" when
	 * none was produced. The new stmt4 remains in place for later execute calls.
	 */
	public String execute(String sqlStatement,int p_return) throws SQLException {
		String autoKey="-2";

		try {
			stmt4.close();
			stmt4 = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt4.executeUpdate(sqlStatement,Statement.RETURN_GENERATED_KEYS);
			ResultSet rs99 = stmt4.getGeneratedKeys();
			if(rs99.next()) autoKey=rs99.getString(1);
			rs99.close();
			rs99=null;
		} catch (SQLException e){
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+e);		
		}
		debug(String.valueOf(autoKey));
			
		return autoKey;
	}


	/**
	 * Replaces stmt4 in the same way as the overload above, but returns the number of rows the
	 * update affected, or -2 if no count was assigned. stmt4's update count is read a second time
	 * only for the debug trace.
	 */
	public int execute(String sqlStatement, String p_return) throws SQLException {
		int rowcount = -2;

		try {
			stmt4.close();
			stmt4 = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt4.executeUpdate(sqlStatement);
			rowcount = stmt4.getUpdateCount();
		} catch (SQLException e){
			throw new SQLException("Problema con este SQL: "+sqlStatement+" - "+e);		
		}
		debug(String.valueOf(stmt4.getUpdateCount()));
		
		return rowcount;		
	}	

	/**
	 * Runs the active statement: executeUpdate for a call prepared by call_proc, or execute for a
	 * statement from call_stmt. Output parameters of a call can be read with the get_* methods
	 * afterwards.
	 */
	public void execute() throws SQLException {
		if (pstmt==null)
			cstmt.executeUpdate();
		else
			pstmt.execute();
	}

	/**
	 * Runs pstmt as an update and returns its first generated key as an int, or -2 when there is
	 * none. Any exception while reading the keys is printed and swallowed, so -2 is returned then
	 * too. A failure of the update itself still throws.
	 */
	public int execute(int getKey) throws SQLException {
		pstmt.executeUpdate();
		int autoKey=-2;
		try {
			ResultSet rs99 = pstmt.getGeneratedKeys();
			if(rs99.next()) autoKey=rs99.getInt(1);
			rs99.close();
			rs99=null;
		} catch (Exception e){
			debug(e.getLocalizedMessage());
			e.printStackTrace();
		}
		debug(String.valueOf(autoKey));
		return autoKey;
	}

	/**
	 * Runs pstmt as an update and returns the affected row count read back from pstmt.
	 */
	public int execute(int getKey, int rowCount) throws SQLException {
		pstmt.executeUpdate();
		return pstmt.getUpdateCount();
	}

	// Call Procs

	public void call_proc(String proc_call) throws SQLException {
		// proc_call is the procedure name with its placeholders, such as
		// "error_log_i2(?,?,?,?,?)", and is wrapped in JDBC call escape syntax. Nulling pstmt
		// routes the parameter setters and execute() to the new cstmt.
		pstmt=null;
		cstmt=con.prepareCall("{call "+proc_call+"}");
	}

	public void call_proc(String proc_call, int cnt) throws SQLException {
		pstmt=null;
		// The {? = call ...} form makes position 1 the function's return value. Register it with
		// an add_out_* method before execute(), and number the input parameters from 2.
		cstmt=con.prepareCall("{? = call "+proc_call+"}");
	}


	// Usage example:
	//    db.call_stmt("INSERT INTO mytable (description, some_id) VALUES (?,?)");
	//    db.clearParameters ();
	//    db.setString (1, "some description");
	//    db.setInt (2, someId);
	//    db.execute ();
	public void call_stmt(String stmt_call) throws SQLException {		
		// Nulling cstmt makes the setters and execute() target this prepared statement, as in the
		// usage example above.
		cstmt=null;
		pstmt=con.prepareStatement(stmt_call);	
		debug(stmt_call);
	}

	public void call_stmt(String stmt_call,int getKey) throws SQLException {
		cstmt=null;

		// Prepared with RETURN_GENERATED_KEYS so that execute(int) can read the generated key
		// afterwards.
		pstmt=con.prepareStatement(stmt_call,Statement.RETURN_GENERATED_KEYS);	
	}


	// Set Values for Procs


	public void setString(int pos,String val) throws SQLException { 

		// Each set* method binds to pstmt when it exists and otherwise to cstmt. Positions are
		// 1-based as in JDBC, and calling one before call_proc or call_stmt throws because both
		// are null.
		if (pstmt==null)
			cstmt.setString(pos,val);
		else
			pstmt.setString(pos,val);
	}

	public void setInt(int pos,int val) throws SQLException { 
		if (pstmt==null)
			cstmt.setInt(pos,val);
		else
			pstmt.setInt(pos,val);
	}

	public void setBoolean(int pos,boolean val) throws SQLException { 
		if (pstmt==null)
			cstmt.setBoolean(pos,val);
		else
			pstmt.setBoolean(pos,val);
	}



	public void setLong(int pos,long val) throws SQLException { 
		if (pstmt==null)
			cstmt.setLong(pos,val);
		else
			pstmt.setLong(pos,val);
	}

	public void setFloat(int pos,float val) throws SQLException { 
		if (pstmt==null)
			cstmt.setFloat(pos,val);
		else
			pstmt.setFloat(pos,val);
	}

	public void setDouble(int pos, double val) throws SQLException { 
		if (pstmt==null)
			cstmt.setDouble(pos,val);
		else
			pstmt.setDouble(pos,val);
	}


	// Dates
	public void setDate(int pos, java.sql.Timestamp val) throws SQLException { 
		// This overload binds a full timestamp, keeping the time of day.
		if (pstmt==null)
			cstmt.setTimestamp(pos,val);
		else
			pstmt.setTimestamp(pos,val);
	}

	public void setDate(int pos, java.sql.Date val) throws SQLException { 
		if (pstmt==null)
			cstmt.setDate(pos,val);
		else
			pstmt.setDate(pos,val);
	}


	public void setTimestamp(int pos, java.sql.Timestamp val) throws SQLException { 
		if (pstmt==null)
			cstmt.setTimestamp(pos,val);
		else
			pstmt.setTimestamp(pos,val);
	}

	// Opción con dd/mm/yyyy como parámetro
	public void setStrDate(int pos, String val) throws SQLException { 
		// Reorders a dd/mm/yyyy string into yyyy-mm-dd by fixed character positions. The input
		// needs a two-digit day and month and at least ten characters, and the result is bound as
		// text for the database to convert.
		String dt=val.substring(6,10)+"-"+ val.substring(3,5)+"-"+val.substring(0,2)	;
		if (pstmt==null)
			cstmt.setString(pos,dt);
		else
			pstmt.setString(pos,dt);

	}

	// Opción con dd/mm/yyyy hh:mm como parámetro
	public void setStrDateHr(int pos, String val) throws SQLException  { 
		String dt=val.substring(6,10)+"-"+ val.substring(3,5)+"-"+val.substring(0,2)	;
		// Characters 11 to 15 hold hh:mm and the seconds are fixed at :00, so the bound text reads
		// yyyy-mm-dd hh:mm:00.
		dt+=" "+val.substring(11,16)+":00";
		if (pstmt==null)
			cstmt.setString(pos,dt);
		else
			pstmt.setString(pos,dt);

	}

	// Opción con dd/mm/yyyy hh:mm y minutos como parámetros
	public void setStrDateHr(int pos, String val, long minutes) throws SQLException { 
		
		if (minutes==0)
			setStrDateHr(pos,val); //end date is the same as start date
		else {
			// Calendar months are 0-based, hence the -1 on the month taken from characters 3 and
			// 4.
			Calendar fecha = new GregorianCalendar();
			fecha.set(Integer.parseInt(val.substring(6,10)),
					Integer.parseInt(val.substring(3,5))-1, Integer.parseInt(val.substring(0,2)),Integer.parseInt(val.substring(11,13)),
					Integer.parseInt(val.substring(14,16)),0 );

			java.sql.Timestamp fecha_hora_inicio= new java.sql.Timestamp(fecha.getTimeInMillis());
			// The end is the start plus minutes+1 minutes, less 30 seconds. For example, minutes
			// 30 gives 31*60000-30000 = 1,830,000 ms, so a 09:00 start binds 09:30:30. Only this
			// end timestamp is bound.
			java.sql.Timestamp fecha_hora_fin= new java.sql.Timestamp(fecha_hora_inicio.getTime()+((minutes+1)*1000*60-30000));
			if (pstmt==null)
				cstmt.setTimestamp(pos,fecha_hora_fin);
			else
				pstmt.setTimestamp(pos,fecha_hora_fin);
		}
	}


	public void setNullDate(int pos) throws SQLException 
	{ 
		// Binds SQL NULL typed as DATE to whichever statement is active. The siblings below do the
		// same with VARCHAR, INTEGER and FLOAT.
		if (pstmt==null)
			cstmt.setNull(pos,Types.DATE);
		else
			pstmt.setNull(pos,Types.DATE);
	}

	public void setNullString(int pos) throws SQLException 
	{ 
		if (pstmt==null)
			cstmt.setNull(pos,Types.VARCHAR);
		else
			pstmt.setNull(pos,Types.VARCHAR);
	}

	public void setNullInt(int pos) throws SQLException 
	{ 
		if (pstmt==null)
			cstmt.setNull(pos,Types.INTEGER);
		else
			pstmt.setNull(pos,Types.INTEGER);
	}

	public void setNullFloat(int pos) throws SQLException 
	{ 
		if (pstmt==null)
			cstmt.setNull(pos,Types.FLOAT);
		else
			pstmt.setNull(pos,Types.FLOAT);
	}

	// Get Values for Procs

	public void add_out_string(int pos) throws SQLException {
		// Out parameters must be registered on cstmt before execute(). get_string and the other
		// get_* readers then read cstmt at the same position, so they work only for calls from
		// call_proc.
		cstmt.registerOutParameter(pos,Types.VARCHAR);
	}

	public String get_string(int pos) throws SQLException {
		return cstmt.getString(pos);
	}

	public void add_out_int(int pos) throws SQLException {
		cstmt.registerOutParameter(pos,Types.INTEGER);
	}

	public int get_int(int pos) throws SQLException {
		return cstmt.getInt(pos);
	}

	public void add_out_float(int pos) throws SQLException {
		cstmt.registerOutParameter(pos,Types.FLOAT);
	}

	public float get_float(int pos) throws SQLException {
		return cstmt.getFloat(pos);
	}

	public double get_double(String pos) throws SQLException {
		return cstmt.getDouble(pos);
	}

	public double get_double(int pos) throws SQLException {
		return cstmt.getDouble(pos);
	}


	// Translate Labels

	public String getLabel(String label_name) throws SQLException {
		// Looks up the label by name with a bound parameter and puts the result in rs, replacing
		// any result from select. The label must exist: rs.next() is not checked, so a missing
		// name makes the column reads throw.
		PreparedStatement labelStmt=con.prepareStatement("select "+originComment()+" value_es, html from labels where label_name=?",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		labelStmt.setString(1,label_name);
		rs=labelStmt.executeQuery();
		rs.next();
		Tools mitool=new Tools();
		String miTexto="";
		// An html value of 0 encodes with cifraHTML, and any other value uses cifraAcientos. A
		// value of 2 also puts a backslash before each double quote, so say "hi" becomes say
		// \"hi\".
		if (rs.getInt("HTML")==0){
			miTexto=mitool.cifraHTML(rs.getString("value_es"));
		}else{
			miTexto=mitool.cifraAcientos(rs.getString("value_es"));
		}
		if (rs.getInt("HTML")==2){
			miTexto=miTexto.replaceAll("\"","\\\\" + "\"");
		}
		// Closing labelStmt also closes the rs it produced, so rs cannot be read after this call
		// until the next select.
		labelStmt.close();
		mitool=null;
		return miTexto;
	}


	// LogError

	public void logError(String pageName,String errorID,StackTraceElement[] stackElm ,String nav,int noUser) throws SQLException {
		// Joins every stack frame, one per line, and prints the text when loggingFlag is 1. It
		// then passes the text to the String overload. A failure there is printed rather than
		// thrown, so logging an error does not raise a second one.
		String errorMsg="";
		for (StackTraceElement s: stackElm) {
			errorMsg+=s.toString()+"\n";
		}

		if (getLoggingFlag()==1)
			System.out.println(errorMsg);
		try {
			
			logError(pageName,errorID,errorMsg,nav,noUser);
		} catch (Exception e1){
			e1.printStackTrace();
		}



	}       



	/**
	 * Same as the overload above, with errorData forwarded to the String variant, which appends it
	 * to the navigation text.
	 */
	public void logError(String pageName,String errorID,StackTraceElement[] stackElm ,String nav,int noUser,String errorData) throws SQLException {
		String errorMsg="";
		for (StackTraceElement s: stackElm) {
			errorMsg+=s.toString()+"\n";
		}

		if (getLoggingFlag()==1)
			System.out.println(errorMsg);
		try {			
			logError(pageName,errorID,errorMsg,nav,noUser,errorData);
		} catch (Exception e1){
			e1.printStackTrace();
		}
	}       




	public void logError(String pageName,String errorID,String errorMsg ,String nav,int noUser) throws SQLException {
		// The rollback runs first so the caller's failed work is discarded, and the commit below
		// then persists only the log call.
		if (rollbackOnError) con.rollback();
		// call_proc drops any statement the caller had prepared in pstmt. The parameters go in
		// this order: page name, error id, message text, user number, navigation info.
		call_proc("error_log_i2(?,?,?,?,?)");
		int iStack=1;
		setString(iStack,pageName); iStack++;
		setString(iStack,errorID); iStack++;
		setString(iStack,errorMsg); iStack++;
		setInt(iStack,noUser); iStack++;
		setString(iStack,nav); iStack++;
		execute();
		con.commit();
	}       

	public void logError(String pageName,String errorID,String errorMsg ,String nav,int noUser,String errorData) throws SQLException {
		if (rollbackOnError) con.rollback();
		call_proc("error_log_i2(?,?,?,?,?)");
		int iStack=1;
		setString(iStack,pageName); iStack++;
		setString(iStack,errorID); iStack++;
		setString(iStack,errorMsg); iStack++;
		setInt(iStack,noUser); iStack++;
		// errorData is joined to the navigation text on a new line, because this variant uses the
		// same five-parameter call.
		setString(iStack,nav+"\n"+errorData); iStack++;
		execute();
		con.commit();
	}       


	// BLOBS




	public void setBinaryStream(int pos,InputStream p_stream,int p_size) throws SQLException {
		// Binds p_size bytes from the stream to whichever statement is active. The stream is read
		// when the statement executes, so it must stay open until then.
		if (pstmt==null)
			cstmt.setBinaryStream(pos,p_stream,p_size);
		else
			pstmt.setBinaryStream(pos,p_stream,p_size);
	}

	// Retrieve data

	public boolean getNext() throws SQLException {
		// Each getNext variant advances only its own slot, so a loop over rs2 nested inside a loop
		// over rs does not disturb the outer cursor. It returns false once past the last row.
		return  rs.next();
	}

	public boolean getNext2() throws SQLException {
		return  rs2.next();
	}

	public boolean getNext3() throws SQLException {
		return  rs3.next();
	}

	// Integers
	public int getInt(String var) throws SQLException {
		return  rs.getInt(var);
	}
	
	public int getInt2(String var) throws SQLException {
		return  rs2.getInt(var);
	}
	
	public int getInt3(String var) throws SQLException {
		return  rs3.getInt(var);
	}

	public int getInt(int var) throws SQLException {
		return  rs.getInt(var);
	}
	
	public int getInt2(int var) throws SQLException {
		return  rs2.getInt(var);
	}
	
	public int getInt3(int var) throws SQLException {
		return  rs3.getInt(var);
	}
	
	public boolean getBoolean(String var) throws SQLException {
		return  rs.getBoolean(var);
	}
	
	public boolean getBoolean2(String var) throws SQLException {
		return  rs2.getBoolean(var);
	}
	
	public boolean getBoolean3(String var) throws SQLException {
		return  rs3.getBoolean(var);
	}

	public boolean getBoolean(int var) throws SQLException {
		return  rs.getBoolean(var);
	}
	
	public boolean getBoolean2(int var) throws SQLException {
		return  rs2.getBoolean(var);
	}
	
	public boolean getBoolean3(int var) throws SQLException {
		return  rs3.getBoolean(var);
	}
	
	public long getLong(String var) throws SQLException {
		return  rs.getLong(var);
	}
	
	public long getLong2(String var) throws SQLException {
		return  rs2.getLong(var);
	}
	
	public long getLong3(String var) throws SQLException {
		return  rs3.getLong(var);
	}

	public long getLong(int var) throws SQLException {
		return  rs.getLong(var);
	}

	public byte getByte(int var) throws SQLException {
		return  rs.getByte(var);
	}
	
	public byte getByte(String var) throws SQLException {
		return  rs.getByte(var);
	}
	
	public byte getByte2(int var) throws SQLException {
		return  rs2.getByte(var);
	}
	
	public byte getByte2(String var) throws SQLException {
		return  rs2.getByte(var);
	}


	/**
	 * Autoboxes getInt, so SQL NULL comes back as 0 rather than null. Call wasNull() afterwards to
	 * tell the two apart.
	 */
	public Integer getInteger(int var) throws SQLException {
		return  rs.getInt(var);
	}

	// Strings	
	public String getString(String var) throws SQLException {
		return  rs.getString(var);
	}
	public String getString2(String var) throws SQLException {
		return  rs2.getString(var);
	}
	public String getString3(String var) throws SQLException {
		return  rs3.getString(var);
	}	
	
	public String getString(int var) throws SQLException {
		return  rs.getString(var);
	}
	
	public String getString2(int var) throws SQLException {
		return  rs2.getString(var);
	}

	public String getString3(int var) throws SQLException {
		return  rs3.getString(var);
	}	

	public String getStringNN(String var) throws SQLException {		
		// Returns "" instead of null. A non-null column is read twice.
		return  (rs.getString(var) == null) ? "" :  rs.getString(var);
	}
	
	public String getStringNN(int var) throws SQLException {
		return  (rs.getString(var) == null) ? "" :  rs.getString(var);
	}

	public String getStringNN2(String var) throws SQLException {		
		return  (rs2.getString(var) == null) ? "" :  rs2.getString(var);
	}
	
	public String getStringNN2(int var) throws SQLException {
		return  (rs2.getString(var) == null) ? "" :  rs2.getString(var);
	}
	
	public String getStringNB(String var) throws SQLException {
		// Null or empty values become &nbsp; so an HTML table cell still renders with content.
		return  ((rs.getString(var) == null) || rs.getString(var).equals("") ) ?  "&nbsp;" :  rs.getString(var);
	}
	
	public String getStringNB2(String var) throws SQLException {
		return  ((rs2.getString(var) == null) || rs2.getString(var).equals("") ) ?  "&nbsp;" :  rs2.getString(var);
	}

	public String getStringNB3(String var) throws SQLException {
		return  ((rs3.getString(var) == null) || rs3.getString(var).equals("") ) ?  "&nbsp;" :  rs3.getString(var);
	}
	
	public String getStringNB(int var) throws SQLException {
		return  ((rs.getString(var) == null) || rs.getString(var).equals("") ) ?  "&nbsp;" :  rs.getString(var);
	}
	
	/**
	 * The name-based HTML readers return "" for SQL NULL, while the position-based overloads below
	 * return null.
	 */
	public String getStringHTML(String var) throws SQLException {
		String miTexto="";
		if (rs.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTML2(String var) throws SQLException {
		String miTexto="";
		if (rs2.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs2.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTML3(String var) throws SQLException {
		String miTexto="";
		if (rs3.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs3.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}


	/**
	 * Unlike the name-based overload, this returns null for SQL NULL, and selectFirstHTML passes
	 * that null on.
	 */
	public String getStringHTML(int var) throws SQLException {
		String miTexto=null;
		if (rs.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTML2(int var) throws SQLException {
		String miTexto=null;
		if (rs2.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs2.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTML3(int var) throws SQLException {
		String miTexto=null;
		if (rs3.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraHTML(rs3.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}


	/**
	 * Encodes with Tools.cifraAcientos instead of cifraHTML. The null handling is the same as the
	 * HTML readers: the name-based overloads return "" and the position-based ones return null.
	 */
	public String getStringHTMLAccent(String var) throws SQLException {
		String miTexto="";
		if (rs.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTMLAccent2(String var) throws SQLException {
		String miTexto="";
		if (rs2.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs2.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTMLAccent3(String var) throws SQLException {
		String miTexto="";
		if (rs3.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs3.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}



	public String getStringHTMLAccent(int var) throws SQLException {
		String miTexto=null;
		if (rs.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTMLAccent2(int var) throws SQLException {
		String miTexto=null;
		if (rs2.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs2.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}

	public String getStringHTMLAccent3(int var) throws SQLException {
		String miTexto=null;
		if (rs3.getString(var)!=null){
			Tools mitool=new Tools();
			miTexto=mitool.cifraAcientos(rs3.getString(var));
			mitool=null;
		}		
		return  miTexto;
	}


	// Floats
	public float getFloat(String var) throws SQLException {
		return  rs.getFloat(var);
	}
	
	public float getFloat2(String var) throws SQLException {
		return  rs2.getFloat(var);
	}
	
	public float getFloat3(String var) throws SQLException {
		return  rs3.getFloat(var);
	}

	public float getFloat(int var) throws SQLException {
		return  rs.getFloat(var);
	}
	
	public float getFloat2(int var) throws SQLException {
		return  rs2.getFloat(var);
	}
	
	public float getFloat3(int var) throws SQLException {
		return  rs3.getFloat(var);
	}

	// Doubles
	public double getDouble(String pos) throws SQLException {
		return rs.getDouble(pos);
	}

	public double getDouble(int pos) throws SQLException {
		return rs.getDouble(pos);
	}

	public double getDouble2(String pos) throws SQLException {
		return rs2.getDouble(pos);
	}
	
	public double getDouble2(int pos) throws SQLException {
		return rs2.getDouble(pos);
	}

	// Round Doubles
	public String getrndFlt0(String var) throws SQLException {
		return  (new Calculo().round0(rs.getFloat(var)));
	}

	public String getrndFlt2(String var) throws SQLException {
		// Passes the column to Calculo.round2. The other getrndFlt readers differ in which Calculo
		// formatter they call and which result slot they read.
		return  (new Calculo().round2(rs.getLong(var)));
	}
	
	public String getrndFlt22(String var) throws SQLException {
		return  (new Calculo().round2(rs2.getLong(var)));
	}
	
	public String getrndFlt32(String var) throws SQLException {
		return  (new Calculo().round2(rs3.getLong(var)));
	}


	public String getrndFlt2b(String var) throws SQLException {
		return  (new Calculo().round2b(rs.getLong(var)));
	}
	
	public String getrndFlt22b(String var) throws SQLException {
		return  (new Calculo().round2b(rs2.getLong(var)));
	}
	
	public String getrndFlt32b(String var) throws SQLException {
		return  (new Calculo().round2b(rs3.getLong(var)));
	}

	/**
	 * Formats like getrndFlt2b, then turns a "0.00" result into &nbsp; so zero amounts show as
	 * blank cells.
	 */
	public String getrndFlt2c(String var) throws SQLException {
 		String ret= (new Calculo().round2b(rs.getLong(var)));
		ret=(ret.equals("0.00"))? "&nbsp;":ret;
		return ret;
	}
	
	public String getrndFlt22c(String var) throws SQLException {
 		String ret= (new Calculo().round2b(rs2.getLong(var)));
		ret=(ret.equals("0.00"))? "&nbsp;":ret;
		return ret;
	}
	
	public String getrndFlt32c(String var) throws SQLException {
 		String ret= (new Calculo().round2b(rs3.getLong(var)));
		ret=(ret.equals("0.00"))? "&nbsp;":ret;
		return ret;
	}

	public String getrndFlt3(String var) throws SQLException {
		return  (new Calculo().round3(rs.getLong(var)));
	}
	
	public String getrndFlt23(String var) throws SQLException {
		return  (new Calculo().round3(rs2.getLong(var)));
	}
	
	public String getrndFlt33(String var) throws SQLException {
		return  (new Calculo().round3(rs3.getLong(var)));
	}

	public String getrndFlt3b(String var) throws SQLException {
		return  (new Calculo().round3b(rs.getLong(var)));
	}

	public String getrndFlt23b(String var) throws SQLException {
		return  (new Calculo().round3b(rs2.getLong(var)));
	}

	public String getrndFlt33b(String var) throws SQLException {
		return  (new Calculo().round3b(rs3.getLong(var)));
	}

	public String getrndFlt4(String var) throws SQLException {
		return  (new Calculo().round4(rs.getLong(var)));
	}

	public String getrndFlt24(String var) throws SQLException {
		return  (new Calculo().round4(rs2.getLong(var)));
	}

	public String getrndFlt34(String var) throws SQLException {
		return  (new Calculo().round4(rs3.getLong(var)));
	}

	public String getrndFlt4b(String var) throws SQLException {
		return  (new Calculo().round4b(rs.getLong(var)));
	}
	
	public String getrndFlt24b(String var) throws SQLException {
		return  (new Calculo().round4b(rs2.getLong(var)));
	}
	
	public String getrndFlt34b(String var) throws SQLException {
		return  (new Calculo().round4b(rs3.getLong(var)));
	}
	
	public String getrndFlt4c(String var) throws SQLException {
		return  (new Calculo().round4c(rs.getLong(var)));
	}
	
	public String getrndFlt24c(String var) throws SQLException {
		return  (new Calculo().round4c(rs2.getLong(var)));
	}
	
	public String getrndFlt34c(String var) throws SQLException {
		return  (new Calculo().round4c(rs3.getLong(var)));
	}
	
	public String getrndFlt42(String var) throws SQLException {
		return  (new Calculo().round42(rs.getLong(var)));
	}
	
	public String getrndFlt242(String var) throws SQLException {
		return  (new Calculo().round42(rs2.getLong(var)));
	}
	
	public String getrndFlt342(String var) throws SQLException {
		return  (new Calculo().round42(rs3.getLong(var)));
	}
	
	public String getrndFlt42b(String var) throws SQLException {
		return  (new Calculo().round42b(rs.getLong(var)));
	}
	
	public String getrndFlt242b(String var) throws SQLException {
		return  (new Calculo().round42b(rs2.getLong(var)));
	}
	
	public String getrndFlt342b(String var) throws SQLException {
		return  (new Calculo().round42b(rs3.getLong(var)));
	}



	// Dates	
	public java.sql.Timestamp getDate(String var) throws SQLException {
		// Reads a full timestamp, including the time of day.
		return  rs.getTimestamp(var);
	}
	public java.sql.Timestamp getDate2(String var) throws SQLException {
		return  rs2.getTimestamp(var);
	}
	public java.sql.Timestamp getDate3(String var) throws SQLException {
		return  rs3.getTimestamp(var);
	}

	public java.sql.Timestamp getDate(int var) throws SQLException {
		return  rs.getTimestamp(var);
	}
	public java.sql.Timestamp getDate2(int var) throws SQLException {
		return  rs2.getTimestamp(var);
	}
	public java.sql.Timestamp getDate3(int var) throws SQLException {
		return  rs3.getTimestamp(var);
	}

	public String getDateString(String var) throws SQLException {
		String dt=null;
		if (rs.getString(var)!=null) {
			// java.sql.Date prints as yyyy-mm-dd, so substrings 8–10, 5–7 and 0–4 reorder it to
			// dd/mm/yyyy. A NULL column returns null; the name-based versions detect it through
			// getString and the position-based one through getDate.
			dt=String.valueOf(rs.getDate(var));
			dt=dt.substring(8,10)+"/"+ dt.substring(5,7)+"/"+dt.substring(0,4)	;
		}
		return dt;
	}

	public String getDateString2(String var) throws SQLException {
		String dt=null;
		if (rs2.getString(var)!=null) {
			dt=String.valueOf(rs2.getDate(var));
			dt=dt.substring(8,10)+"/"+ dt.substring(5,7)+"/"+dt.substring(0,4)	;
		}
		return dt;
	}

	public String getDateString3(String var) throws SQLException {
		String dt=null;
		if (rs3.getString(var)!=null) {
			dt=String.valueOf(rs3.getDate(var));
			dt=dt.substring(8,10)+"/"+ dt.substring(5,7)+"/"+dt.substring(0,4)	;
		}
		return dt;
	}

	public String getDateStringNN(String var) throws SQLException {
		// Turns a null date into "" for direct output.
		String dt=getDateString(var);
		return (dt==null)? "":dt;
	}       

	public int getDateCont(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			// Joins year and month into one number yyyymm, so month 3 of year Y gives Y*100+3, and
			// these numbers sort in date order. A NULL column gives 0.
			dt=String.valueOf(rs.getDate(var));
			dt=dt.substring(0,4)+dt.substring(5,7);
		}
		return (dt==null)? 0:Integer.parseInt(dt);
	}
	
	public String getDateString(int var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			dt=String.valueOf(rs.getDate(var));
			dt=dt.substring(8,10)+"/"+ dt.substring(5,7)+"/"+dt.substring(0,4)	;
		}
		return dt;
	}

	public String getDateStringNN(int var) throws SQLException {
		String dt=getDateString(var);
		return (dt==null)? "":dt;
	}       

	public int getDateCont(int var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			dt=String.valueOf(rs.getDate(var));
			dt=dt.substring(0,4)+dt.substring(5,7);
		}
		return (dt==null)? 0:Integer.parseInt(dt);
	}

	public String getDtHrStr(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			// Appends the first five characters of the Time text, hh:mm, giving dd/mm/yyyy hh:mm.
			// A NULL column returns null.
			dt=getDateString(var)+" "+String.valueOf(rs.getTime(var)).substring(0,5);
		}
		return dt;
	}

	public String getDtHrStr2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			dt=getDateString2(var)+" "+String.valueOf(rs2.getTime(var)).substring(0,5);
		}
		return dt;
	}

	public String getDtHrStr3(String var) throws SQLException {
		String dt=null;
		if (rs3.getDate(var)!=null) {
			dt=getDateString3(var)+" "+String.valueOf(rs3.getTime(var)).substring(0,5);
		}
		return dt;
	}

	public String getDtHrStrAMPM(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			// Formats as dd/MM/yyyy with a 12-hour clock and an AM/PM marker in the JVM's default
			// locale. A new formatter is made per call because SimpleDateFormat instances keep
			// mutable state.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
			dt=sdf.format(rs.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrAMPMRnd(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			// The literal 00 in the pattern drops the minutes rather than rounding them, so 14:45
			// prints as 02:00 PM.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:00 a");
			dt=sdf.format(rs.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPM(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			dt=sdf.format(rs.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPMRnd(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:00 a");
			dt=sdf.format(rs.getTimestamp(var));
		}
		return dt;
	}


	public String getDtHrStrAMPM2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
			dt=sdf.format(rs2.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrAMPMRnd2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:00 a");
			dt=sdf.format(rs2.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPM2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			dt=sdf.format(rs2.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPMRnd2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:00 a");
			dt=sdf.format(rs2.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrAMPM3(String var) throws SQLException {
		String dt=null;
		if (rs3.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
			dt=sdf.format(rs3.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrAMPMRnd3(String var) throws SQLException {
		String dt=null;
		if (rs3.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:00 a");
			dt=sdf.format(rs3.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPM3(String var) throws SQLException {
		String dt=null;
		if (rs3.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			dt=sdf.format(rs3.getTimestamp(var));
		}
		return dt;
	}

	public String getHrStrAMPMRnd3(String var) throws SQLException {
		String dt=null;
		if (rs3.getDate(var)!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:00 a");
			dt=sdf.format(rs3.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrNN(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			// Same as getDtHrStr, but returns "" for NULL.
			dt=getDateString(var)+" "+String.valueOf(rs.getTime(var)).substring(0,5);
		} else {
			dt="";
		}
		return dt;
	}

	public String getDtHrStrTS(String var) throws SQLException {
		String dt=null;
		if (rs.getTimestamp(var)!=null) {
			// Timestamp prints as yyyy-mm-dd hh:mm:ss.f. Characters 10 to 15 are the space plus
			// hh:mm, so the result is dd/mm/yyyy hh:mm.
			dt=getDateString(var)+String.valueOf(rs.getTimestamp(var)).substring(10,16);
		}
		return dt;
	}

	public String getDateLong(String var) throws SQLException {
		String dt=null;
		if (rs.getTimestamp(var)!=null) {
			// The wording of the date comes from Tools.translateDate. A NULL column returns null.
			dt= (new Tools()).translateDate(rs.getTimestamp(var));
		}
		return dt;
	}

	public String getDateLong(int var) throws SQLException {
		String dt=null;
		if (rs.getTimestamp(var)!=null) {
			dt= (new Tools()).translateDate(rs.getTimestamp(var));
		}
		return dt;
	}

	public String getDtHrStrTS2(String var) throws SQLException {
		String dt=null;
		if (rs.getTimestamp(var)!=null) {
			// Characters 11 to 15 give hh:mm without the leading space, joined with " - " to form
			// dd/mm/yyyy - hh:mm.
			dt=getDateString(var)+" - "+String.valueOf(rs.getTimestamp(var)).substring(11,16);
		}
		return dt;
	}



	public String getHourString(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			dt=String.valueOf(rs.getTime(var));
			// Splits the hh:mm:ss text of the Time value into a worded form, for example 08:05:30
			// becomes 08h 05min 30 sec. A NULL column returns null.
			dt=dt.substring(0,2)+"h "+ dt.substring(3,5)+"min "+dt.substring(6,8)+" sec";
		}
		return dt;
	}
	
	public String getHourStringShort(String var) throws SQLException {
		String dt=null;
		if (rs.getDate(var)!=null) {
			dt=String.valueOf(rs.getTime(var));
			// Keeps only hh:mm from the Time text.
			dt=dt.substring(0,2)+":"+ dt.substring(3,5);
		}
		return dt;
	}
	
	public String getHourString2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			dt=String.valueOf(rs2.getTime(var));
			dt=dt.substring(0,2)+"h "+ dt.substring(3,5)+"min "+dt.substring(6,8)+" sec";
		}
		return dt;
	}
	
	public String getHourStringShort2(String var) throws SQLException {
		String dt=null;
		if (rs2.getDate(var)!=null) {
			dt=String.valueOf(rs2.getTime(var));
			dt=dt.substring(0,2)+":"+ dt.substring(3,5);
		}
		return dt;
	}





	/**
	 * Counts rows by moving to the last row and reading its number, so an empty result gives 0. It
	 * then rewinds before the first row, so the next getNext starts at the top and any earlier
	 * position is lost. This needs the scrollable rs produced by select(String).
	 */
	public int getCount() throws SQLException {
		rs.last();
		int cnt=rs.getRow();
		rs.beforeFirst();
		return cnt;
	}

	public void beforeFirst() throws SQLException {
		rs.beforeFirst();
	}
	
	public void beforeFirst2() throws SQLException {
		rs2.beforeFirst();
	}
	
	public void beforeFirst3() throws SQLException {
		rs3.beforeFirst();
	}


	/**
	 * Looks one row ahead and steps back, leaving the cursor where it was, which needs a
	 * scrollable rs. Called before the first getNext, it tells whether any row exists.
	 */
	public boolean hasResults() throws SQLException{
		if (rs.next()) { 
			rs.previous();
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Refers only to the last value read from rs; reads on rs2 or rs3 do not affect it.
	 */
	public boolean wasNull() throws SQLException{
		return rs.wasNull();
	}


	// get Blob
	public InputStream getBinaryStream(int pos) throws SQLException {
		// Streams a BLOB column of the current rs row. Consume it before moving the cursor or
		// reading another column.
		return rs.getBinaryStream(pos);
	}
	
	public InputStream getBinaryStream(String var) throws SQLException {
		return rs.getBinaryStream(var);
	}



	// cleanup
	public void cleanup() {
		// Runs the subclass hook, writes the closing audit row when this connection has a number,
		// and commits. That commit also makes any pending work of the caller permanent, so roll
		// back first if it must be discarded. Errors are printed, and the closing block below
		// still runs.
		try {    		
			doOthercleanup();
			debug("closing1+" + connectionLoggingFlag+"-"+noConnection);
			if (connectionLoggingFlag==1 && noConnection>0 && dbType.equals(MYSQL)) {
				stmt.execute("insert into x_audit_connection (no_connection, origin, action) "+
						" values ("+noConnection+",'','Closing connection')");
			}
			con.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			// Closes statements and result sets before the connection, closing the connection
			// last, and then drops the references.
			if (cstmt!=null) cstmt.close();
			if (pstmt!=null) pstmt.close();
			if (rs!=null) rs.close();
			if (rs2!=null) rs2.close();
			if (rs3!=null) rs3.close();
			if (stmt!=null) stmt.close();
			if (stmt2!=null) stmt2.close();  
			if (stmt3!=null) stmt3.close();  
			if (stmt4!=null) stmt4.close();  
			if (con!=null) con.close();

			rs=null;
			rs2=null;
			rs3=null;
			stmt=null;
			stmt2=null;
			stmt3=null;
			stmt4=null;
			con=null;
			ds=null;	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		debug("Closed connection");   
	}

	public void commit() throws SQLException {
		con.commit();
	}

	public void rollback() throws SQLException {
		con.rollback();
	}

	/**
	 * Empty hook that cleanup runs first, while the connection is still open, for subclasses to
	 * release their own resources.
	 */
	public void doOthercleanup(){
	}

	/**
	 * @return the loggingFlag
	 */
	public byte getLoggingFlag() {
		return loggingFlag;
	}

	/**
	 * @return the connectionLoggingFlag
	 */
	public byte getConnectionLoggingFlag() {
		return connectionLoggingFlag;
	}

	/**
	 * @return the noConnection
	 */
	public int getNoConnection() {
		return noConnection;
	}

	/**
	 * @param noConnection the noConnection to set
	 */
	public void setNoConnection(int noConnection) {
		this.noConnection = noConnection;
	}

	public void setConnectionLoggingFlag(byte connectionLoggingFlag) throws SQLException{
		// Writes the flag to the config table and runs "commit;" as a plain statement on the same
		// connection before changing the field. That commit also makes permanent anything else
		// pending.
		execute("update config set connectionLoggingFlag="+connectionLoggingFlag);
		execute("commit;");
		this.connectionLoggingFlag=connectionLoggingFlag;
	}

	public int getMaxConnectionLoggingFlag() {
		return maxConnectionLoggingFlag;
	}

	public byte getProcessLoggingFlag() {
		return processLoggingFlag;
	}

	public void setProcessLoggingFlag(byte processLoggingFlag) {
		this.processLoggingFlag = processLoggingFlag;
	}

	/**
	 * @param maxConnectionLoggingFlag the maxConnectionLoggingFlag to set
	 */
	public void setMaxConnectionLoggingFlag(int maxConnectionLoggingFlag) {
		this.maxConnectionLoggingFlag = maxConnectionLoggingFlag;
	}



	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setLoggingFlag(byte loggingFlag) {
		this.loggingFlag = loggingFlag;
	}

	/**
	 * @param cstmt the cstmt to set
	 */
	public void setCstmt(CallableStatement cstmt) {
		// Installs a statement prepared elsewhere. pstmt is left unchanged, and the setters prefer
		// pstmt, so pstmt must be null for this cstmt to be used.
		this.cstmt = cstmt;
	}

	/**
	 * @param pstmt the pstmt to set
	 */
	public void setPstmt(PreparedStatement pstmt) {
		this.pstmt = pstmt;
	}

	/**
	 * @return the con
	 */
	public Connection getCon() {
		return con;
	}

	/**
	 * @return the dbType
	 */
	public String getDbType() {
		return dbType;
	}

	/**
	 * @param dbType the dbType to set
	 */
	public void setDbType(String dbType) {
		// Takes effect on the next query. For the connecting constructors, the charset and audit
		// steps have already run with the earlier type.
		this.dbType = dbType;
	}

	/**
	 * @return the rs
	 */
	public ResultSet getRs() {
		return rs;
	}

	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return the checkCharSer
	 */
	public boolean isCheckCharSer() {
		return checkCharSer;
	}

	/**
	 * @param checkCharSer the checkCharSer to set
	 */
	public void setCheckCharSer(boolean checkCharSer) {
		// Only initConnection reads this, so after a connecting constructor it has no effect on
		// the open connection.
		this.checkCharSer = checkCharSer;
	}

	/**
	 * @return the autoCommit
	 */
	public boolean isAutoCommit() {
		return autoCommit;
	}

	/**
	 * @param autoCommit the autoCommit to set
	 */
	public void setAutoCommit(boolean autoCommit) {
		// Only initConnection passes this to the connection. For direct control over a live
		// connection, use getCon().
		this.autoCommit = autoCommit;
	}
	


}
