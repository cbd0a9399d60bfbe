// Test-side replacement of the app's backend (which can't be had): the wealth and VIP area (JOBS.md G).
package com.zentador.stubserver;

import java.util.Map;

public class WealthApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
