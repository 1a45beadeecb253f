/*
 * Keeps the running bundle activator reachable through a static accessor that is set when the
 * bundle starts and cleared when it stops.
 */
package com.evnevan.rxtx.osgi.internal;

import com.evnevan.base.osgi.AbstractS4Activator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractS4Activator {
	private static Activator instance;
	public static Activator getInstance() {
		return instance;
	}
	@Override
	public final void start(final BundleContext context) throws Exception {
		// Set before the superclass start runs, so getInstance already returns this during it.
		instance=this;
		super.start(context);
	}
	@Override
	public final void stop(final BundleContext context) throws Exception {
		instance=null;
		super.stop(context);
	}
}
