/*
 * Shows a modal dialog that gathers how an automatic credit for an existing invoice is handled:
 * whether it is assigned to a route, on which date and route, whether it is settled and applied at
 * once, and the credit and internal remarks. getInvoiceComment builds the dialog, whose
 * constructor blocks until actionOk or actionClose hides it, then returns the CreditFlowDTO that
 * either method left in creditFlowDTO. Three system settings are read first, each as a value and a
 * flag that decides whether its checkbox is editable or fixed by that value. Choices cascade: the
 * assign box drives the date, the date drives the route list, the route drives settling, and
 * settling drives applying.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.dto.invgen.CreditFlowDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.RouteComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Modal dialog whose single result is the creditFlowDTO field, which is read once by
 * getInvoiceComment after the dialog is hidden.
 */
public class CreditInvoiceAutomaticDialog extends JDialog {

    /**
     * Every label, title and message text in the dialog is looked up in this bundle by key.
     */
    transient ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
    private JABSTextArea txtComment;
    private JABSTextArea txtInternalComment;
    /**
     * The comments passed in are kept unchanged so that actionClose can return them, cut to each
     * text area's character limit, whatever the user typed.
     */
    private String initialInvoiceComment;
    private String initialInternalComment;
    private JABSCheckBox cbAssignToRoute;
    private JABSCheckBox cbHouseRouteOnly;
    private JABSCheckBox cbImmediatelySettle;
    private JABSCheckBox cbApplyCreditOrCashApplication;
    private JABSDateField dfDate;
    private RouteComboBox cmbRoute;
    /**
     * Each setting is stored as a value, where 1 means on, and a flag; when the flag is false the
     * matching checkbox is disabled and its state comes from the value alone.
     */
    private int ssCREDITFLOWCASHAPPLY;
    private boolean isDefaultSsCREDITFLOWCASHAPPLY;
    private int ssCREDITFLOWHOUSEROUTE;
    private boolean isDefaultSsCREDITFLOWHOUSEROUTE;
    private int ssCREDITFLOWSETTLE;
    private boolean isDefaultSsCREDITFLOWSETTLE;
    /**
     * Stays null until actionOk succeeds or actionClose runs, so getCreditFlowDTO returns null if
     * the window is closed any other way.
     */
    private CreditFlowDTO creditFlowDTO;
    private InvoiceHeader originalInvoiceHeader;
    private JLabel lblDate;
    private JLabel lblRoute;
    private JLabel lblInvoiceRemark;
    private JABSFaddingLabel titleCreditRemark;
    private JABSFaddingLabel titleFaddingLabelInternalRemark;
    private JPanel headerPanel;
    private JPanel mainPanel;
    private JABSSaveAndExitButton btnOk;
    private JABSCancelButton btnCancel;
    /**
     * Selects the label text for the apply checkbox and is copied into the DTO by actionOk.
     */
    private boolean isOpenCashApplication;

    private CreditInvoiceAutomaticDialog(Frame frame, String initialComment, String internalComment, boolean consolidatedInvoice,
                                         InvoiceHeader originalInvoiceHeader, boolean isOpenCashApplication) {
        super(frame);
        setTitle(res.getString("titleCredit"));
        this.initialInvoiceComment = initialComment;
        this.initialInternalComment = internalComment;
        this.originalInvoiceHeader = originalInvoiceHeader;
        this.isOpenCashApplication = isOpenCashApplication;
        // Settings must be loaded before jbInit and setComponentScreenDefaults, because both read
        // the setting fields to enable and select checkboxes.
        getSystemSettingsAndModules();
        try {
            jbInit(consolidatedInvoice);
            setComponentScreenDefaults();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        pack();
        centerDialog();
        setModal(true);
        // The dialog is modal, so this call blocks until it is hidden, and the constructor returns
        // only after the user has finished.
        setVisible(true);
    }

    private void setComponentScreenDefaults() {
        final int ssCREDITFLOWROUTEASSIGN = ProxyAppServer.getInstance().getIntegerSettingValue("CREDITFLOWROUTEASSIGN");
        final boolean isDefaultSsCREDITFLOWROUTEASSIGN = ProxyAppServer.getInstance().isSettingUsedAsDefault("CREDITFLOWROUTEASSIGN");
        // The route-assign setting is read here and not kept in fields; its flag decides whether
        // the user may change the box, and a value of 1 ticks it.
        cbAssignToRoute.setEnabled(isDefaultSsCREDITFLOWROUTEASSIGN);
        cbAssignToRoute.setSelected(ssCREDITFLOWROUTEASSIGN == 1);


        // House route only can be edited only when routes are assigned and its setting is user
        // editable, but its ticked state follows the setting value even when disabled.
        cbHouseRouteOnly.setEnabled(cbAssignToRoute.isSelected() && isDefaultSsCREDITFLOWHOUSEROUTE);
        cbHouseRouteOnly.setSelected(ssCREDITFLOWHOUSEROUTE == 1);

        dfDate.setEnabled(cbAssignToRoute.isSelected());
        // The date is required exactly when it can be edited, that is when the credit is assigned
        // to a route.
        dfDate.setNotNull(dfDate.isEnabled());
        if (cbAssignToRoute.isSelected()) {
            refreshDfDate();
        } else {
            dfDate.clearField();
        }

        refreshCmbRoute();

        cbImmediatelySettle.setEnabled(isDefaultSsCREDITFLOWSETTLE && cbAssignToRoute.isSelected() );
        cbImmediatelySettle.setSelected(cbImmediatelySettle.isEnabled() || !isDefaultSsCREDITFLOWSETTLE && ssCREDITFLOWSETTLE == 1);
        enableDisableImmediatelyApply();
    }

    private void refreshDfDate() {
        // Asks the server for the first date this debtor can be credited in the current plant,
        // with the house-route choice, and puts it in the date field.
        dfDate.setDate(getNextAvailableDateToBeCredited(originalInvoiceHeader.getDebtor().getID(), cbHouseRouteOnly.isSelected()));
    }

    private Date getNextAvailableDateToBeCredited(long customerId, boolean houseRoute) {
        // If the server call fails, the error is handled and 0L is passed on to the conversion.
        long nextAvailableDate = 0L;
        try {
            nextAvailableDate = ProxyAppServer.getInstance().getBillingMgr()
                    .getNextAvailableDateToBeCredited(ABSSettings.getCurrentBusinessUnit().getPlant().getID(), customerId, houseRoute);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        }
        return ABSDateUtils.fromLongToDate(nextAvailableDate);
    }

    private void refreshCmbRoute() {
        // The route list depends on the date, so without a date the combo is disabled and cleared.
        cmbRoute.setEnabled(dfDate.isFilled());
        if (dfDate.isFilled()) {
            try {
                // Routes are fetched for the current plant, the invoice debtor, the chosen date as
                // a long and the house-route choice; when the list is not empty its first entry is
                // selected.
                List<RouteControl> routeControls = ProxyAppServer.getInstance().getDeliveryMgr()
                        .getAllRouteControlsForCreditInvoiceAutomatic(ABSSettings.getCurrentBusinessUnit().getPlant().getID(),
                                originalInvoiceHeader.getDebtor().getID(), ABSDateUtils.fromDateToLong(dfDate.getSQLDate()), cbHouseRouteOnly.isSelected());
                if (!routeControls.isEmpty()) {
                    cmbRoute.refreshForUseWithRouteControlObjects(routeControls);
                    cmbRoute.setSelectedItem(routeControls.get(0));
                }
                cmbRoute.refreshForUseWithRouteControlObjects(routeControls);
                if (!routeControls.isEmpty()) {
                    cmbRoute.setSelectedItem(routeControls.get(0));
                }
            } catch (ServerArchipelException e) {
                // On a server error the combo is emptied, so no route is selected and
                // validateFields fails while routes are assigned.
                cmbRoute.removeAllItems();
                ExceptionHandler.handle(e);
            }
        } else {
            cmbRoute.clearField();
        }
        // Every refresh of the route list re-checks settling, which in turn re-checks applying.
        enableDisableImmediatelySettle();
    }

    // Settling right away is only possible for a spare route on today or a later date
    private void enableDisableImmediatelySettle() {
        // Example: a spare route with tomorrow's date gives enable true, but the box is editable
        // only if the settle setting flag is also true. A past date, a missing route or a
        // non-spare route leaves it disabled.
        boolean enable = cmbRoute.getSelectedItem() != null
                && ((RouteControl) cmbRoute.getSelectedItem()).getRoute().isSpareRoute()
                && dfDate.isFilled()
                && ABSDateUtils.compareSQLDates(dfDate.getSQLDate(), new Date(System.currentTimeMillis())) >= 0;
        cbImmediatelySettle.setEnabled(isDefaultSsCREDITFLOWSETTLE && enable);
        // A ticked settle box always needs a spare route; it is then ticked if it is editable, or
        // if it is locked and the setting value is 1.
        cbImmediatelySettle.setSelected(
                cmbRoute.isFilled()
                        && ((RouteControl) cmbRoute.getSelectedItem()).getRoute().isSpareRoute()
                        && (cbImmediatelySettle.isEnabled() || !isDefaultSsCREDITFLOWSETTLE && ssCREDITFLOWSETTLE == 1));
        enableDisableImmediatelyApply();
    }

    private void enableDisableImmediatelyApply() {
        // Applying follows settling: the box is enabled and ticked only while settle is ticked,
        // and when its setting is locked it is ticked only if the value is 1.
        cbApplyCreditOrCashApplication.setEnabled(cbImmediatelySettle.isSelected() && isDefaultSsCREDITFLOWCASHAPPLY);
        cbApplyCreditOrCashApplication.setSelected(cbImmediatelySettle.isSelected() &&
                (cbApplyCreditOrCashApplication.isEnabled() ||
                        (ssCREDITFLOWCASHAPPLY == 1 && !isDefaultSsCREDITFLOWCASHAPPLY)));
    }

    private void getSystemSettingsAndModules() {
        // A failure is only logged, so any setting not yet read stays 0 and false, which leaves
        // its checkbox disabled and unticked.
        try {
            ssCREDITFLOWHOUSEROUTE = ProxyAppServer.getInstance().getIntegerSettingValue("CREDITFLOWHOUSEROUTE");
            isDefaultSsCREDITFLOWHOUSEROUTE = ProxyAppServer.getInstance().isSettingUsedAsDefault("CREDITFLOWHOUSEROUTE");

            ssCREDITFLOWSETTLE = ProxyAppServer.getInstance().getIntegerSettingValue("CREDITFLOWSETTLE");
            isDefaultSsCREDITFLOWSETTLE = ProxyAppServer.getInstance().isSettingUsedAsDefault("CREDITFLOWSETTLE");

            ssCREDITFLOWCASHAPPLY = ProxyAppServer.getInstance().getIntegerSettingValue("CREDITFLOWCASHAPPLY");
            isDefaultSsCREDITFLOWCASHAPPLY = ProxyAppServer.getInstance().isSettingUsedAsDefault("CREDITFLOWCASHAPPLY");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }
    }

    /**
     * Builds and shows the dialog, which blocks inside the constructor, then returns the DTO set
     * by OK or Cancel, or null when the window was closed another way.
     */
    public static CreditFlowDTO getInvoiceComment(Frame frame, String initialComment, String internalComment,
                                                  boolean consolidatedInvoice, InvoiceHeader originalInvoiceHeader, boolean isOpenCashApplication) {
        CreditInvoiceAutomaticDialog dlg = new CreditInvoiceAutomaticDialog(frame, initialComment, internalComment,
                consolidatedInvoice, originalInvoiceHeader, isOpenCashApplication);
        CreditFlowDTO response = dlg.getCreditFlowDTO();
        dlg.dispose();
        return response;
    }

    private void jbInit(boolean consolidatedInvoice) {
        // All components must exist before they are placed, so initialize runs first.
        initialize(consolidatedInvoice);
        int index = 1;
        ABSGridBagPanel panel = new ABSGridBagPanel();

        panel.addFilledComponent(cbAssignToRoute, index++, 1);
        panel.addFilledComponent(cbHouseRouteOnly, index++, 3);
        // A label and its field share one row: index is raised only after the field is added.
        panel.addFilledComponent(lblDate, index, 2);
        panel.addFilledComponent(dfDate, index++, 3);
        panel.addFilledComponent(lblRoute, index, 2);
        panel.addFilledComponent(cmbRoute, index++, 3);
        panel.addFilledComponent(cbImmediatelySettle, index++, 1);
        panel.addFilledComponent(cbApplyCreditOrCashApplication, index++, 1);
        panel.addFilledComponent(titleCreditRemark, index++, 1, 3, 1, GridBagConstraints.HORIZONTAL);
        panel.addFilledComponent(lblInvoiceRemark, index++, 1, 3, 1, GridBagConstraints.HORIZONTAL);
        panel.addFilledComponent(txtComment, index++, 1, 3, 1, GridBagConstraints.HORIZONTAL);


        panel.addFilledComponent(titleFaddingLabelInternalRemark, index++, 1, 3, 1, GridBagConstraints.HORIZONTAL);
        panel.addFilledComponent(txtInternalComment, index, 1, 3, 1, GridBagConstraints.HORIZONTAL);
        mainPanel.add(panel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(headerPanel, BorderLayout.NORTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // Escape on the dialog itself closes it the same way as Cancel.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                e.consume();
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    actionClose();
                }
            }
        });
    }

    private void initialize(boolean consolidatedInvoice) {
        List<JABSButton> listToolBar = new ArrayList<>();
        headerPanel = new JPanel(new BorderLayout());
        mainPanel = new JPanel(new BorderLayout());
        JABSFaddingLabel titleFaddingLabel = new JABSFaddingLabel();
        titleFaddingLabel.setFont(UIManager.getFont("ABSTitleLabel.font"));
        titleFaddingLabel.setText(res.getString("titleCredit"));

        // The buttons are created early because the toolbar list below adds them.
        addOkCancelButtons();

        cbAssignToRoute = new JABSCheckBox(res.getString("cbAssignToRoute"));
        cbAssignToRoute.setName("cbAssignToRoute");
        cbAssignToRoute.addActionListener(ev -> actionAssignToRouteChanged());

        cbHouseRouteOnly = new JABSCheckBox(res.getString("cbHouseRouteOnly"));
        cbHouseRouteOnly.setName("cbHouseRouteOnly");
        cbHouseRouteOnly.addActionListener(ev -> actionHouseRouteChanged());

        lblDate = new JLabel();
        lblDate.setText(res.getString("lblDate"));

        dfDate = new JABSDateField();
        dfDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        dfDate.setName("dfDate");
        dfDate.addDateChangeListener(ev -> actionDateChanged());

        dfDate.focusLost(null);
        lblDate.setLabelFor(dfDate);

        lblRoute = new JLabel();
        lblRoute.setText(res.getString("lblRoute"));

        cmbRoute = RouteComboBox.createComboBox();
        cmbRoute.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        cmbRoute.addActionListener(ev -> actionCmbRouteChanged());
        cmbRoute.setName("cmbRoute");
        lblRoute.setLabelFor(cmbRoute);

        cbImmediatelySettle = new JABSCheckBox(res.getString("cbImmediatelySettle"));
        cbImmediatelySettle.addActionListener(ev -> actionImmediatelySettleChanged());
        cbImmediatelySettle.setName("cbImmediatelySettle");

        // Label text depends on whether an open cash application exists; the checkbox itself
        // behaves the same either way.
        String lblApplyCreditOrCashApplication = res.getString(isOpenCashApplication ? "lblOpenCashApplication" : "lblImmediatelyApplyCredit");
        cbApplyCreditOrCashApplication = new JABSCheckBox(lblApplyCreditOrCashApplication);
        cbApplyCreditOrCashApplication.setName("cbApplyCreditOrCashApplication");

        titleCreditRemark = new JABSFaddingLabel();
        titleCreditRemark.setFont(UIManager.getFont("ABSTitleLabel.font"));
        titleCreditRemark.setText(res.getString("titleCreditRemark"));

        lblInvoiceRemark = new JLabel();
        lblInvoiceRemark.setText(res.getString("lblInvoiceRemark"));

        txtComment = new JABSTextArea();
        txtComment.setPreferredSize(new Dimension(500, 150));
        // A consolidated invoice gets a limit 3 characters lower, and actionClose cuts the initial
        // comment to this same limit.
        txtComment.setNoOfChars(consolidatedInvoice ? 297 : 300);
        txtComment.setText(initialInvoiceComment);
        txtComment.setName("txtComment");

        titleFaddingLabelInternalRemark = new JABSFaddingLabel();
        titleFaddingLabelInternalRemark.setFont(UIManager.getFont("ABSTitleLabel.font"));
        titleFaddingLabelInternalRemark.setText(res.getString("lblEdit") + " " + res.getString("titleInternalRemark"));

        txtInternalComment = new JABSTextArea();
        txtInternalComment.setPreferredSize(new Dimension(500, 150));
        txtInternalComment.setName("txtInternalComment");
        txtInternalComment.setNoOfChars(300);
        txtInternalComment.setText(initialInternalComment);

        listToolBar.add(btnOk);
        listToolBar.add(btnCancel);

        JABSScrollableToolBar toolBar = new JABSScrollableToolBar(listToolBar);

        headerPanel.add(titleFaddingLabel, BorderLayout.NORTH);
        headerPanel.add(toolBar, BorderLayout.CENTER);
    }

    private void actionCmbRouteChanged() {
        enableDisableImmediatelySettle();
    }

    private void actionImmediatelySettleChanged() {
        enableDisableImmediatelyApply();
    }

    private void addOkCancelButtons() {
        btnOk = new JABSSaveAndExitButton(true);
        btnOk.addActionListener(e -> actionOk());

        AbstractAction saveAction = new AbstractAction("save") {
            public void actionPerformed(ActionEvent e) {
                actionOk();
            }
        };


        // F10 on the root pane is swallowed; only the release bound on the OK button saves
        Action emptyAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        KeyStroke f10 = KeyStroke.getKeyStroke("F10");
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(f10, "F10");
        getRootPane().getActionMap().put("F10", emptyAction);

        btnOk.setTABTraverseable(false);
        // The third argument true binds F10 to its release, and WHEN_IN_FOCUSED_WINDOW lets it
        // fire whichever component has focus.
        btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, true), "save");
        btnOk.getActionMap().put(saveAction.getValue(Action.NAME), saveAction);

        btnCancel = new JABSCancelButton(true);

        AbstractAction cancelAction = new AbstractAction("cancel") {
            public void actionPerformed(ActionEvent e) {
                actionClose();
            }
        };
        btnCancel.setTABTraverseable(false);
        // Escape is bound to its release as well, so the Cancel button, the dialog key listener
        // and a click all end in actionClose.
        btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        btnCancel.getActionMap().put(cancelAction.getValue(Action.NAME), cancelAction);
        btnCancel.addActionListener(e -> actionClose());
    }

    private void actionAssignToRouteChanged() {
        final boolean isAssignToRoute = cbAssignToRoute.isSelected();

        cbHouseRouteOnly.setEnabled(isAssignToRoute && isDefaultSsCREDITFLOWHOUSEROUTE);
        dfDate.setEnabled(isAssignToRoute);
        if (isAssignToRoute) {
            refreshDfDate();
        } else {
            dfDate.clearField();
        }

        // Both fields become required only while routes are assigned; the combo's required flag is
        // set here and not in setComponentScreenDefaults.
        cmbRoute.setNotNull(isAssignToRoute);
        dfDate.setNotNull(isAssignToRoute);

        refreshCmbRoute();
    }

    private void actionHouseRouteChanged() {
        // The available date depends on the house-route choice, so the date is fetched again
        // before the routes are reloaded.
        refreshDfDate();
        refreshCmbRoute();
    }

    private void actionDateChanged() {
        // A date of today or later reloads the routes and enables OK. A past date warns, clears
        // the routes and disables OK until a valid date is picked.
        if (ABSDateUtils.compareSQLDates(dfDate.getSQLDate(), new Date(System.currentTimeMillis())) >= 0) {
            refreshCmbRoute();
            btnOk.setEnabled(true);
        } else {
            JOptionPane.showMessageDialog(this, res.getString("msgPastDate"),
                    res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
            cmbRoute.removeAllItems();
            btnOk.setEnabled(false);
        }
    }

    public void actionOk() {
        // When validation fails nothing happens and the dialog stays open, with no message shown.
        if (validateFields()) {
            creditFlowDTO = new CreditFlowDTO();
            creditFlowDTO.setAssignToRoute(cbAssignToRoute.isSelected());
            creditFlowDTO.setHouseRouteOnly(cbHouseRouteOnly.isSelected());
            creditFlowDTO.setRouteControl((RouteControl) cmbRoute.getSelectedItem());
            creditFlowDTO.setSettleNow(cbImmediatelySettle.isSelected());
            creditFlowDTO.setOpenCashApplication(isOpenCashApplication);
            creditFlowDTO.setApplyOrOpenCashApplicationSelected(cbApplyCreditOrCashApplication.isSelected());
            creditFlowDTO.setCreditRemark(txtComment.getText());
            creditFlowDTO.setInternalRemark(txtInternalComment.getText());
            creditFlowDTO.setOriginalInvoiceHeader(originalInvoiceHeader);
            // Hiding the modal dialog lets the constructor, and so getInvoiceComment, return.
            setVisible(false);
        }
    }

    private boolean validateFields() {
        // Without route assignment the fields always pass. With it, a selected route and a date of
        // today or later are needed; for example a filled route with yesterday's date returns
        // false.
        return !cbAssignToRoute.isSelected() || (cbAssignToRoute.isSelected() && cmbRoute.getSelectedItem() != null && dfDate.isFilled()
                && ABSDateUtils.compareSQLDates(dfDate.getSQLDate(), new Date(System.currentTimeMillis())) >= 0);
    }

    public void actionClose() {
        creditFlowDTO = new CreditFlowDTO();
        // Example: a 310-character initial comment on a consolidated invoice has limit 297, so
        // substring(0, 297) is kept; a 100-character comment is kept whole.
        creditFlowDTO.setCreditRemark(initialInvoiceComment.substring(0, Math.min(initialInvoiceComment.length(), txtComment.getNoOfChars())));
        creditFlowDTO.setInternalRemark(initialInternalComment.substring(0, Math.min(initialInternalComment.length(), txtInternalComment.getNoOfChars())));
        creditFlowDTO.setOriginalInvoiceHeader(originalInvoiceHeader);
        // Cancelling returns the initial remarks and the invoice header with no route and apply
        // set false, whatever is ticked.
        creditFlowDTO.setApplyOrOpenCashApplicationSelected(false);
        setVisible(false);
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing the window only hides the dialog, so creditFlowDTO keeps whatever it held
            // before.
            setVisible(false);
        }
        super.processWindowEvent(e);
    }

    protected void centerDialog() {
        // Centers over the main frame, not over the frame passed to the constructor. Example:
        // frame 1200x800 at (100, 50) and dialog 600x400 give location (400, 250).
        Dimension screenSize = MainFrame.getInstance().getSize();
        Point p = MainFrame.getInstance().getLocation();
        Dimension frameSize = this.getSize();
        // Clamping changes only the copy used for the position, not the dialog's size, so a dialog
        // larger than the frame is placed at the frame's corner.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        this.setLocation((int) p.getX() + (screenSize.width - frameSize.width) / 2,
                (int) p.getY() + (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Returns null until actionOk succeeds or actionClose runs.
     */
    public CreditFlowDTO getCreditFlowDTO() {
        return creditFlowDTO;
    }
}
