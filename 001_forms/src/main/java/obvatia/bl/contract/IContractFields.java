package obvatia.bl.contract;

/** Identifiers of the contract fields, used as component names and compliancy keys. */
public interface IContractFields {

	enum FIELDS {
		CMB_CUSTOMER_RELATED("customerRelated"),
		CB_SOIL_COUNT("soilCount"),
		CB_INTERNET_ORDERING("internetOrdering"),
		TXT_AUTO_SOIL("autoSoilPercentage"),
		CMB_RA_ACCESS_TEMPLATES("accessTemplate"),
		CB_ALLOW_AUTOMATIC_SALES("allowAutomaticSales"),
		CMB_NAME_LABEL_LAYOUT("nameLabelLayout");

		/**
		 * Each name equals a field of the contract components, e.g. soilCount; change both
		 * together.
		 */
		private final String name;

		FIELDS(String name) {
			this.name = name;
		}

		/** The field name. */
		public String getName() {
			return name;
		}
	}
}
