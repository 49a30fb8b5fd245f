package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.LedgerType;
import com.selvivik.soware.vo.PurchaseVO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Lists counter transactions of a chosen ledger type over a date range, with a total that follows
 * the table filter.
 */
@ManagedBean
@ViewScoped
public class PurchaseSummaryBean extends SowareAbstractBean {
	
	private List<PurchaseVO> purchaseItems;
	private List<PurchaseVO> filteredDetail;
	private Date fromDate;
	private Date toDate;
	private double total;
	private final LedgerDelegate gate=new LedgerDelegate();
	
	/**
	 * Loads nothing. purchaseItems stays null until refresh or one of the find methods runs.
	 */
	@PostConstruct
	public void init()
	{
		
	}
	
	public void refresh()
	{
		try {
			// Each query passes three ledger types. Here all three are PURCHASE, while the kadam
			// query combines KADAM, EXCESS and ADJUSTMENT.
			purchaseItems=gate.findCounterTxnDetails(this.fromDate, this.toDate, LedgerType.PURCHASE.toString(), LedgerType.PURCHASE.toString(),LedgerType.PURCHASE.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			// The rows of the last search are not shown as this search's.
			purchaseItems = null;
			showError(e);
		}
	}

	public void findKadamDetails()
	{
		try {
			purchaseItems=gate.findCounterTxnDetails(this.fromDate, this.toDate, LedgerType.KADAM.toString(), LedgerType.EXCESS.toString(),LedgerType.ADJUSTMENT.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			// The rows of the last search are not shown as this search's.
			purchaseItems = null;
			showError(e);
		}		
	}
	
	public void findExpenseDetails()
	{
		try {
			purchaseItems=gate.findCounterTxnDetails(this.fromDate, this.toDate, LedgerType.EXPENSE.toString(), LedgerType.EXPENSE.toString(),LedgerType.EXPENSE.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			// The rows of the last search are not shown as this search's.
			purchaseItems = null;
			showError(e);
		}		
	}
	
	/**
	 * Recomputed on every call. It sums the filtered rows when the table has set a filter, and
	 * otherwise all rows (0 while none is loaded).
	 */
	public double getTotal(){
		total=0.0;
		if(filteredDetail==null){
			for(PurchaseVO vo:CollectionUtils.emptyIfNull(purchaseItems)){
				total+=vo.getAmount();
			}
		}else{
			for(PurchaseVO vo:filteredDetail){
				total+=vo.getAmount();
			}
		}
		return total;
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

	public List<PurchaseVO> getPurchaseItems() {
		return purchaseItems;
	}

	public void setPurchaseItems(List<PurchaseVO> purchaseItems) {
		this.purchaseItems = purchaseItems;
	}

	public LedgerDelegate getGate() {
		return gate;
	}

	public List<PurchaseVO> getFilteredDetail() {
		return filteredDetail;
	}

	public void setFilteredDetail(List<PurchaseVO> filteredDetail) {
		this.filteredDetail = filteredDetail;
	}
	
}
