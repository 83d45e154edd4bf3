package com.zaldafen.db;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.jetty.plus.jndi.NamingEntryUtil;
import org.eclipse.jetty.plus.jndi.Resource;
import org.mariadb.jdbc.MariaDbDataSource;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Binds the DataSources at java:comp/env/jdbc/<name> through Jetty's JNDI, as the container does:
 * SolJavaDS on MariaDB and PgDS on PostgreSQL, from the database settings (system properties).
 */
public class Databases {
	private static boolean bound = false;

	public static synchronized void bind() throws Exception {
		if (bound)
			return;
		// the env context that a web app's EnvConfiguration makes
		((Context) new InitialContext().lookup("java:comp")).createSubcontext("env");
		MariaDbDataSource maria = new MariaDbDataSource(System.getProperty("db.url"));
		maria.setUser(System.getProperty("db.user"));
		maria.setPassword(System.getProperty("db.password"));
		new Resource("jdbc/SolJavaDS", maria);
		NamingEntryUtil.bindToENC(null, "jdbc/SolJavaDS", "jdbc/SolJavaDS");
		PGSimpleDataSource pg = new PGSimpleDataSource();
		pg.setURL(System.getProperty("pg.url"));
		pg.setUser(System.getProperty("pg.user"));
		new Resource("jdbc/PgDS", pg);
		NamingEntryUtil.bindToENC(null, "jdbc/PgDS", "jdbc/PgDS");
		bound = true;
	}
}
