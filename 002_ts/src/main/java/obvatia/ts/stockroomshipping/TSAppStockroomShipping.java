/*
 * Starts the stockroom shipping touch-screen application. main initializes the framework and
 * refuses to run unless the plant's STOCKROOMDELIVERY system setting is an explicit false. It then
 * builds the full-screen window and shows its login screen. The constructor registers that login
 * screen under key 1, which main later passes to showScreen. The selected work order is held here
 * so that screens which receive this application can share it. Any startup failure is shown in a
 * dialog and ends the process with exit code 1.
 */
package obvatia.ts.stockroomshipping;

import obvatia.ABSTSApplication;
import obvatia.bl.applicationaccess.SystemSettingMin;
import obvatia.bl.garment.WorkOrder;
import obvatia.exceptions.InvalidWorkstationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.UI.TSSettingsUI;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.ts.newts.MainApplicationNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

public class TSAppStockroomShipping extends MainApplicationNewTS {

    private static transient ABSResourceBundle res = ABSResourceBundle.getBundle("StockroomShipping_Res");
    
    private WorkOrder selectedWorkOrder;
    
    public TSAppStockroomShipping() throws Exception {
        setUndecorated(true);
        complete();
        // The window is kept hidden while it is being built; main shows screen 1 once construction
        // has succeeded.
        setVisible(false);
        addScreen(new ScreenLoginStockroomShipping(this), 1);
        setMinimumSize(TSSettingsUI.DIM_MINIMUM_WINDOW);
        setExtendedState(Frame.MAXIMIZED_BOTH);
        setLocationRelativeTo(null);
    }
    
    public static void main(String[] args){
        try{
            initialize(args);
            
            JBasePanelNewTS.setDefaultShowLogoForCurrentApplication(true);
            
            // This check runs before any window is built, so an invalid workstation gets only the
            // dialog that names the stockroom delivery setting.
            if (!areSystemSettingsOK()) {
                throw new InvalidWorkstationException();
            }
            TSAppStockroomShipping tsApp = new TSAppStockroomShipping();
            tsApp.showScreen(1);
            tsApp.setVersion(ABSTSApplication.versionTs);
            tsApp.checkWindowState();
            tsApp.setMinimumSize(TSSettingsUI.DIM_MINIMUM_WINDOW);
            tsApp.setExtendedState(Frame.MAXIMIZED_BOTH);
            tsApp.setLocationRelativeTo(null);
        } catch (InvalidWorkstationException ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("msgInvalidSSStockroomDelivery"));
            System.exit(1);
        } catch(Exception ex){
            ExceptionHandler.handleWithDialog(ex, "Application cannot be started! Please check log file for details!");
            ex.printStackTrace();
            System.exit(1);
        }
    }

    
    private static boolean areSystemSettingsOK() throws ServerArchipelException {
        Map<String, SystemSettingMin> ssList = ProxyAppServer.getInstance().getAppServerMgr().getSystemSettingListForPlantWithoutSession(ABSSettings.getWorkstationSettings().getPlant());
        // Reads the setting from a copy of the map the server returns; if the key is absent, the
        // next line throws and main reports its generic startup message.
        SystemSettingMin ssStockroomDeliery = new HashMap<>(ssList).get("STOCKROOMDELIVERY");
        // True only when the value is false and was set explicitly rather than taken as a default;
        // for example, false used as default gives false, so main throws
        // InvalidWorkstationException.
        return !((Boolean)ssStockroomDeliery.getValue()) && !ssStockroomDeliery.isUsedAsDefault();
    }

    public WorkOrder getSelectedWorkOrder() {
        return selectedWorkOrder;
    }

    public void setSelectedWorkOrder(WorkOrder selectedWorkOrder) {
        this.selectedWorkOrder = selectedWorkOrder;
    }

}
