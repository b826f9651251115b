/*
 * Shows a modal warning for a scanned unique item that carries a flag, and lets the user accept
 * the flag, change the item's product or cancel. showDialog stores the scan info and flag, fills
 * the read-only fields, tints the dialog with the flag's color and then blocks until a button
 * disposes the dialog. Accept and a confirmed product change both detach the flag on the server. A
 * product change also writes the new product, size and finishing method back into the same scan
 * info object. Callers read isOkPressed once showDialog returns.
 */
package obvatia.ts.pwb;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Flag;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSModifyButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class DialogAssignedByCustomer extends JDialog {
    private transient ABSResourceBundle res =  ABSResourceBundle.getBundle("TSPWB_Res");
    
    private JABSLabel lblWarning;
    private JABSRedisplayField lblWarningMessage;
    private JABSLabel lblProduct;
    private JABSRedisplayField txtProduct;
    private JABSLabel lblSize;
    private JABSRedisplayField txtSize;
    private JABSLabel warningIcon;
    private JABSOKButton btnAccept;
    private JABSModifyButton btnChangeProduct;
    private JABSCancelButton btnCancel;
    private ABSGridBagPanel gbPanel;
    private Frame parentFrame;
    private DialogAssignProduct dlgAssignProduct;
    /**
     * True only after Accept or a confirmed product change; Cancel, closing the window and a
     * cancelled product change all leave it false.
     */
    private boolean okPressed;
    /**
     * Mutated in place by changeProductInfo, so the caller's object reflects the newly chosen
     * product after the dialog closes.
     */
    private URIScanInfo uniqueResidentialItemScanInfo;
    private Flag flag;

    /**
     * Creates a new DialogAssignedByCustomer object.
     *
     * @param frame The parent frame
     */
    public DialogAssignedByCustomer(Frame frame) {
        super(frame);
        this.parentFrame = frame;
        // initialize must run before jbinit, because jbinit places the components that initialize
        // creates and would otherwise add null fields to the panel.
        initialize();
        jbinit();
        this.setLocationRelativeTo(getParent());
        this.setTitle(parentFrame.getTitle());
    }

    private void jbinit() {
        this.gbPanel = new ABSGridBagPanel(new Insets(6, 10, 6, 10));
        // Post-increments move each later pair down one row: lblWarning is at row 1, the message
        // at 2, product at 3, size at 4 and the three buttons share row 5, while the icon sits at
        // row 1 without advancing the counter.
        int row = 1;
        this.gbPanel.addFilledComponent(warningIcon, row, 1, 1, 2, GridBagConstraints.BOTH, new Insets(10, 15, 0, 0));
        this.gbPanel.addFilledComponent(lblWarning, row++, 2, 1, 1, GridBagConstraints.HORIZONTAL);
        this.gbPanel.addFilledComponent(lblWarningMessage, row++, 2, 4, 1, GridBagConstraints.HORIZONTAL);
        this.gbPanel.addComponent(lblProduct, row, 1);
        this.gbPanel.addFilledComponent(txtProduct, row++, 2, 4, 1, GridBagConstraints.HORIZONTAL);
        this.gbPanel.addComponent(lblSize, row, 1);
        this.gbPanel.addFilledComponent(txtSize, row++, 2, 4, 1, GridBagConstraints.HORIZONTAL);
        this.gbPanel.addComponent(this.btnAccept, row, 2);
        this.gbPanel.addFilledComponent(this.btnChangeProduct, row, 3, 2, 1, GridBagConstraints.HORIZONTAL);
        this.gbPanel.addComponent(this.btnCancel, row, 5);
        this.getContentPane().add(this.gbPanel, BorderLayout.PAGE_START);
        this.pack();                
        // The fixed size replaces whatever size pack computed, so the dialog is always 600 by 250
        // regardless of text length.
        setSize(600, 250);
    }

    private void acceptPressed() {
        this.okPressed = true;
        // The flag object is marked accepted locally before the server detach. It stays marked
        // even if the detach fails, because that failure is only passed to ExceptionHandler and
        // the dialog still closes.
        this.flag.setAssignedByCustomerFlagAccepted(true);
        removeFlagFromUniqueItem();
        dispose();
    }

    private void cancelPressed() {
        okPressed = false;
        dispose();
    }

    private void changeProductPressed() {
        // Any earlier assign dialog is disposed so that only the newly created one is queried for
        // the user's choices.
        if (dlgAssignProduct != null) {
            dlgAssignProduct.dispose();
            dlgAssignProduct = null;
        }
        dlgAssignProduct = new DialogAssignProduct(parentFrame);
        Customer customer = new Customer(this.uniqueResidentialItemScanInfo.getCustomerID());
        customer.setNumber(this.uniqueResidentialItemScanInfo.getCustomerNumber());
        customer.setName(this.uniqueResidentialItemScanInfo.getCustomerName());
        Client client = new Client(this.uniqueResidentialItemScanInfo.getClientID());
        client.setClientNumber(this.uniqueResidentialItemScanInfo.getClientNumber());
        client.setName(this.uniqueResidentialItemScanInfo.getClientName());
        client.setCustomer(customer);
        // Its result is read as soon as this call returns. A rejected choice closes this dialog
        // with okPressed false and changes neither the server nor the scan info.
        this.dlgAssignProduct.showDialog(this.uniqueResidentialItemScanInfo.getUriPrimaryID(), customer , client, this.uniqueResidentialItemScanInfo, 2);
        if (!this.dlgAssignProduct.isOkPressed()) {
            this.okPressed = false;
            dispose();
            return;
        }
        okPressed = true;
        // changeProductInfo catches its own exceptions, so okPressed stays true and the dialog
        // closes even when the server update failed.
        changeProductInfo();
        dispose();
    }
    
    private void changeProductInfo() {
        try {            
            // A missing washing process or color is sent to the server as -1.
            long wpID = this.dlgAssignProduct.getWashingProcess() == null ? -1 : this.dlgAssignProduct.getWashingProcess().getID();            
            long colorID = this.dlgAssignProduct.getColor() == null ? -1 : this.dlgAssignProduct.getColor().getID();            
            // The server update is sent only when product, size or finishing method differs. For
            // example, product 10, size 3 and finishing 5 picked again with only a new color skips
            // modifyProduct, yet the flag is still detached below.
            if (this.dlgAssignProduct.getProduct().getID() != this.uniqueResidentialItemScanInfo.getProductID() || this.dlgAssignProduct.getSizeDefinition().getID() != this.uniqueResidentialItemScanInfo.getSizeID() || this.dlgAssignProduct.getFinishingMethod().getID() != this.uniqueResidentialItemScanInfo.getFinishingMethodID()) {
                ProxyAppServer.getInstance().getPWBMgr().modifyProduct(this.uniqueResidentialItemScanInfo.getId(), this.dlgAssignProduct.getProduct().getID(), this.dlgAssignProduct.getSizeDefinition().getID(), this.dlgAssignProduct.getFinishingMethod().getID(), wpID, colorID, -1, false);
            }
            // The flag is removed whether or not the product was modified, so confirming an
            // unchanged choice still clears the warning.
            removeFlagFromUniqueItem();
            uniqueResidentialItemScanInfo.setProductID(this.dlgAssignProduct.getProduct().getID());
            uniqueResidentialItemScanInfo.setProductCode(this.dlgAssignProduct.getProduct().getCode());
            uniqueResidentialItemScanInfo.setProductDescription(this.dlgAssignProduct.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
            uniqueResidentialItemScanInfo.setSizeID(this.dlgAssignProduct.getSizeDefinition().getID());
            uniqueResidentialItemScanInfo.setSizeCode(this.dlgAssignProduct.getSizeDefinition().getCode());
            uniqueResidentialItemScanInfo.setSizeDescription(this.dlgAssignProduct.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
            uniqueResidentialItemScanInfo.setFinishingMethodID(this.dlgAssignProduct.getFinishingMethod().getID());
            uniqueResidentialItemScanInfo.setFinishingMethodCode(this.dlgAssignProduct.getFinishingMethod().getCode());
            uniqueResidentialItemScanInfo.setFinishingMethodDescr(this.dlgAssignProduct.getFinishingMethod().getDescription());
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, this.res.getString("Error"));
        }
    }
    
    private void removeFlagFromUniqueItem() {
        try {
            // Only ServerArchipelException is caught here; any other exception from the proxy
            // propagates to the button handler that called this method.
            ProxyAppServer.getInstance().getPWBMgr().detachFlagFromUniqueItem(flag.getID(), uniqueResidentialItemScanInfo.getId());
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        }
    }

    private void initialize() {
        this.setModal(true);
        // Closing the window disposes the dialog without touching okPressed, which showDialog has
        // already reset to false.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);        
        this.lblWarning = new JABSLabel(res.getString("lblAssignedByCustomerWarning"));
        this.lblWarningMessage = new JABSRedisplayField();
        this.lblProduct = new JABSLabel(res.getString("lblAssignedByCustomerProduct"));
        this.lblSize = new JABSLabel(res.getString("lblAssignedByCustomerSize"));
        this.txtProduct = new JABSRedisplayField();
        this.txtSize = new JABSRedisplayField();
        this.warningIcon = new JABSLabel();
        this.warningIcon.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Warning.gif"));
        this.btnCancel = new JABSCancelButton(false);
        this.btnCancel.setText(res.getString("btnCancel_Text"));
        this.btnCancel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnCancel.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });
        this.btnCancel.setFont(ABSScanSettings.BUTTON_FONT);
        // The cancel button is widened by half, so a 80 by 30 preferred size becomes 120 by 30.
        // The accept and change buttons copy this size so all three match.
        this.btnCancel.setPreferredSize(new Dimension(((int) (btnCancel.getPreferredSize().getWidth() * 1.5)), ((int) (btnCancel.getPreferredSize().getHeight()))));
        this.btnAccept = new JABSOKButton(false);
        this.btnAccept.setPreferredSize(btnCancel.getPreferredSize());
        this.btnAccept.setText(res.getString("btnAssignedByCustomerAccept"));
        this.btnAccept.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAccept.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                acceptPressed();
            }
        });
        this.btnChangeProduct = new JABSModifyButton(false);
        this.btnChangeProduct.setPreferredSize(btnCancel.getPreferredSize());
        this.btnChangeProduct.setText(res.getString("btnAssignedByCustomerChangeProduct"));
        this.btnChangeProduct.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnChangeProduct.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnChangeProduct.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                changeProductPressed();
            }
        });
    }

    /**
     * Shows the dialog.
     *
     * @param uriScanInfo URIScanInfo
     * @param flag Flag 
     */
    public void showDialog(URIScanInfo uriScanInfo, Flag flag) {
        this.uniqueResidentialItemScanInfo = uriScanInfo;
        this.flag = flag;
        this.okPressed = false;
        // The description in the current language is preferred, and the flag's plain description
        // is the fallback when none exists for that language.
        if (flag.getDescription(ABSSettings.getCurrentLanguage()) != null) {
            this.lblWarningMessage.setText(flag.getDescription(ABSSettings.getCurrentLanguage()).getDescription());
        } else {
            this.lblWarningMessage.setText(flag.getDescription());
        }
        this.txtProduct.setText(uriScanInfo.getProductCode(), uriScanInfo.getProductDescription());
        this.txtSize.setText(uriScanInfo.getSizeCode(), uriScanInfo.getSizeDescription());        
        // The flag color is expected as hex digits without a leading '#'. For example "FF0000"
        // becomes "#FF0000", which is red. A malformed value makes Color.decode throw
        // NumberFormatException before the dialog is shown.
        this.setDialogColor(Color.decode("#" + flag.getColor()));
        // Because the dialog is modal, this call does not return until one of the button handlers
        // or the window close disposes it.
        this.setVisible(true);
    }

    private void setDialogColor(Color color) {
        this.getContentPane().setBackground(color);
        this.gbPanel.setBackground(color);
        // The icon label gets a fixed red background, whatever color the flag supplies for the
        // rest of the dialog.
        this.warningIcon.setBackground(Color.RED);
    }

    /**
     * Was ok pressed?.
     *
     * @return boolean
     */
    public boolean isOkPressed() {
        // Only meaningful after showDialog has returned, since showDialog resets it to false on
        // every call.
        return this.okPressed;
    }
}
