/*
 * Starts drags of the selected files from a file table. The constructor registers this listener
 * for drag gestures on the table. A copy or move gesture with a non-empty selection then starts a
 * drag that carries the files as a FileSelection.
 */
package de.lorrilio.je;

import de.lorrilio.datatransfer.FileSelection;
import de.lorrilio.dnd.DragSourceAdapter;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.io.File;

public class JeDGAdapter implements DragGestureListener {
	/**
	 * Both move and copy may start a drag.
	 */
	final int dragActions= DnDConstants.ACTION_COPY_OR_MOVE;

	public JeDGAdapter(FileTable comp) {
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(comp, dragActions, this);
	}

	public void dragGestureRecognized(DragGestureEvent dgEvt) {
		if ((dgEvt.getDragAction() & dragActions) == 0)
			return;

		FileTable table= (FileTable) dgEvt.getComponent();
		File[] files= table.getSelectedFiles();

		if (files == null || files.length == 0)
			return;

		FileSelection fileSel= new FileSelection(files);
		// The drag starts with the no-drop cursor, and DragSourceAdapter switches cursors as
		// targets accept or reject it.
		dgEvt.startDrag(DragSource.DefaultCopyNoDrop, fileSel, new DragSourceAdapter());
	}
}
