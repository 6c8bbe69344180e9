package de.lorrilio.jv;

import de.lorrilio.jar.JarUtils;

import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model for the jar tree
 */
class JvTreeModel extends DefaultTreeModel {

    /**
     * One root node is shared by every model instance. Showing a file in any model renames and
     * refills this root for all of them.
     */
    static JvTreeNode root;

    static {
        root = new JvTreeNode("(no file loaded)");
    }

    /**
     * Default constructor
     */
    public JvTreeModel() {
        // Starts with the placeholder root and no children.
        this(null);
    }

    /**
     * Constructor with JAR file
     * 
     * @param jarFile file to show, null to indicate no file
     */
    public JvTreeModel(JarFile jarFile) {
        super(root);

        if (jarFile != null) {
            show(jarFile);
        }
    }

    /**
     * Adds the jar entry to the provided node
     * 
     * @param parent the parent directory in which the entry is to be added
     * @param entry the entry to add
     */
    private void addEntry(DefaultMutableTreeNode parent, JarEntry entry) {
        // An entry whose name yields no segments is not added.
        Enumeration en = JarUtils.splitName(entry);

        if (en.hasMoreElements()) {
            addEntry(parent, entry, en);
        }
    }

    /**
     * Adds the jar entry to the provided node
     * 
     * @param parent the parent directory in which the entry is to be added
     * @param entry the entry to add
     * @param en an enumeration of tokens describing the directory names in the jar entry name
     */
    private void addEntry(DefaultMutableTreeNode parent, JarEntry entry, Enumeration en) {
        // Each call consumes one name segment. For "a/b/C.class" the calls handle a, then b, then
        // the leaf C.class.
        String dirName = (String) en.nextElement();
        // Reusing an existing child with the same name merges entries that share a directory under
        // one node.
        DefaultMutableTreeNode result = findNode(parent, dirName);

        if (en.hasMoreElements()) {
            // we have a directory name
            if (result == null) {
                // Directory nodes created here carry no JarEntry until their own entry comes.
                result = new JvTreeNode(dirName);
            }

            // add() on a node that is already a child moves it to the last position instead of
            // duplicating it.
            parent.add(result);
            addEntry(result, entry, en);
        } else if (result != null && entry.isDirectory()) {
            // a directory's own entry after the files inside it: the found node takes the entry
            ((JvTreeNode) result).entry = entry;
        } else {
            // we have a file name, not a directory name
            parent.add(new JvTreeNode(entry, dirName));
        }
    }

    /**
     * Scans through all children of the provided node and returns the first node with the name.
     * Searching is done in a non-recursive basis.
     * 
     * @param parent parent node under which to search
     * @param nodeName name of node for which to search
     * @return the node under the provided parent with the provided node name or null, if no such
     *         node exists
     */
    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, String nodeName) {
        Enumeration en = parent.children();

        while (en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            // Compares against the user object, which is the display name set by JvTreeNode.
            if (node.getUserObject().equals(nodeName)) {
                return node;
            }
        }

        return null;
    }

    /**
     * Clears the tree and inserts all entries of the jar file
     * 
     * @param jarFile file to show
     */
    public void show(JarFile jarFile) {
        JarEntry nextEntry;

        // The root label becomes the path of the jar file.
        root.setUserObject(jarFile.getName());

        // Children are removed through the model so that listeners receive the removal events.
        while (this.getChildCount(root) > 0) {
            DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode) getChild(root, 0);
            this.removeNodeFromParent(firstNode);
        }

        Enumeration en = jarFile.entries();

        while (en.hasMoreElements()) {
            nextEntry = (JarEntry) en.nextElement();
            addEntry(root, nextEntry);
        }

        // addEntry edits the nodes directly without events, so one structure-changed event
        // refreshes the whole tree.
        nodeStructureChanged(root);
    }

}
