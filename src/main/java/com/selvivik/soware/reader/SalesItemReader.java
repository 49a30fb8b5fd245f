/*
 * Reads sale line records from the SITEM.DAT dBase file in the configured local folder. It can
 * return them as value objects with derived cost and profit for a date range, or as the set of
 * distinct item codes sold in a range. Both public methods scan every record in file order, decode
 * text as Cp866, skip records that are flagged deleted or have no date, and close the reader after
 * the scan. Each call opens the file afresh, so no state is shared between calls.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.SalesItemVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class SalesItemReader {

	private static final String FILE_NAME = "SITEM.DAT";
	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_NET_AMOUNT = "NETAMT";
	private static final String FIELD_QUANTITY = "QTY";
	private static final String FIELD_UNIT_COST = "LC";
	private static final String FIELD_CODE = "ITEMCODE";
	private static final String FIELD_NAME = "ITEMNAME";

	public List<SalesItemVO> read(final Date fromDate, final Date toDate)
			throws IOException, ParseException {
		return parse(fromDate, toDate);
	}

	private List<SalesItemVO> parse(final Date dateFrom, final Date dateTo)
			throws IOException, ParseException {
		final Charset stringCharset = Charset.forName("Cp866");
		// The local path parameter is joined to the file name with no separator, so the parameter
		// must already end with one.
		final File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + SalesItemReader.FILE_NAME);
		final DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;

		final List<SalesItemVO> list = new ArrayList<SalesItemVO>();
		SalesItemVO vo = null;
		final Date sdate = DateHelper.getStartOfDay(dateFrom);
		final Date edate = DateHelper.getEndOfDay(dateTo);
		Date rDate;
		while ((rec = reader.read()) != null) {
			rec.setStringCharset(stringCharset);
			if (rec.isDeleted()) {
				continue;
			}
			rDate = rec.getDate(SalesItemReader.FIELD_DATE);
			// before and after are strict tests, so records dated exactly on sdate or edate are
			// kept.
			if (rDate == null || rDate.before(sdate) || rDate.after(edate)) {
				continue;
			}
			vo = new SalesItemVO();
			vo.setNetAmount(rec.getDouble(SalesItemReader.FIELD_NET_AMOUNT));
			vo.setQuantity(rec.getDouble(SalesItemReader.FIELD_QUANTITY));
			vo.setSalesDate(rDate);
			vo.setUnitPrice(rec.getDouble(SalesItemReader.FIELD_UNIT_COST));
			// Cost is unit cost times quantity, and profit is net amount minus that cost: NETAMT
			// 150, QTY 3 and LC 40 give cost 120 and profit 30.
			vo.setCostPrice(vo.getUnitPrice() * vo.getQuantity());
			vo.setProfit(vo.getNetAmount() - vo.getCostPrice());
			list.add(vo);
		}
		reader.close();
		return list;
	}

	public Set<String> readDistinctItems(final Date from, final Date to)
			throws IOException, ParseException {
		final Charset stringCharset = Charset.forName("Cp866");
		final File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + SalesItemReader.FILE_NAME);
		final DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;

		final Set<String> codes = new HashSet<String>();
		while ((rec = reader.read()) != null) {
			rec.setStringCharset(stringCharset);
			if (rec.isDeleted()) {
				continue;
			}
			date = rec.getDate(SalesItemReader.FIELD_DATE);
			// Unlike parse, the bounds here are the raw from and to instants with no DateHelper
			// adjustment; records at exactly those times are kept.
			if (date == null || date.getTime() < from.getTime() || date.getTime() > to.getTime()) {
				continue;
			}
			// The set keeps one entry per code, so repeat sales of an item collapse to one; a null
			// code can be added once.
			codes.add(rec.getString(SalesItemReader.FIELD_CODE));
		}
		reader.close();
		return codes;
	}
}
