/*
 * Hands out serial port identifiers for port numbers 0 through 9 in order, without asking the
 * native library whether each port exists.
 */
package com.evnevan.rxtx.internal;

import gnu.io.CommPortIdentifier;

import java.util.Enumeration;

public class PortEnumeration implements Enumeration{
	private int number=0;
	private final int maxNumber=10;
	public final boolean hasMoreElements(){
		if(maxNumber > number)
			return true;
		else
			return false;
	}
	public final Object nextElement(){
		// The counter is raised first, so the identifier gets the old value: the first call yields
		// port 0, named COM1.
		number++;
		// TODO Seek first available PortInfo
		return new CommPortIdentifier(number-1);
	}
}
