package obvatia.ts.newts;

/**
 * The part of a login screen that the application gives: the screens to register once a user has signed in.
 */
public interface IScreenLoginNewTS {

	/** Hook: registers all screens of the application with the main frame (called after a successful login). */
	void addAllScreens();
}
