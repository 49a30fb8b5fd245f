/*
 * Holds one credit entry's customer, amount and approval flag; the amount starts at 0.0 and the
 * flag at false until they are set.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class CreditVO extends SowareAbstractVO {

	private String customer;
	private double amount;
	private boolean approved;

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}
}
