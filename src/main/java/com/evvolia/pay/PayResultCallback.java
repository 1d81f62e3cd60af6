/*
 * Contract for handing back a payment result code together with a logged flag.
 */
package com.evvolia.pay;

public interface PayResultCallback
{
	public void payResult(int result, boolean isLogged);
}
