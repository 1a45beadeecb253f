/*
 * Signals a port name that does not parse to a valid port number.
 */
package gnu.io;

public class NoSuchPortException extends Exception {
    private static final long serialVersionUID = 2927220234181773963L;
}
