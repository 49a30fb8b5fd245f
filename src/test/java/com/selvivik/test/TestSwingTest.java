/*
 * Drives the Print Labels button of a TestSwing frame on the event thread, with the project-root
 * template temporarily replaced by a three-placeholder version, and checks the barcode.bar it
 * produces. The original template bytes are read first and restored in finally, and barcode.bar is
 * deleted, so the project root is left as it was even if an assertion fails.
 */
package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Print Labels with a three-label template put for a while in place of the shipped one (project
 * root); needs a display like ItemListDialogTest.
 */
public class TestSwingTest {

	@Test
	public void printLabelsFillsALabelPerPieceOnWholeStickers() throws Exception {
		// Building the frame needs a display, so the test is skipped when headless, before any
		// file is touched.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		File template = new File("barcode-template.txt");
		File bar = new File("barcode.bar");
		byte[] shipped = Files.readAllBytes(template.toPath());
		try {
			Files.write(template.toPath(), "<$CODE1$> <$CODE2$> <$CODE3$>\n".getBytes());
			// The frame is built, filled in, clicked and disposed in a single event-thread task,
			// so the file is complete by the time it is read.
			EventQueue.invokeAndWait(() -> {
				TestSwing frame = new TestSwing();
				((JTextField) get(frame, "txtItemCode")).setText("A001");
				((JTextField) get(frame, "txtPieces")).setText("2");
				((AbstractButton) get(frame, "rbtn3Labels")).setSelected(true);
				((AbstractButton) get(frame, "btnPrintLabels")).doClick();
				frame.dispose();
			});
			// Two pieces fit on one sticker of three labels, and the whole sticker is filled, so
			// A001 appears three times.
			assertEquals("A001 A001 A001\n\r", new String(Files.readAllBytes(bar.toPath())));
		} finally {
			Files.write(template.toPath(), shipped);
			bar.delete();
		}
	}

	/**
	 * Returns a private field of the frame by name. Reflection failures become unchecked so that
	 * the method can be called inside the Runnable passed to invokeAndWait.
	 */
	private static Object get(TestSwing frame, String name) {
		try {
			Field f = TestSwing.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
