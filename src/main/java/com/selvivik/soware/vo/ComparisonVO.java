/*
 * Holds cash and credit figures, their differences and two flags, all stored exactly as set. None
 * of the differences is computed from the other fields here. Three style getters give CSS-like
 * class names for display, and only getErrorStyle depends on data.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class ComparisonVO extends SowareAbstractVO {
	
	private double sowareCash;
	private double drawerCash;
	private double cashPurchase;
	private double kadam;
	private double excess;
	private double sowareCredit;
	private double signedCredit;
	private double balanceCash;
	private double cashDiff;
	private double creditDiff;
	private boolean isApproved;
	private boolean newItemsExist;
	
	public String getErrorStyle() {
		// The test is strict. A cashDiff of -10.5 returns "error", while -10.0, 0 or any positive
		// value returns "". Only cashDiff is read, so creditDiff never triggers the style.
		if (this.cashDiff < -10.0) {
			return "error";
		}
		return "";
	}
	
	/**
	 * This always returns "", and the same holds for getAwesomeStyle below.
	 */
	public String getWarningStyle() {
		return "";
	}
	
	public String getAwesomeStyle() {
		return "";
	}
	
	public double getSowareCash() {
		return sowareCash;
	}
	public void setSowareCash(double sowareCash) {
		this.sowareCash = sowareCash;
	}
	public double getDrawerCash() {
		return drawerCash;
	}
	public void setDrawerCash(double drawerCash) {
		this.drawerCash = drawerCash;
	}
	public double getCashPurchase() {
		return cashPurchase;
	}
	public void setCashPurchase(double cashPurchase) {
		this.cashPurchase = cashPurchase;
	}
	public double getKadam() {
		return kadam;
	}
	public void setKadam(double kadam) {
		this.kadam = kadam;
	}
	public double getSowareCredit() {
		return sowareCredit;
	}
	public void setSowareCredit(double sowareCredit) {
		this.sowareCredit = sowareCredit;
	}
	public double getSignedCredit() {
		return signedCredit;
	}
	public void setSignedCredit(double signedCredit) {
		this.signedCredit = signedCredit;
	}
	public double getCashDiff() {
		return cashDiff;
	}
	public void setCashDiff(double cashDiff) {
		this.cashDiff = cashDiff;
	}
	public double getCreditDiff() {
		return creditDiff;
	}
	public void setCreditDiff(double creditDiff) {
		this.creditDiff = creditDiff;
	}
	public double getBalanceCash() {
		return balanceCash;
	}
	public void setBalanceCash(double balanceCash) {
		this.balanceCash = balanceCash;
	}
	/**
	 * With the "get" prefix, the bean property is named isApproved rather than approved.
	 */
	public boolean getIsApproved() {
		return isApproved;
	}
	public void setIsApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}
	public boolean getNewItemsExist() {
		return newItemsExist;
	}
	public void setNewItemsExist(boolean newItemsExist) {
		this.newItemsExist = newItemsExist;
	}
	public double getExcess() {
		return excess;
	}
	public void setExcess(double excess) {
		this.excess = excess;
	}
}
