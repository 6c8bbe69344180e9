/*
 * Copies a single jar entry out to a file under the system temp directory, rebuilding the entry's
 * folder path there, and splits entry names on "/". The public two-argument extract first checks
 * that the entry's name resolves inside the temp directory. It then builds the target file,
 * creating parent folders and marking the file for deletion when the JVM exits, and streams the
 * entry's bytes into it.
 */
package de.lorrilio.jar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class JarUtils {
	/**
	 * Temp directory path; it always ends with the platform separator, so entry paths can be
	 * appended directly.
	 */
	private static String TMPDIR;

	static {
		TMPDIR= System.getProperty("java.io.tmpdir");
		if (!TMPDIR.endsWith(File.separator))
			TMPDIR += File.separatorChar;
	}

	public static File extract(JarFile jar, JarEntry zip) throws IOException {
		checkInsideTmpDir(zip);
		return extract(jar, zip, genTmpFile(jar, zip));
	}

	private static void checkInsideTmpDir(JarEntry zip) throws IOException {
		String base= new File(TMPDIR).getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separatorChar;
		// getCanonicalPath resolves ".." segments, so an entry named "../x" ends up outside base
		// and fails the prefix check.
		String target= new File(TMPDIR, zip.getName()).getCanonicalPath();
		if (!target.startsWith(base))
			throw new IOException("Entry " + zip.getName() + " lies outside of " + TMPDIR);
	}

	public static File extract(JarFile jar, JarEntry zip, File tmp)
		throws IOException {
		InputStream is= null;
		OutputStream os= null;
		try {
			is= jar.getInputStream(zip);
			os= new FileOutputStream(tmp);
			byte[] buf= new byte[1024];
			int bytesRead;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((bytesRead= is.read(buf)) > 0)
				os.write(buf, 0, bytesRead);
		} finally {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
		}
		return tmp;
	}

	private static File genTmpFile(JarFile jar, JarEntry zip) {
		String name= nameOf(zip);
		String pstr= pathOf(zip);
		File tmp= null;
		if (pstr.length() > 0) {
			StringBuffer buf= new StringBuffer(TMPDIR).append(pstr);
			File dirs= new File(buf.toString());
			if (!dirs.exists())
				dirs.mkdirs();
			tmp= new File(dirs, name);
		} else
			tmp= new File(TMPDIR, name);
		tmp.deleteOnExit();
		return tmp;
	}

	/**
	 * The last "/"-separated token is the name, so "a/b/c.txt" gives "c.txt"; a name with no
	 * tokens gives null.
	 */
	public static String nameOf(JarEntry zip) {
		String fname= null;
		Enumeration en= splitName(zip);
		while (en.hasMoreElements()) {
			fname= (String) en.nextElement();
		}
		return fname;
	}

	/**
	 * Every token except the last is joined with the platform separator, so "a/b/c.txt" gives "a"
	 * + separator + "b" and "c.txt" gives "".
	 */
	public static String pathOf(JarEntry zip) {
		Enumeration en= splitName(zip);
		StringBuffer buf= new StringBuffer();
		while (en.hasMoreElements()) {
			String fn= (String) en.nextElement();
			// skip last
			if (en.hasMoreElements()) {
				if (buf.length() > 0)
					buf.append(File.separatorChar);
				buf.append(fn);
			}
		}
		return buf.toString();
	}

	public static Enumeration splitName(JarEntry zip) {
		return new StringTokenizer(zip.getName(), "/");
	}
}
