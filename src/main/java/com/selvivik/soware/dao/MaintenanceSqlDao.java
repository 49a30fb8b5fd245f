package com.selvivik.soware.dao;

import com.selvivik.framework.pool.SowarePool;
import com.selvivik.soware.vo.StampVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SQL side of the maintenance page: row counts of the ledger tables, the stamps of a period, and
 * the clean-up of the older saved copies of the ledgers.
 */
public class MaintenanceSqlDao {

	/**
	 * Counts all rows of the table PURCHASE, CREDIT or KADAM, through the query "count" + table.
	 */
	public long findCountOfRowsOfTable(final String table) throws SQLException {
		return count("count" + table);
	}

	/**
	 * Counts the rows of the table PURCHASE, CREDIT or KADAM dated from..to, through the query
	 * "countDated" + table.
	 */
	public long findCountOfRowsOfTable(final String table, final Date from, final Date to) throws SQLException {
		return count("countDated" + table, from, to);
	}

	public List<StampVO> findStampDetails(final Date from, final Date to) throws SQLException {

		List<StampVO> list = new ArrayList<StampVO>();

		String qry = SowarePool.getQuery("findStampsOfPeriod");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ps.setDate(1, new java.sql.Date(from.getTime()));
		ps.setDate(2, new java.sql.Date(to.getTime()));
		ResultSet rs = ps.executeQuery();

		while (rs != null && rs.next()) {
			StampVO vo = new StampVO();
			vo.setUser(rs.getString("user"));
			vo.setTxnDate(rs.getDate("txndate"));
			vo.setStamp(rs.getLong("stamp"));
			vo.setApproved(rs.getBoolean("approved"));
			vo.setLocked(rs.getBoolean("locked"));
			list.add(vo);
		}
		rs.close();
		ps.close();

		return list;
	}

	/**
	 * True when a stamp dated from..to is not approved yet.
	 */
	public boolean checkApprovalPending(final Date from, final Date to) throws SQLException {
		return count("countPendingApprovalsOfPeriod", from, to) > 0;
	}

	/**
	 * Deletes the purchase, credit and kadam rows dated from..to that are not the current copy,
	 * the one the stamp of their user and date names.
	 */
	public void cleanUpSnapshots(final Date from, final Date to) throws SQLException {

		String[] queries = { "deleteOldPurchase", "deleteOldCredit", "deleteOldKadam" };

		for (String name : queries) {
			PreparedStatement ps = SowarePool.getConnection().prepareStatement(SowarePool.getQuery(name));
			ps.setDate(1, new java.sql.Date(from.getTime()));
			ps.setDate(2, new java.sql.Date(to.getTime()));
			ps.executeUpdate();
			ps.close();
		}
	}

	/**
	 * Runs the named count query, binding the dates of the range in order.
	 */
	private long count(final String query, final Date... range) throws SQLException {

		PreparedStatement ps = SowarePool.getConnection().prepareStatement(SowarePool.getQuery(query));
		for (int i = 0; i < range.length; i++) {
			ps.setDate(i + 1, new java.sql.Date(range[i].getTime()));
		}
		ResultSet rs = ps.executeQuery();

		long count = 0;
		while (rs != null && rs.next()) {
			count = rs.getLong("rowcount");
		}
		rs.close();
		ps.close();

		return count;
	}
}
