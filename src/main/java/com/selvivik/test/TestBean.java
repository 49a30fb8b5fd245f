/*
 * Backs a JSF page with three operations. test reads WEB-INF/queries.xml from the web app's real
 * path with JAXB, prints its name, then builds a Queries holding two Query entries and marshals it
 * to a file. createTables asks LedgerSqlDao to create its tables and turns an SQLException into a
 * fatal FacesMessage. getItems builds a new list of five fixed name and quantity pairs on every
 * call.
 */
package com.selvivik.test;

import com.selvivik.framework.xml.Queries;
import com.selvivik.framework.xml.Query;
import com.selvivik.soware.dao.LedgerSqlDao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.context.FacesContext;
import javax.xml.bind.JAXB;

@ManagedBean
public class TestBean {

	public void test() {
		String rootPath = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/");
		System.out.println(rootPath);

		// Reads WEB-INF/queries.xml as a single Query, not as a Queries list.
		Query qrs = JAXB.unmarshal(new File(rootPath + "/WEB-INF/queries.xml"), Query.class);
		System.out.println(qrs.getName());

		Query q = new Query();
		q.setName("tester");
		q.setQry("hai");

		Queries queries = new Queries();
		List<Query> lst = new ArrayList<>();
		queries.setQuery(lst);
		lst.add(q);
		q = new Query();
		q.setName("acme");
		q.setQry("panang");
		lst.add(q);

		// Writes both queries to test.xml in the server's working directory.
		JAXB.marshal(queries, new File("test.xml"));
	}

	public void createTables() {

		try {
			new LedgerSqlDao().createTables();
		} catch (SQLException e) {
			e.printStackTrace();
			FacesMessage m = new FacesMessage(e.getMessage());
			m.setSeverity(FacesMessage.SEVERITY_FATAL);
			// Queues the error under client id "" with FATAL severity, after the stack trace has
			// gone to standard error.
			FacesContext.getCurrentInstance().addMessage("", m);
		}
	}

	public List<TestVO> getItems() {

		List<TestVO> list = new ArrayList<>();
		list.add(new TestVO("Milk", 2));
		list.add(new TestVO("Beans", 1));
		list.add(new TestVO("Lux", 3));
		list.add(new TestVO("Axe", 1));
		list.add(new TestVO("Swarnam", 1));

		return list;
	}

	/**
	 * An inner, non-static class, so every TestVO is tied to a TestBean instance that creates it.
	 */
	public class TestVO {
		private String name;
		private int qty;

		public TestVO(String name, int qty) {
			this.name = name;
			this.qty = qty;

		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getQty() {
			return qty;
		}

		public void setQty(int qty) {
			this.qty = qty;
		}

	}

}
