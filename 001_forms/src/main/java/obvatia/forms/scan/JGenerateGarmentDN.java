/*
 * Builds a Swing form that shows the route, customer, department, consumption point, delivery
 * point and delivery date of the selected delivery scans, and collects what is needed to generate
 * a garment delivery note: date, number of colli, whether to scan containers, and an employee.
 * jbInit calls initialize, which reads server and workstation settings once and builds only the
 * rows those settings enable. setRedisplayFields then fills the fields from the current selection
 * and stores dateValue and dateText, which actionDateChanged uses to put the date back when a
 * change is refused. validateFields checks the date and the employee and records employeeID for
 * later use.
 */
package obvatia.forms.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DeliveryPointLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.Employee;
import obvatia.dto.delivery.DTODeliveryScan;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.customer.JABSDateFieldDelivery;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class JGenerateGarmentDN extends JABSPresentationObject {

    /**
     * Loaded in initialize, so every method that reads texts depends on jbInit having run first.
     */
    private transient ABSResourceBundle res;

    private JABSRedisplayField txtCustomer;
    private JABSRedisplayField txtDepartment;
    private JABSRedisplayField txtConsumptionPoint;
    private JABSRedisplayField txtDeliveryPoint;
    private JABSRedisplayField txtRoute;
    private JLabel lblRoute;
    private JLabel lblEmployee;
    protected JABSDateField dfDate;
    protected JABSDateFieldDelivery dfDateDelivery;
    /**
     * Formatted date or the "Multiple" placeholder written by setRedisplayFields;
     * actionDateChanged restores the field to this text when a change is rejected.
     */
    String dateText;
    /**
     * Date restored together with dateText; it is assigned only when the scans share exactly one
     * delivery date.
     */
    Date dateValue;
    JABSEmployeeSearchField srfEmployee;
    private JLabel lblColli;
    private JLabel lblScanContainers;
    private JABSSpinField sfNoOfColi;
    private boolean isScanByRoute;
    /**
     * -1 means no employee chosen; validateFields sets the real ID when an employee is selected.
     */
    protected long employeeID = -1;
    protected boolean recordEmployee;
    private GarmentDeliveryNoteAbstractTable parentTable;
    private JABSCustomerSearchField srfCustomer;
    private boolean useDeliveryCalendar;
    private boolean allowSecretEmployeeNumber;
    private Employee systemUserEmployee;
    private boolean isRouteObligated;
    private boolean allowContainerRecording;
    private JABSCheckBox cbScanContainer;
    /**
     * Passed to the delivery calendar field both in initialize and in setRedisplayFields, so it
     * should be set before jbInit runs.
     */
    private long processingBusinessUnitID;

    @Override
    public PersistentObject load(long oID) {
        return null;
    }

    @Override
    public boolean isSomethingChanged() {
        return false;
    }

    protected void initialize() {
        res = ABSResourceBundle.getBundle("GarmentDeliveryNote_Res");
        parentTable = getParentTable();
        
        // If the setting cannot be read, an error is shown and route display keeps its default of
        // false.
        try {
            isScanByRoute = ProxyAppServer.getInstance().getBooleanSettingValue("SCANBYROUTE");
        } catch (Exception ex) {
            ExceptionHandler.handle(ex, res.getString("msgErrorGettingSystemSetting") + " SCANBYROUTE!");
        }
        recordEmployee = ABSSettings.getWorkstationSettings().isDelNoteReqEmployeeNumber();
        boolean printContainerSticker = ABSSettings.getWorkstationSettings().isPrintContainerSticker();
        boolean hasContainerRecording = false;

        hasContainerRecording = ProxyAppServer.getInstance().hasModule(ABSModules.KNT);

        isRouteObligated = false;
        // A failure here is only logged and route obligation stays false; the value later drives
        // setCheckStops on the calendar field.
        try {
            isRouteObligated = ProxyAppServer.getInstance().getBooleanSettingValue("ROUTEOBLIGATED");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
            isRouteObligated = false;
        }
        // Container recording needs both the module and the workstation flag, and the block below
        // also requires at least one configuration from the server; a null result after an
        // exception, or an empty list, turns it off.
        allowContainerRecording = hasContainerRecording && ABSSettings.getWorkstationSettings().isAllowScanContainers();
        if (allowContainerRecording) {
            ArrayList idCodeRangeList = null;
            try {
                idCodeRangeList = ProxyAppServer.getInstance().getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1, 3);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            allowContainerRecording = !(idCodeRangeList == null || idCodeRangeList.isEmpty());
        }
        lblRoute = new JLabel();
        lblRoute.setText(res.getString("lblRoute_Text"));
        txtRoute = new JABSRedisplayField();
        txtRoute.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblRoute.setLabelFor(txtRoute);
        JLabel lblCustomer = new JLabel();
        lblCustomer.setText(res.getString("lblCustomer_Text"));
        txtCustomer = new JABSRedisplayField();
        txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblCustomer.setLabelFor(txtCustomer);
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        // The search field is display-only; it shares a grid cell with txtCustomer, and
        // switchToOneCustomer shows exactly one of the two.
        srfCustomer.setEnabled(false);
        srfCustomer.setShowInstructions(true,"GarmentDeliveryNote");
        JLabel lblDepartment = new JLabel(res.getString("lblDepartment_Text"));
        txtDepartment = new JABSRedisplayField();
        txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblDepartment.setLabelFor(txtDepartment);
        JLabel lblConsumptionPoint = new JLabel(res.getString("lblConsumptionPoint_Text"));
        txtConsumptionPoint = new JABSRedisplayField();
        txtConsumptionPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblConsumptionPoint.setLabelFor(txtConsumptionPoint);
        JLabel lblDeliveryPoint = new JLabel(res.getString("lblDeliveryPoint_Text"));
        txtDeliveryPoint = new JABSRedisplayField();
        txtDeliveryPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblDeliveryPoint.setLabelFor(txtDeliveryPoint);
        JABSFaddingLabel lblDispatchInfo = new JABSFaddingLabel();
        lblDispatchInfo.setText(res.getString("lblDispatchInfo_Text"));
        JLabel lblDate = new JLabel(res.getString("lblDate_Text"));

        // The date is locked when the parent table's type is 2 or 3, whatever the workstation
        // setting says.
        boolean isDateDisabled = parentTable != null && (parentTable.getTableType() == 2 || parentTable.getTableType() == 3);
        // 0 makes the date read-only, 1 lets actionDateChanged refuse past dates, and any other
        // value allows changes without that check.
        int allowChangeGDNDelDate = ABSSettings.getWorkstationSettings().getWorkstationExtraInfo().getAllowChangeGDNDelDate();

        // Only one of dfDateDelivery and dfDate is created and the other stays null, so every
        // later use branches on isUseDeliveryCalendar in the same way.
        if (isUseDeliveryCalendar()) {
            dfDateDelivery = new JABSDateFieldDelivery();
            if (allowChangeGDNDelDate == 0 || isDateDisabled) {
                dfDateDelivery.setEnabled(false);
                dfDateDelivery.setAccessRight(1);
            } else {
                // The listener is added only when the date is editable, and it captures the
                // setting value read above.
                dfDateDelivery.addDateChangeListener(event -> actionDateChanged(allowChangeGDNDelDate, dfDateDelivery));
                // Limits the calendar to department days and checks stops for the processing
                // business unit; setRedisplayFields later narrows it further to the selected
                // customer.
                dfDateDelivery.setProcessingBusinessUnitID(getProcessingBusinessUnitID());
                dfDateDelivery.setOnlyDepartmentDays(true);
                dfDateDelivery.setCheckStops(true);
            }
        } else {
            dfDate = new JABSDateField();
            lblDate.setLabelFor(dfDate);
            dfDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            if (allowChangeGDNDelDate == 0 || isDateDisabled) {
                dfDate.setEnabled(false);
                dfDate.setAccessRight(1);
            } else {
                dfDate.addDateChangeListener(event -> actionDateChanged(allowChangeGDNDelDate, dfDate));
            }
        }

        // The read-only companion field is bound to whichever date field was built above.
        JABSRedisplayDate txtRedisplayDate = new JABSRedisplayDate();
        if (isUseDeliveryCalendar()) {
            txtRedisplayDate.setRedisplayFor(dfDateDelivery);
        } else {
            txtRedisplayDate.setRedisplayFor(dfDate);
        }
        txtRedisplayDate.setEnabled(false);
        txtRedisplayDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        // The employee row exists only when the workstation demands an employee number;
        // srfEmployee stays null otherwise.
        if (recordEmployee) {
            lblEmployee = new JLabel();
            lblEmployee.setText(res.getString("lblEmployee_Text"));
            try {
                allowSecretEmployeeNumber = ProxyAppServer.getInstance().getBooleanSettingValue("SECRETEMPLOYEENUMBER");
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }

            try {
                systemUserEmployee = ProxyAppServer.getInstance().getSysUserProfile().getEmployee();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            srfEmployee = new JABSEmployeeSearchField("GarmentDeliveryNote");
            // With secret employee numbers the field is not searchable and accepts asterisks, so
            // the number can be typed without being shown.
            if (allowSecretEmployeeNumber) {
                srfEmployee.setSearchable(false);
                srfEmployee.setAllowAsterix(true);
            }
            srfEmployee.setNotNull(true);
            srfEmployee.setShowErrorMessage(false);
            srfEmployee.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
            srfEmployee.setFilterForActivePlantAndDialog(true);
            lblEmployee.setLabelFor(srfEmployee);
            // The current user's employee is preselected only if the search field can resolve that
            // employee's number; in secret mode the number is also stored as the saved secret
            // value.
            if (systemUserEmployee != null) {
                if (srfEmployee.getPersistentObjectForCode(String.valueOf(systemUserEmployee.getEmployeeNumber())) != null) {
                    srfEmployee.setPersistentObject(systemUserEmployee);
                    if (allowSecretEmployeeNumber) {
                        ((JABSStringTextField) srfEmployee.getEditor().getEditorComponent()).setSavedSecretValue(String.valueOf(systemUserEmployee.getEmployeeNumber()));
                    }
                }
            }
        }

        if (printContainerSticker) {
            lblColli = new JLabel();
            lblColli.setText(res.getString("lblColli_Text"));
            sfNoOfColi = new JABSSpinField();
            // Colli count is limited to 0 through 99 and starts at 1.
            sfNoOfColi.setMinMaxValues(0,99);
            sfNoOfColi.setIntValue(1);
            lblColli.setLabelFor(sfNoOfColi);
        }

        if (allowContainerRecording) {
            lblScanContainers = new JLabel();
            lblScanContainers.setText(res.getString("lbl_ScanContainer"));
            cbScanContainer = new JABSCheckBox();
            lblScanContainers.setLabelFor(cbScanContainer);
        }

        ABSGridBagPanel mainPanel = new ABSGridBagPanel();
        // line moves on after the last component of each row, so optional rows further down take
        // the next free row.
        int line = 1;

        mainPanel.addComponent(lblCustomer, line, 1);
        // srfCustomer and txtCustomer occupy the same cell; switchToOneCustomer decides which one
        // is visible.
        mainPanel.addComponent(srfCustomer, line, 2, 3, 1);
        mainPanel.addComponent(txtCustomer, line++, 2, 3, 1);

        mainPanel.addComponent(lblDepartment, line, 1);
        mainPanel.addComponent(txtDepartment, line++, 2, 3, 1);
        mainPanel.addComponent(lblConsumptionPoint, line, 1);
        mainPanel.addComponent(txtConsumptionPoint, line++, 2, 4, 1);

        mainPanel.addComponent(lblDeliveryPoint, line, 1);
        mainPanel.addComponent(txtDeliveryPoint, line++, 2, 4, 1);

        mainPanel.addFilledComponent(lblDispatchInfo, line++, 1, 5, 1, GridBagConstraints.HORIZONTAL);

        mainPanel.addComponent(lblRoute, line, 1);
        mainPanel.addComponent(txtRoute, line++, 2, 3, 1);

        mainPanel.addComponent(lblDate, line, 1);
        if (isUseDeliveryCalendar()) {
            mainPanel.addComponent(dfDateDelivery, line, 2);
        } else {
            mainPanel.addComponent(dfDate, line, 2);
        }
        mainPanel.addComponent(txtRedisplayDate, line++, 3);

        // The colli, container and employee rows are added only when built, so later rows move up
        // when one is left out.
        if (printContainerSticker) {
            mainPanel.addComponent(lblColli, line, 1);
            mainPanel.addComponent(sfNoOfColi, line++, 2);
        }
        if (allowContainerRecording) {
            mainPanel.addComponent(lblScanContainers, line, 1);
            mainPanel.addComponent(cbScanContainer, line++, 2);
        }
        if (recordEmployee) {
            mainPanel.addComponent(lblEmployee, line, 1);
            // The employee row is last, so line is not advanced after it.
            mainPanel.addComponent(srfEmployee, line, 2, 4, 1);
        }
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Runs after every date change. Example: with the setting at 1 and yesterday's date entered,
     * compareSQLDates returns a negative value, an error is shown and the stored date and text are
     * restored. For the delivery calendar field, a date that is neither a delivery and visit day
     * nor a move-in day asks for confirmation, and answering No also restores the stored date. The
     * second check runs on whatever date the field holds after the first check.
     */
    private void actionDateChanged(int allowChangeGDNDelDate, JABSDateField df) {
        if (allowChangeGDNDelDate == 1 && df.getSQLDate() != null && ABSDateUtils.compareSQLDates(df.getSQLDate(), new java.sql.Date(System.currentTimeMillis())) < 0) {
            JOptionPane.showMessageDialog(this,
                    res.getString("msgNotAllowedDeliveryNoteForPast"),
                    res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            df.setDate(dateValue);
            df.setText(dateText);
        }
        if (df instanceof JABSDateFieldDelivery && df.getSQLDate() != null) {
            if (!((JABSDateFieldDelivery) df).isDeliveryAndVisitDay() && !((JABSDateFieldDelivery) df).isDayWithMoveIn(df.getSQLDate())) {
                int userResponse = JOptionPane.showConfirmDialog(getParentFrame(), res.getString("msgNotDeliveryDay"), res.getString("msgWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (userResponse == JOptionPane.NO_OPTION) {
                    df.setDate(dateValue);
                    df.setText(dateText);
                }
            }
        }
    }

    @Override
    protected void jbInit() {
        initialize();
    }

    /**
     * Returns false at the first failed check, after showing a message. The empty-date check
     * applies only to the plain, visible date field; the calendar field is not checked here. When
     * an employee is required, employeeID is refreshed from the current selection, and if none is
     * selected focus moves to the employee field.
     */
    protected boolean validateFields() {
        // The 'Multiple' placeholder text is accepted as a valid date selection
        boolean dateIsMultipleSelection = (res.getString("txt_Multiple")).equals(isUseDeliveryCalendar() ? dfDateDelivery.getText() : dfDate.getText());

        if (!isUseDeliveryCalendar() && dfDate.isVisible() && dfDate.getSQLDate() == null && !dateIsMultipleSelection) {
            JOptionPane.showMessageDialog(this,
                    res.getString("msgDelivery_Date_cannot"),
                    res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (recordEmployee) {
            if (srfEmployee.getSelectedEmployee() != null) {
                employeeID = srfEmployee.getSelectedEmployee().getID();
            } else {
                employeeID = -1;
            }
            if (employeeID == -1) {
                JOptionPane.showMessageDialog(this,
                        res.getString("msgEmployee_mandatory"),
                        res.getString("msgError"),
                        JOptionPane.ERROR_MESSAGE);
                srfEmployee.grabFocus();
                return false;
            }
        }

        return true;
    }
    
    /**
     * true shows the customer search field for a single customer; false shows the text field used
     * for the "Multiple" placeholder.
     */
    private void switchToOneCustomer(boolean oneCust) {
        txtCustomer.setVisible(!oneCust);
        srfCustomer.setVisible(oneCust);
        repaint();
    }

    /**
     * For every list, exactly one element is shown in detail, while null, empty or larger lists
     * show the "Multiple" placeholder. The route row is the exception: without exactly one route
     * it is hidden unless scanning by route is on, and then it shows "Multiple" for several routes
     * and an empty text for none. deliveryScansByDeliveryDate must not be null because its key set
     * is read directly.
     */
    protected void setRedisplayFields(List<Route> routes, List<CustomerLink> customers, List<DepartmentLink> departments, List<DistributionPointLink> distributionPoints, List<DeliveryPointLink> deliveryPoints, Map<Long, List<DTODeliveryScan>> deliveryScansByDeliveryDate) {
        Route route = null;
        if (routes != null && routes.size() == 1) {
            route = routes.get(0);
        }

        if (route != null) {
            txtRoute.setVisible(true);
            lblRoute.setVisible(true);
            txtRoute.setText(String.valueOf(route.getRouteNumber()), route.getDescription());
        } else {
            if (isScanByRoute) {
                txtRoute.setVisible(true);
                lblRoute.setVisible(true);
                txtRoute.setText(routes != null && routes.size() > 1 ? res.getString("txt_Multiple") : "");
            } else {
                txtRoute.setVisible(false);
                lblRoute.setVisible(false);
            }
        }

        CustomerLink customer = null;
        if (customers != null && customers.size() == 1) {
            customer = customers.get(0);
        }

        if (customer != null) {
            switchToOneCustomer(true);
            // A Customer is built from the link only so that the search field can show its number
            // and name.
            Customer cust = new Customer(customer.getID());
            cust.setNumber(customer.getCustomerNumber());
            cust.setName(customer.getName());            
            srfCustomer.setPersistentObject(cust);
            srfCustomer.setEnabled(false);
        } else {
            switchToOneCustomer(false);
            txtCustomer.setText(res.getString("txt_Multiple"));
        }

        // Example: a map with one key gives that date as dateValue and dateText formatted with the
        // default locale's pattern; two or more keys, or none, give the "Multiple" placeholder.
        if (deliveryScansByDeliveryDate.keySet().size() == 1) {
            dateValue = ABSDateUtils.fromLongToDate((Long) deliveryScansByDeliveryDate.keySet().toArray()[0]);
            dateText = ABSDateUtils.formatDate(ABSDateUtils.getDatePattern(Locale.getDefault()), dateValue.toLocalDate());
        } else {
            dateText = res.getString("txt_Multiple");
        }

        DepartmentLink department = null;
        if (departments != null && departments.size() == 1) {
            department = departments.get(0);
        }

        if (department != null) {
            txtDepartment.setText(String.valueOf(department.getDepartmentNumber()), department.getDescription());
        } else {
            txtDepartment.setText(res.getString("txt_Multiple"));
        }

        DistributionPointLink distributionPoint = null;
        if (distributionPoints != null && distributionPoints.size() == 1) {
            distributionPoint = distributionPoints.get(0);
        }

        if (distributionPoint != null) {
            txtConsumptionPoint.setText(String.valueOf(distributionPoint.getDistributionPointNumber()), distributionPoint.getDescription());
        } else {
            txtConsumptionPoint.setText(res.getString("txt_Multiple"));
        }

        DeliveryPointLink deliveryPoint = null;
        if (deliveryPoints != null && deliveryPoints.size() == 1) {
            deliveryPoint = deliveryPoints.get(0);
        }

        if (deliveryPoint != null) {
            txtDeliveryPoint.setText(String.valueOf(deliveryPoint.getCode()), deliveryPoint.getDescription());
        } else {
            txtDeliveryPoint.setText(res.getString("txt_Multiple"));
        }
        // With a single customer the calendar is restricted to that customer and, when they are
        // single too, to the department and distribution point; stop checking follows the
        // route-obligated setting.
        if (isUseDeliveryCalendar()) {
            if (customer != null) {
                dfDateDelivery.setCustomerID(customer.getID());
                if (department != null) {
                    dfDateDelivery.setDepartmentID(department.getID());
                }
                if (distributionPoint != null) {
                    dfDateDelivery.setDistributionPointID(distributionPoint.getID());
                }
                dfDateDelivery.setProcessingBusinessUnitID(getProcessingBusinessUnitID());
                dfDateDelivery.setCheckStops(isRouteObligated);
            }
            dfDateDelivery.setGarmentVisitDaysOnly(true);
            dfDateDelivery.setText(dateText);
        }
        if (allowContainerRecording) {
            // In table type 1 or 2 with more than one selected row, container scanning is
            // unchecked and disabled; in every other case it is checked and enabled.
            if (parentTable != null
                    && (parentTable.getTableType() == 1
                    || parentTable.getTableType() == 2)
                    && parentTable.getTable().getSelectedRows().length > 1) {
                cbScanContainer.setSelected(false);
                cbScanContainer.setEnabled(false);
            } else {
                cbScanContainer.setSelected(true);
                cbScanContainer.setEnabled(true);
            }
        }
        // The date is written last and the text is set after the date, so the "Multiple"
        // placeholder replaces the rendered date when several dates occur.
        if (isUseDeliveryCalendar()) {
            dfDateDelivery.setDate(dateValue);
            dfDateDelivery.setText(dateText);
        } else {
            dfDate.setDate(dateValue);
            dfDate.setText(dateText);
        }
    }

    protected boolean printAlsoLSTStickers() {
        return false;
    }

    /**
     * Re-reads the workstation setting and returns 1 when sticker printing is off; the spin field
     * exists only if the setting was on when initialize ran.
     */
    public int getNumberOfColli() {
        int result = 1;
        if (ABSSettings.getWorkstationSettings().isPrintContainerSticker()) {
            result = sfNoOfColi.getIntValue();
        }
        return result;
    }

    protected GarmentDeliveryNoteAbstractTable getParentTable() {
        return parentTable;
    }

    public boolean isRecordEmployee() {
        return recordEmployee;
    }

    /**
     * Returns false when container recording is off, because the checkbox is never created then.
     */
    public boolean isScanContainers() {
        return cbScanContainer != null && cbScanContainer.isSelected();
    }

    public void setProcessingBusinessUnitID(long processingBusinessUnitID) {
        this.processingBusinessUnitID = processingBusinessUnitID;
    }

    public long getProcessingBusinessUnitID() {
        return processingBusinessUnitID;
    }

    /**
     * Decides which date field initialize builds, so it must give the same answer in initialize
     * and in every later call.
     */
    protected boolean isUseDeliveryCalendar() {
        return useDeliveryCalendar;
    }
}
