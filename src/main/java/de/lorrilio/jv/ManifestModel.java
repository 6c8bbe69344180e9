/*
 * Presents a manifest Attributes map as a read-only table with one row per attribute, column 0
 * holding the name and column 1 its value; it starts on an empty shared default until
 * setAttributes swaps in another map.
 */
package de.lorrilio.jv;

import java.util.jar.Attributes;

import javax.swing.table.AbstractTableModel;

class ManifestModel extends AbstractTableModel {

	private String[] columnNames = { "Attribute Name", "Value" };

	static Attributes DEF_ATTRIBS = new Attributes();

	Attributes attribs;

	Object[] keys;

	public static final int ATTRIB_NAME = 0;

	public static final int ATTRIB_VALUE = 1;

	public ManifestModel() {
		this.setAttributes(DEF_ATTRIBS);
	}

	public Class getColumnClass(int column) {
		return String.class;
	}

	public int getColumnCount() {
		return this.columnNames.length;
	}

	public String getColumnName(int column) {
		return this.columnNames[column];
	}

	public int getRowCount() {
		return this.attribs.size();
	}

	public Object getValueAt(int row, int column) {
		if ((row < 0) || (row >= this.attribs.size()))
			throw new IllegalArgumentException("Invalid row " + row);

		switch (column) {
		case ATTRIB_NAME:
			// Each row shows the key at its index in the snapshot taken in setAttributes.
			return this.keys[row];

		case ATTRIB_VALUE:
			return this.attribs.get(keys[row]);

		default:
			throw new IllegalArgumentException("Invalid column " + column);

		}

	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setAttributes(Attributes attributes) {
		this.attribs = attributes;
		// Snapshotting the keys fixes the row order; getValueAt reads names from this array and
		// looks values up by the same keys.
		this.keys = attributes.keySet().toArray();
		this.fireTableDataChanged();
	}

	/**
	 * Writes always throw, matching isCellEditable returning false.
	 */
	public void setValueAt(Object value, int row, int column) {
		throw new RuntimeException("Attributes cannot be edited");
	}
}
