package de.lorrilio.je;

import java.io.File;
import java.util.Date;

import javax.swing.JTable;

/**
 * Lists the files of the current folder.
 */
public class FileTable extends JTable {

	public FileTable() {
		super(new FileTableModel());
		setDefaultRenderer(File.class, new NameRenderer());
		setDefaultRenderer(Long.class, new SizeRenderer());
		setDefaultRenderer(Date.class, new DateRenderer());
	}

	/**
	 * Returns the files of the selected rows, an empty array when none is selected.
	 */
	public File[] getSelectedFiles() {
		int[] rows= getSelectedRows();
		File[] files= new File[rows.length];
		for (int i= 0; i < rows.length; i++)
			files[i]= ((FileTableModel) getModel()).getFileAt(rows[i]);
		return files;
	}
}
