/*
 * Orders purchase tax rows by tax percentage, lowest first, so 5.0 comes before 12.0.
 */
package com.selvivik.soware.helper;

import com.selvivik.soware.vo.PurchaseTaxVO;

import java.util.Comparator;

public class PurchaseTaxSorter implements Comparator<PurchaseTaxVO> {

	@Override
	public int compare(PurchaseTaxVO vo1, PurchaseTaxVO vo2) {

		return Double.compare(vo1.getTaxPerc(), vo2.getTaxPerc());
	}
}
