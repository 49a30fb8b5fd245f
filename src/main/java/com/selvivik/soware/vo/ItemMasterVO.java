/*
 * Holds one item's master data: code, name, unit, location and supplier code as strings, and mrp,
 * purchasePrice, price1, stock and two percentages as numbers, all set and read through plain
 * accessors.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class ItemMasterVO extends SowareAbstractVO {

	private String code;
	private String name;
	private String unit;
	private String location;
	/**
	 * Only the supplier's code is held, not a supplier object.
	 */
	private String supplierCode;
	/**
	 * The six numbers are primitive doubles, so any left unset read as 0.0 and cannot be told
	 * apart from a real zero.
	 */
	private double mrp;
	private double purchasePrice;
	private double price1;
	/**
	 * Stock is a double, so fractional quantities are kept as they are.
	 */
	private double stock;
	/**
	 * Nothing here computes a price from these percentages, or the percentages from the prices.
	 */
	private double sellingPercentage;
	private double purchasePercentage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getStock() {
		return stock;
	}

	public void setStock(double stock) {
		this.stock = stock;
	}

	public double getSellingPercentage() {
		return sellingPercentage;
	}

	public void setSellingPercentage(double sellingPercentage) {
		this.sellingPercentage = sellingPercentage;
	}

	public double getPurchasePercentage() {
		return purchasePercentage;
	}

	public void setPurchasePercentage(double purchasePercentage) {
		this.purchasePercentage = purchasePercentage;
	}
}
