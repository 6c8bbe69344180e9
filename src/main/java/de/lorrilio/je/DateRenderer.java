/*
 * Table cell renderer that shows a date as short date and time in the default locale,
 * right-aligned, and shows "n/a" for a null value.
 */
package de.lorrilio.je;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DateRenderer extends DefaultTableCellRenderer {
	/**
	 * Constructor for DateRenderer.
	 */
	public DateRenderer() {
		super();
		setHorizontalAlignment(RIGHT);
	}

	DateFormat fmt= DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	public Component getTableCellRendererComponent(
		JTable table,
		Object val,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int col) {

		// A null value arrives when the table model could not read the file.
		String str= "n/a";
		if (val != null) {
			str= fmt.format(val);
		}

		return super.getTableCellRendererComponent(table, str, isSelected, hasFocus, row, col);
	}

}
