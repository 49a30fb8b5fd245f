/*
 * Holds one purchase: item, amount, date, a text form of the date, a type and an approval flag.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class PurchaseVO extends SowareAbstractVO {

	private String item;
	private double amount;
	private Date date;
	/**
	 * Kept apart from date, and setDate does not update it, so the two agree only when both are
	 * set.
	 */
	private String dateString;
	private String type;
	/**
	 * Starts false, so a purchase counts as not approved until this is set.
	 */
	private boolean approved;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}
}
