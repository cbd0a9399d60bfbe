/*
 * Plain stand-in for Google App Indexing (Action), written from the app's callers:
 * DiscoverReleaseActivity builds a completed view action on a Thing.
 */
package com.google.android.gms.appindexing;

public class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

	private Action() {
	}

	/**
	 * Arguments are dropped, unlike App Indexing's.
	 */
	public static class Builder {

		public Builder(String actionType) {
		}

		public Builder setObject(Thing object) {
			return this;
		}

		public Builder setActionStatus(String actionStatus) {
			return this;
		}

		public Action build() {
			return new Action();
		}
	}
}
