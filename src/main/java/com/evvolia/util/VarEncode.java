package com.evvolia.util;

import java.util.HashMap;

/**
 * Keyed int/long store; values are kept XOR-masked with the three keys and a per-instance salt, so
 * they never sit in memory as plain numbers. A key never set reads as 0.
 */
public class VarEncode {
	private final long mMask;
	private final HashMap<String, Long> mDatas = new HashMap<String, Long>();

	public VarEncode(int k1, int k2, int k3) {
		long salt = System.nanoTime() ^ System.identityHashCode(this);
		// The salt differs per instance and run, so stored values only decode through this
		// instance. The low bit set keeps the mask nonzero.
		mMask = (((long) k1 << 37) ^ ((long) k2 << 17) ^ (long) k3 ^ (salt * 0x9E3779B97F4A7C15L)) | 1L;
	}

	private long mask(String key) {
		long h = key.hashCode() * 0x5DEECE66DL + 0xBL;
		// The mask depends on the key, so equal values under different keys are stored
		// differently. XOR undoes itself, so getLong applies the same mask.
		return mMask ^ (h << 21) ^ (h >>> 11);
	}

	public void setInt(String key, int value) {
		setLong(key, value);
	}

	public int getInt(String key) {
		// A long stored with setLong reads back here as its low 32 bits.
		return (int) getLong(key);
	}

	/**
	 * Synchronized because HashMap is not safe for concurrent use.
	 */
	public synchronized void setLong(String key, long value) {
		mDatas.put(key, value ^ mask(key));
	}

	public synchronized long getLong(String key) {
		Long enc = mDatas.get(key);
		return enc == null ? 0 : enc ^ mask(key);
	}
}
