/*
 * Called on the port's polling thread, so a slow handler delays the next poll.
 */
package gnu.io;

public interface SerialPortEventListener {
	void serialEvent(SerialPortEvent event);
}
