/*
 * Lists delivery scans from the scan manager and turns the Add button into Generate, which builds
 * a garment delivery note from the selected scans. Generate gathers the distinct routes,
 * customers, departments, distribution points and delivery points, plus the scans grouped by
 * delivery date, and hands them to a JGenerateGarmentDN form. It then sends the scans to the
 * server with the form's date, colli count, container flag and employee.
 */
package obvatia.forms.scan;

import java.util.*;

import javax.swing.JOptionPane;

import obvatia.dto.delivery.DTODeliveryScan;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.*;
import obvatia.util.*;

/** The delivery scans and their note; Generate makes a garment delivery note of the selected ones. */
public class GarmentDeliveryNoteTable extends GarmentDeliveryNoteAbstractTable {

	private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("GarmentDeliveryNote_Res");

	public GarmentDeliveryNoteTable() {
		super(true, 0, 1);
		btnAdd.setText(RES.getString("btnGenerate"));
		btnModify.setVisible(false);
		btnDelete.setVisible(false);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ABSPOTableModel() {
			final String[] cols = RES.getString("cols").split(",");

			public int getColumnCount() {
				return cols.length;
			}

			public String getColumnName(int c) {
				return cols[c];
			}

			public Object getValueAt(int r, int c) {
				DTODeliveryScan s = (DTODeliveryScan) getObjectAt(r);
				// The array order fixes the column order, so the names in the cols resource must
				// follow it; a note ID of 0 or less gives an empty cell.
				return new Object[] { s.primaryID, s.customer, s.department, s.route, s.deliveryDate, s.deliveryNoteID > 0 ? s.deliveryNoteID : null }[c];
			}
		};
	}

	@Override
	public Collection<?> getCollection(SelectionCriteria sc) throws Exception {
		return ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, DTODeliveryScan.class);
	}

	@Override
	protected void addAction() {
		List<DTODeliveryScan> scans = new ArrayList<>();
		// Linked sets keep each value once, in first-selected order; three scans on two routes
		// give a list of two routes.
		Set routes = new LinkedHashSet(), customers = new LinkedHashSet(), departments = new LinkedHashSet();
		Set distributionPoints = new LinkedHashSet(), deliveryPoints = new LinkedHashSet();
		Map<Long, List<DTODeliveryScan>> byDate = new HashMap<>();
		for (int row : table.getSelectedRows()) {
			DTODeliveryScan s = (DTODeliveryScan) tableModel.getObjectAt(table.convertRowIndexToModel(row));
			scans.add(s);
			routes.add(s.route);
			customers.add(s.customer);
			departments.add(s.department);
			distributionPoints.add(s.distributionPoint);
			deliveryPoints.add(s.deliveryPoint);
			// The key is the date's millisecond value, so dates that differ by any time of day
			// form separate groups.
			byDate.computeIfAbsent(s.deliveryDate.getTime(), d -> new ArrayList<>()).add(s);
		}
		JGenerateGarmentDN form = new JGenerateGarmentDN() {
			@Override
			protected GarmentDeliveryNoteAbstractTable getParentTable() {
				return GarmentDeliveryNoteTable.this;
			}
		};
		form.setRedisplayFields(new ArrayList<>(routes), new ArrayList<>(customers), new ArrayList<>(departments),
				new ArrayList<>(distributionPoints), new ArrayList<>(deliveryPoints), byDate);
		// With no row selected, no form is shown. Cancel leaves the loop, and OK with invalid
		// fields shows the same form again with its input kept.
		while (!scans.isEmpty() && JOptionPane.showConfirmDialog(this, form, btnAdd.getText(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (form.validateFields()) {
				try {
					ProxyAppServer.getInstance().getScanMgr().generateGarmentDeliveryNote(scans, form.dfDate.getSQLDate(),
							form.getNumberOfColli(), form.isScanContainers(), form.employeeID);
				} catch (Exception e) {
					ExceptionHandler.handle(e);
				}
				// Also runs when generation failed, so the grid shows the server state either way.
				actionRefreshGrid();
				return;
			}
		}
	}
}
