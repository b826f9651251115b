package obvatia.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import obvatia.bl.PersistentObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ExceptionHandler;

/**
 * A modal dialog that hosts one {@link JABSPresentationObject} (made by
 * {@link #createPresentationObject()} in the constructor) with "Save and exit" and "Cancel".
 * <p>
 * {@link #actionOpen(int, JABSTablePanel)} loads the selected row of the calling grid (modify, view,
 * duplicate) or a new object (add), shows it and waits; Save runs {@code validateObject()},
 * {@code mapScreenToObject(..)} and {@code create()} (add, duplicate) or {@code store()} (modify), then
 * hands the object back to the grid ({@code actionAfterSave}).
 */
public abstract class JDataEntryDialog extends JDialog implements DataEntryFormIC {

	private static final long serialVersionUID = 1L;

	/** The model of the calling grid (may be null). */
	protected IABSTableModel tableModel;
	protected JABSPresentationObject presentationObject;
	protected JABSSaveAndExitButton btnSave;
	protected JABSCancelButton btnCancel;
	protected JPanel buttonPanel;
	private int accessLevel;
	private int mode = JABSPresentationObject.MODE_ADD;
	private transient JABSTablePanel caller;

	/** Dialog owned by the main frame, for a grid with this access level and model. */
	public JDataEntryDialog(int accessLevel, IABSTableModel tableModel) throws Exception {
		this(ProxyAppServer.getInstance().getMainFrame(), accessLevel, tableModel);
	}

	/** Dialog owned by the window of {@code owner} (a Frame, Dialog or any component; null allowed). */
	public JDataEntryDialog(Component owner, int accessLevel, IABSTableModel tableModel) throws Exception {
		// A component owner is replaced by its window. A component that is not yet in a window has
		// no window ancestor, so the dialog gets no owner.
		super(owner == null ? null : (owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner)),
				ModalityType.APPLICATION_MODAL);
		this.accessLevel = accessLevel;
		this.tableModel = tableModel;
		// The window close box goes through actionCancel, just like Cancel and Escape, so an
		// override of actionCancel sees every close.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				actionCancel();
			}
		});
		getContentPane().setLayout(new BorderLayout());
		// This runs before subclass field initialisers, so createPresentationObject must not rely
		// on subclass fields.
		presentationObject = createPresentationObject();
		presentationObject.setAccessLevel(accessLevel);
		getContentPane().add(presentationObject, BorderLayout.CENTER);

		btnSave = new JABSSaveAndExitButton(false);
		btnSave.addActionListener(e -> actionSave());
		btnCancel = new JABSCancelButton(false);
		btnCancel.addActionListener(e -> actionCancel());
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(btnSave);
		buttonPanel.add(btnCancel);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(e -> actionCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// F10 saves only while Save is enabled, so view mode and read-only access cannot save
		// through the key.
		getRootPane().registerKeyboardAction(e -> { if (btnSave.isEnabled()) actionSave(); }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		pack();
	}

	/** The form shown in this dialog. */
	protected abstract JABSPresentationObject createPresentationObject();

	public JABSPresentationObject getPresentationObject() {
		return presentationObject;
	}

	public void setTitleForm(String title) {
		setTitle(title);
	}

	public JABSTablePanel getCaller() {
		return caller;
	}

	@Override
	public void setParentObject(PersistentObject parentObject) {
		presentationObject.setParentObject(parentObject);
	}

	/**
	 * Shows the object for a mode (1 add, 2 modify, 3 view, 4 duplicate) and waits until the dialog
	 * is closed. Modify, view and duplicate use the selected row of {@code caller}, reloaded through
	 * the form's {@code load(id)} when it gives one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void actionOpen(int mode, JABSTablePanel caller) throws Exception {
		// saveObject uses the mode and caller later, to choose create or store and to notify the
		// grid.
		this.mode = mode;
		this.caller = caller;
		PersistentObject po;
		if (mode == JABSPresentationObject.MODE_ADD) {
			clearFields(presentationObject);
			po = presentationObject.createNewObject();
		} else {
			// Without a caller, the form's current object is reopened. If there is no
			// PersistentObject (for example, no selection), the method returns and the dialog is
			// not shown.
			Object selected = caller != null ? caller.getSelectedObject() : presentationObject.getCurrentObject();
			if (!(selected instanceof PersistentObject))
				return;
			// load may return null, in which case the grid's row object is used as it is.
			po = presentationObject.load(((PersistentObject) selected).getID());
			if (po == null)
				po = (PersistentObject) selected;
			// The copy gets ID 0; in this mode saveObject calls create() for it.
			if (mode == JABSPresentationObject.MODE_DUPLICATE)
				po.setID(0);
		}
		// Access level 1 opens every mode read only.
		boolean readOnly = mode == JABSPresentationObject.MODE_VIEW || accessLevel == 1;
		presentationObject.setMode(mode);
		presentationObject.setEnabled(!readOnly);
		presentationObject.setCurrentObject(po);
		if (readOnly)
			presentationObject.setEnabled(false);
		btnSave.setEnabled(!readOnly);
		// Packed again because the loaded object may change the form's size. setVisible blocks
		// until the modal dialog is hidden.
		pack();
		setLocationRelativeTo(getOwner());
		presentationObject.setFocusOnFirstField();
		setVisible(true);
	}

	/** Empties the data-entry fields, so that a reused dialog opens add mode on a clean form. */
	private static void clearFields(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof ABSDataEntryField)
				((ABSDataEntryField) c).clearField();
			else if (c instanceof Container)
				clearFields((Container) c);
		}
	}

	/** Validates, maps the screen to the object and saves it; closes the dialog when it worked. */
	@Override
	public void actionSave() {
		// A failed save keeps the dialog open with the entered data.
		if (saveObject())
			setVisible(false);
	}

	/** Saves without closing; false when validation or the server refused it. */
	@SuppressWarnings("unchecked")
	public boolean saveObject() {
		// Validation runs before mapping, so a rejected form leaves the object unchanged.
		if (!presentationObject.isValidObject())
			return false;
		// Kept for the grid in case the form has no current object after saving.
		PersistentObject po = presentationObject.getCurrentObject();
		try {
			presentationObject.updateCurrentObject();
			if (mode == JABSPresentationObject.MODE_ADD || mode == JABSPresentationObject.MODE_DUPLICATE)
				presentationObject.create();
			else
				presentationObject.store();
		} catch (Exception e) {
			// The error is reported here, and callers only see false.
			ExceptionHandler.handle(e);
			return false;
		}
		presentationObject.setSomethingChanged(false);
		if (caller != null)
			caller.actionAfterSave(presentationObject.getCurrentObject() != null ? presentationObject.getCurrentObject() : po, mode);
		// After the first create, later saves in the same dialog go through store(), so a second
		// Save does not create another object.
		if (mode == JABSPresentationObject.MODE_ADD || mode == JABSPresentationObject.MODE_DUPLICATE)
			mode = JABSPresentationObject.MODE_MODIFY;
		presentationObject.setMode(mode);
		return true;
	}

	/** Closes the dialog without saving. */
	public void actionCancel() {
		// Only hides the dialog. The dialog and its form stay for reuse until actionDestroy.
		setVisible(false);
	}

	@Override
	public boolean actionDestroy() {
		presentationObject.actionDestroy();
		dispose();
		return true;
	}
}
