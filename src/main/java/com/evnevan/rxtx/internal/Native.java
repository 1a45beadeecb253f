package com.evnevan.rxtx.internal;

import org.eclipse.core.runtime.Platform;

/**
 * Static entry points into the native serial library. Every caller holds the object from
 * getSyncObject around each native call, so calls from different threads never overlap.
 */
public final class Native {
	private static boolean dllLoaded=false;
	private static Object syncObj=new Object();
	static {
		// The library is chosen by processor architecture. On any other value nothing is loaded
		// and dllLoaded stays false, so any native call then throws UnsatisfiedLinkError.
		if(Platform.getOSArch().equals("arm") ){
			System.loadLibrary("hyrxtxce.dll");	
			System.out.println("hyrxtxce.dll loaded");
			dllLoaded=true;
		}else if(Platform.getOSArch().equals("x86")) {
			System.loadLibrary("hyrxtx.dll");	
			System.out.println("hyrxtx.dll loaded");
			dllLoaded=true;
		}else {
			dllLoaded=false;
		}
		// The version is only queried once a library has been loaded.
		if(dllLoaded)
			System.out.println("dll: Version: "+ getVersionID());
	}
	/**
	 * One lock is shared by all streams, ports and the listener thread for every native call.
	 */
	public static Object getSyncObject(){
		return syncObj;
	}
	/*
	 * Replacement for all rxtx methods.
	 * ONLY should be called with proper locking via Native.getSyncObject.
	 */
	public static native int getVersionID();
	/**
	 * Static method for enumerating COM Ports
	 * @return the port type
	 */
	public static native int getPortType();
	/**
	 * 
	 * @param number for COM port number, e.g. 0 for COM1
	 * @return 0 on success, error code otherwise, @see WinError.h
	 */
	public static native int open(int number);
	/**
	 * 
	 * @param handle from sucessfull open call above
	 * @return 0 on success, error code otherwise, @see WinError.h
	 */
	public static native int close(int handle);
	/**
	 * writes 1 byte to COM Port
	 * @param handle from sucessfull open call above
	 * @param data
	 * @return 0 on success, error code otherwise, @see WinError.h
	 */
	public static native int write(int handle, int data);
	/**
	 * writes byte array to COM Port
	 * @param handle from sucessfull open call above
	 * @param data
	 * @return 0 on success, error code otherwise, @see WinError.h
	 */
	public static native int write(int handle, byte data[]);
	/**
	 * checks for data available
	 * @param handle from sucessfull open call above
	 * @return true if data is available
	 */
	public static native boolean isDataAvailable(int handle);
	/**
	 * 
	 * @param handle from sucessfull open call above
	 * @return returns current byte from port, -1 if no byte available
	 */
	public static native int read(int handle);
	
	/**
	 * get port name
	 * @return the port name
	 */
	public static native String getName();
	private Native(){}
}
