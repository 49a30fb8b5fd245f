/*
 * Holds supplier, text and MRP-range values passed around as one object. Unset strings stay null
 * and unset MRP bounds stay 0.0.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class ItemFilterVO extends SowareAbstractVO {
	
	private String supplierCode;
	private String supplier;
	private String subString;
	private String startString;
	/**
	 * Nothing checks that startMrp is at most endMrp, and both bounds are stored as given.
	 */
	private double startMrp;
	private double endMrp;
	
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getSubString() {
		return subString;
	}
	public void setSubString(String subString) {
		this.subString = subString;
	}
	public String getStartString() {
		return startString;
	}
	public void setStartString(String startString) {
		this.startString = startString;
	}
	public double getStartMrp() {
		return startMrp;
	}
	public void setStartMrp(double startMrp) {
		this.startMrp = startMrp;
	}
	public double getEndMrp() {
		return endMrp;
	}
	public void setEndMrp(double endMrp) {
		this.endMrp = endMrp;
	}
}
