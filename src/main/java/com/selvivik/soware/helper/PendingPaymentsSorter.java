/*
 * Orders account transactions by transaction date, oldest first.
 */
package com.selvivik.soware.helper;

import com.selvivik.soware.vo.AccountTxnVO;

import java.util.Comparator;

public class PendingPaymentsSorter implements Comparator<AccountTxnVO> {

	@Override
	public int compare(AccountTxnVO vo1, AccountTxnVO vo2) {

		// If either date is null, the pair is treated as equal.
		if (vo1.getTxnDate() != null && vo2.getTxnDate() != null)
			return vo1.getTxnDate().compareTo(vo2.getTxnDate());
		return 0;
	}
}
