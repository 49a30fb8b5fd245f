/*
 * Forwards ledger queries and saves to one LedgerSqlDao created per instance, adding a little
 * logic on top. findTxnItems sorts ledger names by type and adds credit customers read from
 * CustomerReader. The sales methods build a new reader on each call. The cash and stamp lookups
 * turn a missing row into 0 or false.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.Pair;
import com.selvivik.framework.constants.LedgerType;
import com.selvivik.soware.dao.LedgerSqlDao;
import com.selvivik.soware.reader.CustomerReader;
import com.selvivik.soware.reader.DailySalesReader;
import com.selvivik.soware.reader.SalesReader;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.DailySalesVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.StampVO;
import com.selvivik.soware.vo.TransactionItemsVO;
import com.selvivik.soware.vo.TransactionVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LedgerDelegate {

	private LedgerSqlDao dao;

	public LedgerDelegate() {
		this.dao = new LedgerSqlDao();
	}
	
	public List<PurchaseVO> findPurchaseItems(FilterVO vo) throws SQLException {
		return this.dao.findPurchaseItems(vo);
	}
	
	public void saveLedger(TransactionVO txn) throws SQLException {
		this.dao.saveLedger(txn);
	}
	
	public List<CreditVO> findCreditItems(FilterVO filterVO) throws SQLException {
		return this.dao.findCreditItems(filterVO);
	}
	
	public List<KadamVO> findKadamItems(FilterVO filterVO) throws SQLException {
		return this.dao.findKadamItems(filterVO);
	}

	/**
	 * PURCHASE and EXPENSE ledgers go to purchase items, and KADAM, EXCESS and ADJUSTMENT ledgers
	 * go to kadam items. Every other type is left out. Item order follows the iteration order of
	 * the map the dao returns.
	 */
	public TransactionItemsVO findTxnItems() throws SQLException, IOException, ParseException {
		Map<String, LedgerType> ledgerMap = this.dao.findLedgerItems();
		TransactionItemsVO txnItemsVO = new TransactionItemsVO();
		LedgerType type;
		for (String key : ledgerMap.keySet()) {
			type = ledgerMap.get(key);
			if (LedgerType.PURCHASE == type || LedgerType.EXPENSE == type) {
				txnItemsVO.getPurchaseItems().add(key);
			} else if (LedgerType.KADAM == type || LedgerType.EXCESS == type || LedgerType.ADJUSTMENT == type) {
				txnItemsVO.getKadamItems().add(key);
			}
		}
		txnItemsVO.setCreditItems(this.findCreditCustomers());
		return txnItemsVO;
	}
	
	private List<String> findCreditCustomers() throws IOException, ParseException {
		return new CustomerReader().readSalesCreditors();
	}
	
	public List<DailySalesVO> findDailySales(String userId) throws IOException, ParseException{
		// A null date is passed, so any date handling rests with DailySalesReader.
		return new DailySalesReader().read(userId, null);
	}
	
	public List<DailySalesVO> findDatedSales(String userId, Date date) throws IOException, ParseException{
		return new SalesReader().read(userId, date);
	}
	
	/**
	 * Returns the first value of the pair stored for the filter's user and ignores the Boolean. A
	 * user without an entry yields 0.
	 */
	public double findCashInDraw(FilterVO filterVO) throws SQLException {
		Map<String, Pair<Double, Boolean>> map =  this.dao.findCashInDraw(filterVO);
		if (map.containsKey(filterVO.getUser())) {
			return map.get(filterVO.getUser()).getFirst();
		}
		return 0D;
	}

	public List<KadamVO> findCounterTxnKadamSummary() throws SQLException {
		return this.dao.findCounterTxnKadamSummary();
	}
	
	public List<KadamVO> findCounterTxnKadamDetails(String customer) throws SQLException {
		return this.dao.findCounterTxnKadamDetails(customer);
	}
	
	public long findStamp(FilterVO filterVO) throws SQLException {
		StampVO stampvo = this.dao.findStampDetails(filterVO.getUser(), filterVO.getDate());
		// A date with no stamp row yields 0.
		return stampvo == null ? 0L : stampvo.getStamp();
	}
	
	public boolean isLedgerLocked(String user, Date txnDate) throws SQLException {
		StampVO stampvo = this.dao.findStampDetails(user, txnDate);
		// A missing stamp row counts as unlocked.
		return stampvo != null && stampvo.isLocked();
	}
	
	public List<PurchaseVO> findCounterTxnDetails(Date fromDate, Date toDate, String type1, String type2, String type3) throws SQLException {
		return this.dao.findCounterTxnDetails(fromDate, toDate, type1, type2, type3);
	}
}
