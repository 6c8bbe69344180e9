package de.lorrilio.je;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Displays a node object in the DirTree.
 * Following conventions by java.io.File, returns
 * base name, not the path name.
 * Displays closed folder icons for leaf folder nodes.
 */
public class DirNodeRenderer extends DefaultTreeCellRenderer {
	/** Creates a new instance of DirNodeRenderer */
	public DirNodeRenderer() {
		super();
		// use closed folder icon for leaf directories
		setLeafIcon(UIManager.getIcon("Tree.closedIcon"));
	}

	/* 
	 * @see TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(
		JTree aTree,
		Object aValue,
		boolean aSel,
		boolean aExpanded,
		boolean aLeaf,
		int aRow,
		boolean aHasFocus) {

		// Passes the node's base name rather than the node itself, so the label shows only that
		// name.
		return super
			.getTreeCellRendererComponent(
				aTree,
				JeUtils.nameOf(DirTreeModel.fileOf(aValue)),
				aSel,
				aExpanded,
				aLeaf,
				aRow,
				aHasFocus);
	}

}
