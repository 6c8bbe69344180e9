/*
 * Shared helpers for the directory tree and the file table: they filter and sort File arrays by
 * kind and turn a File into a display name.
 */
package de.lorrilio.je;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class JeUtils {
	public static final int TYPE_ALL = 0;
	public static final int TYPE_FILES = 1;
	public static final int TYPE_DIR = 2;
	public static final File [] NO_FILES = {};

	/**
	 * File.compareTo compares abstract pathnames lexicographically, so sorting orders by full
	 * path.
	 */
	static Comparator fileComparator = new Comparator() {
		public int compare(Object one, Object two) {
			return ((File) one).compareTo((File) two);
		}
	};

	/**
	 * Returns the files of the given type, sorted if requested.
	 * Hidden files are skipped unless alwaysShowDrives is set.
	 */
	public static Object[] extract(Object[] files, int type, boolean sort, boolean alwaysShowDrives) {
		ArrayList kids = new ArrayList();

		for (int i=0; i<files.length; ++i) {
			File file = (File) files[i];
			boolean isFolder = file.isDirectory();
			// With alwaysShowDrives, hidden entries count as visible; otherwise they are dropped
			// before the type test.
			boolean isVisible = (alwaysShowDrives || !file.isHidden());

			if (isVisible) {
				// TYPE_DIR keeps directories, TYPE_FILES keeps non-directories, and TYPE_ALL keeps
				// both.
				if (isFolder && type==TYPE_DIR) {
					kids.add(file);
				}
				else if ( !isFolder && type==TYPE_FILES) {
					kids.add(file);
				}
				else if (type == TYPE_ALL) {
					kids.add(file);
				}
			}
		}
		Object [] curKids = kids.toArray();
		if (sort && curKids.length > 1) {
			Arrays.sort(curKids, 0, curKids.length, fileComparator);
		}
		return curKids;
	}


	public static String nameOf(File file) {
		String name = "My Computer";
		if (file != null) {
			name = file.getName();
			// Roots such as "/" have an empty name, so their absolute path is shown instead; a
			// null file gives "My Computer".
			if (name.length() == 0) {
				name = file.getAbsolutePath();
			}
		}
		return name;
	}


}
