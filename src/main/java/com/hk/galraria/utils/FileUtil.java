/*
 * File helpers for local and external storage. writeFile first makes sure the target directory
 * exists through mkDirs, then writes the text; errors are logged, not thrown.
 */
package com.hk.galraria.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

	/**
	 * Returns true when the directory already exists or was just created, and false when creation
	 * fails or throws.
	 */
	private static boolean mkDirs(String sPath) {
		boolean bDir = false;
		File file = null;
		try {
			file = new File(sPath);
			if (!file.exists()) {
				bDir = file.mkdirs();
			} else {
				bDir = true;
			}
		} catch (Exception e) {
			LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo() +"Try catch:" + e.getMessage());
		}
		return bDir;
	}

	public static boolean hasExternalStorage() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void writeFile(String sFilePath, String sFileName,
			String sText) {
		// sFilePath is joined directly to sFileName, so it needs a trailing separator, e.g.
		// "/sdcard/log/" + "a.txt".
		if (FileUtil.mkDirs(sFilePath)) {
			try {
				FileOutputStream fos = new FileOutputStream(sFilePath
						+ sFileName);
				try {
					// getBytes uses the platform default charset; the finally block closes the
					// stream even when the write throws.
					fos.write(sText.getBytes());
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo() +"Try catch:" + e.getMessage());
			}
		}
	}

	/**
	 * Removes only direct children; File.delete fails on a non-empty subdirectory, so such a
	 * directory stays.
	 */
	public static void delExcluFiles(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * No separator is inserted, so sSubPath should begin with one, e.g. "/app/log/".
	 */
	public static String getSdCardPosPath(String sSubPath) {
		String sDir = Environment.getExternalStorageDirectory().getPath();
		return sDir + sSubPath;
	}

}
