package obvatia.forms.garment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractPrice;
import obvatia.bl.customer.Currency;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Shows the price of an item (e.g. a label layout) for a price type. The price type code names a
 * system setting whose value is the numeric price type of the {@link ContractPrice}s. The price of
 * the parent object (a contract) is shown when it has one, otherwise the general price (contract 0).
 * A double click opens the price table ({@link #createDialog()}).
 */
public class JABSPriceField extends JABSRealTextField {

	private static final long serialVersionUID = 1L;

	protected transient JABSPresentationObject parentPresentationObject;
	/** The object the prices belong to (a contract), see {@link #setParentPO(PersistentObject)}. */
	protected transient PersistentObject parentPO;
	private transient PersistentObject pricedItem;
	private transient Currency currency;
	private String priceType;
	private boolean optimizePriceField = true;
	private transient List<ContractPrice> cachedPrices;

	public JABSPriceField(JABSPresentationObject parentPresentationObject) {
		this.parentPresentationObject = parentPresentationObject;
		// The field only shows the price; prices are changed in the price table.
		setEditable(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Opens only on a double click, only when the field is enabled and an item is set.
				if (e.getClickCount() == 2 && isEnabled() && pricedItem != null)
					createDialog().setVisible(true);
			}
		});
	}

	/** The price table opened from the field; its Delete button deletes the selected price. */
	public JABSPriceTable createDialog() {
		return new JABSPriceTable(this, true);
	}

	/** The price table whose Delete button is not linked to an action. */
	protected JABSPriceTable createDialogWithNoLinkActionToButtonDelete() {
		return new JABSPriceTable(this, false);
	}

	public PersistentObject getParentPO() {
		return parentPO;
	}

	public void setParentPO(PersistentObject parentPO) {
		this.parentPO = parentPO;
	}

	/** The rows of the price table: the prices of the current item. */
	public List getAllPricesToPopulatePriceTable() {
		List<ContractPrice> result = new ArrayList<>();
		for (ContractPrice p : getAllDefinedPrices()) {
			// Keeps only the prices whose item ID is the current item's.
			if (pricedItem != null && p.getItemID() == pricedItem.getID())
				result.add(p);
		}
		return result;
	}

	/** All prices of the price type; kept between calls when the field is optimized. */
	protected List<ContractPrice> getAllDefinedPrices() {
		// Each field has its own cache. It is dropped by setPriceType and refreshAfterChange; with
		// optimize off it is re-read on every call.
		if (optimizePriceField && cachedPrices != null)
			return cachedPrices;
		List<ContractPrice> prices = new ArrayList<>();
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("priceType", SelectionCriteria.EQUAL, Integer.valueOf(getPriceTypeValue()), 9);
			prices = ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, ContractPrice.class);
		} catch (Exception e) {
			// On a server error an empty list is cached. An optimized field then shows no prices
			// until the cache is dropped.
			ExceptionHandler.handle(e);
		}
		cachedPrices = prices;
		return prices;
	}

	/** false: the prices are read from the server on every refresh. */
	public void setOptimizePriceField(boolean optimizePriceField) {
		this.optimizePriceField = optimizePriceField;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
		// The cached prices belong to the old price type.
		cachedPrices = null;
	}

	/** The numeric price type: the value of the system setting named by the price type code. */
	private int getPriceTypeValue() {
		// No price type code means price type 0.
		return priceType == null ? 0 : ProxyAppServer.getInstance().getIntegerSettingValue(priceType);
	}

	/** Shows the price of the item: the parent object's own price, else the general one; empty when none. */
	public void refreshSpecificCustomer(PersistentObject pricedItem, Currency currency) {
		this.pricedItem = pricedItem;
		this.currency = currency;
		// Without a currency the previous fraction digits stay.
		if (currency != null)
			setFractionDigits(currency.getDecimals());
		// When several prices match the same contract, the last one in the list wins.
		long parentID = getParentPO() != null ? getParentPO().getID() : -1;
		ContractPrice general = null;
		ContractPrice own = null;
		for (ContractPrice p : getAllDefinedPrices()) {
			if (pricedItem == null || p.getItemID() != pricedItem.getID())
				continue;
			if (p.getContractID() == parentID)
				own = p;
			else if (p.getContractID() == 0)
				general = p;
		}
		// The contract's own price beats the general one. For example, own 12.50 and general 10.00
		// shows 12.50.
		ContractPrice shown = own != null ? own : general;
		if (shown != null)
			setDoubleValue(shown.getPrice());
		else
			clearField();
	}

	/** Shows the price again after the prices changed (e.g. one was deleted in the price table). */
	void refreshAfterChange() {
		// The cache is dropped so the prices are read from the server again.
		cachedPrices = null;
		refreshSpecificCustomer(pricedItem, currency);
	}
}
