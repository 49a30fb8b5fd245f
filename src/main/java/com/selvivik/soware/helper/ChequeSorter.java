/*
 * Gives Comparator of ChequeVO its own type name for the shared cheque sorters.
 */
package com.selvivik.soware.helper;

import com.selvivik.soware.vo.ChequeVO;

import java.util.Comparator;

public interface ChequeSorter extends Comparator<ChequeVO> {

}
