/*
 * Groups a month's expense items with the month, the year and a total.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.List;

public class MonthlyExpenseVO extends SowareAbstractVO {

	private int month;
	private int year;
	/**
	 * Stored rather than summed from items, so it matches the list only when whoever fills both
	 * keeps them in step.
	 */
	private double total;
	private List<ItemVO> items;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public List<ItemVO> getItems() {
		return items;
	}

	public void setItems(List<ItemVO> items) {
		this.items = items;
	}
}
