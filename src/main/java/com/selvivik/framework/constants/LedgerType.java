package com.selvivik.framework.constants;

/**
 * This enum contains all the possible ledger types.
 *
 */
public enum LedgerType {

	PURCHASE,
	
	EXPENSE,
	
	CREDIT,
	
	KADAM,
	
	EXCESS,
	
	ADJUSTMENT
}
