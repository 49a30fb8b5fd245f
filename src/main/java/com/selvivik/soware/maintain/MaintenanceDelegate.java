/*
 * A thin facade for the maintenance screens forwards database work to one MaintenanceSqlDao owned
 * by each delegate instance. It forwards item lookups to the DBF file readers, creating a new
 * reader on every call. The SQL-backed methods throw SQLException and the file-backed ones throw
 * IOException or ParseException, unchanged from the layer below.
 */
package com.selvivik.soware.maintain;

import com.selvivik.soware.dao.MaintenanceSqlDao;
import com.selvivik.soware.reader.PurchaseItemReader;
import com.selvivik.soware.reader.SalesItemReader;
import com.selvivik.soware.reader.StockReader;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemMasterVO;
import com.selvivik.soware.vo.StampVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MaintenanceDelegate {

	/**
	 * Created once per delegate, so every SQL call made through one bean goes through the same DAO
	 * object.
	 */
	private final MaintenanceSqlDao dao = new MaintenanceSqlDao();

	public long findCountOfRowsOfTable(String table) throws SQLException {
		return dao.findCountOfRowsOfTable(table);
	}

	public long findCountOfRowsOfTable(String table, Date from,
			Date to) throws SQLException {
		return dao.findCountOfRowsOfTable(table, from, to);
	}

	public List<StampVO> findStampDetails(Date from, Date to) throws SQLException{
		return dao.findStampDetails(from, to);
	}

	public boolean checkApprovalPending(Date from, Date to) throws SQLException{
		return dao.checkApprovalPending(from, to);
	}

	public void cleanUpSnapshots(Date from, Date to) throws SQLException{
		dao.cleanUpSnapshots(from, to);
	}

	/**
	 * Returns the distinct item codes sold between from and to; a fresh reader opens and closes
	 * the file on each call.
	 */
	public Set<String> findSalesItems(Date from, Date to) throws IOException, ParseException {
		return new SalesItemReader().readDistinctItems(from, to);
	}

	/**
	 * Same as findSalesItems but over purchase line records, using PurchaseItemReader's inclusive
	 * millisecond range.
	 */
	public Set<String> findPurchaseItems(Date from, Date to) throws IOException, ParseException {
		return new PurchaseItemReader().readDistinctItems(from, to);
	}

	public List<ItemMasterVO> findMasterItems(FilterVO filterVO) throws IOException, ParseException {
		return new StockReader().read(null);
	}

}
