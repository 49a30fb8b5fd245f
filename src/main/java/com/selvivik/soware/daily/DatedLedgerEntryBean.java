/*
 * Checks a user and date picked on the page. When the user is known and that day's ledger is
 * unlocked, it puts the upper-cased user into SessionPool and the formatted date into the request
 * under txnDate. The user list is loaded once in the constructor, and displayLedger reads it
 * together with user and txnDate as bound from the page.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.exception.UnhandledBizException;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@ViewScoped
public class DatedLedgerEntryBean extends SowareAbstractBean {
	private String user;
	private Date txnDate;
	private boolean ledgerEnabled;
	private List<String> userList;

	private final LedgerDelegate delegate = new LedgerDelegate();

	public DatedLedgerEntryBean() {
		try {
			// If loading fails, userList stays null and every displayLedger call then reports an
			// invalid user.
			this.userList = new CommonDelegate().findUserList();
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
	}

	public String displayLedger() {
		// Cleared first so any rejected attempt hides the ledger, and set true only after every
		// check passes. Names are upper-cased before the lookup, so only upper-case entries in
		// userList can match.
		this.ledgerEnabled = false;
		if (CollectionUtils.isEmpty(this.userList) || !this.userList.contains(this.user.toUpperCase())) {
			FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_USER_INVALID.toString()));
			FacesContext.getCurrentInstance().addMessage("", m);
			return "";
		}
		try {
			if (isLedgerLocked()) {
				FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_LEDGER_LOCKED.toString()));
				FacesContext.getCurrentInstance().addMessage("", m);
				return "";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// A database failure while checking the lock is rethrown as UnhandledBizException
			// instead of being shown as a message.
			throw new UnhandledBizException();
		}
		SessionPool.setUser(this.user.toUpperCase());
		String dt = ConstantLiterals.DATE_FORMAT.format(this.txnDate);
		FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("txnDate", dt);
		// Removing ledgerEntryBean from the view map drops its current instance, so the next
		// reference in this view creates a new one.
		FacesContext.getCurrentInstance().getViewRoot().getViewMap().remove("ledgerEntryBean");
		this.ledgerEnabled = true;
		return "";
	}

	private boolean isLedgerLocked() throws SQLException {
		return this.delegate.isLedgerLocked(this.user.toUpperCase(), this.txnDate);
	}

	// /// getters and setters
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public boolean getLedgerEnabled() {
		return this.ledgerEnabled;
	}

	public void setLedgerEnabled(boolean ledgerEnabled) {
		this.ledgerEnabled = ledgerEnabled;
	}
}
