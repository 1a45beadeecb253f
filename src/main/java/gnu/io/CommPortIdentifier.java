/*
 * Names serial ports by zero-based number and opens them. Identifiers come from the fixed
 * enumeration or from parsing a "COMn" name, and opening one builds a SerialPort on that number.
 */
package gnu.io;

import com.evnevan.rxtx.internal.PortEnumeration;

import java.util.Enumeration;

public class CommPortIdentifier {
	public static final int PORT_SERIAL=1;
	public CommPortIdentifier(int portNumber){
		super();
		myNumber=portNumber;
	}
	private int myNumber=0;
	
	public final int getPortType() {
		return PORT_SERIAL;
	}
	public final CommPort open(String appName, int timeout) throws PortInUseException{
		// SerialPort's constructor throws PortInUseException when the native open returns an error
		// code.
		return new SerialPort(myNumber);
	}
	public final String getName(){
		return new StringBuffer("COM").append(myNumber+1).toString();
	}
	public static final Enumeration getPortIdentifiers(){
		return new PortEnumeration();	
	}
	public static final CommPortIdentifier getPortIdentifier(String strPortName) throws NoSuchPortException{
		int intPort=-1;
		
		String strPort=strPortName.trim();
		strPort=strPort.toLowerCase();
		// " Com3 " becomes "com3", parses to 3 and gives port 2; a non-numeric rest such as "comA"
		// throws NoSuchPortException.
		try{
			// "COM1" maps to port number 0, matching getName()
			if(strPort.startsWith("com"))
				intPort=Integer.parseInt(strPort.substring(strPort.indexOf("com")+"com".length()).trim())-1;
		}catch (NumberFormatException e){
			throw new NoSuchPortException();
		}
		
		// Names without the com prefix, "com0" and negative numbers leave intPort below zero.
		if(intPort >= 0)
			return new CommPortIdentifier(intPort);
		
		throw new NoSuchPortException();
		
	}
}
