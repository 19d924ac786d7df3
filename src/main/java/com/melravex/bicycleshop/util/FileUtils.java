/*
 * Creates files under a yunqi folder, on external storage when it is mounted and otherwise in the
 * app's private files directory. getFile makes the folder and an empty file when missing and
 * returns the file.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	private int bufferSize = 1024;
	private String rootDir;

	public FileUtils() {
	}

	public FileUtils(Context context) {
		rootDir = Environment.getExternalStorageDirectory() + "/yunqi/";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory() + "/yunqi/";
		} else {
			rootDir = context.getFilesDir().toString() + "/yunqi/";
		}
		LogUtils.log("FileUtils", "创建根目录：" + rootDir);
	}

	/**
	 * 在根目录中创建文件
	 * 
	 * @param fileName
	 *            文件名
	 */
	public File getFile(String fileName) throws IOException {
		File fileDirectory = new File(rootDir);
		if (!(fileDirectory.exists() && fileDirectory.isDirectory())) {
			fileDirectory.mkdirs();
		}

		// rootDir ends in a slash, so fileName is a bare name: "a.jpg" gives .../yunqi/a.jpg.
		File file = new File(rootDir + fileName);
		if (!file.exists()) {
			file.createNewFile();
		}

		return file;
	}

}
