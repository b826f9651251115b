/*
 * Modal dialog for choosing a unique item's product, size, finishing method, washing process and
 * colour. showDialog loads all five lists from the product manager, preselects the item's current
 * product, size and finishing method, and then blocks until a button or the window close disposes
 * the dialog. close records OK only when the three required choices are present. The caller reads
 * isOkPressed and the getters after showDialog returns. Every combo displays its entries through
 * text().
 */
package obvatia.ts.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.GarmentColor;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.ButtonTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Modal choice of product, size, finishing method, washing process and colour for a unique item,
 * preselected with the item's current product, size and finishing method. After showDialog returns,
 * isOkPressed() tells whether the user confirmed and the getters give the choice.
 */
public class DialogAssignProduct extends JDialog {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private final JLabel lblItem = new JLabel();
	private final JComboBox<Object> cbProduct = combo("cbProduct");
	private final JComboBox<Object> cbSize = combo("cbSize");
	private final JComboBox<Object> cbFinishingMethod = combo("cbFinishingMethod");
	private final JComboBox<Object> cbWashingProcess = combo("cbWashingProcess");
	private final JComboBox<Object> cbColor = combo("cbColor");
	/**
	 * Reset at the start of every showDialog, so a reused dialog never reports an earlier
	 * confirmation; it also stays false when the window is closed with the frame button.
	 */
	private boolean okPressed;

	public DialogAssignProduct(Frame owner) {
		super(owner, true);
		setTitle(res.getString("titleAssignProduct"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		lblItem.setFont(TSSettings.BUTTON_BIG_FONT);
		ABSGridBagPanel grid = new ABSGridBagPanel();
		grid.addComponent(lblItem, 1, 1, 2, 1);
		// Parallel arrays: index i pairs a caption with its combo on grid row i + 2, so row 1 is
		// left for the item header. For example, the product is on row 2 and the colour on row 6.
		String[] labels = { "lblAssignedByCustomerProduct", "lblAssignedByCustomerSize", "lblFinishingMethod", "lblWashingProcess", "lblColor" };
		JComboBox<?>[] combos = { cbProduct, cbSize, cbFinishingMethod, cbWashingProcess, cbColor };
		for (int i = 0; i < labels.length; i++) {
			JLabel label = new JLabel(res.getString(labels[i]));
			label.setFont(TSSettings.BUTTON_FONT);
			grid.addComponent(label, i + 2, 1);
			grid.addFilledComponent(combos[i], i + 2, 2, 1, 1, GridBagConstraints.HORIZONTAL);
		}
		ButtonTS btnOK = new ButtonTS(res.getString("btnOK_Text"));
		btnOK.setName("btnOK");
		btnOK.addActionListener(e -> close(true));
		ButtonTS btnCancel = new ButtonTS(res.getString("btnCancel_Text"));
		btnCancel.setName("btnCancel");
		btnCancel.addActionListener(e -> close(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private JComboBox<Object> combo(String name) {
		JComboBox<Object> cb = new JComboBox<>();
		cb.setName(name);
		cb.setFont(TSSettings.TABLE_FONT);
		cb.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// The renderer is handed text(value) instead of the object, so the list and the
				// closed box show the same wording.
				return super.getListCellRendererComponent(list, text(value), index, isSelected, cellHasFocus);
			}
		});
		return cb;
	}

	private String text(Object o) {
		if (o instanceof FinishingMethod)
			return ((FinishingMethod) o).getCode() + " " + ((FinishingMethod) o).getDescription();
		if (o instanceof WashingProcess)
			return ((WashingProcess) o).getCode() + " " + ((WashingProcess) o).getDescription();
		if (o instanceof GarmentColor)
			return ((GarmentColor) o).getCode() + " " + ((GarmentColor) o).getDescription();
		// Null is the empty first entry of the optional combos and shows the bundle text for none;
		// any other type falls back to toString.
		return o == null ? res.getString("txtNone") : o.toString();
	}

	/**
	 * Loads the choices, preselects the item's current values and shows the dialog modally (mode: the
	 * calling screen, 2 = outscan; the choice is the same for every mode).
	 */
	public void showDialog(String uriPrimaryID, Customer customer, Client client, URIScanInfo uri, int mode) {
		okPressed = false;
		// The client and customer are dereferenced without a check, so both must be non-null.
		lblItem.setText(uriPrimaryID + "  -  " + client.getClientNumber() + " | " + client.getName() + "  (" + customer.getName() + ")");
		try {
			// The default combo model selects the first item as it is added. So in the three
			// required combos, the first entry stays chosen when no ID matches the item.
			fill(cbProduct, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class), false, uri.getProductID());
			fill(cbSize, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SizeDefinition.class), false, uri.getSizeID());
			fill(cbFinishingMethod, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, FinishingMethod.class), false,
					uri.getFinishingMethodID());
			// Optional combos are passed ID 0. The leading null added first is not auto-selected,
			// and neither are later items, so the selection starts empty unless an entry has ID 0.
			fill(cbWashingProcess, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, WashingProcess.class), true, 0);
			fill(cbColor, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, GarmentColor.class), true, 0);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			// When loading fails, the dialog is not shown, and isOkPressed stays false from the
			// reset above.
			return;
		}
		pack();
		setLocationRelativeTo(getOwner());
		// Being modal, this call returns only after close or the window close disposes the dialog.
		setVisible(true);
	}

	/** Fills the combo (with an empty choice first when optional) and selects the object with that ID. */
	private static void fill(JComboBox<Object> cb, List<? extends PersistentObject> items, boolean optional, long selectedID) {
		cb.removeAllItems();
		if (optional)
			cb.addItem(null);
		for (PersistentObject po : items) {
			cb.addItem(po);
			// Matching is by ID; if several entries had the same ID, the last one would stay
			// selected.
			if (po.getID() == selectedID)
				cb.setSelectedItem(po);
		}
	}

	private void close(boolean ok) {
		// Pressing OK without a product, size or finishing method still closes the dialog, but it
		// counts as a cancel.
		okPressed = ok && getProduct() != null && getSizeDefinition() != null && getFinishingMethod() != null;
		dispose();
	}

	public boolean isOkPressed() {
		return okPressed;
	}

	public Product getProduct() {
		// Null when the combo is empty; the cast matches the entries fill() adds from the Product
		// list.
		return (Product) cbProduct.getSelectedItem();
	}

	public SizeDefinition getSizeDefinition() {
		return (SizeDefinition) cbSize.getSelectedItem();
	}

	public FinishingMethod getFinishingMethod() {
		return (FinishingMethod) cbFinishingMethod.getSelectedItem();
	}

	/** The chosen washing process, or null for none. */
	public WashingProcess getWashingProcess() {
		return (WashingProcess) cbWashingProcess.getSelectedItem();
	}

	/** The chosen colour, or null for none. */
	public GarmentColor getColor() {
		return (GarmentColor) cbColor.getSelectedItem();
	}
}
