package com.evvolia.games.run_free.scenes;

/**
 * One file of the update list, filled by CommonDL.insertInfoData.
 */
class DLInfo {
	/**
	 * Bare file name, without the directory or the rest of the line.
	 */
	String m_strFile;

	DLInfo() {
	}
}
