package de.lorrilio.je;

import java.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Joins the folder tree and the file table: the folder selected in the tree is the current
 * directory, and the table lists it.
 */
public class JeDirector implements TreeSelectionListener {
	private JTree tree;
	private FileTable table;
	private File cwd;

	public JeDirector(JTree aTree, FileTable aTable) {
		tree= aTree;
		table= aTable;
		tree.addTreeSelectionListener(this);
	}

	/**
	 * Returns the current directory, null while "My Computer" or nothing is selected.
	 */
	public File getCwd() {
		return cwd;
	}

	/**
	 * Lists the current directory again.
	 */
	public void refresh() {
		((FileTableModel) table.getModel()).setCwd(cwd);
	}

	/**
	 * @see TreeSelectionListener#valueChanged(TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent aEvent) {
		TreePath path= tree.getSelectionPath();
		cwd= (path == null) ? null : DirTreeModel.fileOf(path.getLastPathComponent());
		refresh();
	}
}
