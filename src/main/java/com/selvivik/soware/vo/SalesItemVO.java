/*
 * Holds one sale line: its date, quantity, unit price, cost price, net amount and profit.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;

public class SalesItemVO extends SowareAbstractVO {

	private Date salesDate;
	/**
	 * Quantity is a double, so fractional sales are kept.
	 */
	private double quantity;
	private double unitPrice;
	private double costPrice;
	/**
	 * Net amount and profit are stored values. Nothing here multiplies quantity by price or
	 * subtracts cost, so they hold whatever the code that filled them computed.
	 */
	private double netAmount;
	private double profit;

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}
}
