/*
 * Static check of the running operating system, read from os.name.
 */
package obvatia.util;

/** Operating-system helpers. */
public class ABSSystemUtils {

	private ABSSystemUtils() {
	}

	public static boolean isLinuxOS() {
		return System.getProperty("os.name", "").toLowerCase().contains("linux");
	}
}
