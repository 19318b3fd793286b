/*
 * Acts as the system for the services the app starts under Robolectric. run drains the starts the
 * shadow application recorded and hands each one to start, which creates a ServiceController once
 * per service class and sends every start through onStartCommand. The running map, keyed by class
 * name, is the shared state. The constructor seeds it with controllers the test has already built,
 * so later starts of those services reach them instead of a second instance.
 */
package com.garlanix.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * The services the app started. Robolectric records startService calls; as the host, create each service the app
 * asked for once and hand every later start of it to the running one, as a phone does.
 */
public class StartedServices {

	private final Map<String, ServiceController<?>> running = new HashMap<>();

	/** With the services the test runs already (created as the app's start creates them). */
	public StartedServices(ServiceController<?>... already) {
		for (ServiceController<?> service : already) {
			running.put(service.get().getClass().getName(), service);
		}
	}

	/** Runs the starts the app asked for since, of the services given (none given: of every service). */
	public StartedServices run(Class<?>... only) {
		// getNextStartedService removes each start it returns, so the loop empties the queue.
		// Starts of classes that were not asked for are consumed and dropped, and a later run
		// never sees them.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			boolean wanted = only.length == 0;
			for (Class<?> type : only) {
				// With only = {CheckAdvIsRefreshService.class}, a start naming that class sets
				// wanted, and any other start leaves it false.
				wanted |= type.getName().equals(name(intent));
			}
			if (wanted) {
				start(intent);
			}
		}
		return this;
	}

	/** Hands one start to its service, created first if it does not run. */
	public ServiceController<?> start(Intent intent) {
		// Looks up by class name, so a started service is never created twice.
		ServiceController<?> service = running.get(name(intent));
		if (service == null) {
			try {
				running.put(name(intent), service = Robolectric.buildService(
						Class.forName(name(intent)).asSubclass(Service.class), intent).create());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		// The service's onStartCommand receives this start's intent, with flags 0 and start id 1
		// on every call.
		return service.withIntent(intent).startCommand(0, 1);
	}

	/** The running service of that class; null if the app did not start it. */
	@SuppressWarnings("unchecked")
	public <T extends Service> ServiceController<T> get(Class<T> type) {
		return (ServiceController<T>) running.get(type.getName());
	}

	/** The service class a start names, or the one the manifest gives its action. */
	private static String name(Intent intent) {
		// An explicit start names its class directly; an implicit one is resolved through the
		// package manager against the manifest's services.
		Application app = RuntimeEnvironment.getApplication();
		return intent.getComponent() != null ? intent.getComponent().getClassName()
				: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
	}
}
