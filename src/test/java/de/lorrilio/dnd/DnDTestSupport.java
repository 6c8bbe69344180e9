package de.lorrilio.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;

/**
 * Drag gestures and drops as the toolkit hands them to the programs' adapters, without a native
 * drag.
 */
public class DnDTestSupport {
	/** The last drag that started: its gesture, data and listener. */
	static DragGestureEvent gesture;
	static Transferable data;
	static DragSourceListener listener;

	/**
	 * Lets aListener handle a drag gesture on aComp; returns what the drag carries, null when no
	 * drag starts.
	 */
	public static Transferable drag(Component aComp, DragGestureListener aListener, int aAction) {
		data= null;
		DragGestureRecognizer dgr= new DragGestureRecognizer(DragSource.getDefaultDragSource(), aComp, DnDConstants.ACTION_COPY_OR_MOVE) {
			protected void registerListeners() {
			}
			protected void unregisterListeners() {
			}
		};
		aListener.dragGestureRecognized(new DragGestureEvent(dgr, aAction, new Point(), Collections.singletonList(new MouseEvent(aComp, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0, 1, false))) {
			public void startDrag(Cursor aCursor, Transferable aData, DragSourceListener aDsl) {
				gesture= this;
				data= aData;
				listener= aDsl;
			}
		});
		return data;
	}

	/**
	 * Hands the last started drag's listener a drag over a target with the user's action and the
	 * drop action; returns the cursor it sets over the drop-allowed one.
	 */
	public static Cursor dragOver(int aUserAction, int aDropAction) {
		DragSourceContext dsc= new DragSourceContext(gesture, DragSource.DefaultMoveDrop, null, null, data, null);
		listener.dragOver(new DragSourceDragEvent(dsc, aDropAction, aUserAction, 0));
		return dsc.getCursor();
	}

	/**
	 * Drops aData on the drop target of aComp; returns "complete", "failed" or "rejected".
	 */
	public static String drop(Component aComp, final Transferable aData, int aAction, final boolean aLocal) {
		final String[] result= { "none" };
		aComp.getDropTarget().drop(new DropTargetDropEvent(aComp.getDropTarget().getDropTargetContext(), new Point(), aAction, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				return aData;
			}
			public boolean isLocalTransfer() {
				return aLocal;
			}
			public void rejectDrop() {
				result[0]= "rejected";
			}
			public void dropComplete(boolean aOk) {
				result[0]= aOk ? "complete" : "failed";
			}
		});
		return result[0];
	}
}
