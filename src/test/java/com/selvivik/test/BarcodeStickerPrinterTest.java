/*
 * Calls BarcodeStickerPrinter.start and reads back the file it wrote. The first test uses the
 * template in the working directory and expects each placeholder filled from the BarcodeVO. The
 * second uses reflection to set the private file and template fields to paths in a temporary
 * directory with no template, and expects only the line test. In both tests every output line ends
 * in \n\r.
 */
package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fills the shipped barcode-template.txt (in the project root, the tests' working directory) into
 * barcode.bar there.
 */
public class BarcodeStickerPrinterTest {

	private final File bar = new File("barcode.bar");

	@AfterEach
	public void removeBarFile() {
		// The output lands in the working directory, so it is removed after each test. File.delete
		// just returns false if nothing was written.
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

		// Each output line ends with \n followed by \r, which is the reverse of the usual \r\n.
		assertEquals("Name: Sugar\n\rCode: ABC123\n\rQty:  2 Kg\n\r", new String(Files.readAllBytes(bar.toPath())));
	}

	@Test
	public void aMissingTemplateIsWrittenAndFilled(@TempDir File dir) throws Exception {
		BarcodeVO vo = new BarcodeVO();
		vo.setCode("A");
		vo.setName("B");
		vo.setQty("1");
		vo.setUnit("Kg");
		BarcodeStickerPrinter p = new BarcodeStickerPrinter(Arrays.asList(vo));
		// Replacing both private fields sends the output and the template lookup into the
		// temporary directory, leaving the project root untouched.
		for (String name : new String[] { "file", "template" }) {
			Field f = BarcodeStickerPrinter.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(p, new File(dir, name));
		}
		p.start();

		// With no template present, the generated one holds only the literal line test, so no VO
		// values appear.
		assertEquals("test\n\r", new String(Files.readAllBytes(new File(dir, "file").toPath())));
	}
}
