/*
 * Plain stand-in for Google App Indexing (AppIndex), written from the app's callers:
 * DiscoverReleaseActivity starts and ends a view action with the activity. Nothing is indexed.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Api API = new Api();

	public static final IndexApi AppIndexApi = new IndexApi();

	private AppIndex() {
	}

	/** Records the start and end of a user action; here both do nothing. */
	public static final class IndexApi {

		private IndexApi() {
		}

		public void start(GoogleApiClient client, Action action) {
		}

		public void end(GoogleApiClient client, Action action) {
		}
	}
}
