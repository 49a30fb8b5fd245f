/*
 * Pairs an item name with a LedgerType. The one-argument constructor leaves type null.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;
import com.selvivik.framework.constants.LedgerType;

public class LedgerItemsVO extends SowareAbstractVO {

	public String item;
	public LedgerType type;
	
	public LedgerItemsVO(String itemName) {
		this.item = itemName;
	}

	public LedgerItemsVO(String itemName, String value) {
		this.item = itemName;
		// valueOf needs the exact constant name. Any other text throws IllegalArgumentException,
		// and a null throws NullPointerException.
		this.type = LedgerType.valueOf(value);
	}
	
	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public LedgerType getType() {
		return type;
	}

	public void setType(LedgerType type) {
		this.type = type;
	}
}
