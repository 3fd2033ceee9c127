// Stand-in for Play Games: the current player is a plain local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return new Player("local_player", "Local Player");
		}
	}
}
