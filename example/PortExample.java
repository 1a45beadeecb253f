/*
 * Enumerates every port identifier, resolves args[0] to one, opens it with a 2000 ms open timeout,
 * and registers the listener before turning on data-available notification so no event arrives
 * without a handler. The write runs on the main thread while replies are read on the listener's
 * thread, and the 500 ms sleep is the only window for them before close.
 */
import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * Lists the ports, opens the one named by the first argument, writes the second argument to it
 * and prints what its listener reads back once data is available.
 */
public class PortExample {
	public static void main(final String[] args) throws Exception {
		final Enumeration ports=CommPortIdentifier.getPortIdentifiers();
		while(ports.hasMoreElements()) {
			System.out.println(((CommPortIdentifier)ports.nextElement()).getName());
		}
		CommPortIdentifier id=null;
		try {
			id=CommPortIdentifier.getPortIdentifier(args[0]);
		} catch (NoSuchPortException e) {
			System.out.println("Port "+args[0]+" does not exist");
			return;
		}
		final CommPort port=id.open("PortExample", 2000);
		final InputStream in=port.getInputStream();
		port.addEventListener(new SerialPortEventListener() {
			public void serialEvent(final SerialPortEvent event) {
				final byte[] buffer=new byte[1024];
				try {
					// Decodes only the count in.read reports, at most 1024 bytes per event, using
					// the platform charset.
					System.out.println("read: "+new String(buffer, 0, in.read(buffer)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		port.notifyOnDataAvailable(true);
		port.getOutputStream().write(args[1].getBytes());
		Thread.sleep(500);
		port.close();
	}
}
