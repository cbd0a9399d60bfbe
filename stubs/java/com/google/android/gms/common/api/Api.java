/*
 * Plain stand-in for Google Play services' Api, written from the app's callers: the type of
 * AppIndex.API, which DiscoverReleaseActivity adds to its GoogleApiClient.Builder.
 */
package com.google.android.gms.common.api;

public final class Api {

	public Api() {
	}
}
