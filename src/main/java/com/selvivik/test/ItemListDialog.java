/*
 * Shows a small always-on-top utility dialog with a text field above a table of three hard-coded
 * Item rows served by an ItemTableModel. Key presses in the field drive the table: Up and Down
 * move selectionIndex and select that row, Escape hides the dialog, and any other key appends a
 * row and clears the index. selectionIndex and items are the state the key handler and
 * populateTable share.
 */
package com.selvivik.test;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ItemListDialog extends JDialog {
	private JTextField textField;
	private JTable tblItems;
	private List<Item> items = new ArrayList<>();
	private ItemTableModel mdl;
	/**
	 * -1 means no row is selected, so the first Down press moves to row 0.
	 */
	private int selectionIndex = -1;

	public ItemListDialog() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					// Hides the dialog without disposing it, so it can be shown again.
					hide();
					break;
				}

			}
		});
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		setAlwaysOnTop(true);
		setType(Type.UTILITY);

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 500 };
		gridBagLayout.rowHeights = new int[4];
		gridBagLayout.columnWeights = new double[] { 1.0 };
		// Only row 1, the table, has real weight, so it takes the spare height when the dialog
		// grows.
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		textField = new JTextField();
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					// Stops at the last row: with three items the index stops at 2.
					if (selectionIndex < items.size() - 1)
						++selectionIndex;
					// Selects column 1 of that row; with toggle and extend both false, this cell
					// replaces any earlier selection.
					tblItems.changeSelection(selectionIndex, 1, false, false);
				} else if (e.getKeyCode() == KeyEvent.VK_UP) {
					// Stops at row 0; with nothing selected yet, the index stays at -1.
					if (selectionIndex > 0)
						--selectionIndex;
					tblItems.changeSelection(selectionIndex, 1, false, false);
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					hide();
				} else {
					// Every other key, plain typing and modifier keys alike, appends one more row,
					// so typing three letters adds three rows.
					populateTable();
					selectionIndex = -1;
				}
			}
		});
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 5, 0);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 0;
		gbc_textField.gridy = 0;
		getContentPane().add(textField, gbc_textField);
		textField.setColumns(10);

		tblItems = new JTable();
		items.add(new Item("abc", "pachakkaya", 5d));
		items.add(new Item("def", "apple", 2.5d));
		items.add(new Item("hor", "horlicks", 25d));
		mdl = new ItemTableModel(items);
		tblItems.setModel(mdl);
		GridBagConstraints gbc_tblItems = new GridBagConstraints();
		gbc_tblItems.insets = new Insets(0, 0, 5, 0);
		gbc_tblItems.fill = GridBagConstraints.BOTH;
		gbc_tblItems.gridx = 0;
		gbc_tblItems.gridy = 1;
		getContentPane().add(tblItems, gbc_tblItems);

		initUI();
	}

	private void populateTable() {
		items.add(new Item("sin", "tester", 1d));
		// Makes the table reload all rows from the model after the list has grown.
		mdl.fireTableDataChanged();
	}

	private void initUI() {
	}

	/**
	 * Builds and shows the dialog on the Swing event thread.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				ItemListDialog ex = new ItemListDialog();
				ex.setSize(400, 200);
				ex.setVisible(true);
			}
		});
	}

}
