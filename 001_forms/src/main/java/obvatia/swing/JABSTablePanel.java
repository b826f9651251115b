package obvatia.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.bl.PersistentObject;
import obvatia.forms.AccessController;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSAddButton;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSDeleteButton;
import obvatia.swing.button.JABSModifyButton;
import obvatia.swing.button.JABSRefreshButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.JABSTable;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * A grid of business objects with a toolbar (add, modify/view, delete, refresh, load more, load
 * all), an optional filter panel and a data-entry dialog for one row.
 * <p>
 * Construction order: {@code initTableModel()}, {@code initTableColumnModel()}, the table,
 * {@code configureTable()}, the standard buttons, {@code getButtonsToolBarLoad()},
 * {@code createAddToolPanel()}, {@code refreshToolbar()}. The constructor never populates; with
 * {@code populateOnOpen} the grid is loaded ({@code actionRefreshGrid()}) when first shown.
 * <p>
 * Loading: {@code populate()} / {@code populate(SelectionCriteria)} call
 * {@code getCollection(SelectionCriteria)}; with {@code fetchOnePage} the rows are shown in chunks of
 * {@link ABSSettings#getChunkSizeRowLoad()} (Load more / Load all).
 * Add: {@code addAction()} → {@code actionsBeforeAdd()} → {@code openDialog(1)}; modify:
 * {@code openDialogFromExistingRow(mode)} → {@code openDialog(2 or 3)}; the dialog comes from
 * {@code createDataEntryDialog()} and reports a save through {@code actionAfterSave}. Delete:
 * {@link DeleteAction} → {@code getDeleteErrorMessage()}, {@code actionsBeforeDelete(obj)},
 * {@code deleteRecord(id)} (a master grid, or when {@code setDelFromDatabase(true)}).
 */
public abstract class JABSTablePanel extends JPanel implements TableModelListener, ABSSettingsListener {

	private static final long serialVersionUID = 1L;

	protected JABSTable table;
	protected IABSTableModel tableModel;
	protected TableColumnModel tableColumnModel;
	/** Filter panel, created by {@link #createAddToolPanel()}. */
	protected JPanel addToolPanel;
	protected JABSButton btnAdd;
	protected JABSButton btnModify;
	protected JABSButton btnDuplicate;
	protected JABSButton btnDelete;
	protected JABSButton btnRefresh;
	protected JABSButton btnLoadMore;
	protected JABSButton btnLoadAll;
	protected JABSScrollableToolBar toolBar;
	/**
	 * Used as the dialog parent inside DeleteAction, where "this" is the action, not the panel.
	 */
	protected Component myInstance = this;
	protected AccessController accessController;
	protected DataEntryFormIC dataEntryDialog;

	private transient ABSResourceBundle fwRes = ABSResourceBundle.getBundle("ABSFramework_Res");
	private final boolean master;
	private final int currentConfig;
	private final boolean populateOnOpen;
	private final boolean fetchOnePage;
	private final JABSFaddingLabel lblTitle = new JABSFaddingLabel();
	private int accessLevel;
	private boolean delFromDatabase;
	private boolean modifyAsView;
	private boolean openedOnce;
	private transient JABSPresentationObject<?> parentPresentationObject;
	private transient SelectionCriteria lastCriteria;
	/**
	 * Holds every fetched row; the table model shows only the first shownRows of them.
	 */
	private transient List<Object> loadedRows = new ArrayList<>();
	private int shownRows;

	public JABSTablePanel(boolean master, int currentConfig) {
		this(master, currentConfig, false, true, false, false);
	}

	public JABSTablePanel(boolean master, int currentConfig, boolean ownCounter, boolean sortOnFirstColumn,
			boolean populateOnOpen, boolean fetchOnePage) {
		super(new BorderLayout());
		this.master = master;
		// A master grid deletes in the database by default; a child grid only removes rows unless
		// setDelFromDatabase(true) is called.
		this.delFromDatabase = master;
		this.currentConfig = currentConfig;
		this.populateOnOpen = populateOnOpen;
		this.fetchOnePage = fetchOnePage;

		// These hooks run inside the base constructor, so subclass fields are still at their
		// defaults here.
		tableModel = initTableModel();
		tableColumnModel = initTableColumnModel();
		// Null from the hook gives one column per model column, each 75 pixels wide.
		if (tableColumnModel == null)
			tableColumnModel = createColumnsForAllModelColumns();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			TableColumn tc = tableColumnModel.getColumn(i);
			// Columns without a header take the model's column name.
			if (tc.getHeaderValue() == null)
				tc.setHeaderValue(tableModel.getColumnName(tc.getModelIndex()));
		}
		table = new JABSTable(tableModel, tableColumnModel);
		if (sortOnFirstColumn)
			table.sortOnFirstColumn();
		// Registered before the buttons exist; tableChanged therefore checks btnAdd for null.
		tableModel.addTableModelListener(this);
		table.getSelectionModel().addListSelectionListener(e -> {
			// Intermediate events during a drag selection are ignored.
			if (!e.getValueIsAdjusting())
				refreshToolbar();
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click acts only when Modify or View is enabled, which requires exactly
				// one selected row.
				if (e.getClickCount() == 2 && btnModify.isEnabled())
					btnModify.doClick();
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The popup trigger comes on press on some platforms and on release on others, so
				// both are checked.
				if (e.isPopupTrigger())
					showColumnsMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					showColumnsMenu(e);
			}
		});
		configureTable();

		// The buttons come after the table, because the Delete key is also registered on the
		// table.
		createStandardButtons();
		toolBar = new JABSScrollableToolBar();
		toolBar.addButton(btnAdd);
		toolBar.addButton(btnModify);
		// btnDuplicate is not created here and stays null unless a subclass sets it; every use
		// checks for null.
		toolBar.addButton(btnDelete);
		toolBar.addButton(btnRefresh);
		// A null list adds no load buttons; btnLoadMore and btnLoadAll still exist and are still
		// updated.
		List<JABSButton> loadButtons = getButtonsToolBarLoad();
		if (loadButtons != null) {
			for (JABSButton b : loadButtons)
				toolBar.addButton(b);
		}

		createAddToolPanel();

		JPanel north = new JPanel(new BorderLayout());
		north.add(lblTitle, BorderLayout.NORTH);
		north.add(toolBar, BorderLayout.CENTER);
		if (addToolPanel != null)
			north.add(addToolPanel, BorderLayout.SOUTH);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		// Sets the tooltips, then the enabled state, now that every button exists.
		refreshLoadAllBtn();
		refreshToolbar();
	}

	private TableColumnModel createColumnsForAllModelColumns() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			TableColumn tc = new TableColumn(i, 75);
			tc.setHeaderValue(tableModel.getColumnName(i));
			tcm.addColumn(tc);
		}
		return tcm;
	}

	private void createStandardButtons() {
		btnAdd = new JABSAddButton(true);
		btnAdd.addActionListener(e -> addAction());
		btnModify = new JABSModifyButton(true);
		btnModify.addActionListener(e -> actionModify());
		btnDelete = new JABSDeleteButton(true);
		DeleteAction deleteAction = new DeleteAction();
		btnDelete.addActionListener(deleteAction);
		// The Delete key works on the focused button and on the focused table. The table path goes
		// through doClick, so both run the same action and respect the button's enabled and
		// visible state.
		KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
		btnDelete.registerKeyboardAction(deleteAction, delete, JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(e -> {
			if (btnDelete != null && btnDelete.isEnabled() && btnDelete.isVisible())
				btnDelete.doClick();
		}, delete, JComponent.WHEN_FOCUSED);
		btnRefresh = new JABSRefreshButton(true);
		btnRefresh.addActionListener(e -> actionRefresh());
		btnLoadMore = new JABSButton(true);
		btnLoadMore.setText(fwRes.getString("btnLoadMore"));
		btnLoadMore.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/LoadMore.gif"));
		btnLoadMore.addActionListener(e -> actionLoadMore());
		btnLoadAll = new JABSButton(true);
		btnLoadAll.setText(fwRes.getString("btnLoadAll"));
		btnLoadAll.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/LoadAll.gif"));
		btnLoadAll.addActionListener(e -> actionLoadAll());
		// Shown only in page mode, and disabled until a load leaves rows unshown.
		btnLoadMore.setVisible(fetchOnePage);
		btnLoadAll.setVisible(fetchOnePage);
		btnLoadMore.setEnabled(false);
		btnLoadAll.setEnabled(false);
	}

	// ------------------------------------------------------------------ hooks

	/** The model of the grid. */
	protected abstract IABSTableModel initTableModel();

	/** The default columns (model indexes); null shows every model column. */
	protected TableColumnModel initTableColumnModel() {
		return null;
	}

	/** Renderers and selection set-up; the table exists already. */
	protected void configureTable() {
	}

	/** The buttons of the load part of the toolbar (by default Load more and Load all). */
	public ArrayList<JABSButton> getButtonsToolBarLoad() {
		return new ArrayList<>(Arrays.asList(btnLoadMore, btnLoadAll));
	}

	/** Creates {@link #addToolPanel} (filters); none by default. */
	protected void createAddToolPanel() {
	}

	/** Runs before the add dialog opens; false cancels the add. */
	protected boolean actionsBeforeAdd() throws Exception {
		return true;
	}

	/** The dialog that edits one row; null means the grid has none. */
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return null;
	}

	/** Deletes the object with this ID in the database. */
	public void deleteRecord(long id) throws Exception {
	}

	/** Runs before a row object is deleted; false keeps it. */
	protected boolean actionsBeforeDelete(Object obj) throws Exception {
		return true;
	}

	/** Runs after the selected rows were deleted. */
	protected void actionsAfterDelete() {
	}

	/** The rows for these criteria; null means none. */
	public Collection<?> getCollection(SelectionCriteria conditions) throws Exception {
		return null;
	}

	/** Runs after the user changed the visible columns. */
	public void actionsAfterShowColumns() {
	}

	protected boolean actionsBeforeRefresh() {
		return true;
	}

	protected void actionsAfterRefresh() {
	}

	/** Saves all rows of the grid (grids that keep their rows in the parent object). */
	public void saveAllLines() {
	}

	// ------------------------------------------------------------------ loading

	/** Loads the grid with the default criteria. */
	public void populate() {
		populate(getSelectionCriteriaFromDB());
	}

	/** Loads the grid through {@link #getCollection(SelectionCriteria)}. */
	public void populate(SelectionCriteria sc) {
		// The criteria are kept even when loading fails, and a refresh of a master grid reuses
		// them.
		lastCriteria = sc;
		List<Object> rows = new ArrayList<>();
		try {
			// Each load replaces all rows. An exception or a null result leaves the grid empty.
			Collection<?> c = getCollection(sc);
			if (c != null)
				rows.addAll(c);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		loadedRows = rows;
		// With a chunk size of 1000 and 2500 rows, the grid shows 1000; Load more gives 2000, then
		// 2500. Without page mode all rows are shown at once.
		showRows(fetchOnePage ? Math.min(getChunkSize(), rows.size()) : rows.size());
		enableLoadButtons(true);
	}

	private int getChunkSize() {
		// A zero or negative setting falls back to 1000.
		return ABSSettings.getChunkSizeRowLoad() <= 0 ? 1000 : ABSSettings.getChunkSizeRowLoad();
	}

	private void showRows(int count) {
		shownRows = count;
		// Copies the sublist, so the model does not hold a view that a later change to loadedRows,
		// such as a delete, would break.
		tableModel.setDataArray(new ArrayList<>(loadedRows.subList(0, count)));
		refreshToolbar();
	}

	/** Shows the next chunk of the loaded rows. */
	public void actionLoadMore() {
		showRows(Math.min(shownRows + getChunkSize(), loadedRows.size()));
		enableLoadButtons(true);
	}

	/** Shows all loaded rows. */
	public void actionLoadAll() {
		showRows(loadedRows.size());
		// Everything is shown now, so both load buttons are disabled.
		enableLoadButtons(false);
	}

	/** Enables Load more / Load all while rows are left to show. */
	public void enableLoadButtons(boolean enable) {
		// Even with true, the buttons are enabled only while loaded rows remain unshown.
		boolean more = enable && shownRows < loadedRows.size();
		btnLoadMore.setEnabled(more);
		btnLoadAll.setEnabled(more);
	}

	/** Shows the chunk size on the load buttons. */
	public void refreshLoadAllBtn() {
		// The chunk size is argument {0}; MessageFormat prints it with locale grouping, such as
		// "1,000".
		String tip = MessageFormat.format(fwRes.getString("btnLoadMore_ToolTipText"), getChunkSize());
		btnLoadMore.setToolTipText(tip);
		btnLoadAll.setToolTipText(fwRes.getString("btnLoadAll_ToolTipText"));
	}

	/** The criteria of this grid configuration: no conditions, the visible model columns. */
	public SelectionCriteria getSelectionCriteriaFromDB() {
		SelectionCriteria sc = new SelectionCriteria();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++)
			sc.getVisibleColumns().add(tableColumnModel.getColumn(i).getModelIndex());
		return sc;
	}

	/** Refresh button: reloads the grid. */
	public void actionRefresh() {
		actionRefreshGrid();
	}

	/** Reloads the grid: a master grid with its last criteria, a child grid through {@link #populate()}. */
	public void actionRefreshGrid() {
		if (!actionsBeforeRefresh())
			return;
		// A master grid reloads with its last criteria, such as a filter; a child grid always
		// reloads with the default criteria.
		if (master)
			populate(lastCriteria != null ? lastCriteria : getSelectionCriteriaFromDB());
		else
			populate();
		actionsAfterRefresh();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Registered on every addNotify and removed on removeNotify and in actionDestroy.
		ABSSettings.addSettingsListener(this);
		// Only the first time the panel is shown; adding it to a container again does not reload.
		if (populateOnOpen && !openedOnce) {
			openedOnce = true;
			// Deferred until the current event finishes, so the panel is fully attached before
			// rows are fetched.
			SwingUtilities.invokeLater(this::actionRefreshGrid);
		}
	}

	@Override
	public void removeNotify() {
		ABSSettings.removeSettingsListener(this);
		super.removeNotify();
	}

	@Override
	public void settingChanged(ABSSettingsEvent ev) {
		refreshLoadAllBtn();
		table.repaint();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Model events can arrive before the buttons exist, for example from configureTable.
		if (btnAdd != null)
			refreshToolbar();
	}

	// ------------------------------------------------------------------ columns

	private void showColumnsMenu(MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			final int modelIndex = i;
			// A ticked item means the column is currently shown.
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(tableModel.getColumnName(i), findColumn(i) != null);
			item.addActionListener(ev -> {
				TableColumn tc = findColumn(modelIndex);
				if (tc != null) {
					// Removing only hides the column. Adding it again appends it at the end with
					// width 75, not at its old position.
					tableColumnModel.removeColumn(tc);
				} else {
					tc = new TableColumn(modelIndex, 75);
					tc.setHeaderValue(tableModel.getColumnName(modelIndex));
					tableColumnModel.addColumn(tc);
				}
				actionsAfterShowColumns();
			});
			menu.add(item);
		}
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	private TableColumn findColumn(int modelIndex) {
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			if (tableColumnModel.getColumn(i).getModelIndex() == modelIndex)
				return tableColumnModel.getColumn(i);
		}
		return null;
	}

	// ------------------------------------------------------------------ toolbar

	/** Enables the toolbar buttons for the access level and the selection. */
	protected void refreshToolbar() {
		int selected = table.getSelectedRowCount();
		// Only level 0 allows editing; any other value counts as read only.
		boolean editable = accessLevel == 0;
		btnAdd.setEnabled(editable);
		// Modify (or View) needs exactly one row and does not depend on the access level.
		btnModify.setEnabled(selected == 1);
		if (btnDelete != null)
			btnDelete.setEnabled(editable && selected > 0);
		if (btnDuplicate != null)
			btnDuplicate.setEnabled(editable && selected == 1);
		// Read-only access turns Modify into View.
		setModifyAsView(!editable);
	}

	public void enableDisableToolbarButtons() {
		refreshToolbar();
	}

	/** true: Modify becomes View and the editing buttons are disabled. */
	public void adjustToolbarButtons(boolean inactive) {
		// Inactive forces View. Delete and Duplicate are only ever disabled here; refreshToolbar
		// enables them again.
		setModifyAsView(inactive || accessLevel != 0);
		if (inactive) {
			if (btnDelete != null)
				btnDelete.setEnabled(false);
			if (btnDuplicate != null)
				btnDuplicate.setEnabled(false);
		}
	}

	private void setModifyAsView(boolean view) {
		modifyAsView = view;
		ABSResourceBundle res = ABSResourceBundle.getBundle("Buttons_Res");
		String key = view ? "btnView" : "btnModify";
		btnModify.setText(res.getString(key));
		btnModify.setToolTipText(res.getString(key + "_ToolTipText"));
		btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon(view ? "/obvatia/icons/find.gif" : "/obvatia/icons/Modify.gif"));
	}

	public void setEnabledAddButton(boolean enabled) {
		btnAdd.setEnabled(enabled);
	}

	public void setEnabledModifyableButtons(boolean enabled) {
		btnModify.setEnabled(enabled);
		if (btnDelete != null)
			btnDelete.setEnabled(enabled);
		if (btnDuplicate != null)
			btnDuplicate.setEnabled(enabled);
	}

	// ------------------------------------------------------------------ add / modify

	/** The Add button: {@link #actionsBeforeAdd()}, then the dialog in add mode. */
	protected void addAction() {
		try {
			if (actionsBeforeAdd())
				openDialog(JABSPresentationObject.MODE_ADD);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private void actionModify() {
		try {
			openDialogFromExistingRow(modifyAsView ? JABSPresentationObject.MODE_VIEW : JABSPresentationObject.MODE_MODIFY);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Opens the dialog on the selected row: read only for 1 (access level read only) or 3 (view),
	 * else in modify mode.
	 */
	public void openDialogFromExistingRow(int mode) throws Exception {
		if (getSelectedObject() == null)
			return;
		// Mode 1 equals MODE_ADD, so passing it here also opens read only. An access controller at
		// level 1 forces view mode too.
		boolean readOnly = mode == 1 || mode == JABSPresentationObject.MODE_VIEW || accessLevel == 1
				|| (accessController != null && accessController.getAccessLevel() == 1);
		openDialog(readOnly ? JABSPresentationObject.MODE_VIEW : JABSPresentationObject.MODE_MODIFY);
	}

	/** Opens the data-entry dialog in a mode (1 add, 2 modify, 3 view, 4 duplicate). */
	public void openDialog(int mode) throws Exception {
		// The dialog is created on first use and reused. If the hook returns null, nothing opens
		// and the hook is asked again next time.
		if (dataEntryDialog == null)
			dataEntryDialog = createDataEntryDialog();
		if (dataEntryDialog == null)
			return;
		// The parent object is set again on every open, so the dialog follows the parent form's
		// current object.
		dataEntryDialog.setParentObject(getParentObject());
		dataEntryDialog.actionOpen(mode, this);
	}

	/** Called by the dialog after it saved an object: adds or replaces the row. */
	public void actionAfterSave(PersistentObject po, int mode) {
		if (mode == JABSPresentationObject.MODE_ADD || mode == JABSPresentationObject.MODE_DUPLICATE) {
			tableModel.addRow(po);
			// The row is appended in the model and then selected through its view index, since
			// sorting may place it elsewhere.
			setSelectedModelIndex(tableModel.getRowCount() - 1);
		} else {
			// Modify replaces the row that is selected now; a negative row leaves the model
			// unchanged.
			int row = table.convertViewRowToModelRow(table.getSelectedRow());
			if (row >= 0)
				tableModel.setRow(row, po);
		}
		table.repaint();
		refreshToolbar();
	}

	/** Selects the view row of a model row. */
	public void setSelectedModelIndex(int modelIndex) {
		int view = table.convertModelRowToViewRow(modelIndex);
		// A model row that is not in the view leaves the selection as it is.
		if (view >= 0)
			table.setRowSelectionInterval(view, view);
	}

	/** The object of the selected row, or null. */
	public Object getSelectedObject() {
		return tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
	}

	// ------------------------------------------------------------------ delete

	/** The confirmation shown before a delete. */
	public String getDeleteErrorMessage() {
		return fwRes.getString("msgDeleteSelectedRows");
	}

	/** The standard delete: confirm, then delete every selected row. */
	public class DeleteAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public DeleteAction() {
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			int[] viewRows = table.getSelectedRows();
			if (viewRows.length == 0)
				return;
			int answer = JOptionPane.showConfirmDialog(myInstance, getDeleteErrorMessage(), fwRes.getString("msgConfirmation"),
					JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION)
				return;
			int[] modelRows = new int[viewRows.length];
			for (int i = 0; i < viewRows.length; i++)
				modelRows[i] = table.convertViewRowToModelRow(viewRows[i]);
			// Sorted, then removed from the highest index down, so each removal leaves the lower
			// indexes valid. With rows 2 and 5, row 5 goes first, then row 2.
			Arrays.sort(modelRows);
			try {
				for (int i = modelRows.length - 1; i >= 0; i--) {
					Object obj = tableModel.getObjectAt(modelRows[i]);
					// Rows refused by actionsBeforeDelete stay in the grid.
					if (obj == null || !actionsBeforeDelete(obj))
						continue;
					// The database delete comes before the row is removed. If it throws, that row
					// and all lower ones stay, rows already removed stay removed, and
					// actionsAfterDelete still runs.
					if (delFromDatabase && obj instanceof PersistentObject)
						deleteRecord(((PersistentObject) obj).getID());
					tableModel.removeRow(modelRows[i]);
					// Also dropped from loadedRows (by equals), so Load more cannot bring the row
					// back.
					loadedRows.remove(obj);
				}
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			actionsAfterDelete();
			refreshToolbar();
		}
	}

	// ------------------------------------------------------------------ release

	public boolean actionDestroy() {
		return actionDestroy(false);
	}

	/** Disposes the dialog of the grid. */
	public boolean actionDestroy(boolean poolJPO) {
		// The dialog is disposed and dropped; the next open creates a new one.
		if (dataEntryDialog != null) {
			dataEntryDialog.actionDestroy();
			dataEntryDialog = null;
		}
		ABSSettings.removeSettingsListener(this);
		return true;
	}

	// ------------------------------------------------------------------ properties

	public void setTitle(String title) {
		lblTitle.setText(title);
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	/** 0 full access, 1 read only. */
	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		// May be called during construction, before the buttons exist.
		if (btnAdd != null)
			refreshToolbar();
	}

	public void setDelFromDatabase(boolean delFromDatabase) {
		this.delFromDatabase = delFromDatabase;
	}

	public void setParentPresentationObject(JABSPresentationObject<?> parent) {
		this.parentPresentationObject = parent;
	}

	public JABSPresentationObject getParentPresentationObject() {
		return parentPresentationObject;
	}

	public JABSPresentationObject<?> getParentPresentationObjectGeneric() {
		return parentPresentationObject;
	}

	/** The parent object: the current object of the parent form; null when none. */
	public PersistentObject getParentObject() {
		// Read from the parent form on each call, so it always reflects its current object.
		if (parentPresentationObject != null)
			return parentPresentationObject.getCurrentObject();
		return null;
	}

	public JABSTable getTable() {
		return table;
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	/** The frame that owns this grid (for dialogs), or null. */
	public Frame getParentFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		while (w != null && !(w instanceof Frame))
			w = w.getOwner();
		if (w != null)
			return (Frame) w;
		// With no frame above the grid, the parent form's frame is used, then the application's
		// main frame.
		if (parentPresentationObject != null)
			return parentPresentationObject.getParentFrame();
		return ProxyAppServer.getInstance().getMainFrame();
	}
}
