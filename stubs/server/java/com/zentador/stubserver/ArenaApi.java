// Test-side replacement of the app's backend (which can't be had): the arena area (JOBS.md B: video and photo lists, search, publishing).
package com.zentador.stubserver;

import java.util.Map;

public class ArenaApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
