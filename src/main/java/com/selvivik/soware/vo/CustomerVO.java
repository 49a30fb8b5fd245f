/*
 * Pairs a customer's code with its name, both plain strings that stay null until set.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class CustomerVO extends SowareAbstractVO {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
