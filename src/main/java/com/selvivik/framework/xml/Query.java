package com.selvivik.framework.xml;

/**
 * One named query of WEB-INF/queries.xml: its name and its SQL text.
 */
public class Query {

	private String name;

	private String qry;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQry() {
		return qry;
	}

	public void setQry(String qry) {
		this.qry = qry;
	}
}
