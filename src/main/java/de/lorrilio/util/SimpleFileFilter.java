/*
 * Swing file chooser filter that shows every directory and any file whose name ends in one of a
 * set of extensions.
 */
package de.lorrilio.util;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

public class SimpleFileFilter extends FileFilter {
	HashSet exts = new HashSet();
	String desc;

	public SimpleFileFilter(String desc) {
		this.desc = desc;
	}

	public SimpleFileFilter(String ext, String desc) {
		addExt(ext);
		this.desc = desc;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		boolean resp = false;
		String ext = getExtension(f);
		Iterator it = exts.iterator();
		while (!resp && it.hasNext()) {
			String crtExt = (String) it.next();
			if (ext != null) {
				if (ext.toLowerCase().equals(crtExt))
					resp = true;
			}
		}
		return resp;
	}

	/**
	 * Stored as given but compared with lowercased file extensions, so pass it in lowercase
	 * without the dot.
	 */
	public void addExt(String extension) {
		exts.add(extension);
	}

	public String getDescription() {
		return desc;
	}

	final static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		// A dot at index 0 or at the end yields null: ".rc" and "a." have no extension, while
		// "a.TXT" gives "txt".
		if ((i > 0) && (i < s.length() - 1)) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}
}
