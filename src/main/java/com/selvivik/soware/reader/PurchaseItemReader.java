/*
 * Reads purchase line records from PITEM.DAT for a date range. readForTax turns each matching line
 * into a PurchaseTaxVO with order number, rounded tax percentage and amounts. readDistinctItems
 * only collects the set of item codes used. Both skip deleted records and close the reader in
 * finally.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.PurchaseTaxVO;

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

public class PurchaseItemReader {

	private static final String FILE_NAME = "PITEM.DAT";
	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_ORDER_NUMBER = "ORDERNO";
	private static final String FIELD_TAX_PERCENTAGE = "TAXPER";
	private static final String FIELD_NET_VALUE = "NETVALUE";
	private static final String FIELD_TAX_AMOUNT = "TAXAMT";
	private static final String FIELD_TOTAL = "TOTAL";
	private static final String FIELD_CODE = "ITEMCODE";
	private static final String FIELD_NAME = "ITEMNAME";

	/**
	 * Compares raw milliseconds, inclusive at both ends. The bounds are not widened to whole days,
	 * so time of day in from and to matters. Both must be non-null. Lines with a blank DATE are
	 * skipped.
	 */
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
					if (date != null && date.getTime() >= from.getTime()
							&& date.getTime() <= to.getTime()) {
						vo = new PurchaseTaxVO();
						vo.setDate(date);
						// ORDERNO is parsed with Integer.valueOf, so a blank or non-numeric value
						// throws NumberFormatException out of the method after the reader is
						// closed.
						vo.setPurchaseNum(Integer.valueOf(rec
								.getString(FIELD_ORDER_NUMBER)));
						// Adding 0.7 before flooring rounds up any fraction of 0.3 or more: 4.3
						// becomes 5, 4.2 stays 4, 12.5 becomes 13.
						vo.setTaxPerc(Math.floor(rec.getDouble(FIELD_TAX_PERCENTAGE)+0.7));
						vo.setNetValue(rec.getDouble(FIELD_NET_VALUE));
						vo.setTaxAmount(rec.getDouble(FIELD_TAX_AMOUNT));
						vo.setTotal(rec.getDouble(FIELD_TOTAL));
						list.add(vo);
					}
				}

			}
		} finally {
			reader.close();
		}

		System.out.println(list.size());
		return list;
	}

	/**
	 * Uses the same inclusive millisecond window as readForTax, with non-null from and to
	 * required. Codes go into a HashSet, so an item on many lines appears once.
	 */
	public Set<String> readDistinctItems(Date from, Date to)
			throws IOException, ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		Set<String> codes = new HashSet<>();

		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (!rec.isDeleted()) {
					date = rec.getDate(FIELD_DATE);
					if (date != null && date.getTime() >= from.getTime()
							&& date.getTime() <= to.getTime()) {
						codes.add(rec.getString(FIELD_CODE));
					}
				}

			}
		} finally {
			reader.close();
		}

		return codes;
	}
}
