/*
 * Dialog for taking scanned residential items out of circulation. An ID code scan panel looks up
 * each code on the server. It rejects unknown codes, ragged items and unique items that fail the
 * stay check, and an accepted scan enables the two clear buttons. Clear-and-exit takes the item
 * out of circulation and closes the dialog; clear-and-scan takes it out and resets the controls
 * for the next code. Every exit path, including the title-bar close, goes through actionDestroy,
 * which closes the scan panel's ports opened during setup.
 */
package obvatia.ts.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Stay;
import obvatia.bl.pwb.RaggedResidentialItem;
import obvatia.bl.pwb.UniqueResidentialItem;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSExitButton;
import obvatia.ts.IDCodeScanPanel;
import obvatia.ts.TSSettings;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Clear the label.<br>
 * 
 */

public class ClearLabelDlg extends JDialog{

  private static final long serialVersionUID = 1L;
  /**
   * Header label; setTitle mirrors the dialog title into it once it exists.
   */
  protected JABSFaddingLabel titleFaddingLabel ;
  
  private ABSGridBagPanel mainPanel;
  protected JPanel southPanel;
  private JABSButton btnClearExit, btnClearMore;
  private Frame parentframeTS ;

  private JABSRedisplayField txtClient ;
  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
  private IDCodeScanPanel scanPanel ;

private JABSRedisplayDate dfTimestamp;
  
  
  /**
   * Setup errors are reported, but the dialog is still packed and centred over the frame.
   */
  public ClearLabelDlg(Frame frame) {
    super(frame);
    parentframeTS = frame;
    try {
      jbInit();
    }catch(Exception e) {
      ExceptionHandler.handle(e);
    }
    pack();
    centerDialog();
  }
  
  /**
   * Centres the dialog over its parent, capping the size used for the offset at the parent's size.
   * For example, a parent of 800x600 at (100,50) and a dialog of 400x300 give (300,200); a dialog
   * 1000 wide is treated as 800 wide and placed at x=100.
   */
  protected void centerDialog(){
    Dimension parentSize = parentframeTS.getSize();
    Point p = parentframeTS.getLocation();
    Dimension dialogSize = getSize();

    if (dialogSize.height > parentSize.height) {
      dialogSize.height = parentSize.height;
    }
    if (dialogSize.width > parentSize.width) {
      dialogSize.width = parentSize.width;
    }
    this.setLocation((int) p.getX() + (parentSize.width - dialogSize.width)
        / 2, (int)p.getY() + (parentSize.height - dialogSize.height) / 2);
  }
  
  /**
   * Sets the dialog title and the header label text.
   */
  public void setTitle(String title) {
    super.setTitle(title);
    // Guards calls made before initializeHeaderPanel has created the label.
    if(titleFaddingLabel != null){
      titleFaddingLabel.setText(title);
    }
  }
  
  private void jbInit() {
    // Default font for the dialog and its children.
    setFont(UIManager.getFont("ABSTitleLabel.font")); //$NON-NLS-1$
    initializeHeaderPanel();
    // The south panel is built before the main panel because its clear buttons must exist before
    // anything calls enableClearBtns, including the scan panel built next.
    initializeSouthPanel();
    initializeMainPanel();

    getContentPane().setLayout(new BorderLayout());
    addPanels();
    
    // The clear buttons start disabled and are enabled only by a scan that passes validation.
    enableClearBtns(false);
    // The title-bar close takes the same exit path as the exit buttons.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        actionExit();
      }
    });
  }
  
  /**
   * Closes the scan panel's ports before disposing, so the device is released whichever exit path
   * is taken.
   */
  public void actionDestroy(){
    if(scanPanel != null)
      scanPanel.closeComports();
    super.dispose();
  }
  
  private void initializeHeaderPanel() {
    titleFaddingLabel = new JABSFaddingLabel();
    titleFaddingLabel.setText(res.getString("titleClearLabel")); //$NON-NLS-1$
    titleFaddingLabel.setFont(UIManager.getFont("ABSTitleLabel.font")); //$NON-NLS-1$
  }

  private void initializeMainPanel() {
    JABSLabel lblClient = new JABSLabel();
    lblClient.setText(res.getString("lblClient")); //$NON-NLS-1$
    lblClient.setPreferredSize(TSSettings.MAX_TEXT_FIELD_SIZE);
    txtClient = new JABSRedisplayField();
    txtClient.setName("txtClient");
    txtClient.setPreferredSize(ABSScanSettings.IDCODE_DIMENSION);
    
    JABSLabel lblTimeStamp = new JABSLabel();
    lblTimeStamp.setText(res.getString("lblCrTimeStamp")); //$NON-NLS-1$
    lblTimeStamp.setPreferredSize(TSSettings.MAX_TEXT_FIELD_SIZE);
    dfTimestamp = new JABSRedisplayDate(JABSRedisplayDate.STYLE_DATE_TIME);
    dfTimestamp.setEnabled(false);
    dfTimestamp.setName("dfTimestamp");
    lblTimeStamp.setLabelFor(dfTimestamp);
    
    // Its hooks decide which items may be cleared: getPO fetches the item, validatePO accepts or
    // rejects it, and actionAfterScan fills in the client and timestamp.
    scanPanel = new IDCodeScanPanel(5){
      private static final long serialVersionUID = 1L;
      protected boolean validatePO(ScanEvent se, PersistentObject uri){
        // Each validation first switches the clear buttons off, so they are on only while the
        // latest scan is accepted.
        enableClearBtns(false);
        // first check if uri exists
        if(uri == null){
          setErrMsg(MessageFormat.format(res.getString("msgNoUri"), se.getIDCode()));
          return false;
        }
        
        if(uri instanceof RaggedResidentialItem){
          setErrMsg(MessageFormat.format(res.getString("msgItOutOfCirc"), se.getIDCode()));
          return false;
        }
        
        // A unique item passes if its current or last stay is unset or is the missing stay; any
        // other combination is refused.
        if(uri instanceof UniqueResidentialItem){
            if (((UniqueResidentialItem)uri).getStay() == null || ((UniqueResidentialItem)uri).getStay().getStayNr() == Stay.MISSING || 
                            (((UniqueResidentialItem)uri).getLastStay() == null || ((UniqueResidentialItem)uri).getLastStay().getStayNr() == Stay.MISSING)){
              setErrMsg(null);
              enableClearBtns(true);
                                  return true ;
                          } else{
                                  setErrMsg(MessageFormat.format(res.getString("msgErr_label"), se.getIDCode()));
                                  return false ; 
                          }
        }          
 
        // Items that are neither ragged nor unique are accepted without a stay check.
        setErrMsg(null);
        enableClearBtns(true);
        return true;
      }
      
      protected PersistentObject getPO(ScanEvent se){        
        try{
          // A server failure is shown in a dialog and null is returned, the same value validatePO
          // treats as an unknown code.
          return ProxyAppServer.getInstance().getPWBMgr().getUniqueResidentialItem(se.getIDCode());
        }catch (Exception e){
          ExceptionHandler.handleWithDialog(e, e.getMessage());
                               }
        return null;
      }
      
      protected void actionAfterScan(PersistentObject po){
        dfTimestamp.setDate(po.getTimestamp());
        
        // Shows the client as its number and name joined by " | ": client number 42 named Ward B
        // gives "42 | Ward B". The item must be a UniqueResidentialItem with a client.
        String text = String.valueOf(((UniqueResidentialItem)po).getClient().getClientNumber()).concat(" | ").concat(((UniqueResidentialItem)po).getClient().getName());       
        txtClient.setText(text);        
      }
    };
    
    mainPanel = new ABSGridBagPanel();
    int rowIndex = 1;
    // Rows run from 1 downwards: ID code panel, client, timestamp, then the message area.
    scanPanel.addIDCodePanel(mainPanel, rowIndex++, 1, 2, 1);
    mainPanel.addComponent(createPanel(lblClient, txtClient), rowIndex++, 1, 2, 1);
    mainPanel.addComponent(createPanel(lblTimeStamp, dfTimestamp), rowIndex++, 1, 2, 1);
    scanPanel.addMessageAreaPanel(mainPanel, rowIndex, 1);
    // The ports opened here stay open until actionDestroy closes them.
    scanPanel.openComports();

  }
  
  protected void enableClearBtns(boolean b){
    btnClearExit.setEnabled(b);
    btnClearMore.setEnabled(b);
  }

  /**
   * Places the label and field in a flow panel pinned to the west, so they keep their preferred
   * sizes and stay left-aligned instead of stretching across the row.
   */
  private JPanel createPanel(JABSLabel lbl, JComponent txt) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel();
    p1.add(lbl);
    p1.add(txt);
    panel.add(p1, BorderLayout.WEST);
    return panel;
  }

  private void actionExit(){
    actionDestroy() ; 
  }
  
  /**
   * Takes the item out of circulation, then clears the fields and the scan panel and disables the
   * buttons for the next scan; the reset happens even if the server call failed.
   */
  private void actionClearMore(){
    actionTakeItemOutOfCirc();
    clearControls();
  }
  
  
  private void clearControls(){
    dfTimestamp.setDate(null);
    txtClient.setText("");
    scanPanel.clear();
    enableClearBtns(false);
  }
  
  /**
   * The dialog closes even when taking the item out failed, since that error is reported inside
   * actionTakeItemOutOfCirc.
   */
  private void actionClearExit(){
    actionTakeItemOutOfCirc();
    actionExit();
  }
  
  private void actionTakeItemOutOfCirc(){
    // take the item out of circulation
    if(scanPanel == null || scanPanel.getPO() == null){
      ExceptionHandler.handleWithDialog(new Exception(res.getString("msgNoIDCode")), 
        res.getString("msgNoIDCode"));
          return ;
    }
    
    try {
      // The scanned object is cast to UniqueResidentialItem for the server call; a failure is
      // shown with the msgCannotTakeOutOfCirculation message.
      ProxyAppServer.getInstance().getPWBMgr().takeURIOutOfCirculationAndUpdPQ((UniqueResidentialItem)scanPanel.getPO()) ;
    }catch (Exception e) {
      ExceptionHandler.handleWithDialog(e, res.getString("msgCannotTakeOutOfCirculation")); 
    }
  }
    
  /**
   * Adds the components to the frame.
   */
  protected void addPanels(){
    if(titleFaddingLabel != null){
      getContentPane().add(titleFaddingLabel, BorderLayout.NORTH);
    }
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
  }
  
  protected void initializeSouthPanel(){
    btnClearExit = new JABSButton(false);
    btnClearExit.setText(res.getString("btnClearLabelExit")); //$NON-NLS-1$
    btnClearExit.setPreferredSize(ABSGridBagPanel.TOUCH_3_FIELD);
    btnClearExit.addActionListener(p -> actionClearExit());
    btnClearExit.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/NewLook/addTag.png"));
    btnClearExit.setFont(ABSScanSettings.BUTTON_FONT);
    btnClearExit.setName("btnClearLabelExit");
      
    btnClearMore = new JABSButton(false);
    btnClearMore.setText(res.getString("btnClearLabelScan")); //$NON-NLS-1$
    btnClearMore.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/NewLook/addTag.png"));
    btnClearMore.setPreferredSize(ABSGridBagPanel.TOUCH_3_FIELD);
    btnClearMore.addActionListener(p -> actionClearMore());
    btnClearMore.setFont(ABSScanSettings.BUTTON_FONT);
    btnClearMore.setName("btnClearLabelScan");
      
    JABSExitButton btnExit = new JABSExitButton(false);
    btnExit.setPreferredSize(ABSGridBagPanel.TOUCH_4_FIELD);
    btnExit.addActionListener(p -> actionExit());      
    btnExit.setFont(ABSScanSettings.BUTTON_FONT);
    btnExit.setName("btnExit");
      
    // The buttons appear left to right as clear-and-exit, clear-and-scan, then exit.
    southPanel = new JPanel();
    // buttons panel
    southPanel.add(btnClearExit);
    southPanel.add(btnClearMore);
    southPanel.add(btnExit);
  }
  public JPanel getButtonPanel(){
    return southPanel;
  }

}
