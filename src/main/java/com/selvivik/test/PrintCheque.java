/*
 * Prints the names of all print services, then prints one cheque page drawn by ChequePrinter on
 * the service at index 5 of that list. print asks for page 1 and one copy, sets a 300 by 700 paper
 * with no margins in landscape, and sends the job through a PrinterJob. Printer errors are written
 * to standard error.
 */
package com.selvivik.test;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

public class PrintCheque {

	public static void main(String[] args) {

		PrintService[] services = PrinterJob.lookupPrintServices();

		for (PrintService service : services) {
			System.out.println(service.getName());
		}

		new PrintCheque().print();

	}

	public void print() {
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(new PageRanges(1, 1));
		aset.add(new Copies(1));

		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			// Index 5 of lookupPrintServices() is the target. With fewer than six services, there
			// is no such printer, and the catch below prints a PrinterException saying so.
			int printerNum = 5;
			if (printerNum >= PrinterJob.lookupPrintServices().length)
				throw new PrinterException("No printer number " + printerNum);
			if (printerNum != -1) {
				printJob.setPrintService(PrinterJob.lookupPrintServices()[printerNum]);

				PageFormat f = printJob.defaultPage();
				Paper paper = new Paper();
				// Paper sizes are in units of 1/72 inch, so 300 by 700 is about 4.2 by 9.7 inches.
				double paperHeight = 700;
				double paperWidth = 300;
				paper.setSize(paperWidth, paperHeight);
				// The imageable area covers the whole sheet, so ChequePrinter's coordinates start
				// at the paper edge.
				paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
				f.setPaper(paper);
				// Landscape swaps the axes, so ChequePrinter draws on a page 700 wide and 300
				// high.
				f.setOrientation(PageFormat.LANDSCAPE);
				printJob.setPrintable(new ChequePrinter(), f);
				printJob.print(aset);
			}
		} catch (PrinterException err) {
			System.err.println(err);
		}

	}

}
