/*
 * Holds one item row: name, date, category, ledger type and an optional amount.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;
import com.selvivik.framework.constants.LedgerType;

import java.util.Date;

public class ItemVO extends SowareAbstractVO {

	private String name;
	private Date date;
	private String category;
	/**
	 * Uses the LedgerType enum, so only its constants, or null, can be stored.
	 */
	private LedgerType type;
	/**
	 * A boxed Double, so null means no amount; NMDMCounterTxnPrinter then prints the name alone.
	 */
	private Double amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public LedgerType getType() {
		return type;
	}

	public void setType(LedgerType type) {
		this.type = type;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
