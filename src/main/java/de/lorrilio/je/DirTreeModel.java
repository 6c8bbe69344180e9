package de.lorrilio.je;

import java.io.File;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This model only asks for folders to display them.
 */
public class DirTreeModel extends DefaultTreeModel {
	/**
	 * The root's user object is null; listFiles treats null as the request for the file system
	 * roots.
	 */
	private static final DefaultMutableTreeNode myComputer= new DefaultMutableTreeNode(null);

	public static File fileOf(Object obj) {
		// Every node must be a DefaultMutableTreeNode holding a File or null, or the casts throw.
		return (File)((DefaultMutableTreeNode)obj).getUserObject();
	}

	/**
	 * Constructor for DirTreeModel.
	 */
	public DirTreeModel() {
		super(myComputer);
	}

	/**
	 * Maps a folder to its filtered, sorted child folders for the life of the model; entries are
	 * never removed.
	 */
	private HashMap cache = new HashMap();

	/**
	 * @see TreeModel#getChild(Object, int)
	 */
	public Object getChild(Object aParent, int aIndex) {
		Object [] kids = listFiles( fileOf(aParent) );
		// Each call builds a new node, so nodes are matched by their File, never by identity.
		return new DefaultMutableTreeNode( kids[aIndex] );
	}

	/**
	 * @see TreeModel#getChildCount(Object)
	 */
	public int getChildCount(Object aParent) {
		return listFiles( fileOf(aParent) ).length;
	}

	/**
	 * @see TreeModel#getIndexOfChild(Object, Object)
	 */
	public int getIndexOfChild(Object aParent, Object aChild) {
		Object [] kids = listFiles( fileOf(aParent) );
		File kid = fileOf(aChild);
		for (int i=0; i<kids.length; i++ ) {
			// Compares File values, because getChild returns a fresh node every time.
			if (kid.equals(kids[i])) {
				return i;
			}
		}
		throw new IllegalArgumentException(aChild + " is not a child of " + aParent);
	}

	/**
	 * @see TreeModel#getRoot()
	 */
	public Object getRoot() {
		return myComputer;
	}

	/**
	 * @see TreeModel#isLeaf(Object)
	 */
	public boolean isLeaf(Object aFolder) {
		// A folder counts as a leaf when it has no visible subfolders, even if it holds files.
		return listFiles(fileOf(aFolder)).length == 0;
	}

	/**
	 * Returns the sorted sub folders of aFolder, or the file system
	 * roots if aFolder is null. Results are cached per folder.
	 */
	private Object[] listFiles(File aFolder) {
		Object [] kids = (Object[]) cache.get(aFolder);
		if (kids != null) return kids; // cached

		boolean isRoot = false;
		try {
			// A SecurityException, like a null listing, leaves kids null and the folder shows as
			// empty.
			if (aFolder == null) { // root node: list the drives
				kids = File.listRoots();
				isRoot = true;
			} else {
				kids = aFolder.listFiles();
			}
		}
		catch (SecurityException e) {
		}

		Object [] curKids = JeUtils.NO_FILES;
		if (kids != null) {
			// Drives skip the hidden test so every root is listed.
			curKids = JeUtils.extract(kids, JeUtils.TYPE_DIR, true, isRoot);
		}
		cache.put(aFolder, curKids);
		return curKids;
	}

	/**
	 * @see TreeModel#valueForPathChanged(TreePath, Object)
	 */
	public void valueForPathChanged(TreePath aPath, Object aNewValue) {
	}

}
