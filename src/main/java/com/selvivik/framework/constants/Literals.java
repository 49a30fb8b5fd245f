package com.selvivik.framework.constants;

/**
 * All global and SoWare specific constants are defined here.
 *  
 */
public enum Literals {

	DUMMY_ROW_SIZE,
	
	DATE_FORMAT,
	
	SOWARE_LOCAL_PATH,
	
	SUNDRY_DEBITORS_CODE,
	
	SUNDRY_CREDITORS_CODE,

	CANCELLED_BILL_CODE,
	
	ADMIN_USERS,

	UNPAID_PURCHASE_ITEMS,
	
	/**
	 * Messages corresponding to SoWare users
	 */
	MSG_NO_USERS_FOUND,

	MSG_USER_INVALID,
	
	/**
	 * Messages corresponding to invoice item masters
	 */
	MSG_NEWITEMS_EXIST,
	
	/**
	 * Messages corresponding to pending approvals module
	 */
	MSG_APPROVE_SUCCESS,
	
	MSG_NO_PENDING_APPROVALS,
	
	MSG_PARTNERS_SAVED,
	
	MSG_LEDGER_LOCKED,

	PRINT_ROW_HEIGHT,
	
	PRINT_FONT_TYPE,
	
	PRINT_FONT_SIZE,
	
	PRINT_ITEM_START_POSITION,
	
	PRINT_VALUE_START_POSITION,
	
	PRINT_LINE_REQUIRED,
	
	PRINT_LINE_GAP,
	
	PRINT_PAPER_HEIGHT,
	
	PRINT_PAPER_WIDTH,

	PRINT_SERVER_PRINTER,
	
	PRINT_COUNTER_PRINTER,
	
	PRINT_DEFAULT_PRINTER,

	SMS_PORT,
	
	SMS_NUMBERS,
	
	SMS_HOURS
	
	
}
