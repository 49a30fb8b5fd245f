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

	/**for Database connection*/
	private Connection connection;

	/**Singleton*/
	private static SowarePool pool = new SowarePool();

	/**a bridge between XML and Java*/
	private Queries queries;
	
	/**
	 * Initializes the database connection from the JNDI data source.
	 */
	private  SowarePool() {

		try{
			Context ctx = new InitialContext();
			Context envContext = (Context) ctx.lookup("java:/comp/env");
			DataSource ds = (DataSource) envContext.lookup("jdbc/TestDB");
			this.connection = ds.getConnection();
		}catch(NamingException ne){
			ne.printStackTrace();
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}
	}

	/**
	 * Used to find the connection stored in pool
	 * @return the type of connection required
	 */
	public static Connection getConnection(){
		return pool.connection;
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
