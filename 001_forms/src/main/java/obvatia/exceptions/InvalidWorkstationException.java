package obvatia.exceptions;

/**
 * Thrown when the settings of the workstation or its plant do not allow the application to run there.
 */
public class InvalidWorkstationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * No message is carried; the exception type itself gives the reason.
	 */
	public InvalidWorkstationException() {
	}
}
