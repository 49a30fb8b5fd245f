/*
 * Loads one user's purchase, credit and kadam rows, their totals and the cash-in-drawer for a
 * transaction date, and lays them out as a three-column PrimeFaces dashboard. The constructor does
 * all the loading, reading the date from the current request and the user from SessionPool; init,
 * run afterwards by the container, only builds the dashboard model. Errors are reported as fatal
 * FacesMessages with an empty client id, and any lookup after a failing one is skipped.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.PurchaseVO;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.primefaces.model.DashboardColumn;
import org.primefaces.model.DashboardModel;
import org.primefaces.model.DefaultDashboardColumn;
import org.primefaces.model.DefaultDashboardModel;

/**
 * View-scoped, so the lists and totals are loaded once per view rather than on every request.
 */
@ManagedBean
@ViewScoped
public class LedgerViewBean {

    /**
     * Bound by the page and only logged by loadData; loading uses SessionPool's user, not this
     * field.
     */
    private String user;

    private DashboardModel model;

    private Date salesDate;
    /**
     * Date being viewed; null means today for loading.
     */
    protected Date txnDate;

    private List<PurchaseVO> purchaseList;
    private List<CreditVO> creditList;
    private List<KadamVO> kadamList;

    /**
     * May be null: unlike the totals, this getter substitutes no default.
     */
    private Double cashInDrawer;
    /**
     * Sums over the loaded rows, taken before padding so blank rows add nothing.
     */
    private double totalPurchase;
    private double totalCredit;
    private double totalKadam;
    private double totalExcess;

    private LedgerDelegate delegate = new LedgerDelegate();

    /**
     * Needs a current FacesContext, so the bean must be created within a request; that request may
     * carry the optional txnDate attribute. A date string that fails to parse shows a fatal
     * message and the data is loaded for today.
     */
    public LedgerViewBean() {
        final FilterVO filterVO = new FilterVO();
        filterVO.setUser(SessionPool.getUser());
        final Object obj = FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("txnDate");
        	if (obj!=null) {
            final String df = SystemParameter.getParameter(Literals.DATE_FORMAT.toString());
            try {
                final DateFormat dateFormat = new SimpleDateFormat(df);
                txnDate = dateFormat.parse(obj.toString());
            } catch (ParseException e) {
                e.printStackTrace();
                FacesMessage m = new FacesMessage(e.getMessage());
                m.setSeverity(FacesMessage.SEVERITY_FATAL);
                FacesContext.getCurrentInstance().addMessage("", m);
            }
        }
    	if (txnDate == null)
            filterVO.setDate(new Date());
        else
            filterVO.setDate(txnDate);
        // A SQLException stops the remaining lookups, leaving the lists not yet loaded null and
        // cashInDrawer unset.
        try {
            purchaseList = delegate.findPurchaseItems(filterVO);
            for (PurchaseVO vo : purchaseList) {
                totalPurchase += vo.getAmount();
            }
            // Summed first, then padded, in the same order for all three lists.
            normalize(purchaseList, PurchaseVO.class);
            
            creditList = delegate.findCreditItems(filterVO);
            for (CreditVO vo : creditList) {
                totalCredit += vo.getAmount();
            }
            normalize(creditList, CreditVO.class);
            
            kadamList = delegate.findKadamItems(filterVO);
            // Each kadam row feeds two totals, its short amount and its excess amount.
            for (KadamVO vo : kadamList) {
                totalKadam += vo.getShortAmount();
                totalExcess += vo.getExcessAmount();
            }
            normalize(kadamList, KadamVO.class);
            
            cashInDrawer = delegate.findCashInDraw(filterVO);
        } catch (SQLException e) {
            e.printStackTrace();
            FacesMessage m = new FacesMessage(e.getMessage());
            m.setSeverity(FacesMessage.SEVERITY_FATAL);
            FacesContext.getCurrentInstance().addMessage("", m);
        }
    }

    /**
     * Each column holds one widget id, which PrimeFaces matches to the id of a panel on the page:
     * purchase, credit and kadam, left to right.
     */
    @PostConstruct
    public void init() {
        model = new DefaultDashboardModel();
        final DashboardColumn column1 = new DefaultDashboardColumn();
        final DashboardColumn column2 = new DefaultDashboardColumn();
        final DashboardColumn column3 = new DefaultDashboardColumn();
        column1.addWidget("purchase");
        column2.addWidget("credit");
        column3.addWidget("kadam");
        model.addColumn(column1);
        model.addColumn(column2);
        model.addColumn(column3);
        System.out.println("post-construct ledgerViewBean");
    }
    /**
     * Same padding rule as the entry bean: with DUMMY_ROW_SIZE 8 and 5 rows, 3 blank instances are
     * appended; lists already at 8 or more are left alone, and an instance that cannot be created
     * is skipped.
     */
    private void normalize(List list, Class c) {
        final int dummyRowSize = Integer.valueOf(SystemParameter.getParameter(Literals.DUMMY_ROW_SIZE.toString()));
        if (list.size() < dummyRowSize) {
            for (int i = list.size(); i < dummyRowSize; i++) {
                try {
                    list.add(c.newInstance());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs the bound user; no data is reloaded.
     */
    public void loadData() {
        System.out.println("loading....user " + user);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public DashboardModel getModel() {
        return model;
    }

    public void setModel(DashboardModel model) {
        this.model = model;
    }

    public Date getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public List<PurchaseVO> getPurchaseList() {
		return purchaseList;
	}

	public void setPurchaseList(List<PurchaseVO> purchaseList) {
		this.purchaseList = purchaseList;
	}

	public List<CreditVO> getCreditList() {
		return creditList;
	}

	public void setCreditList(List<CreditVO> creditList) {
		this.creditList = creditList;
	}

	public List<KadamVO> getKadamList() {
		return kadamList;
	}

	public void setKadamList(List<KadamVO> kadamList) {
		this.kadamList = kadamList;
	}

	public Double getCashInDrawer() {
		return cashInDrawer;
	}

	public void setCashInDrawer(Double cashInDrawer) {
		this.cashInDrawer = cashInDrawer;
	}

	public double getTotalPurchase() {
		return totalPurchase;
	}

	public void setTotalPurchase(double totalPurchase) {
		this.totalPurchase = totalPurchase;
	}

	public double getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(double totalCredit) {
		this.totalCredit = totalCredit;
	}

	public double getTotalKadam() {
		return totalKadam;
	}

	public void setTotalKadam(double totalKadam) {
		this.totalKadam = totalKadam;
	}

	public double getTotalExcess() {
		return totalExcess;
	}

	public void setTotalExcess(double totalExcess) {
		this.totalExcess = totalExcess;
	}

	public LedgerDelegate getDelegate() {
		return delegate;
	}

	/**
	 * Replacing the delegate does not reload anything; the data was read in the constructor
	 * through the original one.
	 */
	public void setDelegate(LedgerDelegate delegate) {
		this.delegate = delegate;
	}

}
