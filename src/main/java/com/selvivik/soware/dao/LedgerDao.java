/*
 * Declares the ledger storage operations: creating tables, saving and approving transactions,
 * saving new items and kittakadams, and finding purchase, credit, kadam, expense and stamp data
 * through a FilterVO, a date range or a customer name. saveKittakadams alone declares no
 * SQLException; every other method does.
 */
package com.selvivik.soware.dao;

import com.selvivik.framework.constants.LedgerType;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.StampVO;
import com.selvivik.soware.vo.TransactionVO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DAO Class for gl ledger handling
 */
public interface LedgerDao

{
	void createTables() throws SQLException;

	void saveLedger(TransactionVO txn) throws SQLException;

	List<PurchaseVO> findPurchaseItems(FilterVO filterVO) throws SQLException;

	List<PurchaseVO> findAllPurchase(FilterVO filterVO) throws SQLException;

	List<CreditVO> findCreditItems(FilterVO filterVO) throws SQLException;

	List<CreditVO> findAllCredit(FilterVO filterVO) throws SQLException;

	List<KadamVO> findKadamItems(FilterVO filterVO) throws SQLException;

	List<KadamVO> findAllKadam(FilterVO filterVO) throws SQLException;

	Map<String, LedgerType> findLedgerItems() throws SQLException;

	/**
	 * Takes the names of the credit users and returns lists of ItemVO keyed by string.
	 */
	Map<String, List<ItemVO>> findNewTxnItems(List<String> sowareCreditUsers) throws SQLException;

	void approve(TransactionVO txnVO) throws SQLException;

	void updateApproval(FilterVO filterVO) throws SQLException;

	void saveNewItems(List<ItemVO> theNewItems) throws SQLException;

	List<MonthlyExpenseVO> findMonthlyExpense(Date start, Date end) throws SQLException;

	void saveKittakadams(List<KadamVO> theNewItems);

	List<KadamVO> findAllKittakadamSummary() throws SQLException;

	List<KadamVO> findCustomerKittakadamDetails(String customer) throws SQLException;

	List<KadamVO> findCounterTxnKadamSummary() throws SQLException;

	List<KadamVO> findCounterTxnKadamDetails(String customer) throws SQLException;

	/**
	 * The three type strings are separate parameters, so a caller supplies exactly three alongside
	 * the date range.
	 */
	List<PurchaseVO> findCounterTxnDetails(Date fromDate, Date toDate, String type1, String type2, String type3)
			throws SQLException;

	StampVO findStampDetails(String user, Date txnDate) throws SQLException;

	/**
	 * Returns one double for the given date and the named unpaid items.
	 */
	double findUnpaidPurchases(Date txnDate, String[] unpaidItems) throws SQLException;
}
