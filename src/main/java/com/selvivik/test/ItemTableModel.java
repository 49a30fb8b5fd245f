package com.selvivik.test;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Shows the items' code, name and price, reading the list it was given so that added rows show
 * after fireTableDataChanged.
 */
public class ItemTableModel extends AbstractTableModel {

	private static final String[] COLUMNS = { "Code", "Name", "Price" };

	private List<Item> items;

	public ItemTableModel(List<Item> items) {
		this.items = items;
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Item item = items.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return item.getCode();
		case 1:
			return item.getName();
		default:
			return item.getPrice();
		}
	}
}
