package de.lorrilio.jv;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;
import java.util.zip.ZipException;

/**
 * DnD Drop target listener
 */
public class TreeDTAdapter implements DropTargetListener {

    final int dropActions = DnDConstants.ACTION_COPY_OR_MOVE;

    /**
     * Registers the tree as a drop target
     */
    public TreeDTAdapter(JvTree dropTarget) {
        // Constructing the DropTarget registers it on the tree.
        new DropTarget(dropTarget, dropActions, this);
    }

    /**
     * Accepts the drag if it offers a file list with a copy or move action
     */
    private void checkDrag(DropTargetDragEvent evt) {
        final boolean flavor = evt.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
        final int dropAction = evt.getDropAction();

        // Accepts with the user's own action, which must include copy or move.
        if (flavor && ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) > 0)) {
            evt.acceptDrag(dropAction);
        } else {
            evt.rejectDrag();
        }
    }

    /**
     * Accepts the drag if it offers a file list
     */
    public void dragEnter(DropTargetDragEvent evt) {
        checkDrag(evt);
    }

    /**
     * Ignored
     */
    public void dragExit(DropTargetEvent evt) {
        // do nothing
    }

    /**
     * Accepts the drag if it offers a file list
     */
    public void dragOver(DropTargetDragEvent evt) {
        checkDrag(evt);
    }

    /**
     * Shows a Jar File in this tree
     */
    public void drop(DropTargetDropEvent evt) {
        JvTree dropTree = (JvTree) evt.getDropTargetContext().getComponent();

        // A drag started from a tree in this JVM is rejected, so entries dragged out of the tree
        // cannot reopen it.
        if (evt.isLocalTransfer()) {
            System.err.println("Local transfer is not supported");
            evt.rejectDrop();
            return;
        }

        try {
            // accept drop
            evt.acceptDrop(evt.getDropAction());

            // fetch content
            final Transferable trans = evt.getTransferable();
            final List fileList = (List) trans
                    .getTransferData(DataFlavor.javaFileListFlavor);

            // Exactly one file is allowed. An empty list or several files end the drop as failed.
            if (fileList.size() != 1) {
                System.err.println("Only one archive may be opened");
                evt.dropComplete(false);
                return;
            }

            // A file that is no zip archive throws a ZipException, which is caught below with its
            // own message.
            dropTree.show((File) fileList.get(0));
            evt.dropComplete(true);
        } catch (ZipException e) {
            System.err.println("Not a valid JAR file");
            evt.dropComplete(false);
        } catch (Exception e) {
            e.printStackTrace();
            evt.dropComplete(false);
        }
    }

    /**
     * Accepts the drag if it offers a file list
     */
    public void dropActionChanged(DropTargetDragEvent evt) {
        checkDrag(evt);
    }
}
