/*
 * Holds a partner's name and share; the share is a primitive double, 0.0 until set.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class PartnerVO extends SowareAbstractVO {

	private String name;
	private double share;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getShare() {
		return share;
	}

	public void setShare(double share) {
		this.share = share;
	}
}
