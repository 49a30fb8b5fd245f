/*
 * Holds one setting as a name and a value; DataAccessTest builds a list of these from
 * findSysparValues to pass to saveSysparValues.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class SystemParameterVO extends SowareAbstractVO {

	private String parameter;
	private String value;

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
