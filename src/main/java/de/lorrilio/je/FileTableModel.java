/*
 * Read-only table model listing the visible, non-directory files of one directory, sorted, in
 * Name, Size and Modified columns. setCwd replaces the listing and notifies listeners. Each cell
 * is computed from the File when it is asked for, so size and date reflect the disk at that
 * moment.
 */
package de.lorrilio.je;

import java.io.File;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class FileTableModel extends AbstractTableModel {
	private Object [] cwd = JeUtils.NO_FILES;
	private String [] colNames = { "Name", "Size", "Modified" };
	/**
	 * Column classes select the Name, Size and Date renderers.
	 */
	private Class [] colClasses = { File.class, Long.class, Date.class };

	/**
	 * @see TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int aColumn) {
		return colClasses[aColumn];
	}

	/**
	 * @see TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return colNames.length;
	}

	/**
	 * @see TableModel#getColumnName(int)
	 */
	public String getColumnName(int aColumn) {
		return colNames[aColumn];
	}

	/**
	 * Returns a fileobject.
	 */
	public File getFileAt(int aRow) {
		return (File) getValueAt(aRow, 0);
	}

	/**
	 * @see TableModel#getRowCount()
	 */
	public int getRowCount() {
		return cwd.length;
	}

	/**
	 * @see TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int aRow, int aCol) {
		File file = (File) cwd[aRow];
		// A SecurityException while reading the file turns any cell into null, which the size and
		// date renderers show as "n/a".
		try {
			switch (aCol) {
				case 0:
					return file;
				case 1:
					return new Long(file.length());
				case 2:
					return new Date(file.lastModified());
				default:
					throw new IllegalArgumentException("No such column " + aCol);
			}
		} catch (SecurityException e) {
			return null;
		}
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Display files of this directory.
	 */
	public void setCwd(File aNewFile) {

		File [] listing = null;
		if (aNewFile != null) {
			listing = aNewFile.listFiles();
		}

		// listFiles returns null when the path is not a directory or cannot be read, so that case
		// and a null argument both give an empty table.
		if (listing == null) {
			cwd = JeUtils.NO_FILES;
		}
		else {
			cwd = JeUtils.extract(listing, JeUtils.TYPE_FILES, true, false);
		}
		// Without this event the JTable keeps its old row count and row contents.
		fireTableDataChanged();
	}

	/**
	 * @see TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int aRow, int aColumn) {
	}

}
