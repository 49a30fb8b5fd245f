/*
 * Serializable base for value objects, holding the acting user, an operation flag and a long stamp
 * per instance, plus one dummy value shared by all instances.
 */
package com.selvivik.framework;

import java.io.Serializable;

/**
 * Super class of all VO's.
 * 
 * 
 */
public class SowareAbstractVO implements Serializable {

	private String user;

	private String operationFlag;
	
	/**
	 * Static and starting as Y, so setDummy on one instance changes what every instance returns.
	 */
	private static String dummy="Y";
	
	private long stamp;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getOperationFlag() {
		return operationFlag;
	}

	public void setOperationFlag(String operationFlag) {
		this.operationFlag = operationFlag;
	}

	public String getDummy() {
		return dummy;
	}

	public void setDummy(String dummy) {
		SowareAbstractVO.dummy = dummy;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}

}
