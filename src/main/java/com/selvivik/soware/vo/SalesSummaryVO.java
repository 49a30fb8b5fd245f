/*
 * Holds one sales date with a purchase price and a sales price.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class SalesSummaryVO extends SowareAbstractVO {

	private Date salesDate;
	/**
	 * Both prices are stored separately; any margin between them is worked out by the caller, not
	 * here.
	 */
	private double purchasePrice;
	private double salesPrice;

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}
}
