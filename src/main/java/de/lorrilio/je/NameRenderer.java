package de.lorrilio.je;

import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays a name of a File in the FileTable.
 * Following conventions by java.io.File, returns
 * base name, not the path name.
 */
class NameRenderer extends DefaultTableCellRenderer {
	/**
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(
		JTable aTable,
		Object aValue,
		boolean aSel,
		boolean aHasFocus,
		int aRow,
		int aCol) {
		// The value must be a File or null; null shows as "My Computer".
		return super.getTableCellRendererComponent(aTable, JeUtils.nameOf((File) aValue), aSel, aHasFocus, aRow, aCol);
	}

}
