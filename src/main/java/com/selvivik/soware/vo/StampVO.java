/*
 * Holds a stamp row's date and its approved and locked flags; MaintenanceSqlDao.findStampDetails
 * fills one for each row of the period it queries.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class StampVO extends SowareAbstractVO {

	private Date txnDate;
	private boolean approved;
	private boolean locked;

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
