package de.lorrilio.jv;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About box of the Jar Viewer.
 */
public class AboutBox extends JDialog {

    JLabel nameLabel = new JLabel(JvFrame.APP_TITLE, JLabel.CENTER);

    JButton okBtn = new JButton("OK");

    JPanel buttonPanel = new JPanel();

    /**
     * Constructs the dialog, laid out to its preferred size
     * 
     * @param parent the frame that owns the dialog
     */
    public AboutBox(Frame parent) {
        super(parent, "About");
        jbInit();
        pack();
    }

    /**
     * Component initialization
     */
    private void jbInit() {
        nameLabel.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        okBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttonPanel.add(okBtn);
        getContentPane().add(nameLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
}
