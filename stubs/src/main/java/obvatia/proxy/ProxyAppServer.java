package obvatia.proxy;

/*
 * STAND-IN for the client's proxy to the application server. It runs the server in this
 * process over the in-memory ServerStore seeded from server-seed.txt. Its sign-in accepts the
 * seeded users with their password; its licence part refuses every module: hasModule answers
 * false and getModuleValue null, whatever the data, setting or date.
 */

import javax.swing.JFrame;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;

public class ProxyAppServer {

	private static ProxyAppServer instance;

	private final ServerStore store;
	private SysUserProfile sysUserProfile;
	private JFrame mainFrame;

	private final ApplicationAccessMgr applicationAccessMgr;
	private final AppServerMgr appServerMgr;
	private final BillingMgr billingMgr;
	private final BillingMethod6Mgr billingMethod6Mgr;
	private final ConfigurationMgr configurationMgr;
	private final ConfigurationMgrHelper configurationMgrHelper;
	private final ContractMgr contractMgr;
	private final CustomerMgr customerMgr;
	private final DeliveryMgr deliveryMgr;
	private final GarmentMgr garmentMgr;
	private final PlantMgr plantMgr;
	private final ProductMgr productMgr;
	private final PWBMgr pwbMgr;
	private final ScanMgr scanMgr;

	private ProxyAppServer(ServerStore store) {
		this.store = store;
		applicationAccessMgr = new ApplicationAccessMgr(store);
		appServerMgr = new AppServerMgr(store);
		billingMgr = new BillingMgr(store);
		billingMethod6Mgr = new BillingMethod6Mgr(store);
		configurationMgr = new ConfigurationMgr(store);
		configurationMgrHelper = new ConfigurationMgrHelper(store);
		contractMgr = new ContractMgr(store);
		customerMgr = new CustomerMgr(store);
		deliveryMgr = new DeliveryMgr(store);
		garmentMgr = new GarmentMgr(store);
		plantMgr = new PlantMgr(store);
		productMgr = new ProductMgr(store);
		pwbMgr = new PWBMgr(store);
		scanMgr = new ScanMgr(store);
	}

	public static synchronized ProxyAppServer getInstance() {
		if (instance == null)
			instance = new ProxyAppServer(ServerStore.loadSeed());
		return instance;
	}

	/** Starts the server over anew from its seed data, with nobody signed in. */
	public static synchronized void reset() {
		instance = null;
	}

	public ServerStore getStore() {
		return store;
	}

	// ---------------------------------------------------------------- session

	/** Signs a seeded user in with his password. */
	public SysUserProfile login(String userName, String password) throws ServerArchipelException {
		for (SysUserProfile user : store.getAll(SysUserProfile.class)) {
			Object[] pw = ServerStore.property(user, "password");
			if (user.getName().equalsIgnoreCase(userName) && pw != null && String.valueOf(pw[0]).equals(password)) {
				sysUserProfile = user;
				return user;
			}
		}
		throw new ServerArchipelException("Invalid user name or password.");
	}

	public void logout() {
		sysUserProfile = null;
	}

	public SysUserProfile getSysUserProfile() {
		return sysUserProfile;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	// ---------------------------------------------------------------- licence: refuses every module

	public boolean hasModule(String module) {
		return false;
	}

	public String getModuleValue(String module) {
		return null;
	}

	// ---------------------------------------------------------------- system settings

	public String getStringSettingValue(String code) {
		return store.getSetting(code);
	}

	public int getIntegerSettingValue(String code) {
		String value = store.getSetting(code);
		return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	public boolean getBooleanSettingValue(String code) {
		String value = store.getSetting(code);
		return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("Y"));
	}

	public boolean isSettingUsedAsDefault(String code) {
		return store.isSettingUsedAsDefault(code);
	}

	// ---------------------------------------------------------------- managers

	public ApplicationAccessMgr getApplicationAccessMgr() {
		return applicationAccessMgr;
	}

	public AppServerMgr getAppServerMgr() {
		return appServerMgr;
	}

	public BillingMgr getBillingMgr() {
		return billingMgr;
	}

	public BillingMethod6Mgr getBillingMethod6Mgr() {
		return billingMethod6Mgr;
	}

	public ConfigurationMgr getConfigurationMgr() {
		return configurationMgr;
	}

	public ConfigurationMgrHelper getConfigurationMgrHelper() {
		return configurationMgrHelper;
	}

	public ContractMgr getContractMgr() {
		return contractMgr;
	}

	public CustomerMgr getCustomerMgr() {
		return customerMgr;
	}

	public DeliveryMgr getDeliveryMgr() {
		return deliveryMgr;
	}

	public GarmentMgr getGarmentMgr() {
		return garmentMgr;
	}

	public PlantMgr getPlantMgr() {
		return plantMgr;
	}

	public ProductMgr getProductMgr() {
		return productMgr;
	}

	public PWBMgr getPWBMgr() {
		return pwbMgr;
	}

	public ScanMgr getScanMgr() {
		return scanMgr;
	}
}
