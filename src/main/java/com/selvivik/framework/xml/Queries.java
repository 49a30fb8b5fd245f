package com.selvivik.framework.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The JAXB binding of WEB-INF/queries.xml: the list of named queries.
 */
@XmlRootElement(name = "queries")
public class Queries {

	private List<Query> query;

	public List<Query> getQuery() {
		return query;
	}

	public void setQuery(List<Query> query) {
		this.query = query;
	}
}
