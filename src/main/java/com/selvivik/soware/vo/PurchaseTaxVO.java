/*
 * Holds one tax line, either an item row or a summed group, with invoice and supplier details. The
 * stored amounts keep full precision, but getNetValue, getTaxAmount and getTotal return them
 * rounded to two decimals by formatting and then parsing. getNetValueMoney returns the same text
 * without parsing it back.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;
import com.selvivik.framework.constants.ConstantLiterals;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class PurchaseTaxVO extends SowareAbstractVO {
	
	/**
	 * The pattern "#.##" keeps at most two decimals and drops trailing zeros. For example, 12.346
	 * formats as "12.35" and 7.0 as "7". Each instance holds its own formatter. The decimal point is
	 * '.' in every locale, so the getters can parse the text back with Double.valueOf.
	 */
	private DecimalFormat money = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	
	private Date date;
	private int purchaseNum;
	private double taxPerc;
	private double netValue;
	private double taxAmount;
	private double total;
	private String invoiceNum;
	private String supplierCode;
	private String invoiceDateString;
	private String supplierName;
	private String tinNum;
	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public int getPurchaseNum() {
		return purchaseNum;
	}
	public void setPurchaseNum(int purchaseNum) {
		this.purchaseNum = purchaseNum;
	}
	public double getTaxPerc() {
		return taxPerc;
	}
	public void setTaxPerc(double taxPerc) {
		this.taxPerc = taxPerc;
	}
	public double getNetValue() {
		// The value round-trips through text, so 100.004 becomes 100.0. Ties round to even, which
		// is DecimalFormat's default, so 0.125 gives 0.12.
		return Double.valueOf(money.format(this.netValue));
	}
	public String getNetValueMoney() {
		return money.format(this.netValue);
	}
	public void setNetValue(double netValue) {
		// The value is stored unrounded, and the rounding happens only on read.
		this.netValue = netValue;
	}
	public double getTaxAmount() {
		return Double.valueOf(money.format(this.taxAmount));
	}
	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}
	public double getTotal() {
		return Double.valueOf(money.format(this.total));
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public String getDateString() {
		// The text comes from the shared ConstantLiterals.DATE_FORMAT applied to the stored Date.
		return ConstantLiterals.DATE_FORMAT.format(this.date);
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public String getInvoiceDateString() {
		return invoiceDateString;
	}
	public void setInvoiceDateString(String invoiceDateString) {
		this.invoiceDateString = invoiceDateString;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getTinNum() {
		return tinNum;
	}
	public void setTinNum(String tinNum) {
		this.tinNum = tinNum;
	}

}
