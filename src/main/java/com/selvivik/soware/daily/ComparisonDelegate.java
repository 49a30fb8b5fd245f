/*
 * Builds a per-user daily reconciliation of recorded sales against drawer cash, purchases, signed
 * credit and kadam, and routes approval and expense lookups to the same DAO. findComparisonResult
 * first sums each user's sales into cash and credit. It then adds users who only have drawer cash,
 * fills every row from the ledger lists, and derives the balance and the difference. The readers
 * and the DAO are created once per instance and shared by all methods, and no method keeps state
 * between calls.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.Pair;
import com.selvivik.framework.constants.BillType;
import com.selvivik.soware.dao.LedgerSqlDao;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.reader.CustomerReader;
import com.selvivik.soware.reader.DailySalesReader;
import com.selvivik.soware.reader.SalesReader;
import com.selvivik.soware.vo.ComparisonVO;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.DailySalesVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.TransactionVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ComparisonDelegate {
	private LedgerSqlDao dao;
	private DailySalesReader dsr;
	private SalesReader sr;
	private CustomerReader cr;
	
	public ComparisonDelegate() {
		dao = new LedgerSqlDao();
		dsr = new DailySalesReader();
		sr = new SalesReader();
		cr = new CustomerReader();
	}

	/**
	 * A null date means now. Only a date strictly inside today, after its start and before its end
	 * of day, reads dsr first; any other date, including exactly the start of today, reads sr
	 * first. The other reader is used when the first returns an empty list.
	 */
	public List<ComparisonVO> findComparisonResult(Date date) throws IOException, ParseException, SQLException {
		List<DailySalesVO> dailysales = null;
		Date today = new Date();
		if(date==null) {
			date = today;
		}
		Date sdate = DateHelper.getStartOfDay(today);
		Date edate = DateHelper.getEndOfDay(today);
		if(date.after(sdate) && date.before(edate)) {
			dailysales = dsr.read(date);
			if(CollectionUtils.isEmpty(dailysales)) {
				dailysales = sr.read(date);
			}
		} else {
			dailysales = sr.read(date);
			if(CollectionUtils.isEmpty(dailysales)) {
				dailysales = dsr.read(date);
			}
		}
		ComparisonVO compVO = null;
		Map<String, ComparisonVO> map = new HashMap<>();
		// Rows are keyed by user, so several sales by one user fold into one row, and any bill
		// type other than CASH goes to credit. Example: cash bills of 300 and 200 plus one credit
		// bill of 150 give sowareCash 500 and sowareCredit 150.
		for (DailySalesVO vo : dailysales) {
			if(map.containsKey(vo.getUser())) {
				compVO = map.get(vo.getUser());
			} else {
				compVO = new ComparisonVO();
				compVO.setUser(vo.getUser());
				map.put(vo.getUser(), compVO);
			}
			//if cash update cash else credit
			if(vo.getBillType() == BillType.CASH) {
				compVO.setSowareCash(compVO.getSowareCash()+vo.getAmount());
			} else {
				compVO.setSowareCredit(compVO.getSowareCredit()+vo.getAmount());
			}
		}
		List<ComparisonVO> compList = new ArrayList<>(map.values());
		FilterVO filterVO = new FilterVO();
		filterVO.setDate(date);
		List<PurchaseVO> pList = dao.findAllPurchase(filterVO);
		List<CreditVO> cList = dao.findAllCredit(filterVO);
		List<KadamVO> kList = dao.findAllKadam(filterVO);
		Map<String, Pair<Double, Boolean>> cashMap = dao.findCashInDraw(filterVO);
		// Users with drawer cash but no sales still get a row with zero sales; users found only in
		// the purchase, credit or kadam lists get none.
		for (String user : cashMap.keySet()) {
			if(!checkUserAvailable(compList,user)) {
				compVO = new ComparisonVO();
				compVO.setUser(user);
				compList.add(compVO);
			}
		}
		// The setters assign rather than add, so when a list holds several entries for one user
		// the last one wins. A user absent from cashMap keeps isApproved true.
		for (ComparisonVO vo : compList) {
			boolean isApproved = true;
			for (PurchaseVO pvo : pList) {
				if(vo.getUser().equals(pvo.getUser())) {
					vo.setCashPurchase(pvo.getAmount());
				}
			}
			for (CreditVO cvo : cList) {
				if(vo.getUser().equals(cvo.getUser())) {
					vo.setSignedCredit(cvo.getAmount());
				}
			}
			for (KadamVO kvo : kList) {
				if(vo.getUser().equals(kvo.getUser())) {
					vo.setKadam(kvo.getShortAmount());
					vo.setExcess(kvo.getExcessAmount());
				}
			}
			if(cashMap.containsKey(vo.getUser())) {
				vo.setDrawerCash(cashMap.get(vo.getUser()).getFirst());
				isApproved = isApproved && cashMap.get(vo.getUser()).getSecond();
			}
			// Example: sowareCash 1000, cash purchase 200, kadam 50 and excess 10 give a balance
			// of 760; drawer cash 770 then gives cashDiff 10, and 740 gives -20.
			vo.setBalanceCash(vo.getSowareCash()-vo.getCashPurchase()-vo.getKadam()+vo.getExcess());
			vo.setCashDiff(vo.getDrawerCash()-vo.getBalanceCash());
			vo.setIsApproved(isApproved);
		}
		return compList;
	}
	
	/**
	 * Returns the approving user's list from the DAO's per-user map, or null when that user has no
	 * entry.
	 */
	public List<ItemVO> findNewTxnItems(String approveUser) throws SQLException, IOException, ParseException {
		List<String> sowareCreditors = cr.readSalesCreditors();
		Map<String, List<ItemVO>> newitemMap = dao.findNewTxnItems(sowareCreditors);
		if(newitemMap.containsKey(approveUser)) {
			return newitemMap.get(approveUser);
		}
		return null;
	}

	/**
	 * Gathers the user's purchase, kadam and credit items for the date (today when null) into one
	 * transaction and approves it before recording the approval, so an exception from dao.approve
	 * skips updateApproval.
	 */
	public void approve(String approveUser, Date salesDate) throws SQLException {
		TransactionVO txnVO = new TransactionVO();
		FilterVO filterVO = new FilterVO();
		filterVO.setUser(approveUser);
		if(salesDate == null) {
			filterVO.setDate(new Date());
		} else {
			filterVO.setDate(salesDate);
		}
		txnVO.setPurchaseList(dao.findPurchaseItems(filterVO));
		txnVO.setKadamList(dao.findKadamItems(filterVO));
		txnVO.setCreditList(dao.findCreditItems(filterVO));
		txnVO.setDate(filterVO.getDate());
		txnVO.setUser(approveUser);
		dao.approve(txnVO);
		dao.updateApproval(filterVO);
	}
	
	public void saveNewItems(List<ItemVO> theNewItems) throws SQLException {
		dao.saveNewItems(theNewItems);
	}
	
	
	private boolean checkUserAvailable(List<ComparisonVO> compList, String user) {
		for (ComparisonVO vo : compList) {
			if(vo.getUser().equals(user)) {
				return true;
			}
		}
		return false;
	}
	
	// expenses of the last six months up to today
	public List<MonthlyExpenseVO> findMonthlyExpense() throws SQLException {
		// Calendar.add clamps the day of month, so on the 31st the start falls on the last day of
		// a shorter month six months back; both ends are widened to whole days.
		Date end = Calendar.getInstance().getTime();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -6);
		Date start = c.getTime();
		return dao.findMonthlyExpense(DateHelper.getStartOfDay(start), DateHelper.getEndOfDay(end));
	}

	public List<MonthlyExpenseVO> findMonthlyExpense(Date fromDate, Date toDate) throws SQLException {
		return dao.findMonthlyExpense(fromDate, toDate);
	}

	public double findUnpaidPurchases(Date txnDate, String[] unpaidItems) throws SQLException {
		return dao.findUnpaidPurchases(txnDate, unpaidItems);
	}

	public double findOpeningBalances(Date txnDate) throws SQLException {
		return dao.findOpeningBalances(txnDate);
	}

}
