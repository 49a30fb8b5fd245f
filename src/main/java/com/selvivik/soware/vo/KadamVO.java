/*
 * Holds a customer's short and excess amounts for a date that is kept both as a Date and as a
 * separate string. The two date forms are never synced by this class. Both amount getters turn a
 * null into 0.0, so callers always get a number.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class KadamVO extends SowareAbstractVO {
	
	private String customer;
	private Double shortAmount;
	private Double excessAmount;
	private String dateString;
	private Date date;
	private boolean isApproved;
	
	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Double getShortAmount() {
		// The field is null only before setShortAmount has been called, because that setter
		// replaces null with 0.0.
		if (this.shortAmount == null) {
			return 0.0;
		}
		return shortAmount;
	}

	public void setShortAmount(Double amount) {
		if (amount == null) {
			this.shortAmount = 0.0;
		} else {
			this.shortAmount = amount;
		}
	}

	public Double getExcessAmount() {
		if (this.excessAmount == null) {
			return 0.0;
		}
		return this.excessAmount;
	}

	/**
	 * A null is stored as given; getExcessAmount reads it as 0.0.
	 */
	public void setExcessAmount(Double amount) {
		this.excessAmount = amount;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	/**
	 * This is set on its own and is not derived from dateString.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public void setApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}
}
