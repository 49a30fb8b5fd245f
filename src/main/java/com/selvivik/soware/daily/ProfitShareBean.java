/*
 * Works out the profit for a date range as profit on sales minus expenses, and loads the partner
 * list the page shows alongside it. At construction the range defaults to a whole month and
 * display runs right away. Later calls use the dates the page sets.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;
import com.selvivik.soware.vo.PartnerVO;
import com.selvivik.soware.vo.SalesItemVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class ProfitShareBean extends SowareAbstractBean {

	private Date fromDate;
	private Date toDate;
	private double profitOnSales;
	private double expense;
	private double profit;
	private double totalSale;
	private List<PartnerVO>	partners;
	private CommonDelegate delegate=new CommonDelegate();
	private ComparisonDelegate cDel=new ComparisonDelegate();
	
	@PostConstruct
	public void init()
	{
		Calendar c=Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -12); //Default period is the month containing the date 12 days ago
		// For example, on the 5th of a month, 12 days back falls in the previous month, so that
		// whole month is shown. From the 13th onward, the current month is used.
		this.fromDate=DateHelper.getStartOfMonth(c.getTime());
		this.toDate=DateHelper.getEndOfMonth(c.getTime());
		display();
	}
	
	public void display()
	{
		// The sums are reset so each display starts from zero, and profit is assigned only after
		// all the sums are complete.
		profitOnSales=0;
		totalSale=0;
		expense=0;
		// The range is widened to whole days, from the start of fromDate to the end of toDate, so
		// both end dates are included.
		Date fromTime=DateHelper.getStartOfDay(fromDate);
		Date toTime=DateHelper.getEndOfDay(toDate);
        try {
        	List<SalesItemVO> salesSum=delegate.findDateWiseProfit(fromTime, toTime);
        	// Each row carries its own profit and net amount, and both are added up across the
        	// range.
        	for(SalesItemVO vo:salesSum){
        		profitOnSales+=vo.getProfit();
        		totalSale+=vo.getNetAmount();
        	}
        	List<MonthlyExpenseVO> mexp=cDel.findMonthlyExpense(fromTime,toTime);
        	// Every item of every monthly expense record counts toward the expense.
        	for(MonthlyExpenseVO vo:mexp){
        		for(ItemVO it:vo.getItems())
        			expense+=it.getAmount();
        	}
        	// For example, a sales profit of 10000 with expense items of 3000 and 1500 gives a
        	// profit of 5500.
        	profit=profitOnSales - expense;
        	// On an exception, profit and partners keep their previous values, while the sums may
        	// be partly accumulated; an error message says the figures are not valid.
        	partners=delegate.findPartners();
        } catch (IOException | ParseException | SQLException e) {
            e.printStackTrace();
            showError(e);
        }		
	}

	public double getProfitOnSales() {
		return profitOnSales;
	}

	public void setProfitOnSales(double profitOnSales) {
		this.profitOnSales = profitOnSales;
	}

	public double getExpense() {
		return expense;
	}

	public void setExpense(double expense) {
		this.expense = expense;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public List<PartnerVO> getPartners() {
		return partners;
	}

	public void setPartners(List<PartnerVO> partners) {
		this.partners = partners;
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

	public CommonDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}

	public ComparisonDelegate getcDel() {
		return cDel;
	}

	public double getTotalSale() {
		return totalSale;
	}

	public void setTotalSale(double totalSale) {
		this.totalSale = totalSale;
	}

	public void setcDel(ComparisonDelegate cDel) {
		this.cDel = cDel;
	}	
	
}
