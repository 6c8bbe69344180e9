package de.lorrilio.dnd;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Sets the drag cursor from the user's chosen action, and shows its no-drop variant while the
 * target refuses the drop.
 */
public class DragSourceAdapter implements DragSourceListener {
	private Cursor cursor(DragSourceDragEvent aEvent) {
		// The user action picks the cursor family; the drop action only decides drop or no-drop.
		int desired= aEvent.getUserAction();
		int act= aEvent.getDropAction();

		Cursor cursor= null;
		switch (desired) {
			case DnDConstants.ACTION_COPY :
				cursor= (act == DnDConstants.ACTION_NONE) ? DragSource.DefaultCopyNoDrop : DragSource.DefaultCopyDrop;
				break;
			case DnDConstants.ACTION_MOVE :
				cursor= (act == DnDConstants.ACTION_NONE) ? DragSource.DefaultMoveNoDrop : DragSource.DefaultMoveDrop;
				break;
			case DnDConstants.ACTION_LINK :
				cursor= (act == DnDConstants.ACTION_NONE) ? DragSource.DefaultLinkNoDrop : DragSource.DefaultLinkDrop;
				break;
			// Any other user action, such as ACTION_NONE when the keys ask for an action the source
			// doesn't allow, can't drop: the no-drop cursor the drag starts with.
			default :
				cursor= DragSource.DefaultCopyNoDrop;
		}

		return cursor;
	}

	/* 
	 * @see DragSourceListener#dragDropEnd(DragSourceDropEvent)
	 */
	public void dragDropEnd(DragSourceDropEvent oEvent) {
	}

	/* 
	 * @see DragSourceListener#dragEnter(DragSourceDragEvent)
	 */
	public void dragEnter(DragSourceDragEvent oEvent) {
		// Enter, over and action-change all recompute the cursor, so it tracks the target's answer
		// as the pointer moves.
		oEvent.getDragSourceContext().setCursor(cursor(oEvent));
	}

	/* 
	 * @see DragSourceListener#dragExit(DragSourceEvent)
	 */
	public void dragExit(DragSourceEvent oEvent) {
		// Outside a drop target nothing takes the drop.
		oEvent.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
	}

	/* 
	 * @see DragSourceListener#dragOver(DragSourceDragEvent)
	 */
	public void dragOver(DragSourceDragEvent oEvent) {
		oEvent.getDragSourceContext().setCursor(cursor(oEvent));
	}

	/* 
	 * @see DragSourceListener#dropActionChanged(DragSourceDragEvent)
	 */
	public void dropActionChanged(DragSourceDragEvent oEvent) {
		oEvent.getDragSourceContext().setCursor(cursor(oEvent));
	}
}
