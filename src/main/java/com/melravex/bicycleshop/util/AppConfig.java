/*
 * Holds the app's server addresses and storage folders, fixed once in the static initializer. The
 * DEBUG flag picks TFS_URL. The upload addresses are built from SERVER_URL and the folders from
 * getRootDir, so each one depends on the branch or method it is built from.
 */
package com.melravex.bicycleshop.util;

import android.os.Environment;

import com.melravex.bicycleshop.AppFlags;

public class AppConfig {
	public static final boolean DEBUG = AppFlags.DEBUG;
	public static final String SERVER_URL;
	public static final String MULTI_UPLOAD_URL;//上传服务器API接口
	public static final String TFS_URL; // 图片服务器 
	public final static String UPLOAD_URL;//上传服务器API接口
	public static final String TFS_IMG_UPLOAD_URL;
	
	public static final String IMAGE_DIR;//图片保存的目录
	public static final String SAVE_DIR;

	public static Boolean enabled = true;
	/**
	 * Mutable process-wide state that starts at true and 0.
	 */
	public static int openPolicyId = 0;
	
	static {
		if (DEBUG) {
			SERVER_URL = "https://api.example/OutletServer";
			TFS_URL = "https://devbox.example:7500/v1/tfs/";
		} else {
			SERVER_URL = "https://api.example/OutletServer";
			TFS_URL = "https://portal.example:7500/v1/tfs/";
		}
		IMAGE_DIR = getRootDir()+"qd_images";
		SAVE_DIR = getRootDir()+"qd_saves";
		UPLOAD_URL = SERVER_URL+"/outlet/file/upload.do";
		MULTI_UPLOAD_URL = SERVER_URL + "/outlet/file/multipleUpload.do";
		TFS_IMG_UPLOAD_URL = MULTI_UPLOAD_URL;

	}

	public static String getRootDir() {
		// Concatenating the File uses its path. This gives the external storage root plus a fixed
		// folder with a trailing slash, so IMAGE_DIR and SAVE_DIR become subfolders of it.
		String rootDir = Environment.getExternalStorageDirectory() + "/yunqi/";
		return rootDir;
	}
	
}
