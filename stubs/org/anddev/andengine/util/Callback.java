// Stand-in for AndEngine's Callback (not the real library).
package org.anddev.andengine.util;

public interface Callback<T> {
	public void onCallback(final T pCallbackValue);
}
