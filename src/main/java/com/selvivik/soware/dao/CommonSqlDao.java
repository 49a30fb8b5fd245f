/*
 * Reads and writes settings, partner shares, pending approvals and cheques through JDBC, taking
 * each named SQL text from SowarePool.getQuery and each connection from SowarePool.getConnection.
 * Most methods prepare one statement, bind values or batch rows, run it and close it, mapping
 * result columns by name into value objects. saveSysparValues alone spans two statements, turning
 * off auto-commit so the delete and the re-insert commit or roll back together. findCheques
 * appends filter clauses to the stored query and then binds values in the same order, so the two
 * chains of conditions must stay aligned.
 */
package com.selvivik.soware.dao;

import com.mysql.jdbc.StringUtils;
import com.selvivik.framework.Pair;
import com.selvivik.framework.pool.SowarePool;
import com.selvivik.soware.vo.ApprovalItemsVO;
import com.selvivik.soware.vo.ChequeFilterVO;
import com.selvivik.soware.vo.ChequeVO;
import com.selvivik.soware.vo.PartnerVO;
import com.selvivik.soware.vo.SystemParameterVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSqlDao {

	/**
	 * Maps each row's parameter column to its value column; a parameter that appears twice keeps
	 * the later row's value, because HashMap.put replaces the earlier one.
	 */
	public Map<String, String> findSysparValues() throws SQLException {

		Map<String, String> map = new HashMap<String, String>();

		String qry = SowarePool.getQuery("findSysparValues");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ResultSet rs = ps.executeQuery();

		while (rs != null && rs.next()) {
			String key = rs.getString("parameter");
			String value = rs.getString("value");
			map.put(key, value);
		}
		rs.close();
		ps.close();

		return map;
	}

	/**
	 * Returns one ApprovalItemsVO per row, filled only from the user and txndate columns, in the
	 * order the stored query yields them.
	 */
	public List<ApprovalItemsVO> findPendingApprovals() throws SQLException {

		List<ApprovalItemsVO> list = new ArrayList<ApprovalItemsVO>();

		String qry = SowarePool.getQuery("findPendingApprovals");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ResultSet rs = ps.executeQuery();

		while (rs != null && rs.next()) {
			ApprovalItemsVO vo = new ApprovalItemsVO();
			vo.setUser(rs.getString("user"));
			vo.setTxnDate(rs.getDate("txndate"));
			list.add(vo);
		}
		rs.close();
		ps.close();

		return list;
	}

	public List<PartnerVO> findPartners() throws SQLException {

		List<PartnerVO> list = new ArrayList<PartnerVO>();

		String qry = SowarePool.getQuery("findPartners");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		ResultSet rs = ps.executeQuery();

		while (rs != null && rs.next()) {
			PartnerVO vo = new PartnerVO();
			vo.setName(rs.getString("name"));
			vo.setShare(rs.getDouble("share"));
			list.add(vo);
		}
		rs.close();
		ps.close();

		return list;
	}

	public void savePartners(final List<PartnerVO> partners) throws SQLException {

		// One timestamp is taken before the loop, so every row in the batch carries the same
		// moment.
		Date udate = new Date();
		String qry = SowarePool.getQuery("insertPartners");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);

		java.sql.Date sdate = new java.sql.Date(udate.getTime());

		for (PartnerVO vo : partners) {
			// Partners with a null or empty name are left out of the batch; the rest are stored
			// upper-cased, so "abc" becomes "ABC".
			if (StringUtils.isNullOrEmpty(vo.getName())) {
				continue;
			}

			ps.setDate(1, sdate);
			ps.setString(2, vo.getName().toUpperCase());
			ps.setDouble(3, vo.getShare());
			// The same instant as parameter 1, bound here as epoch milliseconds instead of a SQL
			// date.
			ps.setLong(4, udate.getTime());
			ps.addBatch();
		}
		ps.executeBatch();
		ps.close();
	}

	/**
	 * Replaces the whole settings table: every stored row is deleted and the given list is
	 * inserted in its place.
	 */
	public void saveSysparValues(final List<SystemParameterVO> parameters) throws SQLException {

		// The delete and the inserts are one transaction: a row that can't be inserted keeps the
		// stored settings.
		Connection con = SowarePool.getConnection();
		con.setAutoCommit(false);
		try {
			String qry = SowarePool.getQuery("deleteSysparValues");
			PreparedStatement ps = con.prepareStatement(qry);
			ps.execute();
			ps.close();

			qry = SowarePool.getQuery("insertSysparValues");
			ps = con.prepareStatement(qry);

			for (SystemParameterVO vo : parameters) {
				ps.setString(1, vo.getParameter());
				ps.setString(2, vo.getValue());
				ps.addBatch();
			}
			ps.executeBatch();
			ps.close();
			con.commit();
		} catch (SQLException | RuntimeException e) {
			// Rolling back restores the deleted rows before the exception is rethrown to the
			// caller.
			con.rollback();
			throw e;
		} finally {
			// Auto-commit is switched back on whether the save succeeded or failed, so later
			// statements on this connection commit on their own again.
			con.setAutoCommit(true);
		}
	}

	/**
	 * Runs the given SQL as it stands; only text starting with SELECT, in any letter case, is read
	 * back, e.g. " select 1" with a leading space takes the execute branch and returns empty
	 * lists.
	 */
	public Pair<List<String>, List<List<String>>> executeCustomQuery(final String query) throws SQLException {

		List<String> columns = new ArrayList<String>();
		List<List<String>> data = new ArrayList<List<String>>();

		PreparedStatement ps = SowarePool.getConnection().prepareStatement(query);
		if (query.toUpperCase().startsWith("SELECT")) {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();

			// Column names come from the result metadata in select order, so the header list is
			// filled even when no row matches.
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				columns.add(meta.getColumnName(i));
			}
			while (rs != null && rs.next()) {

				List<String> items = new ArrayList<String>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Each value is read with getString, so numbers and dates come back in the
					// driver's text form and SQL NULL as null.
					items.add(rs.getString(i));
				}
				data.add(items);
			}
		}

		else {
			ps.execute();
		}
		ps.close();

		return new Pair<List<String>, List<List<String>>>(columns, data);
	}

	/**
	 * Adds one batch row per cheque, binding txn date, cheque date, upper-cased cheque number,
	 * creditor and amount in that order; a null date or number throws before the batch runs.
	 */
	public void insertCheques(final List<ChequeVO> cheques) throws SQLException {

		String qry = SowarePool.getQuery("insertCheques");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);

		for (ChequeVO vo : cheques) {

			int index = 0;
			ps.setDate(++index, new java.sql.Date(vo.getTxnDate().getTime()));
			ps.setDate(++index, new java.sql.Date(vo.getChequeDate().getTime()));
			ps.setString(++index, vo.getChequeNumber().toUpperCase());
			ps.setString(++index, vo.getCreditor());
			ps.setDouble(++index, vo.getAmount());
			ps.addBatch();
		}

		ps.executeBatch();
		ps.close();
	}

	/**
	 * Binds the same five values in the same order as insertCheques, then the cheque id as the
	 * sixth parameter.
	 */
	public void updateCheques(final List<ChequeVO> cheques) throws SQLException {

		String qry = SowarePool.getQuery("updateCheques");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);

		for (ChequeVO vo : cheques) {

			int index = 0;
			ps.setDate(++index, new java.sql.Date(vo.getTxnDate().getTime()));
			ps.setDate(++index, new java.sql.Date(vo.getChequeDate().getTime()));
			ps.setString(++index, vo.getChequeNumber().toUpperCase());
			ps.setString(++index, vo.getCreditor());
			ps.setDouble(++index, vo.getAmount());
			ps.setInt(++index, vo.getId());
			ps.addBatch();
		}

		ps.executeBatch();
		ps.close();
	}

	/**
	 * Works on one cheque at a time, binding the upper-cased cheque number first and the id
	 * second.
	 */
	public void clearCheques(final ChequeVO cheque) throws SQLException {

		String qry = SowarePool.getQuery("clearCheques");
		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);

		int index = 0;
		ps.setString(++index, cheque.getChequeNumber().toUpperCase());
		ps.setInt(++index, cheque.getId());
		ps.execute();
		ps.close();
	}

	public List<ChequeVO> findCheques(final ChequeFilterVO filterVO) throws SQLException {

		String qry = SowarePool.getQuery("findCheques");

		// The pending flag adds a fixed condition with no placeholder, so it takes no bind index
		// below.
		if (filterVO.isPendingStatus()) {
			qry += " AND  CLEARED is null";
		}
		if (filterVO.getFromDate() != null) {
			qry += " AND CHQDATE >= ? ";
		}
		if (filterVO.getToDate() != null) {
			qry += " AND CHQDATE <= ? ";
		}
		// The customer is only checked for null, so an empty customer still adds CREDITOR = ?,
		// bound to the empty string.
		if (filterVO.getCustomer() != null) {
			qry += " AND CREDITOR = ? ";
		}
		// A cheque number that is null, empty or only blanks adds no clause.
		if (!StringUtils.isEmptyOrWhitespaceOnly(filterVO.getChequeNumber())) {
			qry += " AND CHQNUMBER = ? ";
		}

		PreparedStatement ps = SowarePool.getConnection().prepareStatement(qry);
		// Values bind in the order the clauses were appended; e.g. with only a from date and a
		// cheque number set, the date binds to 1 and the number to 2.
		int index = 0;

		if (filterVO.getFromDate() != null) {
			ps.setDate(++index, new java.sql.Date(filterVO.getFromDate().getTime()));
		}
		if (filterVO.getToDate() != null) {
			ps.setDate(++index, new java.sql.Date(filterVO.getToDate().getTime()));
		}
		if (filterVO.getCustomer() != null) {
			ps.setString(++index, filterVO.getCustomer());
		}
		if (!StringUtils.isEmptyOrWhitespaceOnly(filterVO.getChequeNumber())) {
			ps.setString(++index, filterVO.getChequeNumber());
		}

		ResultSet rs = ps.executeQuery();

		List<ChequeVO> list = new ArrayList<ChequeVO>();

		while (rs != null && rs.next()) {
			ChequeVO vo = new ChequeVO();
			vo.setAmount(rs.getDouble("amount"));
			vo.setChequeDate(rs.getDate("chqdate"));
			vo.setChequeNumber(rs.getString("chqnumber"));
			// cleared is read with getBoolean, so a NULL cleared column, which the pending filter
			// selects, becomes false.
			vo.setCleared(rs.getBoolean("cleared"));
			vo.setCreditor(rs.getString("creditor"));
			vo.setId(rs.getInt("id"));
			vo.setTxnDate(rs.getDate("txndate"));
			list.add(vo);
		}
		ps.close();

		return list;
	}
}
