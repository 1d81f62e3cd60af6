/*
 * Callbacks reporting whether a payment of a pay type succeeded, and an arm check's result.
 */
package com.evvolia.telecom;

public interface TelecomCallback {
	public abstract void payResult(int payType, boolean result);
	public abstract void armCheckResult(boolean result);
}
