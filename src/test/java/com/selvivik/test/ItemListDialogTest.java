/*
 * Opens an ItemListDialog on the Swing event thread and finds its text field and table among the
 * content pane's direct components. It then sends key presses straight to the field to check that
 * typing fills the table, arrow keys move the selection, and Escape hides the dialog. Every Swing
 * step, each key press included, runs through invokeAndWait, so each assertion sees the finished
 * effect.
 */
package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The item picker's keys in its text field. A dialog needs a display, so this runs only when the
 * tests are not headless (for example under xvfb-run with -Djava.awt.headless=false).
 */
public class ItemListDialogTest {

	private ItemListDialog dialog;
	private JTextField field;
	private JTable table;

	@Test
	public void keysMoveTheSelectionAddRowsAndEscapeHides() throws Exception {
		// Creating a visible dialog throws in a headless environment, so the test is skipped there
		// instead of failing.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");

		EventQueue.invokeAndWait(() -> {
			dialog = new ItemListDialog();
			dialog.setSize(400, 200);
			dialog.setVisible(true);
			// Only direct children of the content pane are searched, so the field and table must
			// sit there and not inside a nested panel or scroll pane.
			for (Component c : dialog.getContentPane().getComponents()) {
				if (c instanceof JTextField) {
					field = (JTextField) c;
				} else if (c instanceof JTable) {
					table = (JTable) c;
				}
			}
		});

		press(KeyEvent.VK_A);
		// Typing A leaves four rows in the table.
		assertEquals(4, table.getRowCount());
		press(KeyEvent.VK_DOWN);
		press(KeyEvent.VK_DOWN);
		assertEquals(1, table.getSelectedRow());
		press(KeyEvent.VK_UP);
		assertEquals(0, table.getSelectedRow());

		press(KeyEvent.VK_ESCAPE);
		assertFalse(dialog.isVisible());
		// The dialog's native resources are released on the event thread once the check is done.
		EventQueue.invokeAndWait(dialog::dispose);
	}

	private void press(int keyCode) throws Exception {
		// The KEY_PRESSED event carries no character and is dispatched directly to the field, so
		// the field's listeners run without focus or a real keyboard.
		EventQueue.invokeAndWait(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}
}
