package com.evvolia.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 바이너리 파일용 IOUtil 클래스
 * */
public class IOUtilBinary {
	
	/** 게임 하이레벨 종료 CODE */
	public static final byte CODE_HIGH_END = (byte) 0xF0;
	/** 게임 하이레벨 시작 CODE (runner 제외) */
	public static final byte CODE_HIGH_GAME = (byte) 0x30;
	/** 게임 하이레벨 시작 CODE (runner) */
	public static final byte CODE_HIGH_RUNNER = (byte) 0x50;
	/** 게임 하이레벨 버전 체크 CODE */
	public static final byte CODE_HIGH_VER = (byte) 0x10;
	/** 게임 하이레벨 시작 CODE */
	public static final byte[] CODE_HIGHS = {CODE_HIGH_VER, CODE_HIGH_GAME, CODE_HIGH_RUNNER};
	
	/** 게임 미들레벨 종료 CODE */
	public static final byte CODE_MID_END = (byte) 0xF1;
	/** 게임 미들레벨 게임별 Base CODE */
	public static final byte CODE_MID_GAME_BASE = (byte)0x31;
	/** runner 미들레벨 Base CODE */
	public static final byte CODE_MID_MAIN_BASE = (byte)0x51;
	
	/** LoadDatas Index : 버전 */
	public static final int LOAD_VER = 0;
	/** LoadDatas Index : 게임별 데이터 */
	public static final int LOAD_GAME = 1;
	/** LoadDatas Index : 러너 데이터 */
	public static final int LOAD_RUNNER = 2;
	
	/** 객체가 없음을 의미하는 사이즈 */
	public static final int OBJECT_NULL = -99;
	
	/** 버전정보 */
	public static final int VERSION = 10000;
	
	/** 버전정보 (문자열) */
	public static final String VERSION_GAME = "ver. 1.0.0";
	
	/** 버전 히스토리 */
	public static final int[] VERSION_HISTORY = {
			10000
		};
	
	/** IOBuffer */
	private static byte[] mIoBuffer = new byte[10240];
	/** IOBuffer size */
	private static int mIoSize = 0;
	/** IOBuffer 현재 인덱스 */
	private static int mCurIOIndex = 0;
	/** HighLevel Start 인덱스 */
	private static int mHighCodeIndex = 0;
	/** MidLevel Start 인덱스 */
	private static int mMidCodeIndex = 0;
	
	/** 로드 시 버전 */
	public static int mLoadVer = VERSION;
	/** 로드 Datas */
	public static int[] mLoadIndexs = new int[CODE_HIGHS.length];
	
	/** 로드 or 세이브 중 */
	public static boolean mIsIO = false;
	
	/**
	 * 데이터를 로드
	 * 
	 * <p>
	 * 별도의 버퍼 없이 IOBuffer 하나에 파일 데이터를 읽어 파싱한다.
	 * <br>
	 * 로드 순서 - IOBuffer data 읽기 -> <b>IOBuffer 파싱</b> -> 객체 생성 및 로드
	 * 
	 * @param	activity	host Activity
	 * @param	fileName	파일이름
	 * */
	public static int loadDataFile(Activity activity, String fileName) {
		int rs = 0;
		if (!mIsIO) {
			FileInputStream fis = null;
			// The size is cleared before the read, so a failed load leaves isLoadData() false.
			mIoSize = 0;
			clearLoadIndex();
			try {
				File file = activity.getFileStreamPath(fileName);
				// A null file is not returned early here; it is left to openFileInput to deal
				// with.
				if (file != null && !file.isFile()) {
					GameUtil.logD("LoadDataFile Not Found !!!");
					return rs;
				}
				
				// mIsIO blocks a save or a second load while reading; it is cleared again on every
				// path after the try.
				mIsIO = true;
				fis = activity.openFileInput(fileName);
				// A single read fills at most the 10240-byte buffer; longer files are cut off and
				// parsed only as far as they fit.
				mIoSize = fis.read(mIoBuffer);
				GameUtil.logD("Load Datas Size ====== " + mIoSize);
				setLoadDataIndex();
			} catch (Exception e) {
				e.printStackTrace();
				GameUtil.logE("loadDataFile Error !!!\n"+e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
			mIsIO = false;
			rs = mIoSize;
		}
		return rs;
	}
	
	/**
	 * 데이터를 파일로 저장 (먼저 setSaveData(...)를 해야한다.)
	 * 
	 * <p>
	 * IOUtilBinary.setSaveHighStart(IOUtilBinary.CODE_HIGH_GAME);
	 * 
	 * IOUtilBinary.setSaveMidStart(IOUtilBinary.CODE_MID_GAME_BASE);
	 * <br>
	 * // 데이터 setSaveData
	 * <br>
	 * IOUtilBinary.setSaveMidEnd();
	 * 
	 * IOUtilBinary.setSaveHighEnd();
	 * 
	 * @param	activity	host Activity
	 * @param	fileName	파일이름
	 * */
	public static void saveDataFile(Activity activity, String fileName) {
		FileOutputStream fos = null;
		try {
			GameUtil.logD("Save Datas Size ====== " + mCurIOIndex);
			// Nothing is written when no data was buffered, so an existing file is kept.
			if (mCurIOIndex > 0) {
				File file = activity.getFileStreamPath(fileName);
				if (file != null && file.isFile()) {
					GameUtil.logD("SaveDataFile Found !!!");
					file.delete();
				}
				fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
				fos.write(mIoBuffer, 0, mCurIOIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameUtil.logE("saveDataFile Error !!!\n"+e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		// This ends the IO session opened by startIO, even when the write failed.
		mIsIO = false;
	}
	
	/**
	 * 버퍼 시작
	 * */
	public static boolean startIO() {
		return startIO(0);
	}
	
	/**
	 * 버퍼 시작
	 * 
	 * @param	sIndex	버퍼 시작위치
	 * */
	public static boolean startIO(int sIndex) {
		boolean rs = false;
		// Returns false and keeps all positions unchanged while another load or save is running.
		if (!mIsIO) {
			rs = true;
			mIsIO = true;
			mCurIOIndex = sIndex;
			mHighCodeIndex = -1;
			mMidCodeIndex = -1;
		}
		return rs;
	}
	
	/**
	 * 버퍼 인덱스 지정 (간단히 사이즈만 지정(+))
	 * 
	 * @param	skipSize	스킵할 사이즈
	 * */
	public static int skipByte(int skipSize) {
		mCurIOIndex += skipSize;
		return mCurIOIndex;
	}
	
	/**
	 * 현재 버퍼 인덱스
	 * 
	 * @return	버퍼 인덱스
	 * */
	public static int getCurIOIndex() {
		return mCurIOIndex;
	}
	
	/**
	 * 로드 인덱스 초기화
	 * */
	public static void clearLoadIndex() {
		for (int i = 0; i < mLoadIndexs.length; i++) {
			mLoadIndexs[i] = -1;
		}
	}
	
	/**
	 * 로드 인덱스 가져오기
	 * 
	 * @param	load	로드 인덱스
	 * */
	public static int getLoadIndex(int load) {
		return mLoadIndexs[load];
	}
	
	/**
	 * 로드할 Datas가 있는지 유무
	 * */
	public static boolean isLoadData() {
		return mIoSize > 0;
	}
	
	/**
	 * 로드 Datas 삭제 (clear)
	 * */
	public static void clearLoadData() {
		mIoSize = 0;
		clearLoadIndex();
	}
	
	/**
	 * 로드할 인덱스들 설정
	 * */
	public static void setLoadDataIndex() {
		// Parsing always starts at buffer offset 0 and leaves mCurIOIndex after the last matched
		// block.
		mCurIOIndex = 0;
		if (mIoSize > 0) {
			int startIndex = IOUtilBinary.skipByte(0);
			int code = -1;
			// Blocks are matched in CODE_HIGHS order; a code that does not match slot i is kept in
			// code and tried against slot i+1, so a missing block leaves its slot at -1 without
			// losing the byte already read.
			for (int i = 0; i < mLoadIndexs.length; i++) {
				if (code == -1) {
					code = IOUtilBinary.getByte();
				}
				if (CODE_HIGHS[i] != code) {
					mLoadIndexs[i] = -1;
					continue;
				}
				mLoadIndexs[i] = startIndex;
				// The +1 steps over the block's trailing CODE_HIGH_END byte, so startIndex lands
				// on the next block's code byte. Example: code at 0, size 4, data at 5..8, end
				// byte at 9, so the next block starts at 10.
				startIndex = IOUtilBinary.skipByte(IOUtilBinary.getInt() + 1);
				code = -1;
			}
		}
	}
	
	/** HighDataSize 값 가져오기 (인덱스는 CODE를 지시해야한다.) */
	public static int getDataSize(int sIndex) {
		// sIndex must point at the code byte; the size is read from the four bytes after it.
		mCurIOIndex = sIndex + 1;
		return IOUtilBinary.getInt();
	}
	
	/** HighData 위치 값 가져오기 (code : CODE_HIGH_ ...) */
	public static int getData(byte code, int sIndex) {
		int rs = -1;
		mCurIOIndex = sIndex;
		boolean startFlag = false;
		// The loop counter only bounds the number of reads; the bytes are consumed through
		// mCurIOIndex, starting at sIndex.
		for (int i = sIndex; i < mIoSize; i++) {
			if (startFlag && CODE_HIGH_END == getByte()) {
				rs = mCurIOIndex;
				break;
			} else if (!startFlag && code == getByte()) {
				startFlag = true;
			}
		}
		return rs;
	}
	
	/**
	 * MidLevel CODE_START_...의 사이즈와 CODE_END_...의 위치가 맞는지 체크 (맞으면 데이터 시작 위치에, 틀리면 CODE_END 다음 위치로 이동)
	 * */
	public static boolean checkMidDataSize(byte code) {
		boolean rs = false;
		int dataSize = 0;
		if (code == IOUtilBinary.getByte()) {
			dataSize = IOUtilBinary.getInt();
			// The end code is checked at the position right after the block data without moving
			// the cursor.
			if (CODE_MID_END == getByte(mCurIOIndex+dataSize)) {
				rs = true;
			}
		}
		// On success the cursor stays at the block's data for the caller to read; otherwise it
		// skips the block (with a wrong code dataSize is 0, so one byte past the unmatched code).
		if (!rs) {
			IOUtilBinary.skipByte(dataSize+1);	// mid end
		}
		return rs;
	}
	
	/**
	 * 로드할 버전 정보를 mLoadVer에 설정하고, 버전 데이터 다음 인덱스를 리턴
	 * */
	public static int getLoadVersion() {
		if (mIoSize > 0) {
			mCurIOIndex = 5;
			mLoadVer = IOUtilBinary.getInt();
		}
		// Offset 10 assumes the version block is first and is 1 code byte, 4 size bytes, 4 version
		// bytes and 1 end byte. This offset is returned even when nothing was loaded.
		mCurIOIndex = 10;
		return mCurIOIndex;
	}
	
	/** 버퍼 데이터 1Byte 가져오기 */
	private static int get() {
		// The mask turns a negative byte into 0..255 so that the shifts in getInt and getLong do
		// not carry sign bits.
		return mIoBuffer[mCurIOIndex++] & 0xFF;
	}
	
	/** 버퍼 데이터 1Byte 가져오기 (long) */
	private static long getL() {
		// Going through long lets the shifts of 32 and above keep their bits; an int shift would
		// wrap around.
		return get();
	}
	
	/** 버퍼 데이터 1Byte 가져오기 (long) */
	private static long getL(int index) {
		return get(index);
	}
	
	/** 버퍼 데이터 1Byte 가져오기 */
	private static int get(int index) {
		return mIoBuffer[index] & 0xFF;
	}
	
	/** 버퍼 데이터 1Byte 가져오기 */
	public static byte getByte() {
		return mIoBuffer[mCurIOIndex++];
	}
	
	/** 버퍼 데이터 1Byte 가져오기 */
	public static byte getByte(int index) {
		return mIoBuffer[index];
	}
	
	/** 버퍼 데이터 4Byte 가져오기 */
	public static int getInt() {
		// Big-endian: the first byte is the most significant, matching setSaveData(int).
		return (get() << 24) + (get() << 16) + (get() << 8) + (get() << 0);
	}
	
	/** 버퍼 데이터 4Byte 가져오기 */
	public static int getInt(int index) {
		int rs = get(index++) << 24;
		rs += get(index++) << 16;
		rs += get(index++) << 8;
		rs += get(index++) << 0;
		return rs;
	}
	
	/** 버퍼 데이터 4Byte 가져오기 */
	public static float getFloat() {
		return Float.intBitsToFloat(getInt());
	}
	
	/** 버퍼 데이터 4Byte 가져오기 */
	public static float getFloat(int index) {
		return Float.intBitsToFloat(getInt(index));
	}
	
	/** 버퍼 데이터 8Byte 가져오기 */
	public static long getLong() {
		return (getL() << 56) + (getL() << 48) + (getL() << 40) + (getL() << 32)
		        + (getL() << 24) + (getL() << 16) + (getL() << 8) + (getL() << 0);
	}
	
	/** 버퍼 데이터 8Byte 가져오기 */
	public static long getLong(int index) {
		long rs = getL(index++) << 56;
		rs += getL(index++) << 48;
		rs += getL(index++) << 40;
		rs += getL(index++) << 32;
		rs += getL(index++) << 24;
		rs += getL(index++) << 16;
		rs += getL(index++) << 8;
		rs += getL(index++) << 0;
		return rs;
	}
	
	/** 버퍼 데이터 boolean 가져오기 */
	public static boolean getBoolean() {
		return 0 != getByte();
	}
	
	/** 버퍼 데이터 String 가져오기 */
	public static String getString() {
		int len = getInt();
		// The string is decoded with the platform default charset, the same one getBytes() uses
		// when saving.
		String rs = new String(mIoBuffer, mCurIOIndex, len);
		mCurIOIndex += len;
		return rs;
	}
	
	/** 버퍼 데이터 String[] 가져오기 */
	public static String[] getStringArray() {
		return getStringArray(null);
	}
	
	/**
	 * 버퍼 데이터 String[] 가져오기
	 * 
	 * @param values	String[]
	 * */
	public static String[] getStringArray(String[] values) {
		String[] rs = null;
		int len = getInt();
		// A length of OBJECT_NULL gives back null and reads nothing more. A passed array is filled
		// in place; extra elements are still read so that the cursor stays in step.
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new String[len];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getString();
				} else {
					getString();
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 String[][] 가져오기 */
	public static String[][] getStringArray2() {
		return getStringArray2(null);
	}
	
	/**
	 * 버퍼 데이터 String[][] 가져오기
	 * 
	 * @param values	String[][]
	 * */
	public static String[][] getStringArray2(String[][] values) {
		String[][] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new String[len][];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getStringArray(rs[j]);
				} else {
					getStringArray(null);
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 float[] 가져오기 */
	public static float[] getFloatArray() {
		return getFloatArray(null);
	}
	
	/**
	 * 버퍼 데이터 float[] 가져오기
	 * 
	 * @param values	float[]
	 * */
	public static float[] getFloatArray(float[] values) {
		float[] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new float[len];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getFloat();
				} else {
					getFloat();
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 float[][] 가져오기 */
	public static float[][] getFloatArray2() {
		return getFloatArray2(null);
	}
	
	/**
	 * 버퍼 데이터 float[][] 가져오기
	 * 
	 * @param values	float[][]
	 * */
	public static float[][] getFloatArray2(float[][] values) {
		float[][] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new float[len][];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getFloatArray(rs[j]);
				} else {
					getFloatArray(null);
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 int[] 가져오기 */
	public static int[] getIntArray() {
		return getIntArray(null);
	}
	
	/**
	 * 버퍼 데이터 int[] 가져오기
	 * 
	 * @param values	int[]
	 * */
	public static int[] getIntArray(int[] values) {
		int[] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new int[len];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getInt();
				} else {
					getInt();
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 int[][] 가져오기 */
	public static int[][] getIntArray2() {
		return getIntArray2(null);
	}
	
	/**
	 * 버퍼 데이터 int[][] 가져오기
	 * 
	 * @param values	int[][]
	 * */
	public static int[][] getIntArray2(int[][] values) {
		int[][] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new int[len][];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getIntArray(rs[j]);
				} else {
					getIntArray(null);
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 long[] 가져오기 */
	public static long[] getLongArray() {
		return getLongArray(null);
	}
	
	/**
	 * 버퍼 데이터 long[] 가져오기
	 * 
	 * @param values	long[]
	 * */
	public static long[] getLongArray(long[] values) {
		long[] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new long[len];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getLong();
				} else {
					getLong();
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 long[][] 가져오기 */
	public static long[][] getLongArray2() {
		return getLongArray2(null);
	}
	
	/**
	 * 버퍼 데이터 long[][] 가져오기
	 * 
	 * @param values	long[][]
	 * */
	public static long[][] getLongArray2(long[][] values) {
		long[][] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new long[len][];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getLongArray(rs[j]);
				} else {
					getLongArray(null);
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 boolean[] 가져오기 */
	public static boolean[] getBooleanArray() {
		return getBooleanArray(null);
	}
	
	/**
	 * 버퍼 데이터 boolean[] 가져오기
	 * 
	 * @param values	boolean[]
	 * */
	public static boolean[] getBooleanArray(boolean[] values) {
		boolean[] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new boolean[len];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getBoolean();
				} else {
					getBoolean();
				}
			}
		}
		return rs;
	}
	
	/** 버퍼 데이터 boolean[][] 가져오기 */
	public static boolean[][] getBooleanArray2() {
		return getBooleanArray2(null);
	}
	
	/**
	 * 버퍼 데이터 boolean[][] 가져오기
	 * 
	 * @param values	boolean[][]
	 * */
	public static boolean[][] getBooleanArray2(boolean[][] values) {
		boolean[][] rs = null;
		int len = getInt();
		if (len >= 0 && len != OBJECT_NULL) {
			if (values == null) {
				values = new boolean[len][];
			}
			rs = values;
			for (int j = 0; j < len; j++) {
				if (j < rs.length) {
					rs[j] = getBooleanArray(rs[j]);
				} else {
					getBooleanArray(null);
				}
			}
		}
		return rs;
	}
	
	/**
	 * 시작 Save CODE 설정
	 * */
	public static void setSaveHighStart(byte code) {
		setSaveData(code);
		// Remembers where the size placeholder goes so setSaveHighEnd can patch it once the block
		// length is known; blocks of the same level cannot be nested.
		mHighCodeIndex = mCurIOIndex;
		setSaveData(0);
	}
	
	/**
	 * 종료 Save CODE 설정
	 * */
	public static void setSaveHighEnd() {
		// The size covers only the bytes between the 4-byte size field and the end code. Example:
		// the size field at 1..4 and one int written at 5..8 give 9 - 1 - 4 = 4.
		int size = mCurIOIndex - mHighCodeIndex - 4;
		// 시작 CODE의 DATA 사이즈 설정
		setSaveDataSize(size, mHighCodeIndex);
		// save code
		setSaveData(CODE_HIGH_END);
		
		mHighCodeIndex = -1;
	}
	
	/**
	 * 시작 Save CODE 설정
	 * */
	public static void setSaveMidStart(byte code) {
		setSaveData(code);
		mMidCodeIndex = mCurIOIndex;
		setSaveData(0);
	}
	
	/**
	 * 종료 Save CODE 설정
	 * */
	public static void setSaveMidEnd() {
		int size = mCurIOIndex - mMidCodeIndex - 4;
		// 시작 CODE의 DATA 사이즈 설정
		setSaveDataSize(size, mMidCodeIndex);
		// save code
		setSaveData(CODE_MID_END);
		
		mMidCodeIndex = -1;
	}
	
	/**
	 * Writes the int at ioIndex and then restores the write position, so appending continues after
	 * the patched field.
	 */
	private static void setSaveDataSize(int size, int ioIndex) {
		int backCurIOIndex = mCurIOIndex;
		mCurIOIndex = ioIndex;
		setSaveData(size);
		mCurIOIndex = backCurIOIndex;
	}
	
	public static void setSaveVersion() {
		setSaveHighStart(CODE_HIGH_VER);
		setSaveData(VERSION);
		setSaveHighEnd();
	}
	
	/** 버퍼 저장 1Byte */
	public static void setSaveData(byte bt) {
		mIoBuffer[mCurIOIndex++] = bt;
	}
	
	/** 버퍼 저장 Length + Byte[] */
	public static void setSaveData(byte[] bt) {
		setSaveData(bt.length);
		for (int i = 0; i < bt.length; i++) {
			setSaveData(bt[i]);
		}
	}
	
	/** 버퍼 저장 Length + String */
	public static void setSaveData(String data) {
		// A null string is saved as an empty one, so it loads back as "" rather than null.
		if (data == null) {
			data = "";
		}
		byte[] bt = data.getBytes();
		setSaveData(bt);
	}
	
	/** 버퍼 저장 String 배열 */
	public static void setSaveData(String[] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 String 이중 배열 */
	public static void setSaveData(String[][] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 4Byte */
	public static void setSaveData(int value) {
		setSaveData((byte) (value >>> 24));
		setSaveData((byte) (value >>> 16));
		setSaveData((byte) (value >>> 8));
		setSaveData((byte) (value >>> 0));
	}
	
	/** 버퍼 저장 4Byte */
	public static void setSaveData(float value) {
		int intValue = Float.floatToIntBits(value);
		setSaveData(intValue);
	}
	
	/** 버퍼 저장 8Byte */
	public static void setSaveData(long value) {
		setSaveData((byte) (value >>> 56));
		setSaveData((byte) (value >>> 48));
		setSaveData((byte) (value >>> 40));
		setSaveData((byte) (value >>> 32));
		setSaveData((byte) (value >>> 24));
		setSaveData((byte) (value >>> 16));
		setSaveData((byte) (value >>> 8));
		setSaveData((byte) (value >>> 0));
	}
	
	/** 버퍼 저장 boolean */
	public static void setSaveData(boolean value) {
		setSaveData((byte) (value ? 1 : 0));
	}
	
	/** 버퍼 저장 int 배열 */
	public static void setSaveData(int[] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 int 이중 배열 */
	public static void setSaveData(int[][] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 float 배열 */
	public static void setSaveData(float[] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 float 이중 배열 */
	public static void setSaveData(float[][] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 long 배열 */
	public static void setSaveData(long[] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 long 이중 배열 */
	public static void setSaveData(long[][] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 boolean 배열 */
	public static void setSaveData(boolean[] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
	
	/** 버퍼 저장 boolean 이중 배열 */
	public static void setSaveData(boolean[][] data) {
		if (data == null) {
			setSaveData(OBJECT_NULL);
		} else {
			setSaveData(data.length);
			for (int i = 0; i < data.length; i++) {
				setSaveData(data[i]);
			}
		}
	}
}
