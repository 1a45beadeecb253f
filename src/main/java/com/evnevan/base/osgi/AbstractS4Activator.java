/*
 * Both lifecycle methods do nothing, so subclasses may call super.start and super.stop in any
 * order without side effects.
 */
package com.evnevan.base.osgi;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Base activator that bundle activators extend and call from their own start and stop.
 */
public abstract class AbstractS4Activator implements BundleActivator {
	public void start(final BundleContext context) throws Exception {
	}
	public void stop(final BundleContext context) throws Exception {
	}
}
