/*
 * Lets the user drag selected entries out of the jar tree: a gesture on the tree copies each
 * selected file entry out of the open archive through JarUtils.extract and starts a drag carrying
 * the results as a FileSelection.
 */
package de.lorrilio.jv;

import de.lorrilio.datatransfer.FileSelection;
import de.lorrilio.dnd.DragSourceAdapter;
import de.lorrilio.jar.JarUtils;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * DnD Drag Gesture listener and drag source
 */
public class TreeDGAdapter implements DragGestureListener {

    final int dragActions = DnDConstants.ACTION_COPY_OR_MOVE;

    /**
     * Registers a drag gesture recognizer on the tree
     */
    public TreeDGAdapter(JvTree dragSource) {
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(dragSource,
                dragActions, this);
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        // Gestures whose action is neither copy nor move are ignored.
        if ((dge.getDragAction() & dragActions) == 0) {
            return;
        }

        final JvTree sourceComp = (JvTree) dge.getComponent();
        final JarEntry[] selectedEntries = sourceComp.getSelectionEntries();

        // Null means nothing is selected, so no drag starts.
        if (selectedEntries == null) {
            return;
        }

        final JarFile jarFile = sourceComp.getJarFile();

        try {
            FileSelection fileSel = new FileSelection();
            for (int i = 0; i < selectedEntries.length; i++) {
                final JarEntry selectedEntry = selectedEntries[i];
                // getSelectionEntries gives null for the root and directory nodes, so only file
                // entries are extracted.
                if (selectedEntry == null) {
                    // ignore
                } else {
                    fileSel.add(JarUtils.extract(jarFile, selectedEntry));
                }
            }
            dge.startDrag(DragSource.DefaultCopyNoDrop, fileSel, new DragSourceAdapter());
        } catch (IOException ie) {
            // If any extraction fails, no drag is started.
            ie.printStackTrace();
        }
    }
}
