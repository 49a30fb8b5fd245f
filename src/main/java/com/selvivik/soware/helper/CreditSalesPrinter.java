/*
 * Prints a one-page statement of a customer's credit bills through java.awt.print: a title, a
 * heading with the customer and date range, one line per transaction with date, narration and net
 * amount, then a rule and the total. Layout sizes are read from SystemParameter in the constructor
 * into static fields, so they are shared by every instance and the latest construction wins.
 */
package com.selvivik.soware.helper;

import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.AccountTxnVO;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;
import java.util.List;

public class CreditSalesPrinter implements Printable {

	private List<AccountTxnVO> list;
	private String customer;
	private String fromDate;
	private String toDate;
	private double total;

	private static int rowHeight;
	private static int fontType;
	private static int fontSize;
	private static int displayStartPosition;
	private static int rateStartPosition;
	private static String lineRequired;
	private static int lineGap;

	public CreditSalesPrinter(final List<AccountTxnVO> list, final String customer, final Date fromDate,
			final Date toDate, final double total) {

		this.list = list;
		this.customer = customer;
		this.total = total;
		// Dates are turned into text once here with the shared DATE_FORMAT, so print only draws
		// strings.
		this.fromDate = ConstantLiterals.DATE_FORMAT.format(fromDate);
		this.toDate = ConstantLiterals.DATE_FORMAT.format(toDate);

		// Each of these parameters must hold an integer string; a missing or non-numeric value
		// makes Integer.valueOf throw, and no printer is built.
		rowHeight = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_ROW_HEIGHT.toString()));
		fontType = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_FONT_TYPE.toString()));
		fontSize = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_FONT_SIZE.toString()));
		displayStartPosition = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_ITEM_START_POSITION
				.toString()));
		rateStartPosition = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_VALUE_START_POSITION.toString()));
		lineRequired = SystemParameter.getParameter(Literals.PRINT_LINE_REQUIRED.toString());
		lineGap = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_LINE_GAP.toString()));
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		// Everything is drawn on the first page; any pageIndex of 1 or more returns NO_SUCH_PAGE,
		// which ends the print job.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics;

		// Rows start at y=80, just below the heading rule drawn at y=65, and move down by
		// rowHeight each.
		int row = 80;
		// the narration column here, not the amounts' column that PRINT_VALUE_START_POSITION sets
		rateStartPosition = 80;

		/* header */
		g.setFont(new Font("Arial", fontType, 10));
		g.drawString("Corner Shop", 60, 20);
		g.drawLine(0, 40, (int) pageFormat.getWidth(), 40);

		StringBuilder s = new StringBuilder().append("Credit Bills of ");
		s.append(customer);
		s.append("------").append(fromDate).append("-").append(toDate);
		g.drawString(s.toString(), displayStartPosition, 60);
		g.drawLine(0, 65, (int) pageFormat.getWidth(), 65);

		g.setFont(new Font("Arial", fontType, 8));
		for (AccountTxnVO d : list) {
			g.drawString(d.getTxnDateString(), displayStartPosition, row);
			g.drawString(d.getNarration(), rateStartPosition, row);
			/* Amount */
			g.drawString(formatAmount(d.getCreditAmt() - d.getDebitAmt()), 180, row);
			row += rowHeight;
		}
		// The total printed below the rule is the value passed to the constructor, not a sum of
		// the listed rows.
		g.drawLine(0, row, (int) pageFormat.getWidth(), row);
		row += rowHeight;
		g.drawString("Total", displayStartPosition, row);
		g.drawString(formatAmount(total), 180, row);

		g.dispose();
		return PAGE_EXISTS;
	}

	/**
	 * Formats the value to two decimals, left-padded when shorter than seven characters.
	 */
	private String formatAmount(double d) {

		String out = MathHelper.format2Decimals(d);
		StringBuilder sb = new StringBuilder();
		if (out.length() < 7) {
			// Two spaces are added per missing character; e.g. if the formatted text is "12.50",
			// five long, the loop runs twice and four spaces precede it.
			for (int i = 0; i < 7 - out.length(); i++) {
				sb.append(" ");
				sb.append(" ");
			}
			sb.append(out);
			return sb.toString();
		}
		return out;
	}
}
