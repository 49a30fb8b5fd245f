package com.selvivik.test;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class ChequePrinter implements Printable {
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// The cheque is one page; a later index ends the job.
		if (pageIndex > 0)
			return NO_SUCH_PAGE;
		// Draws on a copy, so the rotation and the dispose below leave the print system's
		// graphics as they were.
		Graphics2D g = (Graphics2D) graphics.create();
		g.setFont(new Font("Arial", Font.BOLD, 12));
		g.drawLine(0, 60, 75, 0);
		g.drawLine(0, 75, 90, 0);

		// DATE

		g.drawString("04-05-2015", 400, 37);

		// NAME
		g.drawString("Sample Traders Ltd. ", 100, 60);

		// AMOUNT(ALPHA)
		g.drawString("Four Thousand Five Hundred", 100, 85);

		// AMOUNT(NUMERIC)
		g.drawString("8765.00", 430, 105);

		// Rotates by -π/4 (45 degrees) for the diagonal crossing text. Later draws use the rotated
		// axes.
		g.rotate(-Math.PI / 4);

		g.setFont(new Font("Arial", Font.BOLD, 8));

		g.drawString("Account Payee Only", -30, 65);

		g.dispose();

		return PAGE_EXISTS;
	}
}
