package com.evnevan.rxtx.internal;

import java.io.IOException;
import java.io.InputStream;

public class RxTxInputStream extends InputStream {
	public final int read()throws IOException{
		int ret=-1;
		// Reads from handle 0 under the shared native lock, where -1 means no byte was waiting.
		synchronized (Native.getSyncObject()) {
			ret = Native.read(0);
			
		}
		return ret;
	}
}
