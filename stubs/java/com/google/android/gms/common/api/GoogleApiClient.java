/*
 * Plain stand-in for Google Play services' GoogleApiClient, written from the app's callers:
 * DiscoverReleaseActivity builds one for App Indexing and connects/disconnects it with the
 * activity. There are no Play services here, so connecting does nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	private GoogleApiClient() {
	}

	public void connect() {
	}

	public void disconnect() {
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
