package com.evvolia.door;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store-search intents for the carriers' app markets. Only Google Play's is available here; the
 * others return null (no intent, nothing starts).
 */
public class callShop {

	public static Intent shopSearchSK(String query) {
		return null;
	}

	public static Intent shopSearchLG(Activity act, String query) {
		return null;
	}

	public static Intent shopSearchKT(String query) {
		return null;
	}

	public static Intent shopSearchGoogle(String query) {
		// The query is encoded so spaces and '&' stay inside the q parameter.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
	}
}
