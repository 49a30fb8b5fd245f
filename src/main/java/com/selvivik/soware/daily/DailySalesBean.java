/*
 * Loads the logged-in user's sales through LedgerDelegate and splits their amounts into cash, card
 * and credit totals for display. getData covers the current sales, and getDatedData covers those
 * of salesDate.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.BillType;
import com.selvivik.soware.vo.DailySalesVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class DailySalesBean extends SowareAbstractBean {
	private List<DailySalesVO> dailySalesVOs = null;
	private double creditSale;
	private double cashSale;
	private double cardSale;
	private Date salesDate;

	public void getData() {
		try {
			this.dailySalesVOs = new LedgerDelegate().findDailySales(getLoginUser());
			this.creditSale = 0;
			this.cashSale = 0;
			this.cardSale = 0;
			// A CASH bill counts as cash even when it is marked as a card payment; only non-cash
			// bills are checked for card, and the rest are credit. Example: a cash bill of 100, a
			// card bill of 50 and a credit bill of 30 give cashSale 100, cardSale 50 and
			// creditSale 30.
			for (DailySalesVO vo : dailySalesVOs) {
				if (vo.getBillType() == BillType.CASH) {
					cashSale += vo.getAmount();
				} else if (vo.isCreditCardPayment()) {
					cardSale += vo.getAmount();
				} else {
					creditSale += vo.getAmount();
				}
			}
		} catch (IOException | ParseException e) {
			// If reading fails, the list and totals keep their previous values, under an error message.
			e.printStackTrace();
			showError(e);
		}
	}

	public void getDatedData() {
		try {
			// The totals are reset only after findDatedSales returns, with the same split as
			// getData.
			this.dailySalesVOs = new LedgerDelegate().findDatedSales(getLoginUser(), this.salesDate);
			this.creditSale = 0;
			this.cashSale = 0;
			this.cardSale = 0;
			for (DailySalesVO vo : dailySalesVOs) {
				if (vo.getBillType() == BillType.CASH) {
					cashSale += vo.getAmount();
				} else if (vo.isCreditCardPayment()) {
					cardSale += vo.getAmount();
				} else {
					creditSale += vo.getAmount();
				}
			}
		} catch (IOException | ParseException e) {
			e.printStackTrace();
			showError(e);
		}
	}

	public List<DailySalesVO> getDailySalesVOs() {
		return dailySalesVOs;
	}

	public void setDailySalesVOs(List<DailySalesVO> dailySalesVOs) {
		this.dailySalesVOs = dailySalesVOs;
	}

	public double getCreditSale() {
		return creditSale;
	}

	public void setCreditSale(double creditSale) {
		this.creditSale = creditSale;
	}

	public double getCashSale() {
		return cashSale;
	}

	public void setCashSale(double cashSale) {
		this.cashSale = cashSale;
	}

	public double getCardSale() {
		return cardSale;
	}

	public void setCardSale(double cardSale) {
		this.cardSale = cardSale;
	}

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}
}
