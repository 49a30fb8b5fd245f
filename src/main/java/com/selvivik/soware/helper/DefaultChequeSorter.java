/*
 * Holds four shared, stateless cheque comparators: by cheque date, by cheque number, by amount
 * with the highest first, and by creditor name. Each reads its field directly, so a null field in
 * either cheque throws.
 */
package com.selvivik.soware.helper;

import com.selvivik.soware.vo.ChequeVO;

public class DefaultChequeSorter {

	public static final ChequeSorter CHEQUE_DATE_SORTER = new ChequeSorter() {
		
		@Override
		public int compare(ChequeVO vo1, ChequeVO vo2) {
			
			// Earliest cheque date first.
			return vo1.getChequeDate().compareTo(vo2.getChequeDate());
		}
	};
	
	public static final ChequeSorter CHEQUE_NUMBER_SORTER = new ChequeSorter() {
		
		@Override
		public int compare(ChequeVO vo1, ChequeVO vo2) {
			
			// Numbers compare as text, so "100" sorts before "99".
			return vo1.getChequeNumber().compareTo(vo2.getChequeNumber());
		}
	};
	
	/* highest amount first */
	public static final ChequeSorter CHEQUE_AMOUNT_SORTER = new ChequeSorter() {
		
		@Override
		public int compare(ChequeVO vo1, ChequeVO vo2) {
			
			// The arguments are swapped to get descending order.
			return Double.compare(vo2.getAmount(), vo1.getAmount());
		}
	};
	
	public static final ChequeSorter CHEQUE_CUSTOMER_SORTER = new ChequeSorter() {
		
		@Override
		public int compare(ChequeVO vo1, ChequeVO vo2) {
			
			// Case-sensitive text order, so "Zed" sorts before "abc".
			return vo1.getCreditor().compareTo(vo2.getCreditor());
		}
	};

}
