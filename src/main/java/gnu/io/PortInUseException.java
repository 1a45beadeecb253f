/*
 * Signals that the native library returned an error when opening the port.
 */
package gnu.io;

public class PortInUseException extends Exception {
    private static final long serialVersionUID = 7362531883403059117L;
}
