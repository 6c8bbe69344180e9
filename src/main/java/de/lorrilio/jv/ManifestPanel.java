package de.lorrilio.jv;

import java.awt.BorderLayout;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.Manifest;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the attributes of a manifest in a table.
 */
public class ManifestPanel extends JPanel {

    ManifestModel model = new ManifestModel();

    JTable table = new JTable(model);

    /**
     * Constructs a new panel with an empty table
     */
    public ManifestPanel() {
        jbInit();
    }

    /**
     * Component initialization
     */
    private void jbInit() {
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Shows the main attributes of a manifest
     * 
     * @param manifest the manifest, null for an archive without one
     */
    public void show(Manifest manifest) {
        show(manifest == null ? null : manifest.getMainAttributes());
    }

    /**
     * Shows the attributes of an entry's own section of a manifest
     * 
     * @param manifest the manifest, null for an archive without one
     * @param entry the entry whose section is shown
     */
    public void show(Manifest manifest, JarEntry entry) {
        show(manifest == null ? null : manifest.getAttributes(entry.getName()));
    }

    /**
     * Shows attributes, or the empty table for null
     * 
     * @param attribs the attributes to show
     */
    private void show(Attributes attribs) {
        model.setAttributes(attribs == null ? ManifestModel.DEF_ATTRIBS : attribs);
    }
}
