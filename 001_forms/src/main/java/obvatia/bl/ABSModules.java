/*
 * Module codes as string constants, each equal to its own name, so a code read back as text
 * matches by plain string comparison; the module value of the LicenseModuleAvailable annotation
 * takes one of them.
 */
package obvatia.bl;

/** Codes of the licensed modules, asked with ProxyAppServer.hasModule(..). */
public final class ABSModules {

	public static final String ROUTEASSISTANT = "ROUTEASSISTANT";
	public static final String ROUTEASSISTANTANDROID = "ROUTEASSISTANTANDROID";
	public static final String KNT = "KNT";
	public static final String INVOICECURRENCY = "INVOICECURRENCY";
	public static final String CONTRACTMANAGEMENT = "CONTRACTMANAGEMENT";
	public static final String BILLASSURE = "BILLASSURE";
	public static final String MASTERACCOUNTMANAGEMENT = "MASTERACCOUNTMANAGEMENT";
	public static final String SPECIALCHARGECONTROL = "SPECIALCHARGECONTROL";
	public static final String MOBILEAPPACCESSTEMPLATE = "MOBILEAPPACCESSTEMPLATE";
	public static final String STOCKROOMSHIPPING = "STOCKROOMSHIPPING";
	public static final String MATSTORAGE = "MATSTORAGE";

	/**
	 * Private, so the class is never instantiated and serves only its constants.
	 */
	private ABSModules() {
	}
}
