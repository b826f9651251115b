package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * A system setting as the server hands it out: its code, its value (Boolean, Integer or String)
 * and whether that value is only the default rather than set explicitly.
 */
public class SystemSettingMin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private Object value;
	private boolean usedAsDefault;

	public SystemSettingMin(String code, Object value, boolean usedAsDefault) {
		this.code = code;
		this.value = value;
		this.usedAsDefault = usedAsDefault;
	}

	/**
	 * A Boolean, Integer or String, so callers check or cast to the type of the setting.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * True when the value is only the default rather than set explicitly.
	 */
	public boolean isUsedAsDefault() {
		return usedAsDefault;
	}
}
