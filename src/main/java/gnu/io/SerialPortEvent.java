/*
 * Carries one event type code, such as DATA_AVAILABLE, which SerialPort's polling thread sends to
 * listeners.
 */
package gnu.io;

public class SerialPortEvent {
	public static final int DATA_AVAILABLE=1;
	public static final int OUTPUT_BUFFER_EMPTY=2;
	private int eventType=0;
	public final int getEventType() {
		return eventType;
	}
	public SerialPortEvent(final int eventType) {
		super();
		this.eventType = eventType;
	}
}
