/*
 * Holds one bill's amount, rounded amount, bill type, and whether it was paid by credit card.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;
import com.selvivik.framework.constants.BillType;

public class DailySalesVO extends SowareAbstractVO {

	private double amount;
	/**
	 * Kept beside amount rather than derived from it, so both must be set; nothing here does any
	 * rounding.
	 */
	private double roundedAmount;
	private BillType billType;
	/**
	 * Defaults to false, so a bill whose payment was never set counts as not paid by credit card.
	 */
	private boolean creditCardPayment;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getRoundedAmount() {
		return roundedAmount;
	}

	public void setRoundedAmount(double roundedAmount) {
		this.roundedAmount = roundedAmount;
	}

	public BillType getBillType() {
		return billType;
	}

	public void setBillType(BillType billType) {
		this.billType = billType;
	}

	public boolean isCreditCardPayment() {
		return creditCardPayment;
	}

	public void setCreditCardPayment(boolean creditCardPayment) {
		this.creditCardPayment = creditCardPayment;
	}
}
