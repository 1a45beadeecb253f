/*
 * Signals a requested port setting that the implementation does not accept.
 */
package gnu.io;

public class UnsupportedCommOperationException extends Exception {
    private static final long serialVersionUID = 4713585907195062434L;
}
