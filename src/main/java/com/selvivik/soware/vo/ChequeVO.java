/*
 * Plain holder for one cheque record. Every getter returns its field unchanged and every setter
 * stores the value without checks. Until set, the strings and dates are null, cleared is false and
 * the amounts are 0.0.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class ChequeVO extends SowareAbstractVO {
	
	private int			id;
	private String		chequeNumber;
	private Date		txnDate;
	/**
	 * Both dates are returned as the same Date object that was stored, so changing it outside also
	 * changes this record.
	 */
	private Date 		chequeDate;
	private String 		creditor;
	private boolean 	cleared;
	private double 		amount;
	/**
	 * The caller sets this value, and nothing here derives it from amount.
	 */
	private double 		cumulative;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getChequeNumber() {
		return chequeNumber;
	}
	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}
	public Date getTxnDate() {
		return txnDate;
	}
	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}
	public Date getChequeDate() {
		return chequeDate;
	}
	public void setChequeDate(Date chequeDate) {
		this.chequeDate = chequeDate;
	}
	public String getCreditor() {
		return creditor;
	}
	public void setCreditor(String creditor) {
		this.creditor = creditor;
	}
	public boolean isCleared() {
		return cleared;
	}
	public void setCleared(boolean cleared) {
		this.cleared = cleared;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getCumulative() {
		return cumulative;
	}
	public void setCumulative(double cumulative) {
		this.cumulative = cumulative;
	}
}
