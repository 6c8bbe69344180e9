package de.lorrilio.jv;

import de.lorrilio.util.SimpleFileFilter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Main Jar Viewer frame. This frame is the central component for the Jar viewer. It controls the
 * main menu and toolbar, connects the components (tree, entry panels, manifest panel etc.), and
 * creates drag/drop components.
 */
public class JvFrame extends JFrame {

    // menu components
    JMenuBar menuBar = new JMenuBar();

    JMenu menuFile = new JMenu();

    JMenuItem menuFileOpen = new JMenuItem();

    JMenuItem menuFileExit = new JMenuItem();

    JMenu menuHelp = new JMenu();

    JMenuItem menuHelpAbout = new JMenuItem();

    // toolbar components
    JToolBar toolBar = new JToolBar();

    JButton openBtn = new JButton();

    JButton helpBtn = new JButton();

    ImageIcon imgOpen;

    ImageIcon imgHelp;

    BorderLayout borderLayout1 = new BorderLayout();

    // tree components
    JScrollPane treePane = new JScrollPane();

    JvTree jvTree = new JvTree();

    String startDir;

    static final String APP_TITLE = "Jar Viewer";

    // split pane
    JSplitPane splitter = new JSplitPane();

    // manifest and entry panel
    JvEntryPanel entryPanel = new JvEntryPanel();

    ManifestPanel manifestPanel = new ManifestPanel();

    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Constructs a new frame
     */
    public JvFrame() {
        this(".");

    }

    /**
     * Constructs a new frame
     * 
     * @param startPath the path from where the file selector starts
     */
    public JvFrame(String startPath) {
        startDir = startPath;
        // Makes sure window events reach processWindowEvent, which exits the application when the
        // window is closed.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // A failure during setup is printed and swallowed, so the frame is still returned,
        // possibly without the selection listener or drag and drop.
        try {
            jbInit();
            // On every selection change the manifest is read again from the currently shown jar
            // file.
            jvTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent newSelection) {
                    JarEntry newSelect = jvTree.getSelectedEntry();
                    Manifest manifest = null;

                    try {
                        manifest = jvTree.getJarFile().getManifest();
                    } catch (IOException e) {
                        // If the manifest cannot be read, the panel receives null instead of the
                        // error.
                        manifest = null;
                    }

                    // Nothing selected, or a directory node that has no entry of its own: both
                    // panels keep their previous content.
                    if (newSelect != null) {
                        entryPanel.show(newSelect);
                        manifestPanel.show(manifest, newSelect);
                    }
                }
            });
            initDnD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the about box is selected from the menu or the toolbar
     * 
     * @param e the action event that has occurred
     */
    public void helpAbout_actionPerformed(ActionEvent e) {
        AboutBox dlg = new AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centers the dialog over the frame. For a 640x480 frame at (100,50) and a 300x200 dialog,
        // the dialog goes to (270,190).
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Modal, so show() blocks until the dialog is closed.
        dlg.setModal(true);
        dlg.show();
    }

    /**
     * Called when the exit menu is hit, or when the window is closed
     * 
     * @param e the action event that has occurred
     */
    public void fileExit_actionPerformed(ActionEvent e) {
        // Also called with a null event when the window closes, so the event must not be used
        // here.
        System.exit(0);
    }

    /**
     * Called on startup. Sets up drag& drop for the frame
     */
    private void initDnD() {
        // set up drag and drop for the tree
        new TreeDGAdapter(jvTree);
        new TreeDTAdapter(jvTree);
    }

    /**
     * Component initialization
     * 
     * @throws java.lang.Exception If anything fails during component initialization
     */
    private void jbInit() throws Exception {
        // load images

        try {
            // Resources are resolved relative to this class's package. On failure the error is
            // printed and the button keeps no icon. If the first load fails, the second is skipped
            // too.
            imgOpen = new ImageIcon(getClass().getResource("openFile.gif"));
            imgHelp = new ImageIcon(getClass().getResource("help.gif"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getContentPane().setLayout(borderLayout1);
        setSize(new Dimension(640, 480));
        setTitle(APP_TITLE);
        // menu items
        menuFile.setText("File");
        menuFileOpen.setText("Open...");
        // One listener is shared by the menu item and the toolbar button, so both behave the same.
        ActionListener openListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                openBtn_actionPerformed(e);
            }
        };
        menuFileOpen.addActionListener(openListener);

        menuFileExit.setText("Exit");
        menuFileExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fileExit_actionPerformed(e);
            }
        });
        menuHelp.setText("Help");
        menuHelpAbout.setText("About");

        // One listener is shared by the About menu item and the help button.
        ActionListener aboutListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                helpAbout_actionPerformed(e);
            }
        };
        menuHelpAbout.addActionListener(aboutListener);

        // toolbar items
        openBtn.setIcon(imgOpen);
        openBtn.addActionListener(openListener);
        openBtn.setToolTipText("Open File");

        helpBtn.setIcon(imgHelp);
        helpBtn.addActionListener(aboutListener);
        helpBtn.setToolTipText("About JarView");

        // build menu hierarchy
        toolBar.add(openBtn);
        toolBar.add(helpBtn);

        menuFile.add(menuFileOpen);
        menuFile.addSeparator();
        menuFile.add(menuFileExit);

        menuHelp.add(menuHelpAbout);

        menuBar.add(menuFile);
        menuBar.add(menuHelp);
        setJMenuBar(menuBar);

        // add components
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(splitter, BorderLayout.CENTER);

        // The later setLeftComponent/setRightComponent calls decide the final layout: tree on the
        // left, tabs on the right.
        splitter.add(tabbedPane, JSplitPane.TOP);

        splitter.setLeftComponent(treePane);
        splitter.setRightComponent(tabbedPane);
        tabbedPane.add("JarEntry", entryPanel);
        tabbedPane.add("Manifest", manifestPanel);
        treePane.getViewport().add(jvTree, null);

        // set divider
        splitter.setDividerLocation(200);
    }

    /**
     * Called on JAR file selection
     * 
     * @param e the action event that has occurred
     */
    void openBtn_actionPerformed(ActionEvent e) {
        File f;
        // The chooser opens in startDir, which is "." (the working directory) for the default
        // constructor.
        final JFileChooser chooser = new JFileChooser(startDir);
        final SimpleFileFilter filter = new SimpleFileFilter("Archives (*.jar, *.zip)");
        filter.addExt("jar");
        filter.addExt("zip");
        chooser.addChoosableFileFilter(filter);
        // Since Java 7 adding a filter no longer selects it.
        chooser.setFileFilter(filter);

        int result = chooser.showOpenDialog(this);

        // Cancel or a dialog error leaves the current file shown.
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        try {
            // The wait cursor is restored in finally, whether opening succeeds or fails.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            f = chooser.getSelectedFile();
            // Throws before the title changes if the file is no archive, so the title and manifest
            // stay on the previous file.
            jvTree.show(f);
            setTitle(APP_TITLE + " - " + f.getAbsolutePath());
            // Shows the archive-level manifest with no entry. getManifest returns null for an
            // archive without one.
            manifestPanel.show(jvTree.getJarFile().getManifest());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "File Error",
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Overridden so we can exit when window is closed
     * 
     * @param e the event that has occurred
     */
    protected void processWindowEvent(final WindowEvent e) {
        // Normal close handling runs first; only then does the application exit.
        super.processWindowEvent(e);

        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_actionPerformed(null);
        }
    }
}
