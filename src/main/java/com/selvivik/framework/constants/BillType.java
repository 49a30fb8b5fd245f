package com.selvivik.framework.constants;

/**
 * This enum contains all the possible bill types.
 *
 */
public enum BillType {

	CASH,
	
	CREDIT
}
