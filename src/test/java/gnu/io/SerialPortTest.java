/*
 * Checks port enumeration, name lookup, exclusive open, byte order through the streams, settings
 * round-trips, event delivery and shutdown of the polling thread. Each test opens its own port and
 * closes it at its end. The shared listener appends event types to a Vector, a synchronized list,
 * because events arrive on the library's listener thread rather than the test thread.
 */
package gnu.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * Runs the gnu.io API over the loopback stand-in from stubs/, loaded for osgi.arch=x86.
 */
public class SerialPortTest {
	private final List events=new Vector();
	private final SerialPortEventListener listener=new SerialPortEventListener() {
		public void serialEvent(final SerialPortEvent event) {
			events.add(Integer.valueOf(event.getEventType()));
		}
	};

	@Test
	public void listsComOneToComTen() {
		final Enumeration ports=CommPortIdentifier.getPortIdentifiers();
		// Expects exactly COM1 to COM10, in that order, all of serial type.
		for(int n=1; n <= 10; n++) {
			final CommPortIdentifier id=(CommPortIdentifier)ports.nextElement();
			assertEquals("COM"+n, id.getName());
			assertEquals(CommPortIdentifier.PORT_SERIAL, id.getPortType());
		}
		assertFalse(ports.hasMoreElements());
	}

	@Test
	public void findsPortByNameAndRefusesOthers() throws Exception {
		// Lookup trims and ignores case, so " com3 " resolves to COM3.
		assertEquals("COM3", CommPortIdentifier.getPortIdentifier(" com3 ").getName());
		// COM0 is below the range, LPT1 has another prefix and comX has no number, and each must
		// throw NoSuchPortException.
		final String[] names={"COM0", "LPT1", "comX"};
		for(int i=0; i < names.length; i++) {
			try {
				CommPortIdentifier.getPortIdentifier(names[i]);
				fail(names[i]);
			} catch (NoSuchPortException e) {
				// expected
			}
		}
	}

	@Test(timeout=5000)
	public void readsBackWhatIsWritten() throws Exception {
		final CommPort port=CommPortIdentifier.getPortIdentifier("COM1").open("test", 0);
		final OutputStream out=port.getOutputStream();
		out.write(1);
		out.write(new byte[] {2, 3});
		// Offset 2 and length 3 write only 4, 5 and 6, so the stream must then hold 1 to 6 in
		// order.
		out.write(new byte[] {0, 0, 4, 5, 6, 0}, 2, 3);
		final InputStream in=port.getInputStream();
		for(int b=1; b <= 6; b++) {
			assertEquals(b, in.read());
		}
		try {
			// A second open while the first is still held must throw PortInUseException.
			CommPortIdentifier.getPortIdentifier("COM1").open("test", 0);
			fail("COM1 is in use");
		} catch (PortInUseException e) {
			// expected
		}
		// The writer waits 200 ms so the read below first blocks on an empty stream; timeout=5000
		// turns a lost write into a failure rather than a hang.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
					port.getOutputStream().write(new byte[] {7, 8});
				} catch (Exception e) {
					// the read below then waits out the test's timeout
				}
			}
		}.start();
		assertEquals(7, in.read());
		final byte[] rest=new byte[8];
		// The array read must return the single byte left after 7 instead of waiting to fill all
		// eight.
		assertEquals(1, in.read(rest));
		assertEquals(8, rest[0]);
		port.close();
	}

	@Test
	public void keepsSettings() throws Exception {
		final CommPort port=CommPortIdentifier.getPortIdentifier("COM2").open("test", 0);
		port.setSerialPortParams(19200, SerialPort.DATABITS_7, SerialPort.STOPBITS_2, SerialPort.PARITY_EVEN);
		port.setRTS(true);
		port.setDTR(true);
		port.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN);
		assertEquals(19200, port.getBaudRate());
		assertEquals(SerialPort.DATABITS_7, port.getDataBits());
		assertEquals(SerialPort.STOPBITS_2, port.getStopBits());
		assertEquals(SerialPort.PARITY_EVEN, port.getParity());
		assertTrue(port.isRTS());
		assertTrue(port.isDTR());
		assertEquals(SerialPort.FLOWCONTROL_RTSCTS_IN, port.getFlowControlMode());
		port.close();
	}

	@Test
	public void reportsDataAvailableWhileNotificationIsOn() throws Exception {
		final CommPort port=CommPortIdentifier.getPortIdentifier("COM1").open("test", 0);
		port.addEventListener(listener);
		// With notification off, the written byte must raise no event within 300 ms; turning it on
		// must then report the byte already waiting.
		port.notifyOnDataAvailable(false);
		port.getOutputStream().write(9);
		Thread.sleep(300);
		assertTrue(events.isEmpty());
		port.notifyOnDataAvailable(true);
		Thread.sleep(300);
		assertTrue(events.contains(Integer.valueOf(SerialPortEvent.DATA_AVAILABLE)));
		port.close();
	}

	@Test
	public void closeEndsThePollingThread() throws Exception {
		final CommPort port=CommPortIdentifier.getPortIdentifier("COM1").open("test", 0);
		port.addEventListener(listener);
		final List pollers=new ArrayList();
		// Polling threads are found by name, and registering the listener must have started at
		// least one.
		for(Thread t : Thread.getAllStackTraces().keySet()) {
			if("hyrxtx listener thread".equals(t.getName()))
				pollers.add(t);
		}
		assertFalse(pollers.isEmpty());
		port.close();
		for(int i=0; i < pollers.size(); i++) {
			final Thread t=(Thread)pollers.get(i);
			// Each poller gets up to a second to exit after close before being reported alive.
			t.join(1000);
			assertFalse(t.isAlive());
		}
	}
}
