package obvatia.exceptions;

/**
 * Failure reported by the application server for a call of a client manager.
 */
public class ServerArchipelException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries the failure as text only; no cause exception is kept.
	 */
	public ServerArchipelException(String message) {
		super(message);
	}
}
