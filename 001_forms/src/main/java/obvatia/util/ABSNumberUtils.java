/*
 * Static integer comparison helper; the class is never instantiated.
 */
package obvatia.util;

/** Number helpers. */
public class ABSNumberUtils {

	private ABSNumberUtils() {
	}

	public static int compareIntegers(int a, int b) {
		return Integer.compare(a, b);
	}
}
