/*
 * Carries one label's code, name, quantity and unit as strings. No number parsing happens here, so
 * any text, even empty text, is kept for the label.
 */
package com.selvivik.test;

/**
 * One item's label data, each field as typed.
 */
public class BarcodeVO {

	private String code;
	private String name;
	private String qty;
	private String unit;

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

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
