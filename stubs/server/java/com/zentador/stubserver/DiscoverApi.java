// Test-side replacement of the app's backend (which can't be had): the discover forum area (JOBS.md D).
package com.zentador.stubserver;

import java.util.Map;

public class DiscoverApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
