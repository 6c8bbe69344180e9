package de.lorrilio.jv;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.jar.JarEntry;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the name, sizes and modification time of a jar entry.
 */
public class JvEntryPanel extends JPanel {

    JPanel fields = new JPanel(new GridLayout(4, 2, 8, 4));

    JLabel nameLabel = new JLabel();

    JLabel sizeLabel = new JLabel();

    JLabel compressedLabel = new JLabel();

    JLabel timeLabel = new JLabel();

    DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    /**
     * Constructs a new, empty panel
     */
    public JvEntryPanel() {
        jbInit();
    }

    /**
     * Component initialization
     */
    private void jbInit() {
        setLayout(new BorderLayout());
        fields.add(new JLabel("Name:"));
        fields.add(nameLabel);
        fields.add(new JLabel("Size:"));
        fields.add(sizeLabel);
        fields.add(new JLabel("Compressed size:"));
        fields.add(compressedLabel);
        fields.add(new JLabel("Last modified:"));
        fields.add(timeLabel);
        add(fields, BorderLayout.NORTH);
    }

    /**
     * Shows the details of an entry
     * 
     * @param entry the entry to show
     */
    public void show(JarEntry entry) {
        nameLabel.setText(entry.getName());
        sizeLabel.setText(String.valueOf(entry.getSize()));
        compressedLabel.setText(String.valueOf(entry.getCompressedSize()));
        timeLabel.setText(fmt.format(new Date(entry.getTime())));
    }
}
