// Stand-in for the Play services API client: only a handle passed to Games.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
