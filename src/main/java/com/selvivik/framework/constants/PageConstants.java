/*
 * Holds the file names of the application's JSF pages as string constants, so beans can name a
 * page by a constant instead of repeating its file name. Several constant names differ from the
 * file they point at, so check the value rather than the name when linking a page.
 */
package com.selvivik.framework.constants;

/**
 * All JSF page names are defined here 
 * 
 */
public class PageConstants {

	public final static String LEDGERENTRY = "ledgerentry.jsf";
	public final static String DATED_LEDGERENTRY = "datedledgerentry.jsf";
	
	public final static String PENDING_APPROVALS = "pendingapprovals.jsf";
	
	/**
	 * MONTHLY_EXPENSE points at the expense comparison page.
	 */
	public final static String MONTHLY_EXPENSE = "expensecomparison.jsf";
	
	public final static String KADAM_SUMMARY = "kadamsummary.jsf";
	
	public final static String PURCHASE_SUMMARY = "purchasesummary.jsf";
	
	/**
	 * PURCHASE_TAX_VIEW points at taxview.jsf, whose name has no purchase prefix.
	 */
	public final static String PURCHASE_TAX_VIEW = "taxview.jsf";
	
	public final static String PROFIT_SHARE = "profitshare.jsf";
	
	public final static String LEDGER_VIEW = "ledgerview.jsf";
	
	public final static String CUSTOMER_PENDING_PAYMENTS = "customerpendingpayments.jsf";
	
	public final static String NEW_ITEMS = "newitems.jsf";
	
	public final static String CHEQUES = "cheques.jsf";

	/**
	 * COMPARISON points at the user sales comparison page.
	 */
	public final static String COMPARISON= "usersalescomparison.jsf";
	
	public final static String PARTNERS = "partners.jsf";

	public final static String LOGIN_ON_ERROR = "index.jsf";
	
	public final static String SETTINGS = "systemsettings.jsf";

	public final static String PURCHASE_ENTRY = "purchaseentry.jsf";
	
	public final static String ITEM_MASTER = "itemmaster.jsf";

	public final static String ITEM_LIST = "itemlist.jsf";

	public final static String MAINTAIN_STAMP = "maintainstamp.jsf";
	
	/**
	 * MAINTAIN_ORPHANS points at orphanitems.jsf.
	 */
	public final static String MAINTAIN_ORPHANS = "orphanitems.jsf";

}
