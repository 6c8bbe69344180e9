package de.lorrilio.jv;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Tree display for jar archives.
 */
public class JvTree extends JTree {

    /**
     * Null until a file is shown.
     */
    JarFile jarFile = null;

    /**
     * Constructs a new, empty tree
     */
    public JvTree() {
        super(new JvTreeModel());
        // The root is hidden, and handles let the top-level entries be expanded.
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    /**
     * Constructs a new tree showing the contents of a jar file.
     * 
     * @param jf jar file to show
     */
    public JvTree(JarFile jf) {
        this();
        show(jf);
    }

    /**
     * Returns the jarEntry that is associated with the provided tree path object.
     * 
     * @param treePath the tree path object
     */
    private JarEntry entryOf(TreePath treePath) {
        // Used for multi-selection. Returns null for the root, for synthesized directory nodes and
        // for directory entries, so callers can skip them.
        final JvTreeNode node = (JvTreeNode) treePath.getLastPathComponent();
        final JarEntry entry = node.entry();

        // prevent selection of root element and directory nodes
        if (entry == null || entry.isDirectory()) {
            return null;
        }
        return entry;
    }

    /**
     * Returns the jar file for this tree
     */
    public JarFile getJarFile() {
        return jarFile;
    }

    /**
     * Returns the selected jar entry, or null if no entry is selected
     */
    public JarEntry getSelectedEntry() {
        final TreePath treePath = getSelectionPath();

        // nothing selected
        if (treePath == null) {
            return null;
        }

        // Unlike entryOf, this also returns directory entries. It uses only the first selected
        // path.
        return (((JvTreeNode) treePath.getLastPathComponent()).entry());
    }

    /**
     * Returns the set of selected jar entries.
     */
    public JarEntry[] getSelectionEntries() {
        final TreePath[] selectedNodes = this.getSelectionPaths();

        // Null when nothing is selected. The returned array may contain null elements for non-file
        // nodes.
        if (selectedNodes == null) {
            return null;
        }

        final JarEntry[] selectedEntries = new JarEntry[selectedNodes.length];
        for (int i = 0; i < selectedNodes.length; i++) {
            selectedEntries[i] = entryOf(selectedNodes[i]);
        }

        return selectedEntries;
    }

    /**
     * Opens a JAR file and displays it in a tree.
     * 
     * @param jarFile file to open
     * @throws IOException If reading the file fails
     */
    public void show(File jarFile) throws IOException {
        // Opening a file that is no zip archive throws before the tree is touched.
        show(new JarFile(jarFile));
    }

    /**
     * Displays the provided jar file
     * 
     * @param jarFile file to show
     */
    public void show(JarFile jarFile) {
        // The tree and the model share the same JarFile instance; the one shown before is closed.
        final JarFile shown = this.jarFile;
        this.jarFile = jarFile;
        ((JvTreeModel) getModel()).show(jarFile);
        if (shown != null && shown != jarFile) {
            try {
                shown.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
