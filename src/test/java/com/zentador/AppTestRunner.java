package com.zentador;

import com.zentador.stubserver.StubServer;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests in Robolectric against the backend server replacement: the server is started
 * once, outside the sandbox (its package is shared with the sandbox, so tests see the same server),
 * and the setting behind Constants.IP points at it before MyApplication sends its startup request.
 * Each test starts from the server's seed data.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// Set before any test's application starts, so the startup request already goes to the
		// shared server.
		System.setProperty("zentador.ip", StubServer.shared().startupUrl());
	}

	@Override
	protected void runChild(FrameworkMethod method, RunNotifier notifier) {
		// Requests a test makes change the store, so each test starts again from the seed data.
		StubServer.shared().store().reset();
		super.runChild(method, notifier);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Left to the outer class loader, so the tests inside the sandbox and this runner get the
		// same StubServer.shared().
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.zentador.stubserver")
				.build();
	}
}
