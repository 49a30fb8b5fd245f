/*
 * Prints the cheque onto an in-memory image to check that it is exactly one page. It also calls
 * PrintCheque.print, but only when fewer than six print services exist, to check that a missing
 * printer number 5 does not throw out of print.
 */
package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import org.junit.jupiter.api.Test;

public class ChequePrinterTest {

	@Test
	public void theChequeIsOnePage() throws Exception {
		Graphics2D g = new BufferedImage(700, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
		ChequePrinter p = new ChequePrinter();

		assertEquals(Printable.PAGE_EXISTS, p.print(g, new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, p.print(g, new PageFormat(), 1));
	}

	@Test
	public void noPrinterNumberFiveIsReportedNotThrown() {
		// Printer number 5 needs at least six print services. With that many, the test is skipped
		// instead of failing.
		assumeTrue(PrinterJob.lookupPrintServices().length < 6, "printer number 5 exists");
		new PrintCheque().print();
	}
}
