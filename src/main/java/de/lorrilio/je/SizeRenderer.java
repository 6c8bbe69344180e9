/*
 * Right-aligned table cell renderer that shows a Long size with locale digit grouping, or "n/a"
 * for a null value.
 */
package de.lorrilio.je;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays a size of a File in the FileTable.
 */
class SizeRenderer extends DefaultTableCellRenderer {
	/**
	 * Constructor for SizeRenderer.
	 */
	public SizeRenderer() {
		super();
		fmt.setGroupingUsed(true);
		fmt.setParseIntegerOnly(true);
		setHorizontalAlignment(RIGHT);
	}

	/**
	 * This initializer runs right after super() returns and before the rest of the constructor, so
	 * fmt is already set when the constructor configures it.
	 */
	NumberFormat fmt= NumberFormat.getNumberInstance();

	public Component getTableCellRendererComponent(
		JTable table,
		Object val,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int col) {
		String str= "n/a";

		if (val != null) {
			str= fmt.format(((Long) val).longValue());
		}

		return super.getTableCellRendererComponent(table, str, isSelected, hasFocus, row, col);
	}

}
