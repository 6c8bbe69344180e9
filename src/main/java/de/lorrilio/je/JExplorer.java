/*
 * Entry point: it tries the platform look and feel, keeps the default if that fails, then builds
 * and shows the main frame.
 */
package de.lorrilio.je;

import javax.swing.UIManager;

public class JExplorer {

	public JExplorer() {
		JeFrame frame = new JeFrame();
		frame.pack();
		frame.setLocation(20,20);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exc) {
			// aber egal
		}
		new JExplorer();
	}

}
