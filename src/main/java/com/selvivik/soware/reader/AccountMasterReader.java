/*
 * Reads every non-deleted record of ACC_MAS.DAT from the configured local folder into a list of
 * AccountMasterVO. Each carries the account code, the account name and the TIN field, in file
 * order.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.AccountMasterVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class AccountMasterReader {

	private static final String FILE_NAME = "ACC_MAS.DAT";
	private static final String FIELD_ACCOUNT_CODE = "ACCCODE";
	private static final String FIELD_ACCOUNT_NAME = "HEAD";
	private static final String FIELD_TIN_NUM = "KGST";

	public List<AccountMasterVO> readForTax() throws IOException,
			ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		// The SOWARE_LOCAL_PATH parameter is joined to the file name with no separator added, so
		// the parameter must already end with one.
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		List<AccountMasterVO> list = new ArrayList<>();
		AccountMasterVO vo = null;

		try {
			while ((rec = reader.read()) != null) {
				// Set on each record before any getString call so text fields decode as Cp866.
				rec.setStringCharset(stringCharset);
				if (!rec.isDeleted()) {
					vo = new AccountMasterVO();
					vo.setAccountCode(rec.getString(FIELD_ACCOUNT_CODE));
					vo.setAccountName(rec.getString(FIELD_ACCOUNT_NAME));
					vo.setTinNum(rec.getString(FIELD_TIN_NUM));
					list.add(vo);
				}

			}
		} finally {
			// Closed in finally, so the file is released even when a read or conversion throws.
			reader.close();
		}

		return list;
	}
}
