package de.lorrilio.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Transfers a list of files, in the order given, as the java file list flavor.
 */
public class FileSelection implements Transferable {
	private static final DataFlavor[] FLAVORS= { DataFlavor.javaFileListFlavor };
	private ArrayList files= new ArrayList();

	public FileSelection() {
	}

	public FileSelection(File[] aFiles) {
		files.addAll(Arrays.asList(aFiles));
	}

	public void add(File aFile) {
		files.add(aFile);
	}

	/**
	 * @see Transferable#getTransferDataFlavors()
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return (DataFlavor[]) FLAVORS.clone();
	}

	/**
	 * @see Transferable#isDataFlavorSupported(DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor aFlavor) {
		return DataFlavor.javaFileListFlavor.equals(aFlavor);
	}

	/**
	 * Returns the java.util.List of the files.
	 */
	public Object getTransferData(DataFlavor aFlavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(aFlavor))
			throw new UnsupportedFlavorException(aFlavor);
		return files;
	}
}
