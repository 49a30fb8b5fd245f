/*
 * Holds three lists of strings, each starting empty, so a getter returns null only after a setter
 * has been given null.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

import java.util.ArrayList;
import java.util.List;

public class TransactionItemsVO extends SowareAbstractVO {

	private List<String> purchaseItems = new ArrayList<String>();
	private List<String> creditItems = new ArrayList<String>();
	private List<String> kadamItems = new ArrayList<String>();
	 
	/**
	 * This returns the live list, so a caller adding to it changes this object. Setters likewise
	 * keep the given list itself without copying.
	 */
	public List<String> getPurchaseItems() {
		return purchaseItems;
	}

	public void setPurchaseItems(List<String> purchaseItems) {
		this.purchaseItems = purchaseItems;
	}

	public List<String> getCreditItems() {
		return creditItems;
	}

	public void setCreditItems(List<String> creditItems) {
		this.creditItems = creditItems;
	}

	public List<String> getKadamItems() {
		return kadamItems;
	}

	public void setKadamItems(List<String> kadamItems) {
		this.kadamItems = kadamItems;
	}
}
