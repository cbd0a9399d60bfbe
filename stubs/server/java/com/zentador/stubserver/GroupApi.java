// Test-side replacement of the app's backend (which can't be had): the crews and schools area (JOBS.md E).
package com.zentador.stubserver;

import java.util.Map;

public class GroupApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
