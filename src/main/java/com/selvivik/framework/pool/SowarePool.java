package com.selvivik.framework.pool;

import com.selvivik.framework.xml.Queries;
import com.selvivik.framework.xml.Query;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.sql.DataSource;
import javax.xml.bind.JAXB;

/**
 * Manages database connections as well as queries used by the driver.<p>
 * 
 * <b>Enhancements :-</b><p>
 * <li>Connection and Query pooling using complex data structures can be achieved here.</li>
 *
 */
public class SowarePool {

	/**for Database connection, one for each thread (request) that uses the database*/
	private final ThreadLocal<Connection> connection = new ThreadLocal<Connection>();

	/**the JNDI data source the connections are taken from*/
	private DataSource dataSource;

	/**Singleton*/
	private static SowarePool pool = new SowarePool();

	/**a bridge between XML and Java*/
	private Queries queries;
	
	/**
	 * Looks up the JNDI data source the database connections come from.
	 */
	private  SowarePool() {

		try{
			Context ctx = new InitialContext();
			Context envContext = (Context) ctx.lookup("java:/comp/env");
			this.dataSource = (DataSource) envContext.lookup("jdbc/TestDB");
		}catch(NamingException ne){
			ne.printStackTrace();
		}
	}

	/**
	 * Used to find the connection stored in pool: the current thread's own, taken anew from the
	 * data source when it has none yet or its last one was closed or dropped.
	 * @return the type of connection required
	 * @throws SQLException when the data source was not found or gives no connection
	 */
	public static Connection getConnection() throws SQLException {
		Connection con = pool.connection.get();
		if (con == null || !con.isValid(5)) {
			if (pool.dataSource == null) {
				throw new SQLException("No data source java:/comp/env jdbc/TestDB");
			}
			con = pool.dataSource.getConnection();
			pool.connection.set(con);
		}
		return con;
	}

	/**
	 * Gives the current thread's connection back to the data source.
	 */
	public static void release() {
		Connection con = pool.connection.get();
		pool.connection.remove();
		try {
			if (con != null) con.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Gives each request's connection back when the request ends (registered in web.xml).
	 */
	public static class RequestEnd implements ServletRequestListener {
		@Override
		public void requestDestroyed(ServletRequestEvent sre) {
			release();
		}
	}

	/**
	 * Used to find the DML (INSERT/UPDATE/DELETE/SELECT) corresponding to the given query type. Queries are stored in the 
	 * queries.xml file for easy modifications. Currently, only one set of queries are supported.
	 * 
	 * @param qry
	 * @return the DML corresponding to given query type
	 */
	public static String getQuery(String qry) {

		// No queries found in memory -- load them
		if(pool.queries==null){
			String path;
			try {
				path = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/");
			}catch(NullPointerException ne){
				System.out.println(SowarePool.class.getClassLoader().getResource("/"));
				String loc = SowarePool.class.getClassLoader().getResource("/").toString();
				loc = loc.replace("file:", "");
				path = loc.substring(0, loc.indexOf("/WEB-INF"));
				System.out.println(path);
			}
			path = path+"/WEB-INF/queries.xml";

			pool.queries=JAXB.unmarshal(new File(path), Queries.class);
		}

		for (Query q : pool.queries.getQuery()) {
			if(q.getName().equals(qry)){
				return q.getQry();
			}
		}
		// No query found with the given name
		return null;
	}

}
