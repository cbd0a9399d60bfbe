// Test-side replacement of the app's backend (which can't be had): the videos, photos and presents area (JOBS.md C).
package com.zentador.stubserver;

import java.util.Map;

public class VideoApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
