/*
 * Starts the Jar Viewer through JarView.main with the temporary folder as start folder, then
 * drives its frame: opening archives through the file chooser, showing an entry and its manifest
 * section, the About box, the ways to exit, and drag and drop. setUp writes t.jar with a manifest
 * that has main attributes and a section for a/b/C.class, and bad.jar, which holds text and no
 * archive. Modal dialogs are handled from the test thread: click queues the button press on the
 * event thread, dialog polls for the window by title, and choose and close wait until the event
 * thread has handled what they started.
 */
package de.lorrilio.jv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorrilio.datatransfer.FileSelection;
import de.lorrilio.dnd.DnDTestSupport;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Jar Viewer's jobs, on the frame that JarView starts.
 */
public class JvFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    JvFrame frame;

    File jar;

    File bad;

    @Before
    public void setUp() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Created-By", "tester");
        // A section of its own for one entry, read back by the selection test.
        manifest.getEntries().put("a/b/C.class", new Attributes());
        manifest.getAttributes("a/b/C.class").putValue("Sealed", "true");
        // Each entry holds "content of " and its name, so a/b/C.class holds 11 + 11 = 22 bytes.
        jar = jar("t.jar", manifest, new String[] { "a/b/C.class", "README.txt" });
        bad = tmp.newFile("bad.jar");
        Files.write(bad.toPath(), "no archive".getBytes());

        // The argument becomes the Open dialog's start folder, checked in the open test.
        JarView.main(new String[] { tmp.getRoot().getPath() });
        Frame[] frames = Frame.getFrames();
        frame = (JvFrame) frames[frames.length - 1];
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    @Test
    public void startShowsEmptyViewer() {
        assertTrue(frame.isShowing());
        assertEquals("Jar Viewer", frame.getTitle());
        assertEquals(640, frame.getWidth());
        // Both toolbar icons were loaded, at 16 pixels wide.
        assertEquals(16, frame.openBtn.getIcon().getIconWidth());
        assertEquals(16, frame.helpBtn.getIcon().getIconWidth());
        assertEquals("Open...", frame.menuBar.getMenu(0).getItem(0).getText());
        assertEquals("About", frame.menuBar.getMenu(1).getItem(0).getText());
        assertEquals("JarEntry", frame.tabbedPane.getTitleAt(0));
        assertEquals("Manifest", frame.tabbedPane.getTitleAt(1));
    }

    @Test
    public void openShowsArchiveAndKeepsItOnError() throws Exception {
        JFileChooser chooser = chooser(frame.openBtn);
        // The chooser starts in the folder passed to main.
        assertEquals(tmp.getRoot(), chooser.getCurrentDirectory());
        assertEquals("Archives (*.jar, *.zip)", chooser.getFileFilter().getDescription());
        choose(chooser, jar);
        assertEquals("Jar Viewer - " + jar.getAbsolutePath(), frame.getTitle());
        // Slashes in entry names become folder nodes: root, a, b and C.class make 4.
        assertEquals(4, path("a/b/C.class").getPathCount());
        assertEquals("Created-By", frame.manifestPanel.model.getValueAt(1, 0).toString());
        assertEquals("tester", frame.manifestPanel.model.getValueAt(1, 1));

        // The broken archive brings up an error dialog; once it is closed, the archive shown
        // before stays.
        choose(chooser(frame.menuFileOpen), bad);
        close(dialog("File Error"));
        assertEquals("Jar Viewer - " + jar.getAbsolutePath(), frame.getTitle());
        assertEquals(4, path("a/b/C.class").getPathCount());
    }

    @Test
    public void selectShowsEntryAndItsSection() throws Exception {
        // Shows the archive directly, without the chooser.
        frame.jvTree.show(jar);
        frame.jvTree.setSelectionPath(path("a/b/C.class"));
        assertEquals("a/b/C.class", frame.entryPanel.nameLabel.getText());
        // The size of the 22 bytes written by jar.
        assertEquals("22", frame.entryPanel.sizeLabel.getText());
        // The entry's section holds only Sealed.
        assertEquals(1, frame.manifestPanel.model.getRowCount());
        assertEquals("true", frame.manifestPanel.model.getValueAt(0, 1));

        // a folder node leaves both tabs as they were
        frame.jvTree.setSelectionPath(path("a"));
        assertEquals("a/b/C.class", frame.entryPanel.nameLabel.getText());
        assertEquals(1, frame.manifestPanel.model.getRowCount());

        // no section of its own
        frame.jvTree.setSelectionPath(path("README.txt"));
        // README.txt has no section, so the table is expected empty.
        assertEquals(0, frame.manifestPanel.model.getRowCount());

        // no manifest at all
        frame.jvTree.show(jar("plain.jar", null, new String[] { "x/Y.class" }));
        frame.jvTree.setSelectionPath(path("a/b/C.class"));
        frame.jvTree.setSelectionPath(path("x/Y.class"));
        assertEquals("x/Y.class", frame.entryPanel.nameLabel.getText());
        // With no manifest the table is expected empty.
        assertEquals(0, frame.manifestPanel.model.getRowCount());
    }

    @Test
    public void aboutBoxIsCentredAndClosesOnOk() throws Exception {
        // The About box is modal, so the click is queued on the event thread and the test thread
        // goes on to look for the dialog.
        click(frame.helpBtn);
        final AboutBox box = (AboutBox) dialog("About");
        assertTrue(box.isModal());
        assertEquals(JvFrame.APP_TITLE, box.nameLabel.getText());
        // A click where the centred box shows OK closes it. The screen is asked, not getX():
        // without a window manager the X toolkit may leave the box's bounds at 0,0 once it moved.
        Point ok = SwingUtilities.convertPoint(box.okBtn, box.okBtn.getWidth() / 2,
                box.okBtn.getHeight() / 2, box);
        Robot robot = new Robot();
        // The point where the centred box shows OK: the frame's origin plus half the size
        // difference plus OK's centre in the box; a 640 wide frame and a 200 wide box give x =
        // frame x + 220 + ok.x.
        robot.mouseMove(frame.getX() + (frame.getWidth() - box.getWidth()) / 2 + ok.x,
                frame.getY() + (frame.getHeight() - box.getHeight()) / 2 + ok.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        // The OK click disposed the box.
        assertFalse(box.isShowing());
    }

    @Test
    public void exitAndClosingEndTheProgram() {
        // Grants every permission but turns System.exit into an exception that carries the status,
        // so the test keeps running after the exit call.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertExits(new Runnable() {
                public void run() {
                    frame.menuFileExit.doClick();
                }
            });
            assertExits(new Runnable() {
                public void run() {
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
            });
        } finally {
            // Removed whatever the result, so later tests exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void dropShowsOneArchiveAndRefusesOthers() throws Exception {
        File other = jar("o.jar", null, new String[] { "x/y/O.txt" });
        int move = DnDConstants.ACTION_MOVE;
        // A drop from inside the program is rejected, and the tree keeps only its root.
        assertEquals("rejected", DnDTestSupport.drop(frame.jvTree, files(other), move, true));
        assertEquals(1, path("x/y/O.txt").getPathCount());
        // A drop from outside shows the archive.
        assertEquals("complete", DnDTestSupport.drop(frame.jvTree, files(other), move, false));
        assertEquals(4, path("x/y/O.txt").getPathCount());

        FileSelection two = files(jar);
        two.add(other);
        // More than one file, or a file that is no archive, ends as failed and keeps the archive
        // shown.
        assertEquals("failed", DnDTestSupport.drop(frame.jvTree, two, move, false));
        assertEquals("failed", DnDTestSupport.drop(frame.jvTree, files(bad), move, false));
        assertEquals(4, path("x/y/O.txt").getPathCount());
    }

    @Test
    public void dragExtractsSelectedEntries() throws Exception {
        frame.jvTree.show(jar("drag.jar", null, new String[] { "jvtest/C.class", "R.txt", "../x.txt" }));
        // The folder node jvtest is selected too, but only the two entries end up in the list.
        frame.jvTree.setSelectionPaths(new TreePath[] { path("jvtest/C.class"), path("jvtest"), path("R.txt") });
        Transferable data = DnDTestSupport.drag(frame.jvTree, new TreeDGAdapter(frame.jvTree),
                DnDConstants.ACTION_COPY);
        // The drag offers the file list flavor, not text.
        assertFalse(data.isDataFlavorSupported(DataFlavor.stringFlavor));
        List list = (List) data.getTransferData(DataFlavor.javaFileListFlavor);
        assertEquals(2, list.size());
        File extracted = (File) list.get(0);
        // Entries are extracted under the temp folder, keeping their path.
        assertEquals(new File(System.getProperty("java.io.tmpdir"), "jvtest/C.class"), extracted);
        assertEquals("content of jvtest/C.class", new String(Files.readAllBytes(extracted.toPath())));
        assertEquals("R.txt", ((File) list.get(1)).getName());

        // an entry that leaves the temp folder cancels the drag
        frame.jvTree.setSelectionPath(path("../x.txt"));
        // A null result means no drag started.
        assertNull(DnDTestSupport.drag(frame.jvTree, new TreeDGAdapter(frame.jvTree),
                DnDConstants.ACTION_COPY));
    }

    /**
     * Writes a jar whose entries hold "content of" and their name
     */
    private File jar(String name, Manifest manifest, String[] entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A given manifest is written as part of the archive; without one the archive has none.
        JarOutputStream jarOut = (manifest == null) ? new JarOutputStream(out)
                : new JarOutputStream(out, manifest);
        for (int i = 0; i < entries.length; i++) {
            jarOut.putNextEntry(new JarEntry(entries[i]));
            jarOut.write(("content of " + entries[i]).getBytes());
        }
        // Closing finishes the archive before it is read.
        jarOut.close();
        return file;
    }

    private static FileSelection files(File file) {
        return new FileSelection(new File[] { file });
    }

    /**
     * The tree path of the node named by a slash separated path, as far as it exists
     */
    private TreePath path(String name) {
        TreePath path = new TreePath(frame.jvTree.getModel().getRoot());
        StringTokenizer st = new StringTokenizer(name, "/");
        // A token with no matching child leaves the path as it is, and the next token is looked up
        // under the same node.
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            TreeNode node = (TreeNode) path.getLastPathComponent();
            for (int i = 0; i < node.getChildCount(); i++) {
                if (token.equals(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject())) {
                    path = path.pathByAddingChild(node.getChildAt(i));
                }
            }
        }
        return path;
    }

    private static void assertExits(Runnable action) {
        try {
            action.run();
            fail("did not exit");
        } catch (SecurityException e) {
            // Both ways out are expected to exit with status 0.
            assertEquals("exit 0", e.getMessage());
        }
    }

    /**
     * Clicks a button on the event thread, where a modal dialog it opens blocks
     */
    private static void click(final AbstractButton button) {
        // invokeLater returns at once, while a modal dialog opened by the click blocks the event
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static JFileChooser chooser(AbstractButton button) throws Exception {
        click(button);
        // The dialog JFileChooser builds holds the chooser as the first component of its content
        // pane.
        return (JFileChooser) ((JDialog) dialog("Open")).getContentPane().getComponent(0);
    }

    private static void choose(final JFileChooser chooser, final File file) throws Exception {
        // Runs on the event thread; approveSelection closes the dialog and lets the open go on.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // Waits until the event thread has handled the open.
        close(null);
    }

    /**
     * Disposes a dialog, then waits until the event thread is done
     */
    private static void close(final Window dialog) throws Exception {
        // Disposing on the event thread lets the modal call waiting on the dialog return.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        });
        // This empty task runs only after the events queued while the dialog closed have been
        // handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static Dialog dialog(String title) throws Exception {
        // Polls up to 100 times, 100 ms apart, about 10 seconds, for a showing dialog with the
        // title.
        for (int i = 0; i < 100; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof Dialog && windows[j].isShowing()
                        && title.equals(((Dialog) windows[j]).getTitle())) {
                    return (Dialog) windows[j];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }
}
