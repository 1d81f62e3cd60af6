/*
 * Reads and writes a whole text file in the activity's private file storage as default-charset
 * bytes. Exceptions are printed and swallowed, so load then returns an empty string and save may
 * leave the earlier file already deleted.
 */
package com.evvolia.util;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IOUtil {

	/**
	 * Returns "" when the file is missing; otherwise the text holds what a single read returns, at
	 * most 10240 bytes.
	 */
	public static String loadDataFile(Activity act, String name) {
		String dataStr = "";
		FileInputStream is = null;
		try {
			File loadFile = act.getFileStreamPath(name);
			if(loadFile != null && loadFile.isFile()) {
				is = act.openFileInput(name);
				byte[] dataBuf = new byte[1024*10];
				// 파일에서 읽은 데이타를 저장할 변수 생성
				int readSize = is.read(dataBuf);
				// byte[]를 String값으로 변경
				dataStr = new String(dataBuf, 0, readSize);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (Exception e) {}
			}
		}
		return dataStr;
	}
	
	/**
	 * Deletes any existing file first, so a null dataStr just removes the file.
	 */
	public static void saveDataFile(Activity act, String name, String dataStr) {
		FileOutputStream os = null;
		try {
			File saveFile = act.getFileStreamPath(name);
			if(saveFile != null && saveFile.isFile()) {
				saveFile.delete();
			}
			if(dataStr != null) {
				os = act.openFileOutput(name, act.MODE_PRIVATE);
				os.write(dataStr.getBytes());
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(os != null) {
				try {
					os.close();
				} catch (Exception e) {}
			}
		}
	}
	
}
