/*
 * Backs one session's daily comparison screen. It loads per-user comparison rows through
 * ComparisonDelegate, totals drawer cash and the admin users' figures into a cash-box balance, and
 * lets the user approve one user's day or open that user's ledger. The constructor reads the admin
 * and unpaid-item parameters and loads data at once; salesDate starts null, so that first load
 * covers today. approve and viewLedger act on approveUser and salesDate as bound from the page.
 * approve updates the rows kept from the last findComparisonDetails call instead of reloading
 * them.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ComparisonVO;
import com.selvivik.soware.vo.ItemVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@SessionScoped
public class DailyComparisonBean extends SowareAbstractBean {
	/**
	 * Replaced only when findComparisonResult returns, so a failing load leaves the previous rows
	 * in place.
	 */
	private List<ComparisonVO> comparisonData = null;
	private Date salesDate;
	private String approveUser;
	/**
	 * The admin totals sum only rows whose user is in adminUsers, while totalDrawCash sums every
	 * row.
	 */
	private double totalDrawCash;
	private double totalPurchaseByAdmin;
	private double totalKadamByAdmin;
	private double totalExcessByAdmin;
	private double totalCashSaleByAdmin;
	private double totalUnpaidPurchase;
	private double totalOpeningBalance;
	private double balanceInBox;
	private String[] adminUsers;
	private String[] unpaidPurchaseItems;

	private ComparisonDelegate cDelegate;

	public DailyComparisonBean() {
		cDelegate = new ComparisonDelegate();
		// ADMIN_USERS is comma-separated and split without trimming, so spaces become part of the
		// names. When it is unset, only "ADMIN" counts as admin. When UNPAID_PURCHASE_ITEMS is unset,
		// the one blank name matches no purchase, so nothing counts as unpaid.
		String adminUserList = SystemParameter.getParameter(Literals.ADMIN_USERS.toString());
		String unpaidPurchaseList = SystemParameter.getParameter(Literals.UNPAID_PURCHASE_ITEMS.toString());
		if (adminUserList == null) {
			adminUsers = new String[] { "ADMIN" };
		} else {
			adminUsers = adminUserList.split(",");
		}
		unpaidPurchaseItems = (unpaidPurchaseList == null ? "" : unpaidPurchaseList).split(",");
		findComparisonDetails();
	}

	@PostConstruct
	public void init() {
	}

	/**
	 * totalUnpaidPurchase and totalOpeningBalance are not reset here but overwritten further down,
	 * so when an earlier lookup throws they keep the previous load's values.
	 */
	public void findComparisonDetails() {
		totalDrawCash = 0;
		totalPurchaseByAdmin = 0;
		totalKadamByAdmin = 0;
		totalExcessByAdmin = 0;
		totalCashSaleByAdmin = 0;
		balanceInBox = 0;
		try {
			comparisonData = cDelegate.findComparisonResult(salesDate);
			if (comparisonData != null) {
				for (ComparisonVO vo : comparisonData) {
					totalDrawCash += vo.getDrawerCash();
					if (containsAdmin(vo.getUser())) {
						totalPurchaseByAdmin += vo.getCashPurchase();
						totalKadamByAdmin += vo.getKadam();
						totalExcessByAdmin += vo.getExcess();
						totalCashSaleByAdmin += vo.getSowareCash();
					}
				}
			}
			// find balance
			balanceInBox = totalDrawCash - totalPurchaseByAdmin - totalKadamByAdmin + totalExcessByAdmin;
			// balanceInBox ends as all drawer cash, minus admin purchase and kadam, plus admin
			// excess and unpaid purchases, minus opening balances, plus admin cash sales. Example:
			// drawer 5000, purchase 300, kadam 20 and excess 10 give 4690; unpaid 100 gives 4790;
			// opening 1000 gives 3790; admin cash sales of 2000 give 5790.
			Date txnDate = salesDate;
			if (txnDate == null) {
				txnDate = new Date();
			}
			System.out.println(balanceInBox);
			totalUnpaidPurchase = cDelegate.findUnpaidPurchases(txnDate, unpaidPurchaseItems);
			balanceInBox += totalUnpaidPurchase;
			System.out.println(balanceInBox);
			
			totalOpeningBalance = cDelegate.findOpeningBalances(txnDate);
			balanceInBox -= totalOpeningBalance;
			System.out.println(balanceInBox);
			
			balanceInBox += totalCashSaleByAdmin;
		} catch (IOException | ParseException | SQLException e) {
			showError(e);
			e.printStackTrace();
		}
	}

	/**
	 * Approval is refused while the delegate still reports new items for approveUser: an error
	 * message is added and that user's row is flagged. Every path returns an empty outcome, so the
	 * page stays on the same view.
	 */
	public String approve() {
		List<ItemVO> newItems = null;
		try {
			newItems = cDelegate.findNewTxnItems(this.approveUser);
		} catch (SQLException | IOException | ParseException e) {
			e.printStackTrace();
			showError(e);
			return "";
		}
		if (!CollectionUtils.isEmpty(newItems)) {
			FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_NEWITEMS_EXIST.toString()));
			m.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("", m);
			// comparisonData is the list loaded by the last findComparisonDetails call (null if none loaded).
			for (ComparisonVO vo : CollectionUtils.emptyIfNull(comparisonData)) {
				if (vo.getUser().equals(approveUser)) {
					vo.setNewItemsExist(true);
				}
			}
			return "";
		}
		try {
			// A null salesDate is passed through as is, and the delegate then approves today.
			cDelegate.approve(this.approveUser, this.salesDate);
		} catch (SQLException e) {
			e.printStackTrace();
			showError(e);
			return "";
		}
		FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_APPROVE_SUCCESS.toString()));
		FacesContext.getCurrentInstance().addMessage("", m);
		// Only the matching in-memory row is marked approved; the totals are left as they were
		// until the next findComparisonDetails.
		for (ComparisonVO vo : CollectionUtils.emptyIfNull(comparisonData)) {
			if (vo.getUser().equals(approveUser)) {
				vo.setIsApproved(true);
			}
		}
		return "";
	}

	/**
	 * Fixes salesDate to now when it was null, so later loads in this session use that moment
	 * instead of the null default. The date is placed in the request under txnDate, next to the
	 * session user.
	 */
	public String viewLedger() {
		SessionPool.setUser(this.approveUser);
		if (salesDate == null) {
			salesDate = new Date();
		}
		String dat = ConstantLiterals.DATE_FORMAT.format(salesDate);
		FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("txnDate", dat);
		return "ledgerview.jsf";
	}

	/**
	 * The match is exact and case-sensitive, so names from ADMIN_USERS must equal the stored user
	 * names character for character; a null name matches nothing.
	 */
	public boolean containsAdmin(String name) {
		for (String admin : adminUsers) {
			if (admin.equals(name)) {
				return true;
			}
		}
		return false;
	}

	// page methods
	public String getPageName() {
		return "usersalescomparison.jsf";
	}

	public String newItemsPage() {
		return "newitems.jsf";
	}

	// bean accessors
	public void setComparisonData(List<ComparisonVO> comparisonData) {
		this.comparisonData = comparisonData;
	}

	public List<ComparisonVO> getComparisonData() {
		return comparisonData;
	}

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}

	/**
	 * @return the approveUser
	 */
	public String getApproveUser() {
		return approveUser;
	}

	/**
	 * @param approveUser
	 *            the approveUser to set
	 */
	public void setApproveUser(String approveUser) {
		this.approveUser = approveUser;
	}

	public ComparisonDelegate getcDelegate() {
		return cDelegate;
	}

	public void setcDelegate(ComparisonDelegate cDelegate) {
		this.cDelegate = cDelegate;
	}

	/**
	 * @return the totalDrawCash
	 */
	public double getTotalDrawCash() {
		return totalDrawCash;
	}

	/**
	 * @param totalDrawCash
	 *            the totalDrawCash to set
	 */
	public void setTotalDrawCash(double totalDrawCash) {
		this.totalDrawCash = totalDrawCash;
	}

	/**
	 * @return the totalPurchaseByAdmin
	 */
	public double getTotalPurchaseByAdmin() {
		return totalPurchaseByAdmin;
	}

	/**
	 * @param totalPurchaseByAdmin
	 *            the totalPurchaseByAdmin to set
	 */
	public void setTotalPurchaseByAdmin(double totalPurchaseByAdmin) {
		this.totalPurchaseByAdmin = totalPurchaseByAdmin;
	}

	/**
	 * @return the totalKadamByAdmin
	 */
	public double getTotalKadamByAdmin() {
		return totalKadamByAdmin;
	}

	/**
	 * @param totalKadamByAdmin
	 *            the totalKadamByAdmin to set
	 */
	public void setTotalKadamByAdmin(double totalKadamByAdmin) {
		this.totalKadamByAdmin = totalKadamByAdmin;
	}

	/**
	 * @return the totalExcessByAdmin
	 */
	public double getTotalExcessByAdmin() {
		return totalExcessByAdmin;
	}

	/**
	 * @param totalExcessByAdmin
	 *            the totalExcessByAdmin to set
	 */
	public void setTotalExcessByAdmin(double totalExcessByAdmin) {
		this.totalExcessByAdmin = totalExcessByAdmin;
	}

	/**
	 * @return the balanceInBox
	 */
	public double getBalanceInBox() {
		return balanceInBox;
	}

	/**
	 * @param balanceInBox
	 *            the balanceInBox to set
	 */
	public void setBalanceInBox(double balanceInBox) {
		this.balanceInBox = balanceInBox;
	}

	/**
	 * @return the totalCashSaleByAdmin
	 */
	public double getTotalCashSaleByAdmin() {
		return totalCashSaleByAdmin;
	}

	/**
	 * @param totalCashSaleByAdmin
	 *            the totalCashSaleByAdmin to set
	 */
	public void setTotalCashSaleByAdmin(double totalCashSaleByAdmin) {
		this.totalCashSaleByAdmin = totalCashSaleByAdmin;
	}

	/**
	 * @return the adminUsers
	 */
	public String[] getAdminUsers() {
		return adminUsers;
	}

	/**
	 * @param adminUsers
	 *            the adminUsers to set
	 */
	public void setAdminUsers(String[] adminUsers) {
		this.adminUsers = adminUsers;
	}

	/**
	 * @return the totalUnpaidPurchase
	 */
	public double getTotalUnpaidPurchase() {
		return totalUnpaidPurchase;
	}

	/**
	 * @param totalUnpaidPurchase
	 *            the totalUnpaidPurchase to set
	 */
	public void setTotalUnpaidPurchase(double totalUnpaidPurchase) {
		this.totalUnpaidPurchase = totalUnpaidPurchase;
	}

	/**
	 * @return the totalOpeningBalance
	 */
	public double getTotalOpeningBalance() {
		return totalOpeningBalance;
	}

	/**
	 * @param totalOpeningBalance the totalOpeningBalance to set
	 */
	public void setTotalOpeningBalance(double totalOpeningBalance) {
		this.totalOpeningBalance = totalOpeningBalance;
	}

}
