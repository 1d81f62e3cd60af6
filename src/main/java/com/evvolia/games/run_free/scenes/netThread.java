/*
 * Background thread that syncs downloadable files with a server over TCP, with every message
 * framed by a 4-byte big-endian length. It sends a path and receives an info file into a temp
 * file: the first line is a version, and each later line names a file, which is downloaded into
 * name_1 and renamed if it is missing. Afterwards the temp file replaces the stored info file, and
 * CommonDL's m_dlCnt and m_dlInfo are rebuilt under a lock. m_strNow is then written to
 * contime.dat, and all results are left in the shared CommonDL.
 */
package com.evvolia.games.run_free.scenes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

class netThread extends Thread{

	final int SND_BUFF_LEN = 64;
	final int RCV_BUFF_LEN = 10240;
	/**
	 * Read timeout in milliseconds; a read that stalls throws, run catches it, and bResult becomes
	 * false.
	 */
	final int TIME_OUT = 3000;
	int mPort = 0;
	Socket so = null;
	BufferedInputStream bis = null;
	BufferedOutputStream bos = null;
	CommonDL m_CommDl = null;
	
	public netThread(CommonDL p_Commdl, int p_nPort)
	{
		m_CommDl = p_Commdl;
		mPort = p_nPort;
	}
	@Override
	public void run()
	{
		String	strTmpInfo = this.m_CommDl.m_strWritePath + "info_tmp.dat";
		String	strOrgInfo = this.m_CommDl.m_strWritePath + this.m_CommDl.m_strInfoFile;
		String	strSvrInfo = this.m_CommDl.m_strGamePath + this.m_CommDl.m_strInfoFile;
		int 	nCnt = 0;
		boolean bResult = true;
		
		try {
			InetAddress svrAddr = InetAddress.getByName("update-server.example");
			so = new Socket(svrAddr, mPort);
			so.setSoTimeout(TIME_OUT);
			bis = new BufferedInputStream(so.getInputStream());
			bos = new BufferedOutputStream(so.getOutputStream());
			// Removed first, because recv_data writes the file chunk by chunk.
			this.m_CommDl.removeFile(strTmpInfo);
			send_data(strSvrInfo.getBytes());
			
			bResult = recv_data(strTmpInfo);
			if(bResult == true)
			{
				BufferedReader in = new BufferedReader(new FileReader(strTmpInfo));
				String	line = null;
	
				while((line = in.readLine()) != null)
				{
					if(nCnt == 0)
					{
						// first line holds the version; nothing to download if it is unchanged
						if(this.m_CommDl.m_strVersion != null && 
								this.m_CommDl.m_strVersion.matches(line) && 
								this.m_CommDl.m_bMustDownload == false)
						{
							this.m_CommDl.removeFile(strTmpInfo);
							break;
						}
					}
					else
					{
						// A line shorter than 4 characters ends the list, and lines containing
						// m_strGameCode are skipped.
						if(line.length() < 4)
							break;
						if(line.indexOf(this.m_CommDl.m_strGameCode) != -1)
							continue;
						//Split
						StringTokenizer stk = new StringTokenizer(line, ",", false);
						int k;
						if(!stk.hasMoreTokens()) {
							bResult = false;
							break;
						}
						String strFile = stk.nextToken();
						
						// Only the text after the last '/' of the first comma token is used;
						// "a/b/c.png,x" gives "c.png".
						k = strFile.lastIndexOf("/");
						if(k != -1)
							strFile = strFile.substring(k + 1);
						
						String	strOrgName = this.m_CommDl.m_strWritePath + strFile;
						String	strTmpName = this.m_CommDl.m_strWritePath + strFile + "_1";
						// Only files that do not exist yet are downloaded; existing ones are kept
						// as they are.
						if(this.m_CommDl.existFile(this.m_CommDl.m_strWritePath + strFile) == false)
						{
							this.m_CommDl.removeFile(strTmpName);
							send_data((this.m_CommDl.m_strGamePath+strFile).getBytes());
							bResult = recv_data(strTmpName);
							if(bResult == false)
							{
								this.m_CommDl.removeFile(strTmpName);
								break;
							}
							// The file is renamed into place only after a complete download.
							bResult = this.m_CommDl.renameFile(strTmpName, strOrgName);
							if(bResult == false)
							{
								this.m_CommDl.removeFile(strTmpName);
								break;
							}
						}
					}
					// nCnt includes the version line; a line that breaks out of the loop is not
					// counted.
					nCnt++;
				}
			}
			else
			{
				this.m_CommDl.removeFile(strTmpInfo);
				bResult = false;
			}
			// Each stream is nulled after closing so the finally block does not close it again.
			bis.close();
			bis = null;
			bos.close();
			bos = null;
			so.close();
			so = null;
		}
		catch (Exception e)
		{
			bResult = false;
		}
		finally
		{
			try { if(bis != null) bis.close(); bis = null; } catch (Exception e){}
			try { if(bos != null) bos.close(); bos = null; } catch (Exception e){}
			try { if(so != null) so.close(); so = null; } catch (Exception e){}
		}
		// The old info file is deleted only when a new temp file exists, and the counts and
		// contime.dat are updated only if the rename succeeds.
		if(this.m_CommDl.existFile(strTmpInfo))
			this.m_CommDl.removeFile(strOrgInfo);
		if(this.m_CommDl.renameFile(strTmpInfo, strOrgInfo))
		{
			synchronized(this)
			{
				if(bResult == true)
				{
					// the first line is the version line
					this.m_CommDl.m_dlCnt = nCnt - 1;
					// For example, 5 lines read gives 4 DLInfo entries.
					this.m_CommDl.m_dlInfo = new DLInfo[this.m_CommDl.m_dlCnt];
					
					for(int i = 0; i < nCnt - 1; i++)
						this.m_CommDl.m_dlInfo[i] = new DLInfo();
					if(this.m_CommDl.insertInfoData(strOrgInfo, nCnt -1) == false)
					{
						this.m_CommDl.m_dlCnt 		= 0;
						this.m_CommDl.m_dlInfo 		= null;
					}
				}
				else
				{
					this.m_CommDl.m_dlCnt 		= 0;
					this.m_CommDl.m_dlInfo 		= null;
				}
			}
			byte[] data = this.m_CommDl.m_strNow.getBytes();
			this.m_CommDl.file_write(this.m_CommDl.m_strWritePath + "contime.dat", data, 0, data.length, false);
		}
		return ;
	}

	public void send_data(byte[] buf) throws Exception
	{
		// A 10-byte path is sent as 14 bytes, starting 00 00 00 0A.
		int nLen = buf.length + 4;
		byte[] byData = new byte[nLen];

		System.arraycopy(con_tobyte(buf.length), 0, byData, 0, 4);
		System.arraycopy(buf, 0, byData, 4, buf.length);
		
		bos.write(byData, 0, byData.length);
		bos.flush();
	}

	public boolean recv_data(String p_strFilename) throws Exception
	{
		boolean bResult = true;
		byte[]	byLen = new byte[4];
		byte[]	byData = new byte[RCV_BUFF_LEN];

		int bt;
		
		// Each of the four length bytes is read singly, and end of stream throws.
		bt = bis .read();
		if(bt == -1)
			throw new Exception();
		byLen[0] = (byte)bt;	
		bt = bis .read();
		if(bt == -1)
			throw new Exception();
		byLen[1] = (byte)bt;	
		bt = bis .read();
		if(bt == -1)
			throw new Exception();
		byLen[2] = (byte)bt;	
		bt = bis .read();
		if(bt == -1)
			throw new Exception();
		byLen[3] = (byte)bt;

		int nFileSize = con_makeint(byLen[0], byLen[1], byLen[2], byLen[3]);
		// A size of zero or less fails the transfer.
		if(nFileSize > 0)
		{
			int nReal, nWrite = 0, nOffset = 0, nLeft = nFileSize, nTmp;
			
			while(true)
			{
				if(nLeft <= 0)	break;
				
				// byData is used as a ring: each read fills from nOffset toward the end, and
				// nOffset wraps to 0 once the buffer is full (at 10000, reading 240 bytes wraps
				// it).
				nReal = bis .read(byData, nOffset, RCV_BUFF_LEN - nOffset);
				// A read of 0 counts as success only if exactly nFileSize bytes were written.
				if(nReal == 0)
				{
					if(nWrite == nFileSize)
						return true;
					return false;
				}
				nTmp = nOffset;
				nOffset += nReal;
				nWrite += nReal;
				nLeft -= nReal;
				int nRest = RCV_BUFF_LEN - nOffset;
				// Reading past the announced size fails the transfer.
				if(nRest < 0 || nLeft < 0)
					return false;
				if(nRest == 0)
					nOffset = 0;
				bResult = this.m_CommDl.file_write(p_strFilename, byData, nTmp, nReal, true);
				if(bResult == false)
					return false;
			}
		}
		else
			return false;
		return true;
	}

	final byte[] con_tobyte(int n)
	{
		// Big-endian: 0x0102 becomes {0, 0, 1, 2}.
		return new byte[]{(byte)((n & 0xff000000) >>> 24), (byte)((n & 0x00ff0000) >>> 16), (byte)((n & 0x0000ff00) >>> 8), (byte)(n & 0x000000ff)};
	}

	final int con_makeint(byte b1, byte b2, byte b3, byte b4)
	{
		// Masking stops sign extension, so byte -1 contributes 255.
		int n1 = b1 & 0xff;
		int n2 = b2 & 0xff;
		int n3 = b3 & 0xff;
		int n4 = b4 & 0xff;
		
		return ((n1 << 24) | (n2 << 16) | (n3 << 8) | n4);
	}
}
