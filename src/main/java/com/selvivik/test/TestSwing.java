/*
 * Builds one Swing window for entering an item's code, name, quantity, unit, piece count and a 2-
 * or 3-label pattern, laid out on a GridBagLayout. Pressing F5 in the code field opens an
 * ItemListDialog. The Print Labels button first runs validateForm. It then fills one BarcodeVO
 * from the fields, repeats that object in a list sized to whole stickers, and hands the list to
 * BarcodeStickerPrinter. main creates and shows the frame on the event dispatch thread.
 */
package com.selvivik.test;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TestSwing extends JFrame {

	private JTextField txtItemCode;
	private JTextField txtItemName;
	/**
	 * validateForm requires this button or rbtn2Labels to be selected. The print action checks
	 * only rbtn2Labels, taking 2 labels per sticker when it is selected and 3 otherwise.
	 */
	private JRadioButton rbtn3Labels;
	private JRadioButton rbtn2Labels;
	private JLabel lblQuantity;
	private JTextField txtQty;
	private JLabel lblUnit;
	/**
	 * Its model holds Kg, Gm and PKT. DefaultComboBoxModel selects the first item when built from
	 * an array, so the print action's getSelectedItem().toString() has a value from the start.
	 */
	private JComboBox comboBox;
	private JLabel lblNoOfPieces;
	/**
	 * Read as an int twice, once in validateForm and again in the print action, each time after
	 * trimming surrounding whitespace.
	 */
	private JTextField txtPieces;
	private JPanel panel;
	private JButton btnPrintLabels;
	private JButton btnCancel;

	public TestSwing() {

		getContentPane().setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(new Color(176, 224, 230));

		// The content pane covers the frame's client area, so this colour, not the frame's, is the
		// one seen behind the components.
		getContentPane().setBackground(new Color(176, 224, 230));
		initUI();
	}

	private void initUI() {

		setTitle("Simple example");
		setSize(690, 463);
		// Centring uses the frame's current size, so this call has to come after setSize to place
		// the 690 by 463 window in the middle of the screen.
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Minimum column widths in pixels. Only column 1 has a nonzero weight, so any extra width
		// goes to it and the HORIZONTAL-filled text fields there stretch.
		gridBagLayout.columnWidths = new int[] {100, 100, 100, 300};
		gridBagLayout.rowHeights = new int[] {14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0};
		// Only the last row has a nonzero weight. GridBagLayout hands all extra height to that
		// empty row, so the filled rows stay packed at the top instead of being centred.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		JLabel lblPattern = new JLabel("Pattern");
		lblPattern.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblPattern.setBackground(new Color(176, 224, 230));
		GridBagConstraints gbc_lblPattern = new GridBagConstraints();
		// Bottom and right gaps of 5 pixels; cells in the rightmost used column set the right gap
		// to 0.
		gbc_lblPattern.insets = new Insets(0, 0, 5, 5);
		gbc_lblPattern.anchor = GridBagConstraints.EAST;
		gbc_lblPattern.gridx = 0;
		gbc_lblPattern.gridy = 0;
		getContentPane().add(lblPattern, gbc_lblPattern);
		
		rbtn3Labels = new JRadioButton("3 in 1 Labels");
		rbtn3Labels.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rbtn3Labels.setBackground(new Color(176, 224, 230));
		GridBagConstraints gbc_rbtn3Labels = new GridBagConstraints();
		gbc_rbtn3Labels.insets = new Insets(0, 0, 5, 5);
		gbc_rbtn3Labels.gridx = 1;
		gbc_rbtn3Labels.gridy = 0;
		getContentPane().add(rbtn3Labels, gbc_rbtn3Labels);
		
		rbtn2Labels = new JRadioButton("2 in 1 Labels");
		rbtn2Labels.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rbtn2Labels.setBackground(new Color(176, 224, 230));
		GridBagConstraints gbc_rbtn2Labels = new GridBagConstraints();
		gbc_rbtn2Labels.anchor = GridBagConstraints.SOUTH;
		gbc_rbtn2Labels.insets = new Insets(0, 0, 5, 0);
		gbc_rbtn2Labels.gridx = 2;
		gbc_rbtn2Labels.gridy = 0;
		getContentPane().add(rbtn2Labels, gbc_rbtn2Labels);
		// One group, so choosing one pattern clears the other.
		ButtonGroup patternGroup = new ButtonGroup();
		patternGroup.add(rbtn3Labels);
		patternGroup.add(rbtn2Labels);
		
		JLabel lblItemCode = new JLabel("Item Code");
		lblItemCode.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblItemCode.setBackground(new Color(176, 224, 230));
		GridBagConstraints gbc_lblItemCode = new GridBagConstraints();
		gbc_lblItemCode.insets = new Insets(0, 0, 5, 5);
		gbc_lblItemCode.anchor = GridBagConstraints.EAST;
		gbc_lblItemCode.gridx = 0;
		gbc_lblItemCode.gridy = 1;
		getContentPane().add(lblItemCode, gbc_lblItemCode);
		
		txtItemCode = new JTextField();
		txtItemCode.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only F5 reacts, and each press builds a new 400 by 200 dialog.
				if (e.getKeyCode() == KeyEvent.VK_F5) {
					ItemListDialog d = new ItemListDialog();
					d.setSize(400, 200);
					d.show();
				}
			}
		});
		txtItemCode.setBackground(Color.WHITE);
		GridBagConstraints gbc_txtItemCode = new GridBagConstraints();
		gbc_txtItemCode.insets = new Insets(0, 0, 5, 5);
		gbc_txtItemCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtItemCode.gridx = 1;
		gbc_txtItemCode.gridy = 1;
		getContentPane().add(txtItemCode, gbc_txtItemCode);
		// Ten character columns set the preferred width; the HORIZONTAL fill can still stretch the
		// field wider.
		txtItemCode.setColumns(10);
		
		JLabel lblItemName = new JLabel("Item Name");
		lblItemName.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblItemName.setBackground(new Color(176, 224, 230));
		GridBagConstraints gbc_lblItemName = new GridBagConstraints();
		gbc_lblItemName.anchor = GridBagConstraints.EAST;
		gbc_lblItemName.insets = new Insets(0, 0, 5, 5);
		gbc_lblItemName.gridx = 0;
		gbc_lblItemName.gridy = 2;
		getContentPane().add(lblItemName, gbc_lblItemName);
		
		txtItemName = new JTextField();
		txtItemName.setBackground(Color.WHITE);
		GridBagConstraints gbc_txtItemName = new GridBagConstraints();
		gbc_txtItemName.insets = new Insets(0, 0, 5, 5);
		gbc_txtItemName.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtItemName.gridx = 1;
		gbc_txtItemName.gridy = 2;
		getContentPane().add(txtItemName, gbc_txtItemName);
		txtItemName.setColumns(10);
		
		lblQuantity = new JLabel("Quantity");
		lblQuantity.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblQuantity = new GridBagConstraints();
		gbc_lblQuantity.anchor = GridBagConstraints.EAST;
		gbc_lblQuantity.insets = new Insets(0, 0, 5, 5);
		gbc_lblQuantity.gridx = 0;
		gbc_lblQuantity.gridy = 3;
		getContentPane().add(lblQuantity, gbc_lblQuantity);
		
		txtQty = new JTextField();
		GridBagConstraints gbc_txtQty = new GridBagConstraints();
		gbc_txtQty.insets = new Insets(0, 0, 5, 5);
		gbc_txtQty.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtQty.gridx = 1;
		gbc_txtQty.gridy = 3;
		getContentPane().add(txtQty, gbc_txtQty);
		txtQty.setColumns(10);
		
		// The nested panel puts the Unit label and its combo box together in the single cell
		// beside the quantity field.
		panel = new JPanel();
		panel.setBorder(null);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 2;
		gbc_panel.gridy = 3;
		getContentPane().add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Zero-filled arrays leave the inner cells to size to their components. The trailing
		// Double.MIN_VALUE weight sends spare width to the empty third column, so the label and
		// combo stay at the left of the stretched panel.
		gbl_panel.columnWidths = new int[3];
		gbl_panel.rowHeights = new int[2];
		gbl_panel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		lblUnit = new JLabel("Unit");
		GridBagConstraints gbc_lblUnit = new GridBagConstraints();
		gbc_lblUnit.insets = new Insets(0, 0, 0, 5);
		gbc_lblUnit.anchor = GridBagConstraints.EAST;
		gbc_lblUnit.gridx = 0;
		gbc_lblUnit.gridy = 0;
		panel.add(lblUnit, gbc_lblUnit);
		lblUnit.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		comboBox = new JComboBox();
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.gridx = 1;
		gbc_comboBox.gridy = 0;
		panel.add(comboBox, gbc_comboBox);
		comboBox.setFont(new Font("Tahoma", Font.PLAIN, 12));
		comboBox.setModel(new DefaultComboBoxModel(new String[] {"Kg", "Gm", "PKT"}));
		
		lblNoOfPieces = new JLabel("No. of Pieces");
		lblNoOfPieces.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNoOfPieces = new GridBagConstraints();
		gbc_lblNoOfPieces.anchor = GridBagConstraints.EAST;
		gbc_lblNoOfPieces.insets = new Insets(0, 0, 5, 5);
		gbc_lblNoOfPieces.gridx = 0;
		gbc_lblNoOfPieces.gridy = 4;
		getContentPane().add(lblNoOfPieces, gbc_lblNoOfPieces);
		
		txtPieces = new JTextField();
		GridBagConstraints gbc_txtPieces = new GridBagConstraints();
		gbc_txtPieces.insets = new Insets(0, 0, 5, 5);
		gbc_txtPieces.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPieces.gridx = 1;
		gbc_txtPieces.gridy = 4;
		getContentPane().add(txtPieces, gbc_txtPieces);
		txtPieces.setColumns(10);
		
		btnPrintLabels = new JButton("Print Labels");
		btnPrintLabels.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {

				// Nothing is built or printed until a pattern and the pieces are given.
				if (!validateForm()) {
					return;
				}
				
				// Only one value object is built, and every list entry below refers to it.
				BarcodeVO vo = new BarcodeVO();

				vo.setCode(txtItemCode.getText());
				vo.setName(txtItemName.getText());
				vo.setQty(txtQty.getText());
				vo.setUnit(comboBox.getSelectedItem().toString());

				// One entry per label, as the template's tags are numbered in list order. The
				// pieces are rounded up to whole stickers of the pattern, 2 or 3 labels each, so
				// no label on the last sticker is left unfilled.
				int perSticker = rbtn2Labels.isSelected() ? 2 : 3;
				// Worked example: 7 pieces with the 3-label pattern gives (7 + 2) / 3 * 3 = 9, and
				// with the 2-label pattern (7 + 1) / 2 * 2 = 8, while 6 pieces on 3 stays 6. A
				// count near Integer.MAX_VALUE overflows the addition to a negative number, and
				// the loop then adds nothing.
				int labels = (Integer.parseInt(txtPieces.getText().trim()) + perSticker - 1) / perSticker * perSticker;
				List<BarcodeVO> list = new ArrayList<BarcodeVO>();
				// The same reference is added each time, so a change to one entry shows in all of
				// them.
				for (int i = 0; i < labels; i++)
					list.add(vo);

				try {
					// An IOException goes to stderr and is shown to the user.
					new BarcodeStickerPrinter(list).start();
				} catch (IOException e) {
					e.printStackTrace();
					// With a null parent the message dialog is centred on screen. The
					// IOException's message is appended to the text.
					JOptionPane.showMessageDialog(null, "Labels not printed: " + e.getMessage());
				}

			}

		});
		GridBagConstraints gbc_btnPrintLabels = new GridBagConstraints();
		gbc_btnPrintLabels.insets = new Insets(0, 0, 5, 5);
		gbc_btnPrintLabels.gridx = 1;
		gbc_btnPrintLabels.gridy = 6;
		getContentPane().add(btnPrintLabels, gbc_btnPrintLabels);
		
		btnCancel = new JButton("Cancel");
		GridBagConstraints gbc_btnCancel = new GridBagConstraints();
		gbc_btnCancel.insets = new Insets(0, 0, 5, 0);
		gbc_btnCancel.gridx = 2;
		gbc_btnCancel.gridy = 6;
		getContentPane().add(btnCancel, gbc_btnCancel);

	}
	
	/**
	 * Passes when a pattern button is selected and the pieces are a whole number above 0. The other
	 * fields aren't checked. The dialog has no parent, so it appears centred on screen.
	 */
	private boolean validateForm() {
		
		// The pattern is checked first, so the pieces message appears only once a pattern is
		// chosen.
		if(!rbtn2Labels.isSelected() && !rbtn3Labels.isSelected()) {
			JOptionPane.showMessageDialog(null, "Select any pattern : 2-label or 3-label");
			return false;
		}

		try {
			// For example, " 12 " passes after trimming. "0" and "-3" fail the comparison, and "",
			// "1.5" and "abc" throw NumberFormatException. Each failure falls through to the same
			// message.
			if (Integer.parseInt(txtPieces.getText().trim()) > 0)
				return true;
		} catch (NumberFormatException e) {
		}
		JOptionPane.showMessageDialog(null, "Enter the number of pieces");
		return false;
		
	}

	public static void main(String[] args) {

		// The frame is built and shown on the event dispatch thread rather than on the main
		// thread.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				TestSwing ex = new TestSwing();
				ex.setVisible(true);
			}
		});
	}
}
