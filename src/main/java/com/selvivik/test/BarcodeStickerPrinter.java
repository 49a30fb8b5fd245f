/*
 * Fills a text template with item data and writes the result to a bar file. start reads
 * barcode-template.txt into a list of BarcodeLine objects. For each BarcodeVO it then passes four
 * numbered tags and their values (name, code, qty, unit) to every line's replaceAll, and finally
 * writes all lines to barcode.bar. The line list is shared state: fillPlaceholders and
 * writeToBarFile need readBarcodeTemplate to have built it first, which is why start calls the
 * three in that order.
 */
package com.selvivik.test;

import static com.selvivik.test.BarcodeLiterals.CODE;
import static com.selvivik.test.BarcodeLiterals.NAME;
import static com.selvivik.test.BarcodeLiterals.POST_APPEND;
import static com.selvivik.test.BarcodeLiterals.PRE_APPEND;
import static com.selvivik.test.BarcodeLiterals.QTY;
import static com.selvivik.test.BarcodeLiterals.UNIT;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BarcodeStickerPrinter {

	/**
	 * Template lines, built by readBarcodeTemplate and then edited in place by replaceData; null
	 * until start has run.
	 */
	private List<BarcodeLine> fileData;
	/**
	 * Relative paths, so both files resolve against the process's working directory.
	 */
	private File file = new File("barcode.bar");
	private File template = new File("barcode-template.txt");
	private List<BarcodeVO> barcodeList;

	public BarcodeStickerPrinter(List<BarcodeVO> barcodeList) {
		this.barcodeList = barcodeList;
	}

	public void start() throws IOException {
		readBarcodeTemplate();
		fillPlaceholders();
		writeToBarFile();
	}

	private void writeToBarFile() throws IOException {
		FileWriter w = new FileWriter(file);
		for (BarcodeLine s : fileData) {
			w.write(s.getText());
			// Each line, the last one included, ends with newline followed by carriage return, in
			// that order.
			w.write("\n\r");
		}
		
		w.close();

	}

	private void fillPlaceholders() {

		// Tags count items from 1: the first VO's name goes to <$NAME1$>, the second VO's to
		// <$NAME2$>, and so on.
		int index = 1;

		for (BarcodeVO vo : barcodeList) {

			StringBuilder tag = new StringBuilder(20);

			tag.append(PRE_APPEND).append(NAME).append(index).append(POST_APPEND);
			replaceData(tag.toString(), vo.getName());

			System.out.println(tag.toString());
			tag = new StringBuilder(20);
			tag.append(PRE_APPEND).append(CODE).append(index).append(POST_APPEND);
			replaceData(tag.toString(), vo.getCode());

			tag = new StringBuilder(20);
			tag.append(PRE_APPEND).append(QTY).append(index).append(POST_APPEND);
			replaceData(tag.toString(), vo.getQty());

			tag = new StringBuilder(20);
			tag.append(PRE_APPEND).append(UNIT).append(index).append(POST_APPEND);
			replaceData(tag.toString(), vo.getUnit());

			++index;

		}
	}

	/**
	 * Hands the same tag and value to every template line, so a tag written on several lines
	 * receives the same value on each.
	 */
	private void replaceData(String search, String replacement) {

		for (BarcodeLine s : fileData) {
			s.replaceAll(search, replacement);
		}

	}

	@SuppressWarnings("resource")
	private void readBarcodeTemplate() throws IOException {
		try {
			// A missing template ends up in the catch below, which writes a one-line placeholder
			// file and fills from that line.
			InputStreamReader in = new InputStreamReader(new FileInputStream(template));
			BufferedReader br = new BufferedReader(in);
			String line;

			try {
				// The list is rebuilt on every read, so a second call to start begins again from
				// the template file rather than from the already filled lines.
				fileData = new ArrayList<>();
				while ((line = br.readLine()) != null) {
					fileData.add(new BarcodeLine(line));
				}
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			// create a placeholder template when none exists
			FileWriter w = new FileWriter(template);
			w.write("test");
			w.close();
			fileData = new ArrayList<>();
			fileData.add(new BarcodeLine("test"));
		}

	}

}
