package com.selvivik.soware.reader;

import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.PurchaseTaxVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

/**
 * Reads purchase headers from PURCHASE.DAT, one PurchaseTaxVO per non-deleted record in the range.
 */
public class PurchaseReader {

	private static final String FILE_NAME = "PURCHASE.DAT";
	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_ORDER_NUMBER = "ORDERNO";
	private static final String FIELD_SUPPLIER = "SUPPCODE";
	private static final String FIELD_INVOICE = "INVNO";
	private static final String FIELD_INVOICE_DATE = "INVDATE";

	public List<PurchaseTaxVO> readForTax(Date from, Date to)
					throws IOException, ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
						.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		List<PurchaseTaxVO> list = new ArrayList<>();
		PurchaseTaxVO vo = null;

		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (!rec.isDeleted()) {
					date = rec.getDate(FIELD_DATE);
					// Inclusive at both ends on raw milliseconds, so from and to must be non-null and
					// carry the intended time of day. A record with a blank DATE is skipped.
					if (date != null && date.getTime() >= from.getTime()
									&& date.getTime() <= to.getTime()) {
						vo = new PurchaseTaxVO();
						vo.setDate(date);
						// ORDERNO must parse as an integer.
						vo.setPurchaseNum(Integer.valueOf(rec
										.getString(FIELD_ORDER_NUMBER)));
						vo.setInvoiceNum(rec.getString(FIELD_INVOICE));
						// The invoice date is kept as text in the ConstantLiterals.DATE_FORMAT
						// pattern, not as a Date; a blank INVDATE leaves it null.
						vo.setInvoiceDateString(rec.getDate(FIELD_INVOICE_DATE) == null ? null
								: ConstantLiterals.DATE_FORMAT.format(rec.getDate(FIELD_INVOICE_DATE)));
						vo.setSupplierCode(rec.getString(FIELD_SUPPLIER));
						list.add(vo);
					}
				}

			}
		} finally {
			reader.close();
		}

		return list;
	}
}
