// Stand-in for AndEngine's StreamUtils (not the real library): quiet, null-safe close.
package org.anddev.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	public static void close(final Closeable pCloseable) {
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				Debug.e("Error closing stream", e);
			}
		}
	}
}
