/*
 * Loads one user's purchase, credit and kadam rows, cash-in-drawer and stamp for a transaction
 * date into editable lists, saves them back as one transaction and prints a summary slip. init
 * reads everything through LedgerDelegate, sums the totals and then pads each list with blank
 * rows. The same lists are attached to txnVO, which save completes with user, date, id and cash
 * before handing it to the delegate. print builds its slip from the figures ComparisonDelegate
 * returns for the logged-in user, not from the lists on screen. viewUser, captured in init, ties
 * the bean to the user who opened the view.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.exception.LedgerSaveException;
import com.selvivik.framework.exception.LoginUserChangedException;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.NMDMCounterTxnPrinter;
import com.selvivik.soware.vo.ComparisonVO;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.TransactionItemsVO;
import com.selvivik.soware.vo.TransactionVO;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

/**
 * Backing bean for entering, saving and printing the daily ledger
 * of the logged-in user for the requested transaction date.
 */
@ManagedBean
@ViewScoped
public class LedgerEntryBean extends SowareAbstractBean {

    /**
     * Rows shown on the page; after a successful init each list holds at least the configured
     * dummy row size, blank rows included, and the add*Row actions append one more blank row each.
     */
    private List<PurchaseVO> purchaseList;
    private List<CreditVO> creditList;
    private List<KadamVO> kadamList;
    /**
     * Login user at the time the view was built; save refuses to run when the current login user
     * differs from it.
     */
    private String viewUser;

    /**
     * Item names offered by the three complete* autocomplete methods; loaded once in init.
     */
    private TransactionItemsVO txnItems;
    private Double cashInDrawer;
    /**
     * Sums of the loaded rows only, computed in init before padding so blank rows never count; in
     * this class only their setters change them afterwards, so edited or added rows do not update
     * them.
     */
    private double totalPurchase;
    private double totalCredit;
    private double totalKadam;
    private double totalExcess;

    /**
     * Date of the ledger, taken from the txnDate request attribute; null means today for loading,
     * saving and printing.
     */
    protected Date txnDate;

    /**
     * Transaction passed to saveLedger: init gives it the loaded lists and stamp, and save adds
     * user, date, id and cash.
     */
    private final TransactionVO txnVO = new TransactionVO();

    // Delegates
    private final LedgerDelegate delegate = new LedgerDelegate();

    private final ComparisonDelegate cdel = new ComparisonDelegate();

    /**
     * Runs while the request that opened the view is current, because the date is read from that
     * request's attribute map.
     */
    @PostConstruct
    public void init() {
        System.out.println("constructed ledgerentrybean");
        viewUser = getLoginUser();

        final FilterVO filterVO = new FilterVO();
        filterVO.setUser(SessionPool.getUser());
        
        // The attribute is parsed with the DATE_FORMAT system parameter; a missing attribute or a
        // parse failure leaves txnDate null, and after a parse failure the error is shown and
        // loading carries on for today.
        final Object obj = FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("txnDate");
        if (obj != null) {
            final String df = SystemParameter.getParameter(Literals.DATE_FORMAT.toString());
            try {
                txnDate = new SimpleDateFormat(df).parse(obj.toString());
            } catch (ParseException e) {
                e.printStackTrace();
                showError(e);
            }
        }
        if (txnDate == null)
            filterVO.setDate(new Date());
        else
            filterVO.setDate(txnDate);
        // One failing lookup skips every later one: if findCreditItems throws, kadamList, txnItems
        // and cashInDrawer stay unset, and null lists are what txnVO receives below.
        try {
            purchaseList = delegate.findPurchaseItems(filterVO);
            for (PurchaseVO vo : purchaseList) {
                totalPurchase += vo.getAmount();
            }
            // Padding comes after summing so the totals cover only real rows.
            normalize(purchaseList, PurchaseVO.class);

            creditList = delegate.findCreditItems(filterVO);
            for (CreditVO vo : creditList) {
                totalCredit += vo.getAmount();
            }
            normalize(creditList, CreditVO.class);

            kadamList = delegate.findKadamItems(filterVO);
            for (KadamVO vo : kadamList) {
                // Each kadam row adds to two separate totals, one for its short amount and one for
                // its excess amount.
                totalKadam += vo.getShortAmount();
                totalExcess += vo.getExcessAmount();
            }
            normalize(kadamList, KadamVO.class);

            txnItems = delegate.findTxnItems();

            cashInDrawer = delegate.findCashInDraw(filterVO);
            // The stamp is read here once and kept in txnVO until save sends it.
            txnVO.setStamp(delegate.findStamp(filterVO));
        } catch (SQLException | IOException | ParseException e) {
            e.printStackTrace();
            showError(e);
        }

        // Attached even when loading failed, so save sends whatever lists exist at this point.
        txnVO.setCreditList(creditList);
        txnVO.setKadamList(kadamList);
        txnVO.setPurchaseList(purchaseList);
    }
    
    /**
     * Adds dummy rows to the list up to the configured dummy row size.
     * @param list is the list to be padded
     * @param c is the class of the vo held in the list
     */
    private void normalize(List list, Class c) {
        // Read on every call; a non-numeric value throws NumberFormatException out of init.
        // Example: size 10 and 3 loaded rows appends 7 new instances to give 10, while a list of
        // 12 is left as it is.
        final int dummyRowSize = Integer.valueOf(SystemParameter.getParameter(Literals.DUMMY_ROW_SIZE.toString()));
        if (list.size() < dummyRowSize) {
            for (int i = list.size(); i < dummyRowSize; i++) {
                try {
                    // Uses the class's no-argument constructor; if that fails the exception is
                    // printed and the row is not added, so the list can end up shorter than the
                    // target.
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
     * A login change since init throws LoginUserChangedException before anything is written, and a
     * SQLException from the delegate becomes LedgerSaveException; otherwise the getStatus() value
     * is returned.
     */
    public String save() {
        System.out.println("savingg " + cashInDrawer);
        if (!getLoginUser().equals(viewUser))
            throw new LoginUserChangedException();
        txnVO.setUser(SessionPool.getUser());
        if (txnDate == null)
            txnVO.setDate(new Date());
        else
            txnVO.setDate(txnDate);
        // The current time in milliseconds serves as the id, so two saves from the same view carry
        // different ids.
        txnVO.setCurrentId(Calendar.getInstance().getTimeInMillis());
        txnVO.setCashInDrawer(cashInDrawer);
        try {
            new LedgerDelegate().saveLedger(txnVO);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new LedgerSaveException();
        }
        return getStatus();
    }

    /**
     * print runs only if save returns normally; an exception from save propagates before anything
     * is printed.
     */
    public String saveAndPrint() {
        save();
        print();
        return getStatus();
    }

    /**
     * Prints one copy of page 1 on the printer chosen by findPrinterNumber; a result of -1 skips
     * printing without a message, and printer errors only go to standard error.
     */
    public void print() {
        final PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(new PageRanges(1, 1));
        aset.add(new Copies(1));
        try {
            PrinterJob printJob = PrinterJob.getPrinterJob();
            final int printerNum = findPrinterNumber();
            if (printerNum != -1) {
                printJob.setPrintService(PrinterJob.lookupPrintServices()[printerNum]);

                // To get access to my printer paper size informations

                final PageFormat f = printJob.defaultPage();
                // Paper width and height come from system parameters in Java's 1/72-inch units,
                // and the imageable area covers the whole sheet, so the printable gets no margins.
                final Paper paper = new Paper();
                final double paperHeight = Double.valueOf(SystemParameter.getParameter(Literals.PRINT_PAPER_HEIGHT.toString()));
                final double paperWidth = Double.valueOf(SystemParameter.getParameter(Literals.PRINT_PAPER_WIDTH.toString()));
                paper.setSize(paperWidth, paperHeight);
                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                f.setPaper(paper);

                // The printable receives the name/amount rows built by findItemsToPrint.
                printJob.setPrintable(new NMDMCounterTxnPrinter(findItemsToPrint()), f);
                
                printJob.print(aset);
            }
        } catch (PrinterException err) {
            System.err.println(err);
        }
    }
    
    /**
     * Builds the slip rows: the login user and the date first, then, for the first comparison
     * result whose user equals the login user, a block of labelled amounts and separator lines. If
     * no result matches, or the lookup fails (the error is then shown), only the two header rows
     * are returned.
     */
    private List<ItemVO> findItemsToPrint() {
    	
    	final List<ItemVO> items = new ArrayList<ItemVO>();
    	ItemVO vo = new ItemVO();
    	vo.setName(getLoginUser());
    	items.add(vo);
    	vo = new ItemVO();
    	// the date and the figures are those of the ledger's date (txnDate; null is today)
    	vo.setName(txnDate == null ? getDate() : ConstantLiterals.DATE_FORMAT.format(txnDate));
    	items.add(vo);
    	
		try {
			final List<ComparisonVO> list = cdel.findComparisonResult(txnDate);
			for (ComparisonVO cvo : list) {
				// The loop picks the login user's row out of whatever list the comparison returns.
				if (cvo.getUser().equals(getLoginUser())) {
					// Comparison row of the logged-in user
					vo = new ItemVO();
					// A row with an empty name separates the header from the figures.
					vo.setName("");
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("Total Cash Sale : ");
					vo.setAmount(cvo.getSowareCash());
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("Cash Paid : ");
					vo.setAmount(cvo.getCashPurchase());
					items.add(vo);

					vo = new ItemVO();
					vo.setName("Kadam : ");
					vo.setAmount(cvo.getKadam());
					items.add(vo);

					vo = new ItemVO();
					vo.setName("Excess : ");
					vo.setAmount(cvo.getExcess());
					items.add(vo);

					vo = new ItemVO();
					vo.setName("---------------------------------------");
					items.add(vo);
					
					// Balance Cash
					vo = new ItemVO();
					vo.setName("Balance Cash : ");
					vo.setAmount(cvo.getBalanceCash());
					items.add(vo);

					// Cash in drawer
					vo = new ItemVO();
					vo.setName("Cash-in-Draw : ");
					vo.setAmount(cvo.getDrawerCash());
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("-----------------------------------");
					items.add(vo);

					// Cash Diff
					vo = new ItemVO();
					vo.setName("Difference : ");
					vo.setAmount(cvo.getCashDiff());
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("*************************************");
					items.add(vo);

					// Soware Credits
					vo = new ItemVO();
					vo.setName("Soware Credits : ");
					vo.setAmount(cvo.getSowareCredit());
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("Credits-in-Book : ");
					vo.setAmount(cvo.getSignedCredit());
					items.add(vo);
					
					vo = new ItemVO();
					vo.setName("____________________________________");
					items.add(vo);

					// Stops at the first match, so a second row for the same user is not printed.
					break;
				}
			}
		} catch (IOException | ParseException | SQLException e) {
			e.printStackTrace();
			showError(e);
		}
		
		return items;
	}

	/**
	 * Matches stored names that begin with the upper-cased query: 'ri' becomes 'RI' and matches
	 * 'RICE' but not 'rice', and an empty query matches every item. Depends on txnItems having
	 * loaded in init.
	 */
	public List<String> completePurchaseItem(String qry) {
        final List<String> items = new ArrayList<String>();
        for (String item : txnItems.getPurchaseItems()) {
            if (item.startsWith(qry.toUpperCase())) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Same prefix rule as completePurchaseItem, applied to the credit item names.
     */
    public List<String> completeCreditItem(String qry) {
        final List<String> items = new ArrayList<String>();
        for (String item : txnItems.getCreditItems()) {
            if (item.startsWith(qry.toUpperCase())) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Same prefix rule as completePurchaseItem, applied to the kadam item names.
     */
    public List<String> completeKadamItem(String qry) {
        final List<String> items = new ArrayList<String>();
        for (String item : txnItems.getKadamItems()) {
            if (item.startsWith(qry.toUpperCase())) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Appends one blank row to the list bound to the page; the totals are not recalculated.
     */
    public String addKadamRow() {
        kadamList.add(new KadamVO());
        return "";
    }

    public String addCreditRow() {
        creditList.add(new CreditVO());
        return "";
    }

    public String addPurchaseRow() {
        purchaseList.add(new PurchaseVO());
        return "";
    }

    public void keepLive() {
        System.out.println("Polling");
    }

    public String getLoginPage() {
        return "index.jsf";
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

    /**
     * Never returns null: an unset amount reads as 0.0, and the setter stores 0.0 when given null.
     */
    public Double getCashInDrawer() {
        if (cashInDrawer == null) {
            return 0.0;
        }
        return cashInDrawer;
    }

    public void setCashInDrawer(Double cash) {
        if (cash == null) cashInDrawer = 0.0;
        else
            this.cashInDrawer = cash;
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

    /**
     * Returns a different random number string on each call; save and saveAndPrint return it as
     * their outcome.
     */
    public String getStatus() {
        return String.valueOf(Math.random());
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;


    public boolean getEnabled() {
        return true;
    }
}
