/*
 * Declares what a port offers its users: input and output streams, event listener registration,
 * closing, notification switching, and setters and getters for line settings, RTS, DTR and flow
 * control, which SerialPort implements.
 */
package gnu.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public abstract class CommPort {
	public abstract InputStream getInputStream() throws IOException;
	public abstract OutputStream getOutputStream() throws IOException;
	public abstract void addEventListener(SerialPortEventListener listener) throws TooManyListenersException;
	public abstract void close();
	public abstract void notifyOnDataAvailable(boolean enable);
	/**
	 * Takes SerialPort's DATABITS_, STOPBITS_ and PARITY_ values; an implementation may refuse a
	 * setting with UnsupportedCommOperationException.
	 */
	public abstract void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException;
	public abstract void setRTS(boolean state);
	public abstract void setDTR(boolean state);
	public abstract void setFlowControlMode(int flowControlOut);
	public abstract int getFlowControlMode();
	public abstract int getBaudRate();
	public abstract int getDataBits();
	public abstract int getStopBits();
	public abstract int getParity();
	public abstract boolean isRTS();
	public abstract boolean isDTR();
}
