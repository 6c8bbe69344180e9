/*
 * Starts JExplorer, takes its newest frame and drives the folder tree, the file table and the drag
 * and drop adapters against folders made in a temporary folder. Folders are reached through
 * pathTo, which walks the tree model from its root, so selections use the nodes the model itself
 * hands out. Drags and drops pass through DnDTestSupport, so no native drag takes place. Each test
 * builds its own frame and disposes it afterwards.
 */
package de.lorrilio.je;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorrilio.datatransfer.FileSelection;
import de.lorrilio.dnd.DnDTestSupport;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JExplorer's jobs, on the frame that JExplorer starts.
 */
public class JeFrameTest {
	@Rule
	public TemporaryFolder tmp= new TemporaryFolder();
	JeFrame frame;
	TreeModel model;

	@Before
	public void setUp() {
		// Set before the frame is built, so the table's renderers and the strings the tests expect
		// share one locale; the size "1,234,567" depends on its digit grouping.
		Locale.setDefault(Locale.US);
		new JExplorer();
		Frame[] frames= Frame.getFrames();
		// Frames of earlier tests can still be listed, so the newest one is taken as the frame
		// just opened.
		frame= (JeFrame) frames[frames.length - 1];
		model= frame.dirTree.getModel();
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void startShowsMyComputerAndEmptyTable() {
		assertTrue(frame.isShowing());
		assertEquals("JExplorer", frame.getTitle());
		Object root= model.getRoot();
		// Renders the root with the tree's own renderer and reads the label's text.
		assertEquals("My Computer", text(frame.dirTree.getCellRenderer().getTreeCellRendererComponent(frame.dirTree, root, false, true, false, 0, false)));
		assertTrue(frame.dirTree.isExpanded(0));
		// The root holds one child for each file system root.
		assertEquals(File.listRoots().length, model.getChildCount(root));
		assertEquals(0, frame.fileTable.getRowCount());
		assertEquals("Modified", frame.fileTable.getColumnName(2));
	}

	@Test
	public void browseListsVisibleFoldersAndFilesSorted() throws Exception {
		File dir= tmp.newFolder("dir");
		new File(dir, "sub/.hiddensub").mkdirs();
		new File(dir, ".hiddendir").mkdir();
		Files.write(new File(dir, "b.bin").toPath(), new byte[1234567]);
		new File(dir, "A.txt").createNewFile();
		new File(dir, ".hidden").createNewFile();

		TreePath path= pathTo(dir);
		Object dirNode= path.getLastPathComponent();
		// Only "sub" shows: hidden folders and plain files are left out of the tree.
		assertEquals(1, model.getChildCount(dirNode));
		// "sub" is a leaf because its only subfolder is hidden.
		assertTrue(model.isLeaf(model.getChild(dirNode, 0)));

		frame.dirTree.setSelectionPath(path);
		assertEquals(dir, frame.director.getCwd());
		FileTable table= frame.fileTable;
		// Only A.txt and b.bin are rows: folders and hidden files are not listed.
		assertEquals(2, table.getRowCount());
		assertEquals("A.txt", text(table, 0, 0));
		assertEquals("b.bin", text(table, 1, 0));
		// The 1234567 zero bytes written above are shown with digit grouping.
		assertEquals("1,234,567", text(table, 1, 1));
		Date modified= new Date(new File(dir, "b.bin").lastModified());
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(modified), text(table, 1, 2));

		// a folder that can't be listed: gone since the tree listed it
		new File(dir, "sub/.hiddensub").delete();
		// The folder is deleted after the tree listed it, so its node still exists but can no
		// longer be listed.
		new File(dir, "sub").delete();
		frame.dirTree.setSelectionPath(path.pathByAddingChild(model.getChild(dirNode, 0)));
		assertEquals(0, table.getRowCount());
		// Selecting the root clears the current folder and empties the table.
		frame.dirTree.setSelectionPath(new TreePath(model.getRoot()));
		assertNull(frame.director.getCwd());
		assertEquals(0, table.getRowCount());
	}

	@Test
	public void dragCarriesSelectedFiles() throws Exception {
		File dir= tmp.newFolder("dir");
		File[] files= { new File(dir, "a.jar"), new File(dir, "b.txt"), new File(dir, "c.txt") };
		for (int i= 0; i < files.length; i++)
			files[i].createNewFile();
		frame.dirTree.setSelectionPath(pathTo(dir));
		int move= DnDConstants.ACTION_MOVE;
		// With no row selected, the drag gesture starts no drag, so nothing is carried.
		assertNull(DnDTestSupport.drag(frame.fileTable, new JeDGAdapter(frame.fileTable), move));

		// Selects b.txt and c.txt, the rows after a.jar in name order.
		frame.fileTable.setRowSelectionInterval(1, 2);
		Transferable data= DnDTestSupport.drag(frame.fileTable, new JeDGAdapter(frame.fileTable), move);
		// The selected files arrive as a list in row order.
		assertEquals(Arrays.asList(new File[] { files[1], files[2] }), data.getTransferData(DataFlavor.javaFileListFlavor));
		// link keys on a copy or move drag: no user action, so no drop
		assertEquals(DragSource.DefaultCopyNoDrop, DnDTestSupport.dragOver(DnDConstants.ACTION_NONE, DnDConstants.ACTION_NONE));
	}

	@Test
	public void dropCopiesOrMovesIntoCurrentFolder() throws Exception {
		File target= tmp.newFolder("target");
		Files.write(new File(target, "taken.txt").toPath(), "old".getBytes());
		File source= tmp.newFolder("source");
		File a= new File(source, "a.txt");
		File b= new File(source, "b.txt");
		File taken= new File(source, "taken.txt");
		Files.write(a.toPath(), "aaa".getBytes());
		b.createNewFile();
		Files.write(taken.toPath(), "new".getBytes());
		File sub= tmp.newFolder("source", "sub");
		frame.dirTree.setSelectionPath(pathTo(target));

		// copy with ctrl: below the rows, a folder and an existing name skipped
		FileSelection files= new FileSelection(new File[] { a, sub, taken });
		// A drop from outside the program onto the scroll pane below the rows.
		assertEquals("complete", DnDTestSupport.drop(frame.filePane, files, DnDConstants.ACTION_COPY, false));
		assertArrayEquals(new String[] { "a.txt", "taken.txt" }, sorted(target));
		// The copy keeps the content of a.txt.
		assertEquals("aaa", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
		assertEquals("old", new String(Files.readAllBytes(new File(target, "taken.txt").toPath())));
		assertTrue(a.exists());
		// The table was listed again after the drop and now shows both files.
		assertEquals(2, frame.fileTable.getRowCount());

		// move otherwise: on the rows
		assertEquals("complete", DnDTestSupport.drop(frame.fileTable, new FileSelection(new File[] { b }), DnDConstants.ACTION_MOVE, false));
		// A move removes the source file.
		assertFalse(b.exists());
		assertEquals(3, frame.fileTable.getRowCount());

		frame.dirTree.setSelectionPath(new TreePath(model.getRoot()));
		// With no current folder the drop is accepted but ends as failed, not rejected.
		assertEquals("failed", DnDTestSupport.drop(frame.filePane, new FileSelection(new File[] { a }), DnDConstants.ACTION_COPY, false));
	}

	/**
	 * The tree path to aDir, through the nodes the tree model hands out.
	 */
	private TreePath pathTo(File aDir) {
		// Past the topmost parent: the path starts at the model's root.
		if (aDir == null)
			return new TreePath(model.getRoot());
		TreePath parent= pathTo(aDir.getParentFile());
		Object node= parent.getLastPathComponent();
		// The index is looked up with a new node for the folder, so it is found only if the model
		// matches children by the folder they hold; getChild then puts the model's own node into
		// the path.
		return parent.pathByAddingChild(model.getChild(node, model.getIndexOfChild(node, new DefaultMutableTreeNode(aDir))));
	}

	private static String[] sorted(File aDir) {
		// File.list gives no set order, so the names are sorted before comparing.
		String[] names= aDir.list();
		Arrays.sort(names);
		return names;
	}

	private static String text(Object aLabel) {
		return ((JLabel) aLabel).getText();
	}

	private static String text(FileTable aTable, int aRow, int aCol) {
		// prepareRenderer sets up the renderer for the cell, so its label carries the text the
		// table shows there.
		return text(aTable.prepareRenderer(aTable.getCellRenderer(aRow, aCol), aRow, aCol));
	}
}
