/*
 * Carries a single date to filter on, null until set.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class FilterVO extends SowareAbstractVO {

	private Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
