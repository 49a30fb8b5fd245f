/*
 * Selects accounts from ACC_MAS.DAT whose AGCODE equals a group code taken from system parameters:
 * SUNDRY_DEBITORS_CODE or SUNDRY_CREDITORS_CODE. Every public method looks up its code and calls
 * the private parse, which scans the whole file. The two list-of-string methods then keep only
 * each account's name, while the Details methods return the full CustomerVO list.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.CustomerVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class CustomerReader {

	private static final String FILE_NAME = "ACC_MAS.DAT";
	private static final String FIELD_CODE = "AGCODE";
	private static final String FIELD_NAME = "HEAD";
	private static final String FIELD_ACCOUNT_CODE = "ACCCODE";

	public List<String> readSalesCreditors() throws IOException,
			ParseException {

		String debitorCode = SystemParameter
				.getParameter(Literals.SUNDRY_DEBITORS_CODE.toString());

		// Keeps names only, in file order; duplicate names are not merged.
		List<CustomerVO> list = parse(debitorCode);
		List<String> customers = new ArrayList<>();
		for (CustomerVO vo : list) {
			customers.add(vo.getName());
		}

		return customers;
	}

	public List<CustomerVO> readSalesCreditorDetails() throws IOException,
			ParseException {
		String debitorCode = SystemParameter
				.getParameter(Literals.SUNDRY_DEBITORS_CODE.toString());
		return parse(debitorCode);
	}

	public List<String> readCompanyCustomers() throws IOException,
			ParseException {

		String creditorCode = SystemParameter
				.getParameter(Literals.SUNDRY_CREDITORS_CODE.toString());

		List<CustomerVO> list = parse(creditorCode);
		List<String> customers = new ArrayList<>();
		for (CustomerVO vo : list) {
			customers.add(vo.getName());
		}

		return customers;
	}

	public List<CustomerVO> readCompanyCustomerDetails() throws IOException,
			ParseException {
		String creditorCode = SystemParameter
				.getParameter(Literals.SUNDRY_CREDITORS_CODE.toString());
		return parse(creditorCode);
	}

	private List<CustomerVO> parse(String typeOfCustomer) throws IOException,
			ParseException {
		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		List<CustomerVO> list = new ArrayList<>();
		CustomerVO vo = null;

		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				String code = rec.getString(FIELD_CODE);

				// A missing parameter (null code) matches nothing and yields an empty list. The
				// AGCODE check runs before isDeleted, but both must pass.
				if (typeOfCustomer != null && typeOfCustomer.equals(code)&& !rec.isDeleted()) {

					vo = new CustomerVO();
					// The stored code is the ACCCODE, not the AGCODE used for matching, so callers
					// get the account's own code.
					vo.setCode(rec.getString(FIELD_ACCOUNT_CODE));
					vo.setName(rec.getString(FIELD_NAME));
					list.add(vo);
				}

			}
		} finally {
			reader.close();
		}

		return list;
	}
}
