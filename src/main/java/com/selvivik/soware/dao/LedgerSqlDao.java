/*
 * Stores and reads a shop's daily ledger through JDBC. Every method takes a named SQL text from
 * SowarePool, prepares it on the pool's connection, binds parameters by position, and maps the
 * result rows into value objects. saveLedger writes one user's purchases, credits, kadams, cash in
 * drawer and stamp for a date, after checking the stored stamp from findStampDetails. approve uses
 * the item types from findLedgerItems to rewrite that user's counter transactions, and the
 * remaining finders read those rows back per user and date, per customer, or as totals.
 * createTables builds the purchase, credit, kadam and ledger item tables and seeds the ledger
 * items.
 */
package com.selvivik.soware.dao;

import com.mysql.jdbc.StringUtils;
import com.selvivik.framework.Pair;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.LedgerType;
import com.selvivik.framework.exception.ConcurrentModificationException;
import com.selvivik.framework.pool.SowarePool;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.StampVO;
import com.selvivik.soware.vo.TransactionVO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so each call gets its connection and query text from SowarePool and shares
 * nothing with other calls.
 */
public class LedgerSqlDao implements LedgerDao {

	@Override
	public void createTables() throws SQLException {
		// The ledger item table is created before the seed insert below, because the seed rows
		// need that table to exist.
		String qry = SowarePool.getQuery("createPurchaseTable");
		PreparedStatement stmt = SowarePool.getConnection().prepareStatement(qry);
		stmt.execute();
		stmt.close();
		
		stmt = SowarePool.getConnection().prepareStatement(SowarePool.getQuery("createCreditTable"));
		stmt.execute();
		stmt.close();
		stmt = SowarePool.getConnection().prepareStatement(SowarePool.getQuery("createKadamTable"));
		stmt.execute();
		stmt.close();
		stmt = SowarePool.getConnection().prepareStatement(SowarePool.getQuery("createLedgerItemTable"));
		stmt.execute();
		stmt.close();
		
		qry = SowarePool.getQuery("insertLedgerItems");
		// The empty text only gives a statement to hold the batch; each SQL text is added whole
		// with addBatch(String) and runs as its own entry.
		stmt = SowarePool.getConnection().prepareStatement("");
		
		// insertLedgerItems holds several statements joined by semicolons. Blank pieces are
		// skipped, so "A;\nB;\n" runs only "A" and "\nB" and drops the whitespace-only tail.
		for (String q : qry.split(";")) {
			if (!StringUtils.isEmptyOrWhitespaceOnly(q)) 
				stmt.addBatch(q);
		}
		stmt.executeBatch();
		stmt.close();
	}

	@Override
	public void saveLedger(TransactionVO txn) throws SQLException {
		
		// This is an optimistic lock: the stamp stored for this user and date must equal the stamp
		// the client loaded, or the save stops before anything is written. findStampDetails always
		// returns an object, even when no row exists, so the comparison always runs.
		StampVO stampvo = findStampDetails(txn.getUser(), txn.getDate());
		
		if (stampvo != null && stampvo.getStamp() != txn.getStamp()) {
			System.out.println("Concurrency Modification !!!! ");
			throw new ConcurrentModificationException();
		}
		
		
		String qry = SowarePool.getQuery("insertPurchase");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		int index = 0;
		// One sqlDate is built from the millis and bound to every row, so all entries of this save
		// carry the same date.
		Date sqlDate = new Date(txn.getDate().getTime());
		//insert purchase details
	
		
			for(PurchaseVO p: txn.getPurchaseList()) {
				// The index is reset for each row because binding positions start at 1 again for
				// each batch entry. Rows with a blank item are skipped, so an empty form line
				// writes nothing.
				index = 0;
				if (!StringUtils.isEmptyOrWhitespaceOnly(p.getItem())) {
					// getCurrentId is written as the id of every row in this save and is later
					// stored as the new stamp, which ties these rows to one save.
					ps.setLong(++index, txn.getCurrentId());
					ps.setString(++index, txn.getUser());
					ps.setDate(++index, sqlDate);
					ps.setString(++index, p.getItem().trim());
					ps.setDouble(++index, p.getAmount());
					ps.addBatch();
				}
			}
			ps.executeBatch();
			ps.close();
			
		//insert credit details
		qry = SowarePool.getQuery("insertCredit");
		ps = SowarePool.getConnection().prepareStatement(qry);
			for(CreditVO c: txn.getCreditList()) {
				index = 0;
				if (!StringUtils.isEmptyOrWhitespaceOnly(c.getCustomer())) {
					ps.setLong(++index, txn.getCurrentId());
					ps.setString(++index, txn.getUser());
					ps.setDate(++index, sqlDate);
					ps.setString(++index, c.getCustomer().trim());
					ps.setDouble(++index, c.getAmount());
					ps.addBatch();
				}
			}
			ps.executeBatch();
			ps.close();
		
		//insert kadam details
		qry = SowarePool.getQuery("insertKadam");
		ps = SowarePool.getConnection().prepareStatement(qry);
			for(KadamVO k: txn.getKadamList()) {
				index = 0;
				if (!StringUtils.isEmptyOrWhitespaceOnly(k.getCustomer())) {
					ps.setLong(++index, txn.getCurrentId());
					ps.setString(++index, txn.getUser());
					ps.setDate(++index, sqlDate);
					ps.setString(++index, k.getCustomer().trim());
					// Unlike purchases and credits, which have one amount, kadam rows keep the
					// short and excess amounts as two separate columns.
					ps.setDouble(++index, k.getShortAmount());
					ps.setDouble(++index, k.getExcessAmount());
					ps.addBatch();
				}
			}
			ps.executeBatch();
			ps.close();
		
		//save cash in drawer details
		qry = SowarePool.getQuery("deleteCashDraw");
		ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, txn.getUser());
		ps.setDate(2, sqlDate);
		ps.executeUpdate();
		ps.close();
		
		qry = SowarePool.getQuery("insertCashDraw");
		ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, txn.getUser());
		ps.setDate(2, sqlDate);
		ps.setDouble(3, txn.getCashInDrawer());
		ps.executeUpdate();
		ps.close();
		
		// The stamp is replaced in the same delete-then-insert way, with currentId as its new
		// value.
		qry = SowarePool.getQuery("deleteStamp");
		ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, txn.getUser());
		ps.setDate(2, sqlDate);
		ps.executeUpdate();
		ps.close();
		
		qry = SowarePool.getQuery("insertStamp");
		ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, txn.getUser());
		ps.setDate(2, sqlDate);
		ps.setLong(3, txn.getCurrentId());
		ps.executeUpdate();
		// Copying the new stamp back into txn lets the caller save again without reloading,
		// because the check above will compare against this id.
		txn.setStamp(txn.getCurrentId());
		ps.close();
		
	}

	@Override
	public List<PurchaseVO> findPurchaseItems(FilterVO filterVO) throws SQLException {
		List<PurchaseVO> l = new ArrayList<PurchaseVO>();
		String qry = SowarePool.getQuery("findPurchase");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		// The user and date are bound twice, at positions 1 to 4, because the findPurchase text
		// uses that pair in two places.
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setString(1, filterVO.getUser());
		ps.setDate(2, sdate);
		ps.setString(3, filterVO.getUser());
		ps.setDate(4, sdate);
		 
		ResultSet rs = ps.executeQuery();
		PurchaseVO vo = null;
		while(rs != null && rs.next()) {
			vo = new PurchaseVO();
			vo.setAmount(rs.getDouble("amount"));
			vo.setItem(rs.getString("item"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	
	@Override
	public List<PurchaseVO> findAllPurchase(FilterVO filterVO) throws SQLException {
		List<PurchaseVO> l = new ArrayList<PurchaseVO>();
		String qry = SowarePool.getQuery("findAllPurchase");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setDate(1, sdate);
		 
		ResultSet rs = ps.executeQuery();
		PurchaseVO vo = null;
		while(rs != null && rs.next()) {
			vo = new PurchaseVO();
			vo.setAmount(rs.getDouble("totalpurchase"));
			vo.setUser(rs.getString("user"));
			vo.setApproved(rs.getBoolean("approved"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	
	@Override
	public List<CreditVO> findCreditItems(FilterVO filterVO) throws SQLException {
		List<CreditVO> l = new ArrayList<CreditVO>();
		String qry = SowarePool.getQuery("findCredits");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setString(1, filterVO.getUser());
		ps.setDate(2, sdate);
		ps.setString(3, filterVO.getUser());
		ps.setDate(4, sdate);
		
		ResultSet rs = ps.executeQuery();
		CreditVO vo = null;
		while(rs != null && rs.next()) {
			vo = new CreditVO();
			vo.setAmount(rs.getDouble("amount"));
			vo.setCustomer(rs.getString("customer"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public List<CreditVO> findAllCredit(FilterVO filterVO) throws SQLException {
		List<CreditVO> l = new ArrayList<CreditVO>();
		String qry = SowarePool.getQuery("findAllCredit");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		// Like findAllPurchase, this binds only the date and reads one credit total and approved
		// flag per user.
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setDate(1, sdate);
		 
		ResultSet rs = ps.executeQuery();
		CreditVO vo = null;
		while(rs != null && rs.next()) {
			vo = new CreditVO();
			vo.setAmount(rs.getDouble("totalcredit"));
			vo.setUser(rs.getString("user"));
			vo.setApproved(rs.getBoolean("approved"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public List<KadamVO> findKadamItems(FilterVO filterVO) throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findKadams");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setString(1, filterVO.getUser());
		ps.setDate(2, sdate);
		ps.setString(3, filterVO.getUser());
		ps.setDate(4, sdate);
		
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			vo = new KadamVO();
			// The kadamamount column becomes the short amount and returnamount becomes the excess
			// amount, the same split that saveLedger writes.
			vo.setShortAmount(rs.getDouble("kadamamount"));
			vo.setExcessAmount(rs.getDouble("returnamount"));
			vo.setCustomer(rs.getString("who"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public List<KadamVO> findAllKadam(FilterVO filterVO) throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findAllKadam");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(filterVO.getDate().getTime());
		ps.setDate(1, sdate);
		 
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			vo = new KadamVO();
			// Each row gives one user's totals: totalreturn goes to the excess amount and
			// totalkadam to the short amount.
			vo.setExcessAmount(rs.getDouble("totalreturn"));
			vo.setShortAmount(rs.getDouble("totalkadam"));
			vo.setUser(rs.getString("user"));
			vo.setApproved(rs.getBoolean("approved"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public Map<String, LedgerType> findLedgerItems() throws SQLException {
		String qry = SowarePool.getQuery("findLedgerItems");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ResultSet rs = ps.executeQuery();
		Map<String, LedgerType> m = new HashMap<String, LedgerType>(); 
		while(rs != null && rs.next()) {
			// valueOf throws IllegalArgumentException if a type column holds a name not in
			// LedgerType. If an item appears twice, the later row replaces the earlier one in the
			// map.
			m.put(rs.getString("item"),  LedgerType.valueOf(rs.getString("type")));
		}
		rs.close();
		ps.close();
		return m;
	}
	
	public Map<String, Pair<Double, Boolean>> findCashInDraw(FilterVO filterVO) throws SQLException {
		//a null user returns the entries of all users
		String qry = SowarePool.getQuery("findCashDraw");
		// The user condition is added to the end of the stored text. So findCashDraw must end
		// inside a where clause that " and ..." can extend, with the date as its only placeholder
		// at position 1.
		if (filterVO.getUser() != null) {
			qry = qry.concat(" and a.user = ? ");
		}
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setDate(1, new Date(filterVO.getDate().getTime()));
		if (filterVO.getUser() != null) {
			ps.setString(2, filterVO.getUser());
		}
		ResultSet rs = ps.executeQuery();
		Map<String, Pair<Double, Boolean>> m = new HashMap<String, Pair<Double, Boolean>>();
		while(rs != null && rs.next()) {
			// The map is keyed by user, so if the query returns several rows for one user, only
			// the last one is kept.
			m.put(rs.getString("user"), 
					new Pair<Double, Boolean>(rs.getDouble("amount"), rs.getBoolean("approved")));
		}
		rs.close();
		ps.close();
		return m;
	}
	
	@Override
	public Map<String, List<ItemVO>> findNewTxnItems(List<String> sowareCreditUsers) throws SQLException {
		String qry = SowarePool.getQuery("findNewTxnItems");
		StringBuilder sb = new StringBuilder();
		// One QUERY_APPENDER is added per user, and the last character is cut off before the
		// joined text replaces QUERY_DELIMITTER. An empty list makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		for (int i = 0; i < sowareCreditUsers.size(); i++) {
			sb.append(ConstantLiterals.QUERY_APPENDER);
		}
		qry = qry.replace(ConstantLiterals.QUERY_DELIMITTER, sb.substring(0, sb.length()-1));
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		int index = 0;
		// The users are bound in list order to the placeholders built above, so the count of bound
		// values always matches.
		for (String s: sowareCreditUsers) {
			ps.setString(++index, s);
		}
		ResultSet rs = ps.executeQuery();
		Map<String, List<ItemVO>> m = new HashMap<String, List<ItemVO>>();
		while (rs != null && rs.next()) {
			String user = rs.getString("user");
			String item = rs.getString("newitem");
			// Rows are grouped by user, and a list is created the first time a user appears.
			// Within each list, items keep the query's row order.
			if (!m.containsKey(user)) {
				m.put(user, new ArrayList<ItemVO>());
			}
			ItemVO vo = new ItemVO();
			vo.setUser(user);
			vo.setDate(rs.getDate("txndate"));
			vo.setName(item);
			vo.setCategory(rs.getString("category"));
			m.get(user).add(vo);
		}
		rs.close();
		ps.close();
		return m;
	}
	
	@Override
	public void approve(TransactionVO txnVO) throws SQLException {
		//find the appropriate type of each item.
		Map<String, LedgerType> ledgerMap = findLedgerItems();
		
		Date sqlDate = new Date(txnVO.getDate().getTime());
		
		//delete the existing counter txns of this user and date.
		String qry = SowarePool.getQuery("deleteCounterTxn");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, txnVO.getUser());
		ps.setDate(2, sqlDate);
		ps.executeUpdate();
		ps.close();
		//reinsert now
		qry = SowarePool.getQuery("insertCounterTxn");
		ps = SowarePool.getConnection().prepareStatement(qry);
		// Purchases, credits and kadams all go into one batch on this one statement, bound in the
		// same order: date, user, item, type, amount.
		for (PurchaseVO vo: txnVO.getPurchaseList()) {
			int index=0;
			index++;ps.setDate(index, sqlDate);
			index++;ps.setString(index, txnVO.getUser());
			index++;ps.setString(index, vo.getItem());
			System.out.println("vo.getitem-"+vo.getItem());
			index++;ps.setString(index, ledgerMap.get(vo.getItem()).toString());
			index++;ps.setDouble(index, vo.getAmount());
			ps.addBatch();
		}
		//now insert credit, always as LedgerType.CREDIT
		for (CreditVO vo: txnVO.getCreditList()) {
			int index=0;
			index++;ps.setDate(index, sqlDate);
			index++;ps.setString(index, txnVO.getUser());
			index++;ps.setString(index, vo.getCustomer());
			index++;ps.setString(index, LedgerType.CREDIT.toString());
			index++;ps.setDouble(index, vo.getAmount());
			ps.addBatch();
		}
		//now insert kadam, typed by the customer's ledger item
		for (KadamVO vo: txnVO.getKadamList()) {
			int index=0;
			index++;ps.setDate(index, sqlDate);
			index++;ps.setString(index, txnVO.getUser());
			index++;ps.setString(index, vo.getCustomer());
			index++;ps.setString(index, ledgerMap.get(vo.getCustomer()).toString());
			// A kadam is stored as one net amount, excess minus short. For example, short 300 and
			// excess 100 store -200, which findCounterTxnKadamDetails later reads back as a short
			// amount of 200.
			index++;ps.setDouble(index, vo.getExcessAmount() - vo.getShortAmount());
			ps.addBatch();
		}
		ps.executeBatch();
		ps.close();
	}
	
	@Override
	public void updateApproval(FilterVO filterVO) throws SQLException {
		String qry = SowarePool.getQuery("updateApproval");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		int index = 0;
		Date sqlDate = new Date(filterVO.getDate().getTime());
		
			// Binds the user at position 1 and the date at position 2, then runs the
			// updateApproval text once for that pair.
			index++;ps.setString(index, filterVO.getUser());
			index++;ps.setDate(index, sqlDate);
			ps.executeUpdate();
		
		ps.close();
	}
	
	@Override
	public void saveNewItems(List<ItemVO> theNewItems) throws SQLException {
		String qry = SowarePool.getQuery("insertNewLedgerItems");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		for (ItemVO vo: theNewItems) {
			int index = 0;
			index++;ps.setString(index, vo.getName());
			// The type is stored by its toString name, which findLedgerItems later turns back into
			// the enum with valueOf. A null type throws NullPointerException here.
			index++;ps.setString(index, vo.getType().toString());
			ps.addBatch();
		}
		ps.executeBatch();
		ps.close();
	}
	
	@Override
	public List<MonthlyExpenseVO> findMonthlyExpense(java.util.Date start, java.util.Date end) throws SQLException {
		List<MonthlyExpenseVO> l = new ArrayList<MonthlyExpenseVO>();
		String qry = SowarePool.getQuery("findMonthlyExpense");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sstart = new Date(start.getTime());
		Date send = new Date(end.getTime());
		ps.setDate(1, sstart);
		ps.setDate(2, send);
		ps.setString(3, LedgerType.EXPENSE.toString());
		ResultSet rs = ps.executeQuery();
		MonthlyExpenseVO expVO = null;
		// Rows are grouped by month as they arrive, so a new group starts each time the month
		// changes from the previous row, and the grouping relies on the query returning rows in
		// date order.
		int prevMonth = -1;
		Date recDate = null;
		Calendar c = Calendar.getInstance();
		int currMonth;
		ItemVO vo = null;
		while (rs != null && rs.next()) {
			recDate = rs.getDate("txndate");
			c.setTime(recDate);
			// Calendar.MONTH counts from zero. For example, rows dated 5 Jan, 20 Jan and 2 Feb
			// give two groups: month 0 with two items and month 1 with one.
			currMonth = c.get(Calendar.MONTH); 
			if (prevMonth != currMonth) {
				expVO = new MonthlyExpenseVO();
				expVO.setItems(new ArrayList<ItemVO>());
				expVO.setMonth(currMonth);
				expVO.setYear(c.get(Calendar.YEAR));
				l.add(expVO);
				prevMonth = currMonth;
			}
			vo = new ItemVO();
			vo.setAmount(rs.getDouble("amount"));
			vo.setName(rs.getString("item"));
			vo.setDate(recDate);
			// Each group's total grows by each row's amount, so it equals the sum of that group's
			// items.
			expVO.setTotal(expVO.getTotal() + vo.getAmount());
			expVO.getItems().add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}

	@Override
	public void saveKittakadams(List<KadamVO> theNewItems) {
	}
	
	private void deleteKittakadams(String user, java.util.Date txnDate) throws SQLException {
		String qry = SowarePool.getQuery("deleteKittakadams");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		int index = 0;
		index++;ps.setString(index, user);
		index++;ps.setDate(index, new Date(txnDate.getTime()));
		ps.addBatch();
		ps.executeBatch();
		ps.close();
	}
	
	private void insertKittakadams(List<KadamVO> theNewItems)  throws SQLException{
		String qry = SowarePool.getQuery("insertKittakadams"); 
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		
		for (KadamVO vo: theNewItems) { 
			int index = 0; 
			index++;ps.setDate(index, new Date(vo.getDate().getTime()));
			  index++;ps.setString(index, vo.getUser());
			  index++;ps.setString(index, vo.getCustomer());
			  index++;ps.setDouble(index, vo.getShortAmount());
			  index++;ps.setDouble(index, vo.getExcessAmount());  
			  ps.addBatch(); 
			  }
		  ps.executeBatch();
		  ps.close();
		 
	}
	
	@Override
	public List<KadamVO> findAllKittakadamSummary() throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findAllKittakadamSummary");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			// The summary takes no parameters: the kadam column becomes the short amount and
			// veettal becomes the excess amount.
			vo = new KadamVO();
			vo.setCustomer(rs.getString("customer"));
			vo.setShortAmount(rs.getDouble("kadam"));
			vo.setExcessAmount(rs.getDouble("veettal"));
			
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;	
	}
	
	@Override
	public List<KadamVO> findCustomerKittakadamDetails(String customer) throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findCustomerKittakadamDetails");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		// The customer name is the only parameter. Each row also keeps the user and date, so the
		// caller gets one line per recorded entry.
		ps.setString(1, customer);
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			vo = new KadamVO();
			vo.setCustomer(rs.getString("customer"));
			vo.setShortAmount(rs.getDouble("kadamamount"));
			vo.setExcessAmount(rs.getDouble("returnamount"));
			vo.setUser(rs.getString("user"));
			vo.setDate(rs.getDate("txndate"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public List<KadamVO> findCounterTxnKadamSummary() throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findCounterTxnKadamSummary");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			vo = new KadamVO();
			// The counter item name goes into the customer field, and the signed net amount goes
			// unchanged into the short amount.
			vo.setCustomer(rs.getString("item"));
			vo.setShortAmount(rs.getDouble("amount"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public List<KadamVO> findCounterTxnKadamDetails(String customer) throws SQLException {
		List<KadamVO> l = new ArrayList<KadamVO>();
		String qry = SowarePool.getQuery("findCounterTxnKadamDetails");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setString(1, customer);
		ResultSet rs = ps.executeQuery();
		KadamVO vo = null;
		while(rs != null && rs.next()) {
			vo = new KadamVO();
			vo.setCustomer(rs.getString("item"));
			vo.setDate(rs.getDate("txndate"));
			// The date text is only set when the row has a date, because format would fail on a
			// null date.
			if (vo.getDate() != null) vo.setDateString(ConstantLiterals.DATE_FORMAT.format(vo.getDate()));
			vo.setUser(rs.getString("user"));
			double amt = rs.getDouble("amount");
			// The signed net amount written by approve is split back into two fields. For example,
			// -200 becomes short 200, while 150 becomes excess 150. Zero counts as excess.
			if (amt < 0) vo.setShortAmount(0-amt);
			else vo.setExcessAmount(amt);
			
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}

	@Override
	public List<PurchaseVO> findCounterTxnDetails(java.util.Date fromDate, java.util.Date toDate, String type1,
			String type2, String type3) throws SQLException {
		List<PurchaseVO> l = new ArrayList<PurchaseVO>();
		String qry = SowarePool.getQuery("findCounterTxnDetails");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		int index = 0;
		// The three type values take positions 1 to 3, and the from and to dates take 4 and 5,
		// matching the order in the stored findCounterTxnDetails text.
		index++;ps.setString(index, type1);
		index++;ps.setString(index, type2);
		index++;ps.setString(index, type3);
		index++;ps.setDate(index, new Date(fromDate.getTime()));
		index++;ps.setDate(index, new Date(toDate.getTime()));
		ResultSet rs = ps.executeQuery();
		PurchaseVO vo = null;
		while(rs != null && rs.next()) {
			vo = new PurchaseVO();
			vo.setDate(rs.getDate("txndate"));
			vo.setItem(rs.getString("item"));
			if (vo.getDate() != null) vo.setDateString(ConstantLiterals.DATE_FORMAT.format(vo.getDate()));
			vo.setUser(rs.getString("user"));
			vo.setAmount(rs.getDouble("amount"));
			vo.setType(rs.getString("type"));
			l.add(vo);
		}
		rs.close();
		ps.close();
		return l;
	}
	
	@Override
	public StampVO findStampDetails(String user, java.util.Date txnDate) throws SQLException {
		// A new StampVO is returned even when no row matches, so callers never get null. If
		// several rows match, the last row's values win.
		StampVO stamp = new StampVO();
		String qry = SowarePool.getQuery("findStampDetails");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(txnDate.getTime());
		ps.setString(1, user);
		ps.setDate(2, sdate);
		
		ResultSet rs = ps.executeQuery();
		
		while(rs != null && rs.next()) {
			stamp.setStamp(rs.getLong("stamp"));
			stamp.setApproved(rs.getBoolean("approved"));
			stamp.setLocked(rs.getBoolean("locked"));
		}
		rs.close();
		ps.close();
		return stamp;
	}
	
	@Override
	public double findUnpaidPurchases(java.util.Date txnDate, String[] unpaidItems) throws SQLException {
		String qry = SowarePool.getQuery("findUnpaidPurchases");
		StringBuilder sb = new StringBuilder();
		// Placeholders are expanded the same way as in findNewTxnItems, so an empty array throws
		// StringIndexOutOfBoundsException.
		for (int i = 0; i < unpaidItems.length; i++) {
			sb.append(ConstantLiterals.QUERY_APPENDER);
		}
		qry = qry.replace(ConstantLiterals.QUERY_DELIMITTER, sb.substring(0, sb.length()-1));
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(txnDate.getTime());
		int index = 0;
		// The date takes position 1, so each item is bound from position 2 onward, in array order.
		index++;ps.setDate(index, sdate);
		for (String unpaiditem: unpaidItems) {
			index++;ps.setString(index, unpaiditem);
		}
		
		ResultSet rs = ps.executeQuery();
		
		// Only the first row is read, and its total is returned. If there is no row, the result is
		// 0.0.
		while(rs != null && rs.next()) {
			return rs.getDouble("totalunpaidpurchase");
		}
		return 0.0;
	}
	
	public double findOpeningBalances(java.util.Date txnDate) throws SQLException {
		String qry = SowarePool.getQuery("findOpeningBalances");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		Date sdate = new Date(txnDate.getTime());
		ps.setDate(1, sdate);
		// The OPEN% text is fixed here, not passed in by the caller, and is bound as the second
		// parameter after the date.
		ps.setString(2, "OPEN%");
		
		ResultSet rs = ps.executeQuery();
		
		// As in findUnpaidPurchases, the first row's total is returned, and 0.0 is returned when
		// the query gives no row.
		while(rs != null && rs.next()) {
			return rs.getDouble("totalopeningbalance");
		}
		return 0.0;
	}
	
}
