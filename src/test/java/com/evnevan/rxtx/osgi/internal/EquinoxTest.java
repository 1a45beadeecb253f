/*
 * Reads the base configuration, overrides the architecture, bundle path, configuration area and
 * clean flag, then starts an embedded Equinox and finds the com.evnevan.rxtx bundle by symbolic
 * name. Every call into the bundle goes through reflection on classes the bundle itself loads.
 * Shutdown sits in the finally block, so the framework stops even when an assertion fails.
 */
package com.evnevan.rxtx.osgi.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Boots Equinox from equinox/config.ini with osgi.arch=arm, in a JVM of its own, and uses the
 * bundle there as a caller does.
 */
public class EquinoxTest {
	@Test
	public void startsOpensAPortAndStops() throws Exception {
		final Properties config=new Properties();
		config.load(new FileInputStream("equinox/config.ini"));
		// The puts below replace any config.ini entries with the same keys.
		final Map props=new HashMap(config);
		props.put("osgi.arch", "arm");
		props.put("osgi.syspath", new File("target/bundles").getAbsolutePath());
		props.put("osgi.configuration.area", new File("target/equinox").getAbsolutePath());
		// Starting clean discards state cached in the configuration area by earlier runs.
		props.put("osgi.clean", "true");
		EclipseStarter.setInitialProperties(props);
		final BundleContext context=EclipseStarter.startup(new String[0], null);
		try {
			Bundle bundle=null;
			final Bundle[] bundles=context.getBundles();
			for(int i=0; i < bundles.length; i++) {
				if("com.evnevan.rxtx".equals(bundles[i].getSymbolicName()))
					bundle=bundles[i];
			}
			assertEquals(Bundle.ACTIVE, bundle.getState());
			final Method getInstance=bundle.loadClass("com.evnevan.rxtx.osgi.internal.Activator").getMethod("getInstance");
			// A non-null instance shows the activator's start ran, and the assertNull after
			// bundle.stop expects stop to clear it.
			assertNotNull(getInstance.invoke(null));

			final Class identifier=bundle.loadClass("gnu.io.CommPortIdentifier");
			final Object id=identifier.getMethod("getPortIdentifier", String.class).invoke(null, "COM2");
			final PrintStream stdout=System.out;
			final ByteArrayOutputStream printed=new ByteArrayOutputStream();
			// Standard output is captured only while open runs, because the load message is
			// printed then, and the finally restores it even if open throws.
			System.setOut(new PrintStream(printed, true));
			final Object port;
			try {
				port=identifier.getMethod("open", String.class, int.class).invoke(id, "test", 0);
			} finally {
				System.setOut(stdout);
			}
			assertTrue(printed.toString().contains("hyrxtxce.dll loaded"));
			final Class portClass=bundle.loadClass("gnu.io.CommPort");
			((OutputStream)portClass.getMethod("getOutputStream").invoke(port)).write(42);
			// Reading back the 42 just written expects the port to echo its own output.
			assertEquals(42, ((InputStream)portClass.getMethod("getInputStream").invoke(port)).read());
			portClass.getMethod("close").invoke(port);

			bundle.stop();
			assertNull(getInstance.invoke(null));
		} finally {
			EclipseStarter.shutdown();
		}
	}
}
