package gnu.io;

import com.evnevan.rxtx.internal.Native;
import com.evnevan.rxtx.internal.RxTxInputStream;
import com.evnevan.rxtx.internal.RxTxOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor number is used only for the native open. Reads, writes, polling and close all
 * address handle 0.
 */
public class SerialPort extends CommPort {
	private final List eventListeners=new CopyOnWriteArrayList();
	public static final int DATABITS_5=5;
	public static final int DATABITS_6=6;
	public static final int DATABITS_7=7;
	public static final int DATABITS_8=8;

	public static final int PARITY_NONE=0;
	public static final int PARITY_ODD=1;
	public static final int PARITY_EVEN=2;
	public static final int PARITY_MARK=3;
	public static final int PARITY_SPACE=4;

	public static final int STOPBITS_1=1;
	public static final int STOPBITS_2=2;
	public static final int STOPBITS_1_5=3;
	
	public static final int FLOWCONTROL_NONE=0;  
	public static final int FLOWCONTROL_RTSCTS_IN=1;
	public static final int FLOWCONTROL_RTSCTS_OUT=2;
	public static final int FLOWCONTROL_XONXOFF_IN=4;
	public static final int FLOWCONTROL_XONXOFF_OUT=8;

	/**
	 * The first listener starts the single polling thread, and later listeners join the same list.
	 */
	public final void addEventListener(final SerialPortEventListener lsnr) throws TooManyListenersException{
		eventListeners.add(lsnr);
		if(null == listenerThread) {
			listenerThread=new ListenerThread();
			listenerThread.setName("hyrxtx listener thread");
			listenerThread.start();
		}
	}
	/**
	 * The native port is closed first. The interrupt then ends the polling loop, either at its
	 * loop check or out of its sleep. The shutdown hook is then removed.
	 */
	public final void close(){
		synchronized(Native.getSyncObject()) {
			Native.close(0);
		}
		if(null != listenerThread) {
			listenerThread.interrupt();
		}
		try {
			Runtime.getRuntime().removeShutdownHook(shutdownHook);
		} catch (IllegalStateException e) {
			// The JVM is already shutting down, and runs the hook anyway.
		}
	}
	public final InputStream getInputStream()throws IOException{
		return new RxTxInputStream();
	}
	public final OutputStream getOutputStream()throws IOException{
		return new RxTxOutputStream();
	}

	/**
	 * Settings are only kept here: the native library has no call for them.
	 */
	private int baudRate=0;
	private int dataBits=0;
	private int stopBits=0;
	private int parity=PARITY_NONE;
	private int flowControlMode=FLOWCONTROL_NONE;
	private boolean rts=false;
	private boolean dtr=false;
	private volatile boolean dataAvailableNotify=true;

	public final void notifyOnDataAvailable(final boolean enable){
		dataAvailableNotify=enable;
	}
	public final void setDTR(final boolean state){
		dtr=state;
	}
	public final void setRTS(final boolean state){
		rts=state;
	}
	public final void setFlowControlMode(final int flowControlOut){
		flowControlMode=flowControlOut;
	}
	public final void setSerialPortParams(final int baudRate, final int dataBits, final int stopBits, final int parity) throws UnsupportedCommOperationException{
		this.baudRate=baudRate;
		this.dataBits=dataBits;
		this.stopBits=stopBits;
		this.parity=parity;
	}
	public final int getBaudRate(){
		return baudRate;
	}
	public final int getDataBits(){
		return dataBits;
	}

	public final int getFlowControlMode(){
		return flowControlMode;
	}

	public final int getParity(){
		return parity;
	}

	public final int getStopBits(){
		return stopBits;
	}

	public final boolean isDTR(){
		return dtr;
	}

	public final boolean isRTS(){
		return rts;
	}
	public class ListenerThread extends Thread {
		private final int sleepTime=100;
		private boolean isStopped=false;
		public final void run(){
			// Polls every 100 ms and ends on interrupt from close or on doStop from the shutdown
			// hook.
			while((!Thread.currentThread().isInterrupted()) && (!isStopped)) {
				boolean dataAvailable=false;
				synchronized(Native.getSyncObject()) {
					dataAvailable = Native.isDataAvailable(0);
				}
				// While notification is on, each listener gets its own DATA_AVAILABLE event on every poll
				// while input stays unread, so the same input can be reported more than once.
				if( dataAvailable && dataAvailableNotify) {
					Iterator i = eventListeners.iterator();
					while(i.hasNext()) {
						final SerialPortEventListener lsnr=(SerialPortEventListener)i.next();
						lsnr.serialEvent(new SerialPortEvent(SerialPortEvent.DATA_AVAILABLE));
					}
				}
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					break;	
				}
			}
		}
		public final void doStop() {
			isStopped=true;
		}
	}
	private ListenerThread listenerThread=null;
	private final Thread shutdownHook;
	/**
	 * Each instance opens the native port under the shared lock, then registers a shutdown hook
	 * that stops its poller. An error code from the open, for a port that is missing or in use,
	 * throws PortInUseException.
	 */
	public SerialPort(final int myNumber) throws PortInUseException {
		shutdownHook=new Thread("RxTxSerialPortShutdownHook") {
			public void run(){
				if(null != listenerThread) {
					listenerThread.doStop();
				}
			}
		};
		synchronized(Native.getSyncObject()) {
			if(0 != Native.open(myNumber)) {
				throw new PortInUseException();
			}
		}
		Runtime.getRuntime().addShutdownHook(shutdownHook);
	}
}
