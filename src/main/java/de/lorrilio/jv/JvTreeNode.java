package de.lorrilio.jv;

import java.util.jar.JarEntry;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node for jvtree
 */
class JvTreeNode extends DefaultMutableTreeNode {

    /**
     * Null for the root and synthesized directory nodes. JvTree treats these as not selectable for
     * dragging.
     */
    JarEntry entry;

    /**
     * Constructor, creating a node without a jar entry
     * 
     * @param userObject the user object of the node
     */
    public JvTreeNode(String userObject) {
        super();
        entry = null;
        // The user object is both the displayed label and the key findNode matches on.
        setUserObject(userObject);
    }

    /**
     * Constructor
     * 
     * @param entry must be subdirectory or file entry
     * @param userObject the user object of the node
     */
    public JvTreeNode(JarEntry entry, String userObject) {
        super();
        this.entry = entry;
        setUserObject(userObject);
    }

    /**
     * @return entry corresponding to this node
     */
    public JarEntry entry() {
        return entry;
    }
}
