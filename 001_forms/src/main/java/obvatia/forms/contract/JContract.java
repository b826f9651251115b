/*
 * Edit form for a contract: code, description and active flag are edited; customer and currency
 * are shown only. jbInit runs during the superclass constructor and builds every control.
 * mapObjectToScreen fills the fields and drops any open component dialog, so the next Components
 * click builds a new one for the contract now shown. store copies the screen onto a freshly loaded
 * contract before updating it. CompliancyTreeDialog finds or creates each component with
 * findComponent and hands the nodes to TreePanel, which switches a card layout by tree selection.
 */
package obvatia.forms.contract;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractComponent;
import obvatia.bl.contract.ContractComponentGrmSettings;
import obvatia.bl.contract.ContractComponentMisc;
import obvatia.bl.customer.Customer;
import obvatia.forms.TreeDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The contract form: code, description, customer, currency and active flag, and a Components button
 * that opens the tree dialog of the contract components (miscellaneous, garment settings, charges).
 */
public class JContract extends JABSPresentationObject<Contract> {

	private static final long serialVersionUID = 1L;

	// Built by jbInit during the super constructor: no initializers.
	private transient ABSResourceBundle res;
	/**
	 * Required and limited to 10 characters; its name is the label text.
	 */
	private JABSStringTextField txtCode;
	private JABSStringTextField txtDescription;
	/**
	 * Shows the customer number and name, looked up in mapObjectToScreen.
	 */
	private JABSRedisplayField txtCustomer;
	private JABSRedisplayField txtCurrency;
	private JABSCheckBox cbActive;
	private JButton btnComponents;
	/**
	 * Created on first use by getCompliancyTreeDialog; disposed and cleared when another contract
	 * is mapped and when the form is destroyed.
	 */
	private CompliancyTreeDialog compliancyTreeDialog;

	@Override
	protected void jbInit() {
		res = ABSResourceBundle.getBundle("ContractComponents_Res");
		txtCode = new JABSStringTextField();
		txtCode.setNoOfChars(10);
		txtCode.setNotNull(true);
		txtCode.setName(res.getString("lblContractCode"));
		txtCode.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		txtDescription = new JABSStringTextField();
		txtDescription.setNoOfChars(60);
		txtDescription.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtCurrency = new JABSRedisplayField();
		txtCurrency.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		cbActive = new JABSCheckBox(res.getString("cbActive"));
		btnComponents = new JButton(res.getString("btnComponents"));
		// The dialog is built on the first click, when the current contract is known.
		btnComponents.addActionListener(e -> getCompliancyTreeDialog().setVisible(true));

		// Labels in column 1, fields in column 2, rows 1 to 6.
		ABSGridBagPanel panel = new ABSGridBagPanel();
		panel.addComponent(new JLabel(res.getString("lblContractCode")), 1, 1);
		panel.addComponent(txtCode, 1, 2);
		panel.addComponent(new JLabel(res.getString("lblContractDescription")), 2, 1);
		panel.addComponent(txtDescription, 2, 2);
		panel.addComponent(new JLabel(res.getString("lblContractCustomer")), 3, 1);
		panel.addComponent(txtCustomer, 3, 2);
		panel.addComponent(new JLabel(res.getString("lblContractCurrency")), 4, 1);
		panel.addComponent(txtCurrency, 4, 2);
		panel.addComponent(cbActive, 5, 2);
		panel.addComponent(btnComponents, 6, 2);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	@Override
	public PersistentObject load(long oID) throws Exception {
		return ProxyAppServer.getInstance().getContractMgr().genericLoad(oID, Contract.class);
	}

	@Override
	protected void mapObjectToScreen(Contract contract) {
		// Disposes the dialog of the previous contract so its nodes do not keep showing that
		// contract's components.
		if (compliancyTreeDialog != null) {
			compliancyTreeDialog.dispose();
			compliancyTreeDialog = null;
		}
		// With no contract the fields keep their old values; only the dialog is cleared.
		if (contract == null)
			return;
		txtCode.setText(contract.getCode());
		txtDescription.setText(contract.getDescription());
		cbActive.setSelected(contract.isActive());
		// Code and description of the currency, or both empty when the contract has none.
		txtCurrency.setText(contract.getCurrency() != null ? contract.getCurrency().getCode() : "",
				contract.getCurrency() != null ? contract.getCurrency().getDescription() : "");
		Customer customer = null;
		try {
			// The customer is looked up only for a positive ID; a failed lookup is only logged and
			// leaves the customer field empty.
			if (contract.getCustomerID() > 0)
				customer = ProxyAppServer.getInstance().getCustomerMgr().getCustomerInfo(contract.getCustomerID());
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
		txtCustomer.setText(customer != null ? String.valueOf(customer.getNumber()) : "", customer != null ? customer.getName() : "");
		// The components belong to a stored contract.
		btnComponents.setEnabled(contract.getID() > 0);
	}

	@Override
	protected void mapScreenToObject(Contract contract) {
		// Only these three fields go back to the object; customer and currency are not changed
		// here.
		contract.setCode(txtCode.getText());
		contract.setDescription(txtDescription.getText());
		contract.setActive(cbActive.isSelected());
	}

	/** Updates the header fields of the contract as the server holds it (its special charges stay). */
	@Override
	public void store() throws Exception {
		// Reloads the stored contract by the current object's ID, so fields this form does not
		// edit keep their stored values.
		Contract stored = ProxyAppServer.getInstance().getContractMgr().genericLoad(getCurrentObject().getID(), Contract.class);
		mapScreenToObject(stored);
		ProxyAppServer.getInstance().getContractMgr().genericUpdate(stored);
	}

	@Override
	public void create() throws Exception {
		// Creates the current object as it stands; the Components button is enabled only after
		// this succeeds.
		ProxyAppServer.getInstance().getContractMgr().genericCreate(getCurrentObject());
		btnComponents.setEnabled(true);
	}

	@Override
	public void actionDestroy() {
		// Disposes the dialog before the superclass destroys the form.
		if (compliancyTreeDialog != null)
			compliancyTreeDialog.dispose();
		compliancyTreeDialog = null;
		super.actionDestroy();
	}

	/** The dialog of the components of the current contract (created on first use). */
	public CompliancyTreeDialog getCompliancyTreeDialog() {
		// Lazy, so a dialog disposed in mapObjectToScreen is rebuilt for the new contract on the
		// next click.
		if (compliancyTreeDialog == null)
			compliancyTreeDialog = new CompliancyTreeDialog();
		return compliancyTreeDialog;
	}

	/** The stored component of that class of the contract, or a new one for it (ID -1: never stored). */
	private <C extends ContractComponent> C findComponent(Class<C> cls, Contract contract) {
		try {
			SelectionCriteria sc = new SelectionCriteria();
			// Selects the components of this contract by contractID.
			sc.addCondition("contractID", SelectionCriteria.EQUAL, Long.valueOf(contract.getID()), 9);
			List<C> found = ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, cls);
			// If several are stored, the first one returned is used.
			if (!found.isEmpty())
				return found.get(0);
			// Needs a no-argument constructor; any reflection failure lands in the catch and
			// returns null.
			C component = cls.getDeclaredConstructor().newInstance();
			// The ID of -1 makes node choose add mode for this unsaved component.
			component.setID(-1);
			component.setContractID(contract.getID());
			return component;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			// A null result still builds a node; node then picks add mode or view mode.
			return null;
		}
	}

	/**
	 * Modal dialog with the tree of the contract components; the chosen component is shown on the
	 * right and saved with Save.
	 */
	public class CompliancyTreeDialog extends JDialog {

		private static final long serialVersionUID = 1L;

		private final TreePanel treePanel;

		/**
		 * Owned by the form's frame and modal, so the form waits while it is open.
		 */
		CompliancyTreeDialog() {
			super(getParentFrame(), res.getString("titleComponents"), true);
			// Taken once when the dialog is built; mapObjectToScreen disposes the dialog so a new
			// contract gets a new one.
			Contract contract = getCurrentObject();
			// Read only when the form is in view mode or has access level 1; this governs modes,
			// enabling and Save.
			boolean readOnly = getMode() == MODE_VIEW || getAccessLevel() == 1;
			List<TreeDialog<? extends PersistentObject>> nodes = new ArrayList<>();
			nodes.add(node(res.getString("flMiscellaneous"), new JContractComponentsMiscellaneous(),
					findComponent(ContractComponentMisc.class, contract), readOnly));
			nodes.add(node(res.getString("flGarmentSettings"), new JContractComponentsProductSettingsSettings(),
					findComponent(ContractComponentGrmSettings.class, contract), readOnly));
			// The charges node edits the contract itself rather than a separate component.
			nodes.add(node(res.getString("flCharges"), new JContractComponentsProductSettingsCharges(), contract, readOnly));
			// The tree root is titled with the contract code.
			treePanel = new TreePanel(contract.getCode(), nodes);

			JButton btnSave = new JButton(res.getString("btnSave"));
			btnSave.setEnabled(!readOnly);
			btnSave.addActionListener(e -> {
				// Saves only the node selected in the tree; edits on another node need their own
				// Save while that node is selected.
				TreeDialog<? extends PersistentObject> selected = treePanel.getSelectedTreeDialog();
				if (selected != null)
					selected.save();
			});
			JButton btnClose = new JButton(res.getString("btnClose"));
			// Only hides the dialog, so the same instance reopens on the next click until it is
			// disposed.
			btnClose.addActionListener(e -> setVisible(false));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(btnSave);
			buttons.add(btnClose);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(treePanel, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			setSize(new Dimension(900, 550));
			setLocationRelativeTo(getOwner());
		}

		/** A node showing the object: modify mode for a stored object, add mode for a new one, view when read only. */
		private <T extends PersistentObject> TreeDialog<T> node(String title, JABSPresentationObject<T> po, T object, boolean readOnly) {
			TreeDialog<T> treeDialog = new TreeDialog<>(title, po);
			// Every node gets the current contract as its parent object.
			treeDialog.setParentObject(getCurrentObject());
			po.setParentPresObj(JContract.this);
			po.setAccessLevel(getAccessLevel());
			// Read only gives view mode; a stored object, for example ID 5, gives modify; a null
			// object or one with ID -1 gives add.
			po.setMode(readOnly ? MODE_VIEW : object != null && object.getID() > 0 ? MODE_MODIFY : MODE_ADD);
			po.setCurrentObject(object);
			po.setEnabled(!readOnly);
			return treeDialog;
		}

		public TreePanel getTreePanelComponent() {
			return treePanel;
		}
	}

	/** The tree of the component nodes on the left and the chosen component's form on the right. */
	public static class TreePanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final List<TreeDialog<? extends PersistentObject>> dataEntryPanelList;
		/**
		 * Its selection decides which card is shown on the right.
		 */
		private final JTree tree;

		public TreePanel(String rootTitle, List<TreeDialog<? extends PersistentObject>> dataEntryPanelList) {
			super(new BorderLayout());
			this.dataEntryPanelList = dataEntryPanelList;
			// Each card is named by its list index as text, "0", "1" and "2" for the three nodes.
			CardLayout cards = new CardLayout();
			JPanel cardPanel = new JPanel(cards);
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootTitle);
			for (int i = 0; i < dataEntryPanelList.size(); i++) {
				// The tree node's user object is the TreeDialog itself, which
				// getSelectedTreeDialog reads back.
				root.add(new DefaultMutableTreeNode(dataEntryPanelList.get(i)));
				cardPanel.add(dataEntryPanelList.get(i).getPresentationObject(), String.valueOf(i));
			}
			tree = new JTree(root);
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// Selecting the root gives null, so indexOf returns -1 and the shown card stays as it
			// is.
			tree.addTreeSelectionListener(e -> {
				int index = dataEntryPanelList.indexOf(getSelectedTreeDialog());
				if (index >= 0)
					cards.show(cardPanel, String.valueOf(index));
			});
			// Row 0 is the root, so row 1 selects the first component node and its card.
			tree.setSelectionRow(1);
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), cardPanel);
			// The tree gets 200 pixels on the left; the rest goes to the cards.
			split.setDividerLocation(200);
			add(split, BorderLayout.CENTER);
		}

		public List<TreeDialog<? extends PersistentObject>> getDataEntryPanelList() {
			return dataEntryPanelList;
		}

		/** The node chosen in the tree, or null. */
		@SuppressWarnings("unchecked")
		public TreeDialog<? extends PersistentObject> getSelectedTreeDialog() {
			// Null when nothing is selected; the root gives a node whose user object is the title
			// string, so both cases return null.
			Object node = tree.getLastSelectedPathComponent();
			if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof TreeDialog)
				return (TreeDialog<? extends PersistentObject>) ((DefaultMutableTreeNode) node).getUserObject();
			return null;
		}
	}
}
