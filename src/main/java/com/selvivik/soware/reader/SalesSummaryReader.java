/*
 * Reads the SALESUM.DAT dBase file from the configured local folder. It returns one SalesSummaryVO
 * per record dated within the given days, carrying the date with the purchase and sales totals.
 * Only the date and the two amounts are copied; this class computes no profit figure.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.SalesSummaryVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class SalesSummaryReader {

	private static final String FILE_NAME = "SALESUM.DAT";
	private static final String FIELD_COST_PRICE = "NETLC";
	private static final String FIELD_SELLING_PRICE = "NETAMT";
	private static final String FIELD_DATE = "DATE";

	public List<SalesSummaryVO> findDateWiseProfit(final Date fromDate, final Date toDate) throws IOException, ParseException {
		final Charset stringCharset = Charset.forName("Cp866");
		// The path parameter must end with a separator, since the file name is appended to it
		// directly.
		final File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + SalesSummaryReader.FILE_NAME);
		final DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;

		final List<SalesSummaryVO> list = new ArrayList<SalesSummaryVO>();
		SalesSummaryVO vo = null;
		Date rDate = null;
		final Date sdate = DateHelper.getStartOfDay(fromDate);
		final Date edate = DateHelper.getEndOfDay(toDate);
		// Every non-deleted dated record in range is returned.
		while ((rec = reader.read()) != null) {
			rec.setStringCharset(stringCharset);
			rDate = rec.getDate(SalesSummaryReader.FIELD_DATE);
			// The date is read before the deleted check, but a deleted record is still skipped.
			// The strict before and after tests keep records that fall exactly on either bound.
			if (rec.isDeleted() || rDate == null || rDate.before(sdate) || rDate.after(edate)) {
				continue;
			}
			vo = new SalesSummaryVO();
			vo.setSalesDate(rDate);
			// NETLC fills the purchase price and NETAMT fills the sales price, both read as
			// doubles.
			vo.setPurchasePrice(rec.getDouble(SalesSummaryReader.FIELD_COST_PRICE));
			vo.setSalesPrice(rec.getDouble(SalesSummaryReader.FIELD_SELLING_PRICE));
			list.add(vo);
		}
		reader.close();
		return list;
	}
}
