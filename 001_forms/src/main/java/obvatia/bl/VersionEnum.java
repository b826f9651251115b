package obvatia.bl;

/**
 * The libraries of the client whose versions must match the application server's.
 */
public enum VersionEnum {

	/**
	 * The library name is given in lower case, as getLibraryName promises.
	 */
	SERVER_API("obvatiaserverapi");

	private final String libraryName;

	VersionEnum(String libraryName) {
		this.libraryName = libraryName;
	}

	/** The lower-case name of the library's jar. */
	public String getLibraryName() {
		return libraryName;
	}
}
