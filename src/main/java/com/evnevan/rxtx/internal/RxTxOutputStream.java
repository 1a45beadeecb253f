/*
 * Sends bytes to the native port through handle 0, holding the shared native lock around each
 * native call.
 */
package com.evnevan.rxtx.internal;

import java.io.IOException;
import java.io.OutputStream;

public class RxTxOutputStream extends OutputStream {
	@Override
	public final void write(int b)throws IOException {
		synchronized(Native.getSyncObject()) {
			Native.write(0, b);
		}
	}
	@Override
	public final void write(byte[] b) throws IOException {
		synchronized(Native.getSyncObject()) {
			Native.write(0, b);
		}
	}
	@Override
	public final void write(byte[] b, int off, int len) throws IOException {
		// Copies the slice into its own array so the whole-array write sends exactly len bytes;
		// off 2 and len 3 send b[2] to b[4].
		byte []copy=new byte[len];
		for(int i=0; i< len; i++) {
			copy[i]=b[i+off];
		}
		this.write(copy);
	}
}
