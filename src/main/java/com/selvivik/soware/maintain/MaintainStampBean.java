/*
 * A view-scoped JSF bean backs a maintenance screen for the PURCHASE, CREDIT and KADAM tables over
 * the date range the view binds to fromDate and toDate. refresh loads, through
 * MaintenanceDelegate, each table's total row count, its count within the range, and the stamp
 * details for the range. cleanUp first asks whether any approval is pending in the range. If one
 * is, it posts a message and stops; otherwise it clears snapshots for the range and calls refresh.
 * Any SQLException is printed and turned into an unchecked UnhandledBizException.
 */
package com.selvivik.soware.maintain;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.exception.UnhandledBizException;
import com.selvivik.soware.vo.StampVO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class MaintainStampBean extends SowareAbstractBean {

	private Date fromDate;
	private Date toDate;
	private long purchaseRowCount;
	private long purchaseRowCountDated;
	private long creditRowCount;
	private long creditRowCountDated;
	private long kadamRowCount;
	private long kadamRowCountDated;
	/**
	 * Lets the view show results only after a complete load: refresh clears it first and sets it
	 * last.
	 */
	private boolean rendered;
	private List<StampVO> stamps;

	private final MaintenanceDelegate delegate = new MaintenanceDelegate();

	@PostConstruct
	public void init() {

	}

	/**
	 * Dates are passed on exactly as the view set them; the dated counts and the stamp list use
	 * the same fromDate and toDate, so they describe one range.
	 */
	public void refresh() {
		rendered = false;
		try {
			// Each table is counted twice, once in full and once within the range, so both totals
			// are side by side for the view.
			this.purchaseRowCount = delegate.findCountOfRowsOfTable("PURCHASE");
			this.purchaseRowCountDated = delegate.findCountOfRowsOfTable("PURCHASE", fromDate, toDate);
			this.creditRowCount = delegate.findCountOfRowsOfTable("CREDIT");
			this.creditRowCountDated = delegate.findCountOfRowsOfTable("CREDIT", fromDate, toDate);
			this.kadamRowCount = delegate.findCountOfRowsOfTable("KADAM");
			this.kadamRowCountDated = delegate.findCountOfRowsOfTable("KADAM", fromDate, toDate);
			this.stamps = delegate.findStampDetails(fromDate, toDate);
			// Reached only when every query succeeded, so a failure leaves rendered false and the
			// view hides a half-filled set of counts.
			rendered = true;
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown unchecked so the failure reaches the framework's handling rather than being
			// silently absorbed.
			throw new UnhandledBizException();
		}

	}

	public String cleanUp() {

		try {
			// Snapshots are left untouched while any transaction in the range awaits approval; the
			// user gets a message and nothing is deleted.
			if(delegate.checkApprovalPending(fromDate, toDate)){
				
				FacesMessage m = new FacesMessage("Cannot continue : Approval pending for some transactions");
				FacesContext.getCurrentInstance().addMessage("", m);
				return "";
			}
			delegate.cleanUpSnapshots(fromDate, toDate);
			// Reloads the counts and stamps so the screen reflects the rows just removed; refresh
			// also re-sets rendered.
			refresh();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new UnhandledBizException();
		}

		return "";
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

	public long getPurchaseRowCount() {
		return purchaseRowCount;
	}

	public void setPurchaseRowCount(long purchaseRowCount) {
		this.purchaseRowCount = purchaseRowCount;
	}

	public long getCreditRowCount() {
		return creditRowCount;
	}

	public void setCreditRowCount(long creditRowCount) {
		this.creditRowCount = creditRowCount;
	}

	public long getKadamRowCount() {
		return kadamRowCount;
	}

	public void setKadamRowCount(long kadamRowCount) {
		this.kadamRowCount = kadamRowCount;
	}

	public boolean isRendered() {
		return rendered;
	}

	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	public MaintenanceDelegate getDelegate() {
		return delegate;
	}

	public List<StampVO> getStamps() {
		return stamps;
	}

	public void setStamps(List<StampVO> stamps) {
		this.stamps = stamps;
	}

	public long getPurchaseRowCountDated() {
		return purchaseRowCountDated;
	}

	public void setPurchaseRowCountDated(long purchaseRowCountDated) {
		this.purchaseRowCountDated = purchaseRowCountDated;
	}

	public long getCreditRowCountDated() {
		return creditRowCountDated;
	}

	public void setCreditRowCountDated(long creditRowCountDated) {
		this.creditRowCountDated = creditRowCountDated;
	}

	public long getKadamRowCountDated() {
		return kadamRowCountDated;
	}

	public void setKadamRowCountDated(long kadamRowCountDated) {
		this.kadamRowCountDated = kadamRowCountDated;
	}

}
