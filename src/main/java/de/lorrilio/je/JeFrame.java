package de.lorrilio.je;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main window of JExplorer: the folder tree on the left, the files of the current folder on the
 * right.
 */
public class JeFrame extends JFrame {
	JTree dirTree= new JTree(new DirTreeModel());
	JScrollPane treePane= new JScrollPane(dirTree);
	FileTable fileTable= new FileTable();
	JScrollPane filePane= new JScrollPane(fileTable);
	JeDirector director= new JeDirector(dirTree, fileTable);

	public JeFrame() {
		super("JExplorer");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		dirTree.setCellRenderer(new DirNodeRenderer());
		dirTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treePane.setPreferredSize(new Dimension(220, 400));
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, filePane));

		new JeDGAdapter(fileTable);
		// The table takes the drops over its rows, the scroll pane those below them.
		new JeDTAdapter(fileTable, director);
		new JeDTAdapter(filePane, director);
	}
}
