/*
 * Draws a list of items as text rows on one printed page. The row height, font and column
 * positions are read once from the system parameters when the printer is built. A print job then
 * calls print, which answers only for page 0.
 */
package com.selvivik.soware.helper;

import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ItemVO;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;

/**
 * Prints the counter slip: one row per item, its name and, when it has one, its amount.
 */
public class NMDMCounterTxnPrinter implements Printable {

	private List<ItemVO> list;

	private int rowHeight;
	private int fontType;
	private int fontSize;
	private int displayStartPosition;
	private int rateStartPosition;
	private String lineRequired;

	public NMDMCounterTxnPrinter(final List<ItemVO> list) {

		this.list = list;

		// Integer.valueOf throws NumberFormatException when a parameter is missing or is not a
		// whole number, so construction fails instead of printing with a bad layout.
		rowHeight = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_ROW_HEIGHT.toString()));
		fontType = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_FONT_TYPE.toString()));
		fontSize = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_FONT_SIZE.toString()));
		displayStartPosition = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_ITEM_START_POSITION
				.toString()));
		rateStartPosition = Integer.valueOf(SystemParameter.getParameter(Literals.PRINT_VALUE_START_POSITION.toString()));
		lineRequired = SystemParameter.getParameter(Literals.PRINT_LINE_REQUIRED.toString());
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics;

		// Rows start one row height down. With a height of 20 and three items, the baselines are
		// 20, 40 and 60, and the optional line falls at 80.
		int row = rowHeight;
		// fontType is passed as the Font style, where 0 is plain, 1 is bold and 2 is italic.
		g.setFont(new Font("Arial", fontType, fontSize));
		for (ItemVO d : list) {
			g.drawString(d.getName(), displayStartPosition, row);
			if (d.getAmount() != null) {
				g.drawString(MathHelper.format2Decimals(d.getAmount()), rateStartPosition, row);
			}
			row += rowHeight;
		}
		// The constant is compared first, so a missing parameter reads as null and simply means no
		// line is drawn.
		if (ConstantLiterals.FLAG_YES.equals(lineRequired)) {
			// The line runs from x = 0 across the full page width, just below the last row.
			g.drawLine(0, row, (int) pageFormat.getWidth(), row);
		}

		g.dispose();
		return PAGE_EXISTS;
	}
}
