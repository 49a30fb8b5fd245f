package com.selvivik;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.selvivik.framework.pool.SowarePool;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.dao.LedgerSqlDao;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServletRequest;

/**
 * Stands in for the hosts the program gets at run time: JNDI serves jdbc/TestDB from the test
 * MariaDB, a FacesContext holds the session, request and view maps and collects the messages, and
 * the billing data folder holds the sample DBF files.
 */
public class TestSupport implements InitialContextFactory {

	public static final File DATA = new File("target/test-data").getAbsoluteFile();

	public static final List<String> messages = new ArrayList<>();

	public static Map<String, Object> session;

	public static Map<String, Object> request;

	public static Map<String, Object> view;

	private static boolean ready;

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		MysqlDataSource ds = new MysqlDataSource();
		ds.setURL(System.getProperty("db.url"));
		ds.setUser(System.getProperty("db.user"));
		ds.setPassword(System.getProperty("db.password"));
		try {
			Context ctx = mock(Context.class);
			when(ctx.lookup("java:/comp/env")).thenReturn(ctx);
			when(ctx.lookup("jdbc/TestDB")).thenReturn(ds);
			return ctx;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Gives a fresh FacesContext with the user logged in, empties the ledger tables and points the
	 * billing data folder at the sample files.
	 */
	public static void reset(String user) throws Exception {
		session = new HashMap<>();
		faces();
		session.put("user", user);
		if (!ready) {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestSupport.class.getName());
			Class.forName("SampleData").getMethod("main", String[].class).invoke(null,
					(Object) new String[] { DATA.getPath() });
			ready = true;
		}
		for (String table : new String[] { "purchase", "credit", "kadam", "ledgeritems", "stamp", "cashdraw",
				"countertxn", "partners", "cheques" }) {
			try {
				sql("delete from " + table);
			} catch (java.sql.SQLException e) {
				// the four ledger tables exist only after createTables
			}
		}
		new LedgerSqlDao().createTables();
		sql("update syspar set value = ? where parameter = 'SOWARE_LOCAL_PATH'", DATA.getPath() + "/");
		SystemParameter.reload();
	}

	/**
	 * Runs one statement on the program's connection.
	 */
	public static void sql(String qry, Object... params) throws java.sql.SQLException {
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.execute();
		ps.close();
	}

	/**
	 * A new FacesContext for the current thread, as the next JSF request of the same session would
	 * have.
	 */
	public static FacesContext faces() {
		request = new HashMap<>();
		view = new HashMap<>();
		messages.clear();
		FacesContext fc = mock(FacesContext.class);
		ExternalContext ec = mock(ExternalContext.class);
		UIViewRoot root = mock(UIViewRoot.class);
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(fc.getExternalContext()).thenReturn(ec);
		when(fc.getViewRoot()).thenReturn(root);
		when(root.getViewMap()).thenReturn(view);
		when(ec.getSessionMap()).thenReturn(session);
		when(ec.getRequestMap()).thenReturn(request);
		when(ec.getRequest()).thenReturn(req);
		when(ec.getRealPath(anyString())).thenReturn(new File("src/main/webapp").getAbsolutePath() + "/");
		when(req.getRemoteAddr()).thenReturn("127.0.0.1");
		doAnswer(a -> messages.add(((FacesMessage) a.getArgument(1)).getSummary())).when(fc).addMessage(any(),
				any());
		Current.set(fc);
		return fc;
	}

	private abstract static class Current extends FacesContext {
		static void set(FacesContext fc) {
			setCurrentInstance(fc);
		}
	}
}
