/*
 * Plain stand-in for Google App Indexing (Thing), written from the app's callers: the object of
 * DiscoverReleaseActivity's index action, built with a name and a URL.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

	private Thing() {
	}

	/**
	 * Setters drop their values.
	 */
	public static class Builder {

		public Builder setName(String name) {
			return this;
		}

		public Builder setUrl(Uri url) {
			return this;
		}

		public Thing build() {
			return new Thing();
		}
	}
}
