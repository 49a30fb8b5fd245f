package com.selvivik.soware.tax;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.PurchaseTaxVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Shows the purchase tax of a date range, one row per purchase and tax rate, with the invoice,
 * supplier name and TIN.
 */
@ManagedBean
@ViewScoped
public class TaxViewBean extends SowareAbstractBean {

	private Date fromDate;
	private Date toDate;
	private List<PurchaseTaxVO> taxDetails;
	private TaxDelegate delegate = new TaxDelegate();

	/**
	 * The range is widened to whole days, because the readers compare the dates to the
	 * millisecond.
	 */
	public void display() {
		try {
			taxDetails = delegate.getPurchaseTaxDetails(DateHelper.getStartOfDay(fromDate), DateHelper.getEndOfDay(toDate));
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public List<PurchaseTaxVO> getTaxDetails() {
		return taxDetails;
	}

	public void setTaxDetails(List<PurchaseTaxVO> taxDetails) {
		this.taxDetails = taxDetails;
	}
}
