/*
 * Drop target that copies or moves dropped files into the director's current directory. While
 * dragging, checkDrop accepts only file lists with a copy or move action. On drop, directories,
 * name clashes and self-targets are removed, and each remaining source is paired with a target of
 * the same name in the current directory. The pairs are then copied or renamed in order. The drop
 * is reported complete only if every pair succeeded, and the director refreshes afterwards.
 */
package de.lorrilio.je;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JeDTAdapter implements DropTargetListener {
	final int dropActions= DnDConstants.ACTION_COPY_OR_MOVE;
	/**
	 * Supplies the current directory for drops and is refreshed after each drop.
	 */
	JeDirector director;

	public JeDTAdapter(Component comp, JeDirector dir) {
		director= dir;
		new DropTarget(comp, dropActions, this);
	}

	private void checkDrop(DropTargetDragEvent dtdEvt) {
		boolean supported= dtdEvt.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
		int dropAction= dtdEvt.getDropAction();

		// The drag is accepted only for file lists whose drop action is copy or move.
		if (supported && (dropAction & dropActions) > 0) {
			dtdEvt.acceptDrag(dropAction);
		} else
			dtdEvt.rejectDrag();
	}

	public boolean copy(File in, File out) {
		FileInputStream fin= null;
		FileOutputStream fout= null;
		// ok becomes true only after the whole stream is written, and closing failures reset it,
		// so a partial copy reports false.
		boolean ok= false;
		try {
			fin= new FileInputStream(in);
			fout= new FileOutputStream(out);
			byte[] buf= new byte[1024];
			int bytesRead;
			while ((bytesRead= fin.read(buf)) > 0)
				fout.write(buf, 0, bytesRead);
			ok= true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fin != null)
					fin.close();
				if (fout != null)
					fout.close();
			} catch (IOException e) {
				e.printStackTrace();
				ok= false;
			}
		}
		return ok;
	}

	private boolean copyFiles(Iterator in, Iterator out) {
		boolean ok= true;
		// The loop stops at the first failed pair; later files are not copied and earlier copies
		// stay in place.
		while (ok && in.hasNext() && out.hasNext()) {
			ok= copy((File) in.next(), (File) out.next());
		}
		return ok;
	}

	public void dragEnter(DropTargetDragEvent dtdEvt) {
		checkDrop(dtdEvt);
	}
	public void dragExit(DropTargetEvent dteEvt) {
	}
	public void dragOver(DropTargetDragEvent dtdEvt) {
		checkDrop(dtdEvt);
	}
	public void drop(DropTargetDropEvent dtDrop) {
		int dropAction= dtDrop.getDropAction();
		try {
			dtDrop.acceptDrop(dropAction);
			Transferable tr= dtDrop.getTransferable();
			List fileList= (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
			File cwd= director.getCwd();
			if (cwd == null) { //der muss was sein, sonst Bug
				dtDrop.dropComplete(false);
				System.err.println("Bug: Current working directory is null");
				return;
			}

			boolean ok= false;
			List sources= new ArrayList(fileList);
			List targets= new ArrayList();

			// Sources and targets stay index-aligned, because an element is removed from sources
			// exactly when no target is added for it.
			Iterator it= sources.iterator();
			while (it.hasNext()) { //elimiere Verzeichnisse aus Liste
				File element= (File) it.next();
				if (element.isDirectory()) {
					System.err.println("Skipping " + element + ". Cannot drag directories");
					it.remove(); //kann nur hier
				} else {
					File target= new File(cwd, element.getName());
					if (target.exists()) {
						System.err.println("Skipping " + element + ". A file with that name exists");
						it.remove();
					} else if (target.equals(element)) {
						System.err.println("Skipping " + element + ". Source and target are the same");
						it.remove();
					} else {
						targets.add(target);
					}
				}
			}

			// Only a drop action with the copy bit copies; for example, ACTION_MOVE (2) &
			// ACTION_COPY (1) is 0, so a move renames instead.
			if ((dropAction & DnDConstants.ACTION_COPY) > 0) {
				ok= copyFiles(sources.iterator(), targets.iterator());
			} else {
				ok= moveFiles(sources.iterator(), targets.iterator());
			}

			dtDrop.dropComplete(ok);
			// The refresh runs even when some pairs failed, so partial results become visible.
			director.refresh();
		} catch (Exception e) {
			e.printStackTrace();
			dtDrop.dropComplete(false);
		}
	}
	public void dropActionChanged(DropTargetDragEvent dtdEvt) {
		checkDrop(dtdEvt);
	}

	public boolean move(File in, File out) {
		try {
			// renameTo reports failure by returning false rather than throwing.
			if (!in.renameTo(out))
				return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean moveFiles(Iterator in, Iterator out) {
		boolean ok= true;
		while (ok && in.hasNext() && out.hasNext()) {
			ok= move((File) in.next(), (File) out.next());
		}
		return ok;
	}
}
