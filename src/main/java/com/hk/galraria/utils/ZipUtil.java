/*
 * Writes a zip file at sZipPath with one entry named after the source file, copying the content in
 * 8 KB chunks.
 */
package com.hk.galraria.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一个文件压缩成 zip
 */
public class ZipUtil {

	/**
	 * An existing zip file is overwritten. If the source file is missing, IOException is thrown
	 * after the zip file has already been created.
	 */
	public static void zip(String sSrcPath, String sZipPath) throws IOException {
		File src = new File(sSrcPath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sZipPath));
		try {
			out.putNextEntry(new ZipEntry(src.getName()));
			InputStream in = new FileInputStream(src);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				// The nested finally blocks close the source and then the zip stream, even when a
				// read or write fails.
				in.close();
			}
			out.closeEntry();
		} finally {
			out.close();
		}
	}
}
