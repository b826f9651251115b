package obvatia.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.bl.PersistentObject;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.JABSTable;

/**
 * The "available / selected" dialog of a grid: the left grid ({@code table}/{@code model}) offers
 * the objects of {@link #getInitialCollectionAvailable()}, the right grid ({@code table1}/{@code model1})
 * holds the chosen ones, starting with {@link #getCollectionSelected()}. Save
 * ({@link #saveSelectedItems()}) maps every chosen object with {@link #selectedObject2TableObject}
 * into the rows of the parent grid and, with database access, saves them through its
 * {@code saveAllLines()}.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class JABSAvailableOptions extends JDialog implements DataEntryFormIC {

	private static final long serialVersionUID = 1L;

	protected JABSTable table;
	protected JABSTable table1;
	protected IABSTableModel model;
	protected IABSTableModel model1;
	protected JABSTablePanel parentTablePanel;
	protected JPanel headerPanel;
	protected JButton btnSelectOne;
	protected JButton btnSelectAll;
	protected JButton btnDeselectOne;
	protected JButton btnDeselectAll;
	protected JABSSaveAndExitButton btnSave;
	protected JABSCancelButton btnCancel;

	private final int accessLevel;
	private final boolean dbAccessEnabled;
	private final JLabel lblAvailable = new JLabel();
	private final JLabel lblSelected = new JLabel();
	private int mode = JABSPresentationObject.MODE_MODIFY;

	public JABSAvailableOptions(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled, boolean skipCheckModifyModeParent) {
		// The owner is the window holding the grid, or none without a grid. Application modality
		// blocks every other window while the dialog is shown.
		super(tablePanel == null ? null : SwingUtilities.getWindowAncestor(tablePanel), ModalityType.APPLICATION_MODAL);
		this.accessLevel = accessLevel;
		this.parentTablePanel = tablePanel;
		this.dbAccessEnabled = dbAccessEnabled;

		// initTableModel runs inside this constructor, before a subclass's own field initialisers,
		// so it must not rely on subclass fields.
		model = initTableModel();
		// Each grid gets its own model instance so rows can move between them.
		model1 = initTableModel();
		// columnModel() reads model, so model must be assigned before this line.
		table = new JABSTable(model, columnModel());
		// Each grid gets its own column model, so resizing or moving columns in one grid leaves
		// the other alone.
		table1 = new JABSTable(model1, columnModel());
		table.getSelectionModel().addListSelectionListener(e -> refreshArrowToolbar());
		table1.getSelectionModel().addListSelectionListener(e -> refreshArrowToolbar());
		// Must run before the content pane is assembled, which adds headerPanel only if this has
		// set it.
		createHeaderPanel();

		btnSelectOne = new JButton(">");
		btnSelectOne.addActionListener(e -> actionSelectOne());
		btnSelectAll = new JButton(">>");
		btnSelectAll.addActionListener(e -> actionSelectAll());
		btnDeselectOne = new JButton("<");
		btnDeselectOne.addActionListener(e -> actionDeselectOne());
		btnDeselectAll = new JButton("<<");
		btnDeselectAll.addActionListener(e -> actionDeselectAll());
		JPanel arrows = new JPanel();
		arrows.setLayout(new BoxLayout(arrows, BoxLayout.Y_AXIS));
		arrows.add(btnSelectOne);
		arrows.add(btnSelectAll);
		arrows.add(btnDeselectOne);
		arrows.add(btnDeselectAll);

		JPanel left = new JPanel(new BorderLayout());
		left.add(lblAvailable, BorderLayout.NORTH);
		left.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel right = new JPanel(new BorderLayout());
		right.add(lblSelected, BorderLayout.NORTH);
		right.add(new JScrollPane(table1), BorderLayout.CENTER);
		JPanel lists = new JPanel(new GridLayout(1, 2, 4, 0));
		lists.add(left);
		lists.add(right);
		JPanel center = new JPanel(new BorderLayout());
		center.add(lists, BorderLayout.CENTER);
		JPanel arrowHolder = new JPanel(new FlowLayout());
		arrowHolder.add(arrows);
		center.add(arrowHolder, BorderLayout.EAST);

		btnSave = new JABSSaveAndExitButton(false);
		btnSave.addActionListener(e -> actionSave());
		btnCancel = new JABSCancelButton(false);
		// Cancel only hides the dialog. The parent grid keeps its rows.
		btnCancel.addActionListener(e -> setVisible(false));
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(btnSave);
		south.add(btnCancel);

		getContentPane().setLayout(new BorderLayout());
		if (headerPanel != null)
			getContentPane().add(headerPanel, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(new Dimension(700, 400));
	}

	private TableColumnModel columnModel() {
		TableColumnModel tcm = initTableColumnModel();
		if (tcm == null) {
			tcm = new DefaultTableColumnModel();
			// The left model's columns serve both grids, since both models come from
			// initTableModel.
			for (int i = 0; i < model.getColumnCount(); i++)
				tcm.addColumn(new TableColumn(i, 75));
		}
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			TableColumn tc = tcm.getColumn(i);
			// Only columns without a header get the model's column name, so headers from
			// initTableColumnModel are kept.
			if (tc.getHeaderValue() == null)
				tc.setHeaderValue(model.getColumnName(tc.getModelIndex()));
		}
		return tcm;
	}

	// ------------------------------------------------------------------ hooks

	/** Model of both grids (called once per grid). */
	protected abstract IABSTableModel initTableModel();

	/** Columns of both grids (called once per grid); null shows every model column. */
	protected TableColumnModel initTableColumnModel() {
		return null;
	}

	/** The objects offered for selection. */
	public abstract ArrayList getInitialCollectionAvailable();

	/** The objects selected when the dialog opens. */
	public ArrayList getCollectionSelected() {
		return parentTablePanel != null ? new ArrayList(parentTablePanel.getTableModel().getDataArray()) : new ArrayList();
	}

	/** The row object of the parent grid for a chosen object. */
	public PersistentObject selectedObject2TableObject(PersistentObject po) {
		return po;
	}

	/** False keeps this object selected. */
	protected boolean actionsBeforeDeselect(PersistentObject po) {
		return true;
	}

	/** False refuses to select this object. */
	protected boolean isOkToSelect(PersistentObject obj) {
		return true;
	}

	/** False refuses "select all". */
	protected boolean isOkToSelectAll() {
		return true;
	}

	/** Builds {@link #headerPanel}; none by default. */
	protected void createHeaderPanel() {
	}

	/** Fills the header when the dialog opens. */
	public void fillHeaderPanelControls() {
	}

	// ------------------------------------------------------------------ moving rows

	private static boolean sameObject(Object a, Object b) {
		// Equal objects match. Otherwise, two persistent objects match only on the same ID, and an
		// ID of 0 never matches by ID.
		if (a.equals(b))
			return true;
		return a instanceof PersistentObject && b instanceof PersistentObject && ((PersistentObject) a).getID() != 0
				&& ((PersistentObject) a).getID() == ((PersistentObject) b).getID();
	}

	private static boolean containsObject(List list, Object o) {
		for (Object x : list) {
			if (sameObject(x, o))
				return true;
		}
		return false;
	}

	private void move(List<Object> objects, IABSTableModel from, IABSTableModel to) {
		// Copies are edited and then set, so the models' own lists are never changed in place.
		ArrayList fromRows = new ArrayList(from.getDataArray());
		ArrayList toRows = new ArrayList(to.getDataArray());
		for (Object o : objects) {
			// Removes the first row equal to o. Moved rows go to the end of the other grid.
			fromRows.remove(o);
			toRows.add(o);
		}
		from.setDataArray(fromRows);
		to.setDataArray(toRows);
		// Row counts changed, so the arrow buttons are re-enabled accordingly.
		refreshArrowToolbar();
	}

	private List<Object> selectedObjects(JABSTable t, IABSTableModel m) {
		List<Object> result = new ArrayList<>();
		for (int viewRow : t.getSelectedRows()) {
			// View rows are converted because the grid may be sorted or filtered.
			Object o = m.getObjectAt(t.convertViewRowToModelRow(viewRow));
			if (o != null)
				result.add(o);
		}
		return result;
	}

	/** Moves the highlighted available objects that may be selected to the selection. */
	protected void actionSelectOne() {
		List<Object> chosen = new ArrayList<>();
		for (Object o : selectedObjects(table, model)) {
			// Every row must be a PersistentObject; the cast fails otherwise.
			if (isOkToSelect((PersistentObject) o))
				chosen.add(o);
		}
		move(chosen, model, model1);
	}

	protected void actionSelectAll() {
		if (!isOkToSelectAll())
			return;
		// Only isOkToSelectAll is asked here. isOkToSelect is not asked for each object.
		move(new ArrayList<>(model.getDataArray()), model, model1);
	}

	protected void actionDeselectOne() {
		List<Object> chosen = new ArrayList<>();
		for (Object o : selectedObjects(table1, model1)) {
			if (actionsBeforeDeselect((PersistentObject) o))
				chosen.add(o);
		}
		move(chosen, model1, model);
	}

	protected void actionDeselectAll() {
		List<Object> chosen = new ArrayList<>();
		// A copy is iterated because move replaces the model's data array.
		for (Object o : new ArrayList<>(model1.getDataArray())) {
			if (actionsBeforeDeselect((PersistentObject) o))
				chosen.add(o);
		}
		move(chosen, model1, model);
	}

	/** Enables the arrows for the selection and the access level. */
	public void refreshArrowToolbar() {
		// Only access level 0 may change the selection. Every other level disables the arrows and
		// save, while cancel stays enabled.
		boolean editable = accessLevel == 0;
		btnSelectOne.setEnabled(editable && table.getSelectedRowCount() > 0);
		btnSelectAll.setEnabled(editable && model.getRowCount() > 0);
		btnDeselectOne.setEnabled(editable && table1.getSelectedRowCount() > 0);
		btnDeselectAll.setEnabled(editable && model1.getRowCount() > 0);
		btnSave.setEnabled(editable);
	}

	/**
	 * Puts the chosen objects (mapped by {@link #selectedObject2TableObject}) into the parent grid
	 * and, with database access, saves them through the grid's {@code saveAllLines()}.
	 */
	protected boolean saveSelectedItems() {
		ArrayList rows = new ArrayList();
		// The right grid's order becomes the order of the parent grid's rows.
		for (Object o : model1.getDataArray())
			rows.add(selectedObject2TableObject((PersistentObject) o));
		if (parentTablePanel != null) {
			// The parent grid's rows are replaced entirely, so objects moved back to the left grid
			// are dropped from it.
			parentTablePanel.getTableModel().setDataArray(rows);
			if (dbAccessEnabled)
				parentTablePanel.saveAllLines();
		}
		// Always true, so actionSave always hides the dialog.
		return true;
	}

	// ------------------------------------------------------------------ DataEntryFormIC

	@Override
	public void setParentObject(PersistentObject parentObject) {
	}

	/** Loads both grids and shows the dialog (modal). */
	@Override
	public void actionOpen(int mode, JABSTablePanel caller) throws Exception {
		this.mode = mode;
		// A null caller keeps the grid given to the constructor. The caller must be set before
		// getCollectionSelected reads its rows.
		if (caller != null)
			parentTablePanel = caller;
		ArrayList selected = getCollectionSelected();
		ArrayList available = new ArrayList();
		ArrayList initial = getInitialCollectionAvailable();
		// A null collection leaves the left grid empty.
		if (initial != null) {
			for (Object o : initial) {
				// Objects already selected, by equality or the same non-zero ID, are not offered
				// again.
				if (!containsObject(selected, o))
					available.add(o);
			}
		}
		model.setDataArray(available);
		model1.setDataArray(selected);
		fillHeaderPanelControls();
		// A subclass may fill its header in setVisible; hiding first lets it do so before the modal dialog shows.
		setVisible(false);
		refreshArrowToolbar();
		setLocationRelativeTo(getOwner());
		// Modal: this call returns only after save or cancel hides the dialog.
		setVisible(true);
	}

	@Override
	public void actionSave() {
		if (saveSelectedItems())
			setVisible(false);
	}

	@Override
	public boolean actionDestroy() {
		dispose();
		return true;
	}

	// ------------------------------------------------------------------ properties

	public void setTitleForm(String title) {
		setTitle(title);
	}

	public void setTitleAvailable(String title) {
		lblAvailable.setText(title);
	}

	public void setTitleSelected(String title) {
		lblSelected.setText(title);
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
