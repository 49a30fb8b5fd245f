/*
 * Reports unpaid credit-sale balances in one of two modes: for one named customer with totals, or
 * as a summary across every credit customer. It also prints the single-customer report. The credit
 * customer list loaded at construction is shared by all the lookups. Names typed in the page
 * become codes for queries, and codes in summary rows are turned back into names. display picks
 * the mode from whether a name was given, and print uses the items and total left by the last
 * display.
 */
package com.selvivik.soware.daily;

import com.mysql.jdbc.StringUtils;
import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.helper.CreditSalesPrinter;
import com.selvivik.soware.helper.PendingPaymentsSorter;
import com.selvivik.soware.vo.AccountTxnVO;
import com.selvivik.soware.vo.CustomerVO;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@ViewScoped
public class PendingPaymentsBean extends SowareAbstractBean{

	
	/**
	 * Holds the customer's name as typed or picked from the autocomplete, not the code.
	 */
	private String customer;
	private Date fromDate;
	private Date toDate;
	private List<AccountTxnVO> items;
	private double total;
	private double totalDebit;
	private double totalCredit;
	private boolean displaySummary;
	private List<CustomerVO> customers;
	private CommonDelegate delegate=new CommonDelegate();
	
	@PostConstruct
	public void init()
	{
		try {
			customers=delegate.findCreditCustomers();
		} catch (IOException | ParseException e) {
			e.printStackTrace();
			showError(e);
		} 		
	}
	
	public void display()
	{
		// A null, empty or blank name selects the summary over all credit customers.
		if(StringUtils.isEmptyOrWhitespaceOnly(customer)){
			displaySummary=true;
			displayAllCustomersPending();
		}else{
			displaySummary=false;
			displayCustomerPending();
		}
	}

	public void displayAllCustomersPending()
	{
		try{
			// Every loaded credit customer's code goes into the query, so the summary covers only
			// customers in that list.
			List<String> customerCodes=new ArrayList<String>();
			for(CustomerVO customerVO:customers){
				customerCodes.add(customerVO.getCode());
			}
			items=delegate.findAllCustomersPendingPayments(customerCodes,fromDate, toDate);
			Iterator<AccountTxnVO> it=items.iterator();
			while(it.hasNext()){
				AccountTxnVO itVO=it.next();
				// Rows whose credit and debit differ by less than 1 are treated as settled and
				// dropped. For example, credit 100.40 against debit 100.00 is removed, while
				// 101.00 against 100.00 stays.
				if(Math.abs(itVO.getCreditAmt()-itVO.getDebitAmt())<1)
					it.remove();
				itVO.setUser(findCustomerName(itVO.getUser()));
			}
		}catch(IOException | ParseException e){
			e.printStackTrace();
			showError(e);
		}
	}
	
	public void displayCustomerPending()
	{
		// The totals are reset so a new search does not add onto the previous one.
		total=0;totalCredit=0;totalDebit=0;
		try {
			
			// A name with no exact match sends an empty code to the query.
			items=delegate.findCustomerPendingPayments(findCustomerCode(),fromDate, toDate);
			if(!CollectionUtils.isEmpty(items)){
				Collections.sort(items,new PendingPaymentsSorter());
				for(AccountTxnVO vo:items){
					// The balance is credits minus debits. Rows of credit 500 with debit 200, then
					// credit 0 with debit 50, give total 250, totalCredit 500 and totalDebit 250.
					total=total + vo.getCreditAmt() - vo.getDebitAmt();
					totalDebit+=vo.getDebitAmt();
					totalCredit+=vo.getCreditAmt();
				}
			}
		} catch (IOException | ParseException e) {
			e.printStackTrace();
			showError(e);
		}
	}
	
	public void print()
	{
		PrintRequestAttributeSet aset=
			    new HashPrintRequestAttributeSet();
		// Only page one is printed, in a single copy.
		aset.add(new PageRanges(1,1));
		aset.add(new Copies(1));
		try{
            PrinterJob printJob=PrinterJob.getPrinterJob();
            // The number indexes the lookupPrintServices array, whose positions the settings page
            // lists; the value -1 skips printing.
            int printerNum=findPrinterNumber();
            if(printerNum!=-1){
	            printJob.setPrintService(PrinterJob.lookupPrintServices()[printerNum]);
	            PageFormat f=printJob.defaultPage();
	            Paper paper=new Paper();
	            // Paper height and width are read from system parameters as numbers in Paper's
	            // units of 1/72 inch. The imageable area then covers the whole sheet with no
	            // margins.
	            double paperHeight=Double.valueOf(SystemParameter.getParameter(Literals.PRINT_PAPER_HEIGHT.toString()));
	            double paperWidth=Double.valueOf(SystemParameter.getParameter(Literals.PRINT_PAPER_WIDTH.toString()));
	            paper.setSize(paperWidth,paperHeight);
	            paper.setImageableArea(0,0,paper.getWidth(),paper.getHeight());
	            f.setPaper(paper);
	            printJob.setPrintable(new CreditSalesPrinter(items,customer,fromDate,toDate,total),f);
	            printJob.print(aset);
            }
        }catch(final PrinterException err){
            System.err.println(err);
        }
		
	}
	
	public String findCustomerCode()
	{
		for(CustomerVO vo:customers){
			if(vo.getName().equals(customer)){
				return vo.getCode();
			}
		}
		return "";
	}
	
	public List<String> completeCreditItem(String qry)
	{
		List<String> items=new ArrayList<String>();
		for(CustomerVO vo:customers){
			// The query is upper-cased but the names are not, so only names stored in upper case
			// can match, and the match is by prefix.
			if(vo.getName().startsWith(qry.toUpperCase()))
				items.add(vo.getName());
		}
		return items;
	}
	
	/**
	 * Returns an empty string for an unknown code, so such summary rows show a blank name.
	 */
	private String findCustomerName(String customerCode)
	{
		for(CustomerVO vo:customers){
			if(vo.getCode().equals(customerCode))
				return vo.getName();
		}
		return "";
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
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

	public List<AccountTxnVO> getItems() {
		return items;
	}

	public void setItems(List<AccountTxnVO> items) {
		this.items = items;
	}

	public List<CustomerVO> getCustomers() {
		return customers;
	}

	public void setCustomers(List<CustomerVO> customers) {
		this.customers = customers;
	}

	public CommonDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getTotalDebit() {
		return totalDebit;
	}

	public void setTotalDebit(double totalDebit) {
		this.totalDebit = totalDebit;
	}

	public double getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(double totalCredit) {
		this.totalCredit = totalCredit;
	}

	public boolean isDisplaySummary() {
		return displaySummary;
	}

	public void setDisplaySummary(boolean displaySummary) {
		this.displaySummary = displaySummary;
	}	
	
}
