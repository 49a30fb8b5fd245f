/*
 * Holds one account transaction: its number, date, narration, separate credit and debit amounts,
 * and a ready-formatted date for display.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;
import com.selvivik.framework.constants.ConstantLiterals;

import java.util.Date;

public class AccountTxnVO extends SowareAbstractVO {

	private String txnNumber;
	private Date txnDate;
	private String narration;
	/**
	 * Credit and debit are two primitive doubles, so whichever side is not used stays 0.0 rather
	 * than null.
	 */
	private double creditAmt;
	private double debitAmt;

	public String getTxnNumber() {
		return txnNumber;
	}

	public void setTxnNumber(String txnNumber) {
		this.txnNumber = txnNumber;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	/**
	 * The date in ConstantLiterals.DATE_FORMAT, or blank for a row without a date such as the
	 * previous balance.
	 */
	public String getTxnDateString() {
		// Formats through the shared ConstantLiterals.DATE_FORMAT, whose output under concurrent
		// threads is checked by DataAccessTest.
		return txnDate == null ? ConstantLiterals.BLANK : ConstantLiterals.DATE_FORMAT.format(txnDate);
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public double getCreditAmt() {
		return creditAmt;
	}

	public void setCreditAmt(double creditAmt) {
		this.creditAmt = creditAmt;
	}

	public double getDebitAmt() {
		return debitAmt;
	}

	public void setDebitAmt(double debitAmt) {
		this.debitAmt = debitAmt;
	}
}
