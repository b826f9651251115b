package obvatia.swing;

import obvatia.bl.PersistentObject;

/**
 * A presentation object whose fields are tied to contract-compliancy field names
 * ({@code IContractFields}); it behaves as a {@link JABSPresentationObject}.
 */
public abstract class JABSPresentationObjectForCompliancy<T extends PersistentObject> extends JABSPresentationObject<T> {

	private static final long serialVersionUID = 1L;

	public JABSPresentationObjectForCompliancy() {
		super();
	}

	/**
	 * The form is passed on; injection and jbInit happen in the base constructor.
	 */
	public JABSPresentationObjectForCompliancy(DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
	}
}
