/*
 * Carries cheque search criteria: dates, customer and cheque number go through plain setters, and
 * the pending flag goes through two no-argument switches.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

/**
 * Cheque search criteria. Each criterion that is set narrows the search; pendingStatus keeps only
 * cheques not yet cleared.
 */
public class ChequeFilterVO extends SowareAbstractVO {

	/**
	 * Starts false. No setter takes a boolean, so only setPendingStatus and clearStatus change it,
	 * and bean tools see it as a read-only property.
	 */
	private boolean pendingStatus;
	private Date fromDate;
	private Date toDate;
	private String customer;
	private String chequeNumber;

	public boolean isPendingStatus() {
		return pendingStatus;
	}

	public void setPendingStatus() {
		this.pendingStatus = true;
	}

	public void clearStatus() {
		this.pendingStatus = false;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}
}
