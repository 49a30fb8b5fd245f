/*
 * Builds a per-purchase, per-tax-rate summary for a date range. Item-level tax rows are sorted and
 * folded into one PurchaseTaxVO per run of rows sharing purchase number and tax percent. Each
 * group then gets invoice number, invoice date and supplier code from purchase rows matched on
 * purchase number, and after that supplier name and TIN from account rows matched on supplier
 * code.
 */
package com.selvivik.soware.tax;

import com.selvivik.soware.helper.PurchaseTaxSorter;
import com.selvivik.soware.reader.AccountMasterReader;
import com.selvivik.soware.reader.PurchaseItemReader;
import com.selvivik.soware.reader.PurchaseReader;
import com.selvivik.soware.vo.AccountMasterVO;
import com.selvivik.soware.vo.PurchaseTaxVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaxDelegate {
	
	public List<PurchaseTaxVO> getPurchaseTaxDetails(Date startDate, Date endDate) throws IOException, ParseException {
		
		List<PurchaseTaxVO> purchaseList = new PurchaseItemReader().readForTax(startDate, endDate);
		
		Collections.sort(purchaseList, new PurchaseTaxSorter());
		
		// These hold the purchase number and rate of the group being built, and only consecutive
		// rows merge. Rows with equal keys that are split by another key start a new group. For
		// example, rows (5, 12.5, net 100), (5, 12.5, net 50), (5, 5.0, net 20) give the groups
		// (5, 12.5, net 150) and (5, 5.0, net 20).
		int previousId = 0;
		double previousTaxPer = 0.0;
		
		PurchaseTaxVO newVO = null;
		
		List<PurchaseTaxVO> newList = new ArrayList<PurchaseTaxVO>();
		
		for (PurchaseTaxVO taxVO : purchaseList) {
			
			// Rates are compared with exact double equality. The sums read the getters, which
			// round to two decimals, so each addition uses already rounded amounts.
			if (previousId == taxVO.getPurchaseNum())  {
				if (previousTaxPer == taxVO.getTaxPerc()) {
					newVO.setTaxAmount(newVO.getTaxAmount() + taxVO.getTaxAmount());
					newVO.setNetValue(newVO.getNetValue() + taxVO.getNetValue());
					newVO.setTotal(newVO.getTotal() + taxVO.getTotal());
				} else {
					newVO = new PurchaseTaxVO();
					newList.add(newVO);
					newVO.setTaxPerc(taxVO.getTaxPerc());
					newVO.setPurchaseNum(taxVO.getPurchaseNum());
					newVO.setDate(taxVO.getDate());
					newVO.setNetValue(taxVO.getNetValue());
					newVO.setTaxAmount(taxVO.getTaxAmount());
					newVO.setTotal(taxVO.getTotal());
					previousTaxPer = taxVO.getTaxPerc();
				}
			} else {
				previousId = taxVO.getPurchaseNum();
				newVO = new PurchaseTaxVO();
				newList.add(newVO);
				newVO.setTaxPerc(taxVO.getTaxPerc());
				newVO.setPurchaseNum(taxVO.getPurchaseNum());
				newVO.setDate(taxVO.getDate());
				newVO.setNetValue(taxVO.getNetValue());
				newVO.setTaxAmount(taxVO.getTaxAmount());
				newVO.setTotal(taxVO.getTotal());
				previousTaxPer = taxVO.getTaxPerc();
			}
		}
		
		// The first purchase row with the same number wins. A group with no such row keeps null
		// invoice fields and a null supplier code.
		List<PurchaseTaxVO> taxMasterList = new PurchaseReader().readForTax(startDate, endDate);
		
		for (PurchaseTaxVO taxVO : newList) {
			for (PurchaseTaxVO taxMaster : taxMasterList) {
				if (taxVO.getPurchaseNum() == taxMaster.getPurchaseNum()) {
					taxVO.setInvoiceDateString(taxMaster.getInvoiceDateString());
					taxVO.setInvoiceNum(taxMaster.getInvoiceNum());
					taxVO.setSupplierCode(taxMaster.getSupplierCode());
					break;
				}
			}
		}
		
		List<AccountMasterVO> accountList = new AccountMasterReader().readForTax();

		for (PurchaseTaxVO taxVO : newList) {
			for (AccountMasterVO accVO : accountList) {
				// The first account whose code equals the supplier code supplies the name and TIN. A
				// group without a supplier code keeps null name and TIN.
				if (taxVO.getSupplierCode() != null && taxVO.getSupplierCode().equals(accVO.getAccountCode())) {
					taxVO.setSupplierName(accVO.getAccountName());
					taxVO.setTinNum(accVO.getTinNum());
					break;
				}
			}
		}
		
		return newList;
	}
	
}
