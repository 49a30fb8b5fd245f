/*
 * Reads the account transaction file ACC_TRAN.DAT in two ways. The single-customer read builds a
 * statement: rows dated within the range, preceded by one synthetic row carrying the net balance
 * of that customer's earlier rows. The multi-customer read builds one summary VO per requested
 * account, using credit and debit totals up to the end of the range. Both skip deleted records and
 * records lacking a date or account code. Both close the reader in finally.
 */
package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.AccountTxnVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class AccountTxnReader {

	private static final String FILE_NAME = "ACC_TRAN.DAT";
	private static final String FIELD_ACCOUNT_CODE = "ACCCODE";
	private static final String FIELD_TXN_NUMBER = "TRANSNO";
	private static final String FIELD_NARRATION = "NARRATION";
	private static final String FIELD_CREDIT = "CR";
	private static final String FIELD_DEBIT = "DB";
	private static final String FIELD_DATE = "DATE";

	public List<AccountTxnVO> read(String customer, Date dateFrom, Date dateTo)
			throws IOException, ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String recCustomer = null;
		List<AccountTxnVO> list = new ArrayList<>();
		AccountTxnVO vo = null;
		String cancelledBillCode = SystemParameter
				.getParameter(Literals.CANCELLED_BILL_CODE.toString());
		Date sdate = DateHelper.getStartOfDay(dateFrom);
		Date edate = DateHelper.getEndOfDay(dateTo);
		double prevBalance = 0;
		double credAmt = 0;
		Date rDate = null;

		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				recCustomer = rec.getString(FIELD_ACCOUNT_CODE);
				if (!rec.isDeleted()) {

					rDate = rec.getDate(FIELD_DATE);

					if (rDate != null && recCustomer != null) {

						// Rows before the range only feed the opening balance, and only for the
						// requested customer. A nonzero CR adds CR; otherwise DB is subtracted, so
						// a row with both set counts only its credit. Example: CR 0, DB 50 gives
						// -50; CR 100, DB 20 gives +100.
						if (rDate.before(sdate)) {

							if (recCustomer.equals(customer)) {

								credAmt = rec.getDouble(FIELD_CREDIT);
								if (credAmt == 0) {
									prevBalance -= rec.getDouble(FIELD_DEBIT);
								} else {
									prevBalance += credAmt;
								}
							}

						} else if (rDate.after(edate)) {

						} else if (customer!=null&&!recCustomer.equals(customer)) {

						} else {

							vo = new AccountTxnVO();
							vo.setCreditAmt(rec.getDouble(FIELD_CREDIT));
							vo.setDebitAmt(rec.getDouble(FIELD_DEBIT));
							vo.setNarration(rec.getString(FIELD_NARRATION));
							vo.setTxnDate(rDate);
							vo.setTxnNumber(rec.getString(FIELD_TXN_NUMBER));
							list.add(vo);
						}
					}
				}

			}
		} finally {
			reader.close();
		}

		/** Adding the previous balance value, if non-zero **/

		if (prevBalance != 0) {
			vo = new AccountTxnVO();
			if (prevBalance > 0) {
				vo.setCreditAmt(prevBalance);
			} else {
				vo.setDebitAmt(0 - prevBalance);
			}
			vo.setNarration("Previous Balance ...");
			list.add(0, vo);
		}

		return list;
	}

	public List<AccountTxnVO> read(List<String> customers, Date dateFrom,
			Date dateTo) throws IOException, ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String recCustomer = null;
		List<AccountTxnVO> list = new ArrayList<>();
		AccountTxnVO vo = null;
		Date sdate = DateHelper.getStartOfDay(dateFrom);
		Date edate = DateHelper.getEndOfDay(dateTo);
		Date rDate = null;
		Map<String, AccountTxnVO> map = new HashMap<>();
		AccountTxnVO actVo = null;
		// Seeding the map means every requested customer appears in the result even with no rows;
		// duplicate codes collapse to one entry. The result order is the HashMap's order, not the
		// input order.
		for (String customer : customers) {
			actVo = new AccountTxnVO();
			actVo.setUser(customer);
			map.put(customer, actVo);
		}

		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				recCustomer = rec.getString(FIELD_ACCOUNT_CODE);
				if (!rec.isDeleted()) {

					rDate = rec.getDate(FIELD_DATE);

					// Rows after the range and rows of accounts not in the list are ignored;
					// earlier rows still count. customers.contains also guarantees map.get finds a
					// seeded entry.
					if (rDate != null &&
							recCustomer != null &&
							!(rDate.after(edate)) &&
							customers.contains(recCustomer)) {
							
								vo = map.get(recCustomer);
							// CR is always added to credit. Before the range, DB is subtracted
							// from credit, so credit ends as opening balance plus period credits;
							// within the range, DB goes to debit. Example: earlier CR 100, DB 30,
							// then in-range CR 20, DB 10 gives credit 90, debit 10.
							vo.setCreditAmt(vo.getCreditAmt() + rec.getDouble(FIELD_CREDIT));
							if (rDate.before(sdate)) {
								vo.setCreditAmt(vo.getCreditAmt() - rec.getDouble(FIELD_DEBIT));
							} else {
								vo.setDebitAmt(vo.getDebitAmt() + rec.getDouble(FIELD_DEBIT));
							}
						}
					}

			}
		} finally {
			reader.close();
		}

		return new ArrayList<AccountTxnVO>(map.values());
	}

}
