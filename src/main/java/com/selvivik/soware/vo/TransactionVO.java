/*
 * Groups one transaction's id and date with its purchase, credit and kadam lists, a cash-in-drawer
 * figure and the fields i1000 to i1. Every value is stored and returned unchanged. The lists have
 * no initial value, so their getters return null until a setter runs, unlike TransactionItemsVO.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.Date;
import java.util.List;

public class TransactionVO extends SowareAbstractVO {
	
	private long currentId;
	private Date date;
	private List<PurchaseVO> purchaseList;
	private List<CreditVO> creditList;
	private List<KadamVO> kadamList;
	/**
	 * This is set directly and is not computed from the i-fields below.
	 */
	private double cashInDrawer;
	private double i1000;
	private double i500;
	private double i100;
	private double i50;
	private double i20;
	private double i10;
	private double i1;
	
	public long getCurrentId() {
		return currentId;
	}
	public void setCurrentId(long currentId) {
		this.currentId = currentId;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	/**
	 * This is the same list that was stored, so edits made through it show up here.
	 */
	public List<PurchaseVO> getPurchaseList() {
		return purchaseList;
	}
	public void setPurchaseList(List<PurchaseVO> purchaseList) {
		this.purchaseList = purchaseList;
	}
	public List<CreditVO> getCreditList() {
		return creditList;
	}
	public void setCreditList(List<CreditVO> creditList) {
		this.creditList = creditList;
	}
	public List<KadamVO> getKadamList() {
		return kadamList;
	}
	public void setKadamList(List<KadamVO> kadamList) {
		this.kadamList = kadamList;
	}
	public double getCashInDrawer() {
		return cashInDrawer;
	}
	public void setCashInDrawer(double cashInDrawer) {
		this.cashInDrawer = cashInDrawer;
	}
	public double getI1000() {
		return i1000;
	}
	public void setI1000(double i1000) {
		this.i1000 = i1000;
	}
	public double getI500() {
		return i500;
	}
	public void setI500(double i500) {
		this.i500 = i500;
	}
	public double getI100() {
		return i100;
	}
	public void setI100(double i100) {
		this.i100 = i100;
	}
	public double getI50() {
		return i50;
	}
	public void setI50(double i50) {
		this.i50 = i50;
	}
	public double getI20() {
		return i20;
	}
	public void setI20(double i20) {
		this.i20 = i20;
	}
	public double getI10() {
		return i10;
	}
	public void setI10(double i10) {
		this.i10 = i10;
	}

	public double getI1() {
		return i1;
	}

	public void setI1(double i1) {
		this.i1 = i1;
	}
	
}
