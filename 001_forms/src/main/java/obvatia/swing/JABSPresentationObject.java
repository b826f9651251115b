package obvatia.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The data-entry panel of one business object, shown inside a {@link DataEntryFormIC}.
 * <p>
 * Constructors: {@code ()} and {@code (DataEntryFormIC)}; both inject the fields annotated with
 * {@link SystemSettingValue} / {@link LicenseModuleAvailable} and then call {@link #jbInit()}.
 * Hooks: {@code jbInit}, {@code load(long)}, {@code mapObjectToScreen(T)}, {@code mapScreenToObject(T)},
 * {@code validateObject()}, {@code store()}, {@code create()}, {@code isSomethingChanged()},
 * {@code setFocusOnFirstField()}, {@code actionDestroy()}.
 * Modes: 1 add, 2 modify, 3 view, 4 duplicate. Access level: 0 full, 1 read only.
 */
public abstract class JABSPresentationObject<T extends PersistentObject> extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;

	public static final int MODE_ADD = 1;
	public static final int MODE_MODIFY = 2;
	public static final int MODE_VIEW = 3;
	public static final int MODE_DUPLICATE = 4;

	/**
	 * These references are transient and are not serialized with the panel.
	 */
	private transient DataEntryFormIC parentDataEntryForm;
	private transient JABSPresentationObject<?> parentPresObj;
	private transient PersistentObject parentObject;
	private transient T currentObject;
	/**
	 * A new form starts in add mode until setMode is called.
	 */
	private int mode = MODE_ADD;
	private int accessLevel;
	private boolean somethingChanged;

	public JABSPresentationObject() {
		this(null);
	}

	public JABSPresentationObject(DataEntryFormIC parentDataEntryForm) {
		this.parentDataEntryForm = parentDataEntryForm;
		// Injection runs before jbInit, so jbInit can already read the injected settings. Both run
		// inside this base constructor, before the initializers of subclass fields. An annotated
		// field that has an initializer gets that value back afterwards, and jbInit sees subclass
		// fields still at their defaults.
		injectAnnotatedFields();
		try {
			jbInit();
		} catch (Exception e) {
			// A failing jbInit is reported and the constructor still completes, leaving the form
			// partly built.
			ExceptionHandler.handle(e);
		}
	}

	/** Sets the fields annotated with a system setting or a licence module from the server. */
	private void injectAnnotatedFields() {
		ProxyAppServer server = ProxyAppServer.getInstance();
		// Walks from the concrete class up to, but not into, this base class, so fields declared
		// at every subclass level are set.
		for (Class<?> c = getClass(); c != null && c != JABSPresentationObject.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				try {
					SystemSettingValue ssv = f.getAnnotation(SystemSettingValue.class);
					if (ssv != null) {
						f.setAccessible(true);
						String code = ssv.settingCode();
						Class<?> type = f.getType();
						// Only boolean, int, long, float, double and String fields are set; a
						// field of any other type keeps its value.
						if (type == boolean.class)
							f.setBoolean(this, server.getBooleanSettingValue(code));
						else if (type == int.class)
							f.setInt(this, server.getIntegerSettingValue(code));
						else if (type == long.class)
							f.setLong(this, server.getIntegerSettingValue(code));
						else if (type == float.class || type == double.class) {
							// Float and double settings are read as text and parsed here.
							String v = server.getStringSettingValue(code);
							// Null or blank text gives 0; " 2.5 " gives 2.5. Text that is not a
							// number throws, and the handler below leaves the field unchanged.
							double d = v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
							if (type == float.class)
								f.setFloat(this, (float) d);
							else
								f.setDouble(this, d);
						} else if (type == String.class)
							f.set(this, server.getStringSettingValue(code));
					}
					// Checked separately from the setting, so a field carrying both annotations
					// ends up with the module value.
					LicenseModuleAvailable lma = f.getAnnotation(LicenseModuleAvailable.class);
					if (lma != null) {
						f.setAccessible(true);
						// The module is passed as text through String.valueOf, whatever its
						// declared type.
						f.setBoolean(this, server.hasModule(String.valueOf(lma.module())));
					}
				} catch (Exception e) {
					// One failing field is only logged; the remaining fields are still set.
					ExceptionHandler.handleWithLogOnly(e, "Cannot set " + f.getName());
				}
			}
		}
	}

	/** Builds the components; called by the constructors. */
	protected void jbInit() throws Exception {
	}

	/** Loads the object with this OID from the server; null means the grid row object is used as it is. */
	public PersistentObject load(long oID) throws Exception {
		return null;
	}

	/** Copies the object to the screen fields. */
	protected void mapObjectToScreen(T obj) {
	}

	/** Copies the screen fields into the object. */
	protected void mapScreenToObject(T obj) {
	}

	/** Saves the current object in modify mode. */
	public void store() throws Exception {
	}

	/** Saves the current object in add or duplicate mode. */
	public void create() throws Exception {
	}

	/** Checks the mandatory fields (components that are {@link ABSDataEntryField}s); false keeps the form open. */
	protected boolean validateObject() {
		// Depth-first search in component order; only the first missing field is reported.
		Component missing = findMissingField(this);
		if (missing != null) {
			ABSResourceBundle res = ABSResourceBundle.getBundle("ABSFramework_Res");
			// Falls back to the accessible name, and to an empty suffix when neither name is set.
			String name = missing.getName() != null ? missing.getName() : missing.getAccessibleContext().getAccessibleName();
			JOptionPane.showMessageDialog(this, res.getString("msgFieldMandatory") + " " + (name != null ? name : ""),
					res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
			missing.requestFocusInWindow();
			return false;
		}
		return true;
	}

	private static Component findMissingField(Container container) {
		for (Component c : container.getComponents()) {
			// Only the field's own visibility is checked. The recursion below also enters hidden
			// panels, so a mandatory field inside one still counts.
			if (c instanceof ABSDataEntryField && c.isVisible()) {
				ABSDataEntryField field = (ABSDataEntryField) c;
				if (field.isNotNull() && !field.isFilled())
					return c;
			}
			// The search does not descend into a data-entry field, so the parts of a composite
			// field are not checked one by one.
			if (c instanceof Container && !(c instanceof ABSDataEntryField)) {
				Component m = findMissingField((Container) c);
				if (m != null)
					return m;
			}
		}
		return null;
	}

	public boolean isSomethingChanged() {
		return somethingChanged;
	}

	public void setSomethingChanged(boolean somethingChanged) {
		this.somethingChanged = somethingChanged;
	}

	public void setFocusOnFirstField() {
	}

	/** Releases the resources of the form. */
	public void actionDestroy() {
		// Only drops the reference; the components are left as they are.
		currentObject = null;
	}

	/** The edited object; shows it on the screen. */
	public void setCurrentObject(T obj) {
		currentObject = obj;
		// mapObjectToScreen can fire change listeners, so the flag is cleared afterwards. A
		// freshly shown object therefore reads as unchanged.
		mapObjectToScreen(obj);
		somethingChanged = false;
	}

	public T getCurrentObject() {
		return currentObject;
	}

	/** Copies the screen into the current object (validation is up to the caller). */
	public void updateCurrentObject() {
		// currentObject is passed as it is, null included.
		mapScreenToObject(currentObject);
	}

	/** Validates the screen; true when the object may be saved. */
	public boolean isValidObject() {
		return validateObject();
	}

	/** A new, empty object of the class of the current object, for add mode. */
	@SuppressWarnings("unchecked")
	public T createNewObject() {
		// Without a current object there is no class to instantiate.
		if (currentObject == null)
			return null;
		try {
			// Needs a no-argument constructor; if it is missing or inaccessible, the error is
			// logged and null is returned.
			return (T) currentObject.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			ExceptionHandler.handleWithLogOnly(e, "Cannot create " + currentObject.getClass().getName());
			return null;
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isAddMode() {
		return mode == MODE_ADD;
	}

	public boolean isDuplicateMode() {
		return mode == MODE_DUPLICATE;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	public PersistentObject getParentObject() {
		return parentObject;
	}

	public void setParentObject(PersistentObject parentObject) {
		this.parentObject = parentObject;
	}

	public JABSPresentationObject getParentPresObj() {
		return parentPresObj;
	}

	public void setParentPresObj(JABSPresentationObject<?> parentPresObj) {
		this.parentPresObj = parentPresObj;
	}

	public DataEntryFormIC getParentDataEntryForm() {
		return parentDataEntryForm;
	}

	public void setParentDataEntryForm(DataEntryFormIC parentDataEntryForm) {
		this.parentDataEntryForm = parentDataEntryForm;
	}

	/** The frame that owns this form (for dialogs); null when there is none. */
	public Frame getParentFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		// Before the panel sits in a window, the dialog itself is used as the start.
		if (w == null && parentDataEntryForm instanceof Window)
			w = (Window) parentDataEntryForm;
		// Climbs the owner chain, because a dialog is usually owned by a frame.
		while (w != null && !(w instanceof Frame))
			w = w.getOwner();
		if (w != null)
			return (Frame) w;
		// When no frame is found, the application's main frame is returned.
		return ProxyAppServer.getInstance().getMainFrame();
	}

	/** Enables or disables the form and every component on it. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setEnabledDeep(this, enabled);
	}

	private static void setEnabledDeep(Container container, boolean enabled) {
		for (Component c : container.getComponents()) {
			c.setEnabled(enabled);
			// The recursion stops at nested presentation objects, whose own setEnabled override
			// already recursed through c.setEnabled. It also stops at data-entry fields, which are
			// switched as one component.
			if (c instanceof JComponent && !(c instanceof JABSPresentationObject) && !(c instanceof ABSDataEntryField))
				setEnabledDeep((Container) c, enabled);
		}
	}
}
