/*
 * Reads bill records from a dBase sales file in the configured local folder and turns each
 * matching bill into a DailySalesVO with user, amount, rounded amount, bill type and a credit-card
 * flag. The three public read overloads all funnel into parse, which filters by date range and
 * optionally by user. The single-date forms pass the same day as both bounds. The reader is closed
 * in a finally block, so it is released even when a record fails to convert.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.BillType;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.DailySalesVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class SalesReader {

	private static final String FILE_NAME = "SALES.DAT";
	private static final String FIELD_USER = "USERID";
	private static final String FIELD_AMOUNT = "BILLAMT";
	private static final String FIELD_BILL_TYPE = "BILLTYPE";
	private static final String FIELD_CUST_CODE = "CUSTCODE";
	private static final String FIELD_CC_NUMBER = "CREDCARD";
	private static final String FIELD_DATE = "DATE";

	public List<DailySalesVO> read(final String userId, final Date date)
			throws IOException, ParseException {
		return parse(userId, date, date);
	}

	public List<DailySalesVO> read(final Date date) throws IOException,
			ParseException {
		return parse(null, date, date);
	}

	public List<DailySalesVO> read(final Date fromDate, final Date toDate)
			throws IOException, ParseException {
		return parse(null, fromDate, toDate);
	}

	/**
	 * parse opens the file named here, so a subclass can override it to read another file with the
	 * same field layout.
	 */
	protected String getFileName() {
		return SalesReader.FILE_NAME;
	}

	private List<DailySalesVO> parse(final String userId,
			final Date dateFrom, final Date dateTo) throws IOException,
			ParseException {
		final Charset stringCharset = Charset.forName("Cp866");
		final File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + getFileName());
		final DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String user = null;

		final List<DailySalesVO> list = new ArrayList<DailySalesVO>();
		DailySalesVO vo = null;

		// Bills whose customer code equals this configured value are treated as cancelled and
		// skipped.
		final String cancelCode = SystemParameter.getParameter(Literals.CANCELLED_BILL_CODE.toString());
		final Date sdate = DateHelper.getStartOfDay(dateFrom);
		final Date edate = DateHelper.getEndOfDay(dateTo);
		Date rDate;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				// A blank user field reads as "".
				user = rec.getString(SalesReader.FIELD_USER) == null ? "" : rec.getString(SalesReader.FIELD_USER);
				if (rec.isDeleted() || cancelCode.equals(rec.getString(SalesReader.FIELD_CUST_CODE))) {
					continue;
				}
				rDate = rec.getDate(SalesReader.FIELD_DATE);
				if (rDate == null || rDate.before(sdate) || rDate.after(edate)) {
					continue;
				}
				// Matching is by suffix: userId "07" keeps a user field "POS 07" and also "POS
				// 107".
				if (userId != null && !user.endsWith(userId)) {
					continue;
				}
				vo = new DailySalesVO();
				// Keeps the text after the last space, so "POS 07" becomes "07"; with no space,
				// lastIndexOf gives -1 and the whole value is kept.
				vo.setUser(user.substring(user.lastIndexOf(" ") + 1));
				vo.setAmount(rec.getDouble(SalesReader.FIELD_AMOUNT));
				// Rounds half up: 12.5 gives 13.0 and 12.49 gives 12.0.
				vo.setRoundedAmount(Math.floor(rec.getDouble(SalesReader.FIELD_AMOUNT)+0.5));
				// Bill type is a 1-based index into BillType's constants, so "1" maps to the
				// first. A blank or non-numeric value throws NumberFormatException and an
				// out-of-range number throws ArrayIndexOutOfBoundsException, aborting the whole
				// read.
				vo.setBillType(BillType.values()[Integer.valueOf(rec.getString(SalesReader.FIELD_BILL_TYPE)) - 1]);
				// Any non-null card field, whatever its content, marks the bill as paid by card.
				vo.setCreditCardPayment(rec.getString(SalesReader.FIELD_CC_NUMBER) != null);
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}
}
