package de.lorrilio.jv;

import javax.swing.UIManager;

/**
 * Starts the Jar Viewer.
 */
public class JarView {

    /**
     * Shows the main frame
     * 
     * @param args the start folder of the Open dialog, optional
     */
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the default one stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // ignored
        }
        JvFrame frame = (args.length > 0) ? new JvFrame(args[0]) : new JvFrame();
        frame.setVisible(true);
    }
}
