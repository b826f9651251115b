/*
 * Starts the material-storage touch-screen client and shows its main frame. main first checks the
 * classpath and library versions, then logs in and loads settings. It then configures the printing
 * engine from absclient.properties and finally builds and shows the frame. The frame's header
 * panel holds five buttons: four open the inscan, storage-scan and two outscan dialogs, and the
 * fifth calls shoutDown. The static bundle res is assigned only inside
 * setPrintingEngineConfiguration, and both the frame layout and the button handlers read it, so
 * that step must run before the frame is constructed.
 */
package obvatia.ts.mat;

import obvatia.ABSTSApplication;
import obvatia.bl.ABSModules;
import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.plant.PlantDepartment;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.ts.ButtonTS;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.HeaderPanelTS;
import obvatia.ts.IScreenTS;
import obvatia.ts.KeypadNumeric;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.LastUserProperties;
import obvatia.util.PropertiesChecked;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public final class TSAppMatStorage extends MainApplicationTS {

    /**
     * Shared text bundle for titles, button labels and messages; it stays null until
     * setPrintingEngineConfiguration assigns it.
     */
    static ABSResourceBundle res;

    /**
     * The version is taken from the specification version of the obvatia.ts package manifest; in
     * debug working mode, or when no such package is loaded, it stays null.
     */
    public TSAppMatStorage() {
        String clientVersion = null;
        if (!ExceptionHandler.isDebugWorkingMode()) {
            Package[] packages = Package.getPackages();
            // Scans the loaded packages and stops at the first one whose name is exactly
            // obvatia.ts.
            for (int i = 0; i < packages.length; i++) {
                if ("obvatia.ts".equals(packages[i].getName())) {
                    clientVersion = packages[i].getSpecificationVersion();
                    break;
                }
            }
        }

        this.setVersion(clientVersion);

        // initialize builds the layout and reads res, so main creates this frame only after the
        // printing-engine configuration has loaded the bundle.
        initialize();
    }

    public static void main(String[] args) {
        try {
            // Set before the look and feel is installed on the next line.
            System.setProperty("swing.noxp", "true");
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            ABSTSApplication.startUp(args, new DialogErrorTS());

            String classPath = System.getProperty("java.class.path", ".");
            // The match ignores case but needs a backslash separator, so an entry such as
            // lib\Server.jar is rejected while lib/server.jar passes this check.
            if (classPath.toLowerCase().contains("\\server.jar")) {
                JOptionPane.showMessageDialog(null, "Server.jar should NOT be included in CLASSPATH !", "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }

            // When a manual version is given, this library-name check, checkServerJarIncludes and
            // the later checkLibrariesVersion call are all skipped.
            if (ABSTSApplication.getManualAbsVersion() == null
                    && classPath.toLowerCase().indexOf(VersionEnum.SERVER_API.getLibraryName()) == -1) {
                JOptionPane.showMessageDialog(null, VersionEnum.SERVER_API.getLibraryName() + " should be included in CLASSPATH !", "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            if (ABSTSApplication.getManualAbsVersion() == null) {
                checkServerJarIncludes();
            }

            boolean noRevision = false;
            // Accepts the flag with either a dash or a slash prefix, in any case; repeating it has
            // no further effect.
            for (int i = 0; i < args.length; i++) {
                if ("-NOREVISION".equalsIgnoreCase(args[i]) || "/NOREVISION".equalsIgnoreCase(args[i])) {
                    noRevision = true;
                }
            }

            // Login comes before settings retrieval and printing configuration, which read the
            // user profile, workstation and business unit.
            ABSTSApplication.login();

            if (ABSTSApplication.getManualAbsVersion() == null && (!ABSTSApplication.checkLibrariesVersion(noRevision))) {
                System.exit(1);
            }

            ABSTSApplication.retrieveSettings();

            // lettura configurazione per il printing engine
            PropertiesChecked prop = new PropertiesChecked(null);
            // try-with-resources closes the stream; a missing or unreadable file throws and is
            // handled by the generic catch below, which shuts down and exits.
            try (FileInputStream in = new FileInputStream(ABSTSApplication.getFolders().getUserConfigFolder() + "absclient.properties")) {
                prop.load(in);
            }
            setPrintingEngineConfiguration(prop);

            TSAppMatStorage tsApp = new TSAppMatStorage();
            // The new frame is registered with the proxy and the exception handler only after it
            // exists, so dialogs shown before this point have no parent frame.
            ProxyAppServer.getInstance().setMainFrame(tsApp);
            tsApp.setVisible(true);
            ExceptionHandler.setParentFrame(tsApp);
            ABSTSApplication.splashScreen.setVisible(false);
        } catch (MissingResourceException mre) {
            JOptionPane.showMessageDialog(null, "Resources.jar should be included in classpath!", "Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.addToLogNoDialogMessage("ERROR: " + mre.getMessage()
                    + "\nCheck if resources.jar is included in classpath.");
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionHandler.handleWithDialog(ex, "Application cannot be started ");
            ABSTSApplication.shoutDown();
            System.exit(0);
        }
    }

    /**
     * Loads the bundle, builds a ReportServer from the properties and hands both it and
     * login-based logging info to the PrintingEngineManager. Any exception, including a bad port
     * number, stops the remaining steps and is only reported, so startup carries on.
     */
    private static void setPrintingEngineConfiguration(PropertiesChecked prop) {
        try {
            res = ABSResourceBundle.getBundle("TSMatStorage_Res");
            // The key defaults to false, and only the text true in any case enables cluster
            // logging.
            String rptSrvClusterLogging = prop.getProperty("ReportServerLogging", "false", false);
            boolean rptSrvClusterLoggingEnabled = "true".equalsIgnoreCase(rptSrvClusterLogging);
            int asciiCharset = getAsciiCharset();            
            ReportServer rs = new ReportServer();
            rs.setActive(false);
            // Uses NSReportServerHost when present and otherwise falls back to NSServer.
            rs.setHostName(prop.getProperty("NSReportServerHost", prop.getProperty("NSServer", false)));
            rs.setDescription(rs.getHostName());
            // The HTTP port defaults to 9000. The RMI port tries NSReportServerRMIPort, then
            // NSRMIreportport, then 2004. A non-numeric value throws NumberFormatException into
            // the catch below.
            rs.setPortNumber(Integer.parseInt(prop.getProperty("NSReportServerHTTPPort", "9000")));
            rs.setRMIPortNumber(
                    Integer.parseInt(prop.getProperty("NSReportServerRMIPort", prop.getProperty("NSRMIreportport", "2004"))));
            // Inizializzazione logger login
            PrintingEngineManager.DbLoggingInfo dbl = new PrintingEngineManager.DbLoggingInfo(
                    ProxyAppServer.getInstance().getSysUserProfile().getName(),
                    ABSSettings.getWorkstationSettings().getCode(),
                    ABSSettings.getCurrentBusinessUnit().getCode());
            PrintingEngineManager.getInstance().initializeConfiguration(ProxyAppServer.getInstance(),
                    LastUserProperties.getZoomLevelPreviewer(), rptSrvClusterLoggingEnabled, true,
                    ABSStringUtils.getCharsetForSystemSetting(asciiCharset), dbl, rs, rs.getHostName(), rs.getPortNumber());
            PrintingEngineManager.getInstance().setWorkstationCluster((ABSSettings.getWorkstationSettings().getReportServerCluster()));
            // The default cluster is read only after the workstation's cluster has been set on the
            // manager.
            rs.setReportServerCluster(PrintingEngineManager.getInstance().getDefaultReportServerCluster(0));
            // we need this to inform the ReportServerManager about the host
            // where the Report Server is running
            String reportServerName = null;
            // Repeats the host lookup of the ReportServer above, but with separate calls and
            // different flag arguments.
            reportServerName = prop.getProperty("NSReportServerHost", false);
            if (reportServerName == null) {
                reportServerName = prop.getProperty("NSServer", true);
            }
            PrintingEngineManager.getInstance().setReportServerName(reportServerName);
            // end New Printing Engine configuration
        } catch (Exception exc) {
            ExceptionHandler.handle(exc, "There was a problem when setting printing engine configuration. Please check.");
        }
    }

    /**
     * Any failure reading the EXPORTCHARSET setting yields -1, and that value is still passed to
     * getCharsetForSystemSetting.
     */
    private static int getAsciiCharset() {
        int asciiCharset;
        try {
            asciiCharset = ProxyAppServer.getInstance().getIntegerSettingValue("EXPORTCHARSET");
        } catch (Exception e) {
            asciiCharset = -1;
        }
        return asciiCharset;
    }

    /**
     * Set by createHeaderPanel; each call replaces it with a new panel.
     */
    MatStorageChoosePanel startScreen;

    @Override
    protected HeaderPanelTS createHeaderPanel() {
        startScreen = new MatStorageChoosePanel();
        startScreen.setHighlighted(true);
        return startScreen;
    }

    /**
     * Places the title above and the button panel in the centre; the header panel comes from the
     * createHeaderPanel override.
     */
    private void jbInitialize() {
        titleLabel = new JABSFaddingLabel();
        titleLabel.setFont(TSSettings.TITLE_LABEL_FONT);
        titleLabel.setText(res.getString("titleLabel_Text"));
        headerPanel = createHeaderPanel();
        // TODO leggere un parametro workstation o setting
        headerPanel.setBorder(new EmptyBorder(12, 12, 12, 12)); // top, left, bottom, right

        this.getContentPane().add(titleLabel, BorderLayout.NORTH);
        this.getContentPane().add(headerPanel, BorderLayout.CENTER);
    }

    @Override
    protected void initialize() {
        jbInitialize();
        addWindowListener(this);

        // pack must run before getSize so that centring uses the packed size.
        pack();
        setTitle(res.getString("titleLabel_Text")); // set tile di questa finestra
        setResizable(false);
        setIconImage(Toolkit.getDefaultToolkit().createImage(
                this.getClass().getResource("/obvatia/icons/NewLook/abslogo.png")));
        // The window close button does not dispose the frame; the Quit button calls shoutDown.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // centra la finestra sullo schermo
        Point p = new Point(0, 0);

        Dimension df = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dthis = getSize();
        // The cast applies to the difference before integer division: on a 1920x1080 screen with a
        // 400x500 frame, the location is (760, 290), and an odd gap such as 1521 becomes 760.
        p.move((int) (df.getWidth() - dthis.getWidth()) / 2, (int) (df.getHeight() - dthis.getHeight()) / 2);
        setLocation(p);
    }

    /**
     * Left empty because all content is built in initialize.
     */
    @Override
    protected void createContent() {
    }

    @Override
    public void shoutDown() {
        // The superclass shutdown runs first; the previewer zoom is read from the printing engine
        // and stored afterwards.
        super.shoutDown();
        LastUserProperties.setZoomLevelPreviewer(PrintingEngineManager.getInstance().getZoom());
    }

    /**
     * Button grid shown as the header panel; jbInit creates the buttons through initialize and
     * then lays them out.
     */
    private class MatStorageChoosePanel extends HeaderPanelTS {

        ButtonTS btnInscan;
        ButtonTS btnStorageScan;
        ButtonTS btnOutscanFromStorage;
        ButtonTS btnOutscanPerRoute;
        ButtonTS btnQuit;

        @Override
        protected void mapObjectToScreen(Object po) {
        }

        @Override
        protected void initialize() {
            btnInscan = new ButtonTS();
            btnInscan.setText(res.getString("btnInscan_Text"));
            // Every button gets the same 250x80 preferred size.
            btnInscan.setPreferredSize(new Dimension(250, 80));
            btnInscan.addActionListener((ae) -> actionInscan());

            btnStorageScan = new ButtonTS();
            btnStorageScan.setText(res.getString("btnStorageScan_Text"));
            btnStorageScan.setPreferredSize(new Dimension(250, 80));
            btnStorageScan.addActionListener((ae) -> actionStorageScan());

            btnOutscanFromStorage = new ButtonTS();
            btnOutscanFromStorage.setText(res.getString("btnOutscanFromStorage_Text"));
            btnOutscanFromStorage.setPreferredSize(new Dimension(250, 80));
            btnOutscanFromStorage.addActionListener((ae) -> actionOutscanFromStorage());

            btnOutscanPerRoute = new ButtonTS();
            btnOutscanPerRoute.setText(res.getString("btnOutscanPerRoute_Text"));
            btnOutscanPerRoute.setPreferredSize(new Dimension(250, 80));
            btnOutscanPerRoute.addActionListener((ae) -> actionOutscanPerRoute());

            btnQuit = new ButtonTS();
            btnQuit.setText(res.getString("btnQuit_Text"));
            btnQuit.setPreferredSize(new Dimension(250, 80));
            // Calls the enclosing frame's shoutDown, which also saves the previewer zoom.
            btnQuit.addActionListener((ae) -> shoutDown());
        }

        @Override
        protected void jbInit() {
            initialize();
            ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
            // The first coordinate steps from 1 to 5 while the second stays 1, adding the buttons
            // in the order listed.
            gridBagPanel.addComponent(btnInscan, 1, 1);
            gridBagPanel.addComponent(btnStorageScan, 2, 1);
            gridBagPanel.addComponent(btnOutscanFromStorage, 3, 1);
            gridBagPanel.addComponent(btnOutscanPerRoute, 4, 1);
            gridBagPanel.addComponent(btnQuit, 5, 1);

            setLayout(new BorderLayout());
            add(gridBagPanel, BorderLayout.CENTER);
        }

    }

    void actionStorageScan() {
        try {
            StorageScanDialog dialog = new StorageScanDialog(MainApplicationTS.getInstance());
            dialog.setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "Error");
        }
    }

    void actionOutscanFromStorage() {
        String companyName = ProxyAppServer.getInstance().getModuleValue(ABSModules.MATSTORAGE);
        // Only when the module value is HUE, in any case, must the workstation have a serial port
        // whose device type is exactly PRN. A null list counts as no printer, and the loop keeps
        // scanning after a match.
        if ("HUE".equalsIgnoreCase(companyName)) {
            List serialDevices = ABSSettings.getWorkstationSettings().getComportConfigurations();
            boolean foundSerialPrinter = false;
            if (serialDevices != null) {
                for (Iterator it = serialDevices.iterator(); it.hasNext();) {
                    ComportConfiguration cc = (ComportConfiguration) it.next();
                    if (cc.getSerialDevice().getDevicetype().equals("PRN")) {
                        foundSerialPrinter = true;
                    }
                }
            }
            if (!foundSerialPrinter) {
                JOptionPane.showMessageDialog(this, res.getString("msgNoSerialPrinter"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        try {
            // The mode constant is the only difference from actionOutscanPerRoute.
            OutscanDialog dialog = new OutscanDialog(MainApplicationTS.getInstance(), null, OutscanDialog.MODE_FROM_STORAGE);
            dialog.setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "Error");
        }
    }

    void actionOutscanPerRoute() {
        try {
            OutscanDialog dialog = new OutscanDialog(MainApplicationTS.getInstance(), null, OutscanDialog.MODE_PER_ROUTE);
            dialog.setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "Error");
        }
    }

    void actionInscan() {
        try {
            // Inscan needs a plant department on the workstation; without one, a message is shown
            // and no dialog opens.
            if (ABSSettings.getWorkstationSettings().getPlantDepartment() == null) {
                OptionPaneTS.showMessageDialog(this, res.getString("msgPlantDepWS"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Reloads the full department by its ID and makes it current before the dialog opens.
            ABSSettings.setCurrentPlantDepartment(
                    ProxyAppServer.getInstance().getPlantMgr().genericLoad(
                    ABSSettings.getWorkstationSettings().getPlantDepartment().getID(), PlantDepartment.class));
            InscanDialog dialog = new InscanDialog(MainApplicationTS.getInstance());
            dialog.setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "Error");
        }
    }

    /**
     * No numbered screens are provided, so every id returns null.
     */
    @Override
    public IScreenTS getScreen(int idScreen) {        
        return null;
    }

    /**
     * No numeric keypad is provided.
     */
    @Override
    public KeypadNumeric getKeypad() {
        return null;
    }

}
