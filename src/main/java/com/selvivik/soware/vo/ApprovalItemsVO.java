/*
 * Holds one transaction date, reachable both as a public field and through its getter and setter.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class ApprovalItemsVO extends SowareAbstractVO {

	public Date txnDate;

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}
}
