/*
 * Holds one picker row, set only through the constructor since there are no setters;
 * ItemTableModel reads its three values as columns.
 */
package com.selvivik.test;

/**
 * One row of the item picker.
 */
public class Item {

	private String code;
	private String name;
	private double price;

	public Item(String code, String name, double price) {
		this.code = code;
		this.name = name;
		this.price = price;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}
}
