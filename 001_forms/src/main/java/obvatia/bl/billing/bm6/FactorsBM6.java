package obvatia.bl.billing.bm6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The billing-method-6 factors of one level with its factors per number of deliveries per week. */
public class FactorsBM6 implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The levels factors are defined on. */
	public enum BM6Levels {
		/**
		 * Reordering the constants changes ordinal() and compareTo results.
		 */
		GENERAL, PRODUCT, PLPCBM6
	}

	private BasicPersistentObjectBM6 levelBM6;
	private List<BasicPersistentObjectBM6DelDays> listBM6DelDays = new ArrayList<>();

	/**
	 * Both arguments are stored as given. The list is not copied, and a null list replaces the
	 * initial empty one.
	 */
	public FactorsBM6(BasicPersistentObjectBM6 levelBM6, List<BasicPersistentObjectBM6DelDays> listBM6DelDays) {
		this.levelBM6 = levelBM6;
		this.listBM6DelDays = listBM6DelDays;
	}

	public BasicPersistentObjectBM6 getLevelBM6() {
		return levelBM6;
	}

	public List<BasicPersistentObjectBM6DelDays> getListBM6DelDays() {
		return listBM6DelDays;
	}
}
