package com.selvivik.soware.reader;

import com.selvivik.soware.vo.DailySalesVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Reads the bills of the billing program's running bill file for the day, SALESTMP.DAT (bills not
 * yet posted to SALES.DAT), with the fields and rules of {@link SalesReader}. A null date means
 * today.
 */
public class DailySalesReader extends SalesReader {

	private static final String FILE_NAME = "SALESTMP.DAT";

	@Override
	public List<DailySalesVO> read(final String userId, final Date date)
			throws IOException, ParseException {
		return super.read(userId, date == null ? new Date() : date);
	}

	@Override
	public List<DailySalesVO> read(final Date date) throws IOException,
			ParseException {
		return super.read(date == null ? new Date() : date);
	}

	@Override
	protected String getFileName() {
		return DailySalesReader.FILE_NAME;
	}
}
