package com.evvolia.games.run_free.scenes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * State and file helpers of the resource-update download (netThread).
 */
class CommonDL {
	String m_strWritePath;
	String m_strInfoFile;
	String m_strGamePath;
	String m_strVersion;
	String m_strGameCode;
	String m_strNow;
	boolean m_bMustDownload = false;
	int m_dlCnt = 0;
	DLInfo[] m_dlInfo = null;

	void removeFile(String path) {
		new File(path).delete();
	}

	boolean existFile(String path) {
		return new File(path).exists();
	}

	boolean renameFile(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	/**
	 * Reads the info file: the first line is the version, then one "file,..." line per download.
	 * Lines naming the game code are skipped and a line shorter than 4 ends the list, as in
	 * netThread. Fills the first count entries of m_dlInfo with the file names.
	 */
	boolean insertInfoData(String infoPath, int count) {
		// The first count entries must already be allocated. A null entry throws inside the try,
		// and the call then returns false.
		if (m_dlInfo == null || m_dlInfo.length < count) return false;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(infoPath));
			String line = in.readLine();
			if (line == null) return false;
			m_strVersion = line;
			int n = 0;
			while (n < count && (line = in.readLine()) != null) {
				// Skipped game-code lines do not count toward count. A line under 4 characters
				// ends the list, so later lines are never read.
				if (line.length() < 4) break;
				if (m_strGameCode != null && line.indexOf(m_strGameCode) != -1) continue;
				// Keeps the part before the first comma and after the last '/', e.g.
				// "res/img/a.png,1024" gives "a.png".
				String file = line.split(",")[0];
				int k = file.lastIndexOf("/");
				if (k != -1) file = file.substring(k + 1);
				m_dlInfo[n].m_strFile = file;
				n++;
			}
			// On false, m_strVersion and the entries filled so far stay set.
			return n == count;
		} catch (Exception e) {
			return false;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
	}

	boolean file_write(String path, byte[] data, int off, int len, boolean append) {
		FileOutputStream os = null;
		try {
			// With append false, an existing file is truncated first.
			os = new FileOutputStream(path, append);
			os.write(data, off, len);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try { if (os != null) os.close(); } catch (Exception e) {}
		}
	}
}
