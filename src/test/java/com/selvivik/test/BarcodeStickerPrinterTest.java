package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Fills the shipped barcode-template.txt (in the project root, the tests' working directory) into
 * barcode.bar there.
 */
public class BarcodeStickerPrinterTest {

	private final File bar = new File("barcode.bar");

	@AfterEach
	public void removeBarFile() {
		bar.delete();
	}

	@Test
	public void fillsTheTemplateIntoBarcodeBar() throws Exception {
		BarcodeVO vo = new BarcodeVO();
		vo.setCode("ABC123");
		vo.setName("Sugar");
		vo.setQty("2");
		vo.setUnit("Kg");

		new BarcodeStickerPrinter(Arrays.asList(vo)).start();

		assertEquals("Name: Sugar\n\rCode: ABC123\n\rQty:  2 Kg\n\r", new String(Files.readAllBytes(bar.toPath())));
	}
}
