package com.evnevan.rxtx.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class RxTxInputStream extends InputStream {
	public final int read()throws IOException{
		int ret=-1;
		// Reads from handle 0 under the shared native lock, where -1 means no byte was waiting, so
		// it tries again until a byte comes.
		while(-1 == ret) {
			synchronized (Native.getSyncObject()) {
				ret = Native.read(0);
				
			}
			try {
				if(-1 == ret)
					Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
		}
		return ret;
	}
	/**
	 * Waits for the first byte, then takes only the bytes already waiting.
	 */
	public final int read(final byte[] b, final int off, final int len)throws IOException{
		if(0 == len)
			return 0;
		b[off]=(byte)read();
		int i=1;
		synchronized (Native.getSyncObject()) {
			for(int c=0; i < len && -1 != (c=Native.read(0)); i++) {
				b[off+i]=(byte)c;
			}
		}
		return i;
	}
}
