package com.selvivik.framework.pool;

import com.selvivik.soware.dao.CommonSqlDao;

import java.sql.SQLException;
import java.util.Map;

/**
 * Contains all system-metrics specific database parameters.
 * 
 *
 */
public class SystemParameter {

	/**Singleton*/
	private final static SystemParameter syspar = new SystemParameter();
	
	/**stores the values in a way which respects all other frameworks of SoWare. */
	private Map<String,String> map;
	
	/**
	 * Initializes the storage structure.
	 */
	private SystemParameter(){

		init();
	}
	
	/**
	 * Executes findSysparValues query in database and loads the values in a manner accepted by framework
	 * 
	 */
	private void init(){
		try {
			map = new CommonSqlDao().findSysparValues();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Refreshes the memory-based values of updated valid values.
	 *
	 */
	public static void reload(){
		syspar.init();
	}
	
	/**
	 * Provides the value for a given parameter. The value is typically stored in the database.
	 * 
	 * @param key the parameter to be queried for
	 * 
	 * @return any valid parameter. If not found, returns null.
	 *
	 */
	public static String getParameter(String key){
		
		// settings that could not be read (the database was not reachable) are read again
		if(syspar.map==null)
			reload();

		String val = syspar.map==null ? null : syspar.map.get(key);
		
		if(val==null)
			System.out.println("SystemParameter NOT FOUND..."+key);
		
		return val;
	}
}
