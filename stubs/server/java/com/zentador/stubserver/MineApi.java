// Test-side replacement of the app's backend (which can't be had): the mine and personal pages area (JOBS.md F).
package com.zentador.stubserver;

import java.util.Map;

public class MineApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
	}
}
