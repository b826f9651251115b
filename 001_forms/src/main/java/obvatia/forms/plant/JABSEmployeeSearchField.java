package obvatia.forms.plant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.forms.ABSPOSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ExceptionHandler;

/**
 * Search field for an employee: by employee number or by a part of the name. With
 * setFilterForActivePlantAndDialog only the active employees of the current plant (of the
 * workstation, else of the business unit) are found. With setAllowAsterix the typed number is
 * masked by asterisks; its real value is the editor's saved secret value.
 */
public class JABSEmployeeSearchField extends ABSPOSearchField {

	private static final long serialVersionUID = 1L;

	private boolean filterForActivePlant;
	private boolean allowAsterix;

	/** @param dialogCode code of the dialog the field is used in */
	public JABSEmployeeSearchField(String dialogCode) {
		// The dialog code is kept as the accessible description of the field.
		getAccessibleContext().setAccessibleDescription(dialogCode);
	}

	public void setFilterForActivePlantAndDialog(boolean filter) {
		this.filterForActivePlant = filter;
	}

	/** Masks the typed characters; the typed number is kept as the editor's saved secret value. */
	public void setAllowAsterix(boolean allowAsterix) {
		this.allowAsterix = allowAsterix;
		((AbstractDocument) txtEditor.getDocument()).setDocumentFilter(allowAsterix ? new MaskFilter() : null);
		// Masking starts from an empty secret; switching it off sets the secret to null.
		txtEditor.setSavedSecretValue(allowAsterix ? "" : null);
	}

	@Override
	protected String getEditorText() {
		if (!allowAsterix)
			return super.getEditorText();
		// With masking on, searches use the trimmed secret and never the shown asterisks.
		return txtEditor.getSavedSecretValue() == null ? "" : txtEditor.getSavedSecretValue().trim();
	}

	public Employee getSelectedEmployee() {
		return (Employee) getPersistentObject();
	}

	@Override
	protected List<Employee> search(String text) {
		// Numbers match by prefix and names by substring, ignoring case. For example, "12" finds
		// numbers 12, 120 and 1234. Empty text returns every employee within the filter.
		String lower = text.toLowerCase();
		List<Employee> result = new ArrayList<>();
		for (Employee e : allEmployees()) {
			if (lower.isEmpty() || String.valueOf(e.getEmployeeNumber()).startsWith(lower) || (e.getName() != null && e.getName().toLowerCase().contains(lower)))
				result.add(e);
		}
		return result;
	}

	@Override
	public PersistentObject getPersistentObjectForCode(String code) {
		for (Employee e : allEmployees()) {
			// The trimmed code must equal the whole employee number; a prefix is not enough.
			if (String.valueOf(e.getEmployeeNumber()).equals(code.trim()))
				return e;
		}
		return null;
	}

	@Override
	protected String getCode(PersistentObject po) {
		return String.valueOf(((Employee) po).getEmployeeNumber());
	}

	/** The employees within the filter, in number order. */
	private List<Employee> allEmployees() {
		List<Employee> result = new ArrayList<>();
		Plant plant = currentPlant();
		try {
			// Every search and code lookup reloads all employees from the server.
			for (Employee e : ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Employee.class)) {
				// With the filter on, inactive employees are skipped. When a plant is known,
				// employees of another plant or of no plant are skipped as well. When no plant is
				// known, every active employee passes.
				if (filterForActivePlant && (!e.isActive() || (plant != null && (e.getPlant() == null || e.getPlant().getID() != plant.getID()))))
					continue;
				result.add(e);
			}
		} catch (Exception ex) {
			// After an error, the employees collected so far are still returned, which may be
			// none.
			ExceptionHandler.handle(ex);
		}
		result.sort((a, b) -> Integer.compare(a.getEmployeeNumber(), b.getEmployeeNumber()));
		return result;
	}

	private static Plant currentPlant() {
		// The workstation's plant takes precedence over the business unit's plant; null when
		// neither has one.
		if (ABSSettings.getWorkstationSettings() != null && ABSSettings.getWorkstationSettings().getPlant() != null)
			return ABSSettings.getWorkstationSettings().getPlant();
		return ABSSettings.getCurrentBusinessUnit() != null ? ABSSettings.getCurrentBusinessUnit().getPlant() : null;
	}

	/** Shows '*' for every character and keeps the real text as the saved secret value. */
	private class MaskFilter extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
			// Inserts and removals go through replace, so the secret and the shown text always
			// change at the same offsets.
			replace(fb, offset, 0, string, attr);
		}

		@Override
		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			replace(fb, offset, length, "", null);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			String secret = txtEditor.getSavedSecretValue() == null ? "" : txtEditor.getSavedSecretValue();
			String added = text == null ? "" : text;
			// Each character is shown as a single '*', so a display offset is also an offset in
			// the secret. For example, secret "1234" with one character at offset 1 replaced by
			// "9" becomes "1934", while the display stays "****".
			int end = Math.min(secret.length(), offset + length);
			secret = secret.substring(0, Math.min(offset, secret.length())) + added + secret.substring(end);
			txtEditor.setSavedSecretValue(secret);
			// Exactly one asterisk per added character keeps the display the same length as the
			// secret.
			fb.replace(offset, length, "*".repeat(added.length()), attrs);
		}
	}
}
