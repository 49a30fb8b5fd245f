/*
 * Maps each menu action to the view it navigates to by returning that page's name. The bean holds
 * no state, so one application-wide instance serves every user.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;

import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.ManagedBean;

@ManagedBean
@ApplicationScoped
public class MenuBean extends SowareAbstractBean {    
	
	/**
	 * Daily closing opens the per-user sales comparison page.
	 */
	public String dailyClosing() {
		return "usersalescomparison.jsf";
	}

    /**
     * Opens the dated entry page, not the ledgerentry.jsf page that a successful login leads to.
     */
    public String ledgerEntry() {
        return "datedledgerentry.jsf";
    }
    
    public String pendingApprovals() {
    	return "pendingapprovals.jsf";
    }

    public String monthlyExpense() {
        return "expensecomparison.jsf";
    }

    public String purchaseTax() {
        return "taxview.jsf";
    }

    public String profitShare() {
        return "profitshare.jsf";
    }

    public String partners() {
        return "partners.jsf";
    }
    
    public String customerPendingPayments() {
        return "customerpendingpayments.jsf";
    }

    public String cheques() {
        return "cheques.jsf";
    }

    public String systemSettings() {
        return "systemsettings.jsf";
    }
    
    public String kadamSummary() {
    	return "kadamsummary.jsf";
    }
    
    public String purchaseEntry() {
    	return "purchaseentry.jsf";
    }
    
    public String items() {
    	return "itemmaster.jsf";
    }
    
    public String itemList() {
    	return "itemlist.jsf";
    }
    
    public String purchaseSummary() {
    	return "purchasesummary.jsf";
    }
    
    public String maintainStamp() {
    	return "maintainstamp.jsf";
    }
    
    public String orphanItems() {
    	return "orphanitems.jsf";
    }

}
