/*
 * Scans the STOCK.DAT dBase item master in the configured local folder and returns the non-deleted
 * items that pass an optional name and supplier filter. For each kept record it copies the code,
 * upper-cased name, location, prices, stock, unit and supplier code into an ItemMasterVO. It also
 * derives two margin percentages from the purchase price and PRICE1. The reader is closed in a
 * finally block, so it is released on failure too.
 */
package com.selvivik.soware.reader;

import com.mysql.jdbc.StringUtils;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ItemFilterVO;
import com.selvivik.soware.vo.ItemMasterVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class StockReader {

	private static final String FILE_NAME = "STOCK.DAT";
	private static final String FIELD_CODE = "ITEMCODE";
	private static final String FIELD_NAME = "ITEMNAME";
	private static final String FIELD_MRP = "MRP";
	private static final String FIELD_SUPPLIER_CODE = "SUPPCODE";
	private static final String FIELD_PURCHASE_PRICE = "PPRICE";
	private static final String FIELD_SELLING_PRICE = "PRICE1";
	private static final String FIELD_STOCK = "QTY";
	private static final String FIELD_LOCATION = "LOCATION";
	private static final String FIELD_UNIT = "UNIT";

	public List<ItemMasterVO> read(final ItemFilterVO filterVO)
			throws IOException, ParseException {
		final Charset stringCharset = Charset.forName("Cp866");
		final File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + StockReader.FILE_NAME);
		final DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;

		final List<ItemMasterVO> list = new ArrayList<ItemMasterVO>();
		ItemMasterVO vo = null;
		String name;
		String recSuppCode;
		String location;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				// The name is upper-cased, and the start and substring filters are too, so matching
				// ignores case. A null filter returns every non-deleted item, and blank start or
				// substring values are ignored. A blank name reads as "".
				name = rec.getString(StockReader.FIELD_NAME) == null ? "" : rec.getString(StockReader.FIELD_NAME).toUpperCase();
				// The raw supplier code is kept in one variable so the filter and the value object
				// see the same value, including null.
				recSuppCode = rec.getString(StockReader.FIELD_SUPPLIER_CODE);
				// every filter criterion that is set must match; a single blank supplier code selects items without supplier
				if (filterVO == null
						|| !(!StringUtils.isEmptyOrWhitespaceOnly(filterVO.getStartString())
								&& !name.startsWith(filterVO.getStartString()
								.toUpperCase())
								|| (!StringUtils.isEmptyOrWhitespaceOnly(filterVO
								.getSubString()) && !name.contains(filterVO
								.getSubString().toUpperCase())) || (filterVO
								.getSupplierCode() != null && (" ".equals(filterVO
								.getSupplierCode()) ? !StringUtils
								.isEmptyOrWhitespaceOnly(recSuppCode)
								: !filterVO.getSupplierCode().equals(recSuppCode))))) {
					// Example: start string "ab" and substring "soap" keep "ABC SOAP 100G". A
					// supplier code of " " keeps the item only if its own code is null or blank,
					// and any other supplier code must equal the record's code exactly.
					vo = new ItemMasterVO();
					vo.setCode(rec.getString(StockReader.FIELD_CODE));
					vo.setName(name);
					location = rec.getString(StockReader.FIELD_LOCATION);
					// A missing location is stored as the marker "NOTDONE" instead of null.
					if(location == null) {
						vo.setLocation("NOTDONE");
					} else {
						vo.setLocation(location);
					}
					vo.setMrp(rec.getDouble(StockReader.FIELD_MRP));
					vo.setPurchasePrice(rec.getDouble(StockReader.FIELD_PURCHASE_PRICE));
					vo.setPrice1(rec.getDouble(StockReader.FIELD_SELLING_PRICE));
					vo.setStock(rec.getDouble(StockReader.FIELD_STOCK));
					vo.setUnit(rec.getString(StockReader.FIELD_UNIT));
					vo.setSupplierCode(recSuppCode);
					// Margin on selling price: PRICE1 100 and PPRICE 80 give 20.0. Double division
					// by a zero PRICE1 gives Infinity or NaN, not an exception.
					vo.setSellingPercentage(((vo.getPrice1() - vo.getPurchasePrice())/vo.getPrice1())*100d);
					// Markup on purchase price: the same 100 and 80 give 25.0, and a zero PPRICE
					// likewise yields Infinity or NaN.
					vo.setPurchasePercentage(((vo.getPrice1() - vo.getPurchasePrice())/vo.getPurchasePrice())*100d);
					list.add(vo);
				}
			}
		} finally {
			reader.close();
		}
		return list;
	}
}
