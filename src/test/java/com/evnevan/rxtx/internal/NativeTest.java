/*
 * Setting osgi.arch to x86_64 before any gnu.io call means opening COM1 is expected to end in
 * UnsatisfiedLinkError.
 */
package com.evnevan.rxtx.internal;

import gnu.io.CommPortIdentifier;

import org.junit.Test;

/**
 * Runs in a JVM of its own, so Native first loads here with an architecture it has no library for.
 */
public class NativeTest {
	@Test(expected=UnsatisfiedLinkError.class)
	public void loadsNothingForOtherArchitectures() throws Exception {
		System.setProperty("osgi.arch", "x86_64");
		CommPortIdentifier.getPortIdentifier("COM1").open("test", 0);
	}
}
