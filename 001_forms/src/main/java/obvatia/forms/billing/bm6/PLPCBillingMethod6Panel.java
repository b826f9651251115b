/*
 * Swing panel for billing method 6 on one customer product: it fetches general-level factors and
 * stored per-product values from the application server, shows the default factors next to
 * optional specific overrides, and writes changed overrides back into the ProductListPerCustomer.
 * loadFactorsForBM6 has to run before mapObjectToScreenBillingMethod6, because the mapping reads
 * factorsBM6PLPCLevel for the defaults and the one-off multiplier. The mapping also sets
 * deliveryDaysNoForBM6, which mapScreenToObjectForBM6 later uses to choose the delivery-day row to
 * edit. Per-product values sit in PLPCBM6DelDays rows keyed by deliveries per week: the billing
 * override lives on the row for 1, and the circulating-inventory and delivery overrides live on
 * the row for the current day count.
 */
package obvatia.forms.billing.bm6;

import obvatia.ABSClientUtils;
import obvatia.bl.billing.PLPCBM6;
import obvatia.bl.billing.PLPCBM6DelDays;
import obvatia.bl.billing.PLPCBM6History;
import obvatia.bl.billing.bm6.BasicPersistentObjectBM6;
import obvatia.bl.billing.bm6.BasicPersistentObjectBM6DelDays;
import obvatia.bl.billing.bm6.DTOPLPCBM6Values;
import obvatia.bl.billing.bm6.FactorsBM6;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ExceptionHandler;

import java.beans.PropertyChangeEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class PLPCBillingMethod6Panel extends PLPCBillingMethod6FieldsPanel
{
	/**
	 * General-level factors set by loadFactorsForBM6; null when that load failed or found nothing,
	 * so most readers check it for null first.
	 */
	private FactorsBM6								factorsBM6PLPCLevel		= null;
	/**
	 * One-off price multiplier from the general level, or 0 when none is available;
	 * restoreAllValues resets it before each load.
	 */
	private double									oneOffOrderingMultiplier;
	/**
	 * Snapshot of stored quantities from loadValuesFromDatabase, read by setLoadedValues to fill
	 * the read-only amount fields.
	 */
	private DTOPLPCBM6Values				plpcBM6Values;
	
	/**
	 * The listener fields are assigned before initControls runs, so they are already non-null
	 * while it executes.
	 */
	public PLPCBillingMethod6Panel(JABSPresentationObject parentDataEntryForm)
	{
		super();
		this.parentDataEntryForm= parentDataEntryForm;
		
		cbBM6Listener= new CBBM6Listener();
		textBM6DocumentListener= new TextBM6DocumentListener();
		
		initControls();
	}
	
	/**
	 * Resets state, loads stored values, then finds the one-day and N-day rows at both the
	 * per-product and general level, with N taken from deliveryDaysNoForBM6. Any exception is only
	 * logged, so the screen can be left partly filled.
	 */
	public void mapObjectToScreenBillingMethod6(ProductListPerCustomer plc)
	{
		PLPCBM6DelDays plpcBM6DelDaysForOneDay		= null;
		PLPCBM6DelDays plpcBM6DelDaysForPLPCNoOfDays= null;
		
		BasicPersistentObjectBM6		generalLevelBM6							= null;
		BasicPersistentObjectBM6DelDays	generalLevelDelDaysForOneDay		= null;
		BasicPersistentObjectBM6DelDays	generalLevelDelDaysForPLPCNoOfDays	= null;
		
		try
		{
			restoreAllValues();

			loadValuesForMapObjectToScreen(plc);
			
			// When N is 1, both lookups match the same deliveries-per-week value and return the
			// same row.
			if(plc.getPlpcBM6() != null && plc.getPlpcBM6().getPlpcBM6DelDays() != null)
			{
				Optional<PLPCBM6DelDays> opt= plc.getPlpcBM6().getPlpcBM6DelDays().stream().
																						filter(p -> p.getDeliveriesPerWeek() == deliveryDaysNoForBM6).findFirst();
				plpcBM6DelDaysForPLPCNoOfDays= opt.isPresent() ? opt.get() : null;
				
				opt= plc.getPlpcBM6().getPlpcBM6DelDays().stream().filter(p -> p.getDeliveriesPerWeek() == 1).findFirst();
				plpcBM6DelDaysForOneDay= opt.isPresent() ? opt.get() : null;
			}
			
			if(factorsBM6PLPCLevel != null && factorsBM6PLPCLevel.getListBM6DelDays() != null)
			{
				Optional<BasicPersistentObjectBM6DelDays> opt=  factorsBM6PLPCLevel.getListBM6DelDays().stream().
																			filter(p -> p.getDeliveriesPerWeek() == 1).findFirst();
    	
				generalLevelDelDaysForOneDay= opt.isPresent() ? opt.get() : null;
				generalLevelBM6				= factorsBM6PLPCLevel.getLevelBM6();
			
				opt=  factorsBM6PLPCLevel.getListBM6DelDays().stream().filter(p -> p.getDeliveriesPerWeek() == deliveryDaysNoForBM6).findFirst();
				generalLevelDelDaysForPLPCNoOfDays= opt.isPresent() ? opt.get() : null;
			}

			// Weekly usage shows 0 when the product has no billing-method-6 record yet.
			txtWeeklyUsage.setText(String.valueOf(plc.getPlpcBM6() != null ? plc.getPlpcBM6().getWeeklyUsage() : 0));
			
			// Defaults are filled first, then the loaded amounts, then the specific overrides,
			// which tick their checkboxes only for positive stored values.
			setDefaultFactors(generalLevelDelDaysForOneDay, generalLevelDelDaysForPLPCNoOfDays, generalLevelBM6);
			
			setLoadedValues(plc);
	
			setSpecificFactors(plpcBM6DelDaysForOneDay, plpcBM6DelDaysForPLPCNoOfDays, plc.getPlpcBM6());
			
			lblPendingGlobalFactorUpdate.setVisible(false);

			// The pending-update label needs both general records; it shows when any of the listed
			// general-level factors carries a changed flag.
			if(generalLevelBM6 != null && generalLevelDelDaysForPLPCNoOfDays != null)
			{
				lblPendingGlobalFactorUpdate.setVisible(generalLevelBM6.isChangedOneOffPriceMultiplier() ||
																								generalLevelBM6.isChangedInventoryMaintPerc() ||
																								generalLevelDelDaysForPLPCNoOfDays.isChangedCircInvMultiplier() ||
																								generalLevelDelDaysForPLPCNoOfDays.isChangedLoadPercPerDay() ||
																								generalLevelBM6.isDummyChangedBillingMultiplier());
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.addToLog(e.getMessage());
		}
	}
		
	/**
	 * The one-off price is the multiplier times the current price for price code 2. For example,
	 * multiplier 1.5 and price 4.0 give "6.0"; with no such price it shows 0.0.
	 */
	private void setLoadedValues(ProductListPerCustomer plc)
	{
		txtBillingBM6.setText(String.valueOf(plpcBM6Values.getFixedRentQty()));
    txtDeliveryBM6.setText(String.valueOf(plpcBM6Values.getSdAmount()));
    txtCircInventoryBM6.setText(String.valueOf(plpcBM6Values.getSumRentalQty()));
    txtOneOffOrderPriceBM6.setText(String.valueOf(oneOffOrderingMultiplier *
    																							(plc.getCurrentPrice(2) != null ? plc.getCurrentPrice(2).getPrice() : 0)));
	}
	
	/**
	 * The billing default prefers the circulating-inventory multiplier of the general one-day row
	 * and otherwise falls back to the general dummy billing multiplier. The delivery and
	 * circulating defaults come from the N-day row, and each shows 0 when that row is missing.
	 */
	private void setDefaultFactors(BasicPersistentObjectBM6DelDays generalLevelDelDaysForOneDay,
																 BasicPersistentObjectBM6DelDays generalLevelDelDaysForPLPCNoOfDays,
																 BasicPersistentObjectBM6 generalLevelBM6)
	{
		double billingMultiplierGeneralLevel= generalLevelBM6 != null ? generalLevelBM6.getDummyBillingMultiplier().doubleValue() : 0;
		
		txtFactorBillingBM6.setText(String.valueOf(generalLevelDelDaysForOneDay != null ?
												generalLevelDelDaysForOneDay.getCircInventoryMultiplier().doubleValue() : billingMultiplierGeneralLevel));
		
		txtFactorDeliveryBM6.setText(String.valueOf(generalLevelDelDaysForPLPCNoOfDays != null ?
																					generalLevelDelDaysForPLPCNoOfDays.getLoadPercentPerDay().doubleValue() : 0));
		
		txtFactorCircInventoryBM6.setText(String.valueOf(generalLevelDelDaysForPLPCNoOfDays != null ?
																						 generalLevelDelDaysForPLPCNoOfDays.getCircInventoryMultiplier().doubleValue() : 0));
		
		txtFactorInventoryMaintenanceBM6.setText(String.valueOf(factorsBM6PLPCLevel != null &&
																													  factorsBM6PLPCLevel.getLevelBM6() != null &&
																													  factorsBM6PLPCLevel.getLevelBM6().getInventoryMaintPerc() != null ?
																														factorsBM6PLPCLevel.getLevelBM6().getInventoryMaintPerc().doubleValue() : 0));
		
		txtFactorOneOffOrderPriceBM6.setText(String.valueOf(oneOffOrderingMultiplier));
	}

	/**
	 * The day count comes from the stored values when they have delivery lines. Otherwise it is
	 * the number of the customer's linen delivery days, so setCurrentCustomer must be called
	 * first. Server failures propagate to the caller.
	 */
	private void loadValuesForMapObjectToScreen(ProductListPerCustomer plc) throws ServerArchipelException
	{
		plpcBM6Values= ProxyAppServer.getInstance().getBillingMethod6Mgr().loadValuesFromDatabase(plc);
		
		if(plpcBM6Values.getSdlLines() != null && !plpcBM6Values.getSdlLines().isEmpty())
			deliveryDaysNoForBM6= plpcBM6Values.getDeliveryDaysNo();
    else
    	deliveryDaysNoForBM6= currentCustomer.getLinenDeliveryDays().size();
		
		oneOffOrderingMultiplier= factorsBM6PLPCLevel != null &&
											  		  			factorsBM6PLPCLevel.getLevelBM6() != null &&
											  		  			factorsBM6PLPCLevel.getLevelBM6().getOneOffPriceMultiplier() != null ?
											  		  			    factorsBM6PLPCLevel.getLevelBM6().getOneOffPriceMultiplier().doubleValue() : 0;
	}
	
	/**
	 * A stored value of null or 0 means no override and leaves its checkbox cleared. When N is 1,
	 * the circulating-inventory override shares the one-day row, so it is handled inside the first
	 * block and the N-day block is skipped. With N = 3, for example, billing reads the one-day row
	 * while circulating inventory and delivery read the three-day row.
	 */
	private void setSpecificFactors(PLPCBM6DelDays plpcBM6DelDaysForOneDay,
																  PLPCBM6DelDays plpcBM6DelDaysForNoOfDays,
																  PLPCBM6 plpcLevel)
	{
		if(plpcBM6DelDaysForOneDay != null &&
			 plpcBM6DelDaysForOneDay.getCircInventoryMultiplier() != null &&
			 plpcBM6DelDaysForOneDay.getCircInventoryMultiplier() > 0)
		{
			cbSpecificFactorBillingBM6.setSelected(true);
			txtSpecificFactorBillingBM6.setText(String.valueOf(plpcBM6DelDaysForOneDay.getCircInventoryMultiplier()));
			
			if(deliveryDaysNoForBM6 == 1)
			{
				cbSpecificFactorCircInventoryBM6.setSelected(true);
				txtSpecificFactorCircInventoryBM6.setText(String.valueOf(plpcBM6DelDaysForOneDay.getCircInventoryMultiplier()));
			}
		}			
		else
		{
			cbSpecificFactorBillingBM6.setSelected(false);
			
			if(deliveryDaysNoForBM6 == 1)
				cbSpecificFactorCircInventoryBM6.setSelected(false);
		}
		
		if(deliveryDaysNoForBM6 != 1)
		{
			if(plpcBM6DelDaysForNoOfDays != null &&
				 plpcBM6DelDaysForNoOfDays.getCircInventoryMultiplier() != null &&
				 plpcBM6DelDaysForNoOfDays.getCircInventoryMultiplier() > 0)
			{
				cbSpecificFactorCircInventoryBM6.setSelected(true);
				txtSpecificFactorCircInventoryBM6.setText(String.valueOf(plpcBM6DelDaysForNoOfDays.getCircInventoryMultiplier()));
			}
			else
				cbSpecificFactorCircInventoryBM6.setSelected(false);
		}
		
		if(plpcBM6DelDaysForNoOfDays != null &&
			 plpcBM6DelDaysForNoOfDays.getLoadPercentPerDay() != null &&
			 plpcBM6DelDaysForNoOfDays.getLoadPercentPerDay() > 0)
		{
			cbSpecificFactorDeliveryBM6.setSelected(true);
			txtSpecificFactorDeliveryBM6.setText(String.valueOf(plpcBM6DelDaysForNoOfDays.getLoadPercentPerDay()));
		}
		else
			cbSpecificFactorDeliveryBM6.setSelected(false);
		
		cbDeliveryVariableBM6.setVisible(deliveryDaysNoForBM6 > 1);
		cbDeliveryVariableBM6.setEnabled(isBillingMethod6Advanced);
		cbDeliveryVariableBM6.setSelected(plpcLevel != null &&
																			plpcLevel.isVariableDeliveryQuantity());
		cbDeliveryVariableBM6.setVisible(false);
		
		if(plpcLevel != null &&	plpcLevel.getInventoryMaintPerc() != null && plpcLevel.getInventoryMaintPerc() > 0)
		{
			cbSpecificFactorInventoryMaintenanceBM6.setSelected(true);
			txtSpecificFactorInventoryMaintenanceBM6.setText(String.valueOf(plpcLevel.getInventoryMaintPerc()));
		}
		else
			cbSpecificFactorInventoryMaintenanceBM6.setSelected(false);

		if(plpcLevel != null && plpcLevel.getOneOffPriceMultiplier() != null && plpcLevel.getOneOffPriceMultiplier() > 0)
		{
			cbSpecificFactorOneOffOrderPriceBM6.setSelected(true);
			txtSpecificFactorOneOffOrderPriceBM6.setText(String.valueOf(plpcLevel.getOneOffPriceMultiplier()));
		}
		else
			cbSpecificFactorOneOffOrderPriceBM6.setSelected(false);
	}
	
	/**
	 * Must be set before mapping a product whose stored values have no delivery lines, since the
	 * day count then comes from this customer.
	 */
	public void setCurrentCustomer(Customer currentCustomer)
	{
		this.currentCustomer= currentCustomer;
	}

	/**
	 * Replaces the billing-method-6 record when it is missing or its ID differs from the product's
	 * ID. It then records history for the two product-level overrides, updates weekly usage and
	 * the delivery-day overrides, attaches the rows, and marks the product as billing method 6.
	 * Exceptions are logged and rethrown.
	 */
	public ProductListPerCustomer mapScreenToObjectForBM6(ProductListPerCustomer plc)
	{
		//just for billing method 6
		if(plc.getPlpcBM6() == null || plc.getPlpcBM6().getID() != plc.getID())
		{
			plc.setPlpcBM6(new PLPCBM6(plc.getID()));
			//just to set the list of values for the selection of the x days
			plc.getPlpcBM6().setPlpcBM6DelDays(new ArrayList<>());
		}
		
		PLPCBM6 plpcBM6= plc.getPlpcBM6();
		// The one-day row may be a new object not yet in the list; it is added at the end of the
		// method.
		PLPCBM6DelDays oneDelDay= getPLPCBM6ForOneDelDay(plc, plpcBM6);
		// Returns the one-day row itself when N is 1; when N differs and no row exists, it creates
		// one and already appends it to the list.
		PLPCBM6DelDays plpcDelDays= getPLPCBM6ForProdDelDays(plc, plpcBM6, oneDelDay);
					
		if(plc.getPlpcBM6().getPlpcBM6History() == null)
			plc.getPlpcBM6().setPlpcBM6History(new ArrayList<>());
		
		try
		{
			// History is created before the fields are overwritten, because each call compares the
			// entry with the record's current value and only then replaces it.
			plpcBM6= createPLPCBM6History(plc, plpcBM6, txtSpecificFactorInventoryMaintenanceBM6.getText(), cbSpecificFactorInventoryMaintenanceBM6, true);
			plpcBM6= createPLPCBM6History(plc, plpcBM6, txtSpecificFactorOneOffOrderPriceBM6.getText(), cbSpecificFactorOneOffOrderPriceBM6, false);
			
			// Text that is not a number counts as 0 weekly usage.
			int userModifiedWeeklyUsage= ABSClientUtils.isNumber(txtWeeklyUsage.getText()) ? Integer.valueOf(txtWeeklyUsage.getText()) : 0;
			int plpcLevelWeeklyUsage= plpcBM6 != null ? plpcBM6.getWeeklyUsage() : 0; 
			// The changed flag is raised only when the entered value differs from the stored one.
			if(userModifiedWeeklyUsage != plpcLevelWeeklyUsage)
			{
				plpcBM6.setWeeklyUsage(userModifiedWeeklyUsage);
				
				plpcBM6.setChangedWeeklyUsage(true);
			}				
			
			// The billing override is stored as the circulating-inventory multiplier of the
			// one-day row. When N is 1, the next call writes the same field on the same row and
			// compares against whatever this call just wrote.
			saveNewSpecificFactorIfChanged(plpcBM6, oneDelDay, oneDelDay.getCircInventoryMultiplier(), cbSpecificFactorBillingBM6, txtSpecificFactorBillingBM6, false);
			
			saveNewSpecificFactorIfChanged(plpcBM6, plpcDelDays, plpcDelDays.getCircInventoryMultiplier(), cbSpecificFactorCircInventoryBM6, txtSpecificFactorCircInventoryBM6, false);
			
			saveNewSpecificFactorIfChanged(plpcBM6, plpcDelDays, plpcDelDays.getLoadPercentPerDay(), cbSpecificFactorDeliveryBM6, txtSpecificFactorDeliveryBM6, true);

			if(cbDeliveryVariableBM6.isVisible() && cbDeliveryVariableBM6.isEnabled())
			{
				// Only a change from variable to fixed raises the changed-factor flag; other cases
				// just copy the checkbox state.
				if(plpcBM6.isVariableDeliveryQuantity() && !cbDeliveryVariableBM6.isSelected())
				{
					plpcBM6.setVariableDeliveryQuantity(cbDeliveryVariableBM6.isSelected());
					plpcBM6.setChangedPLPCFactor(true);
				}
				else
					plpcBM6.setVariableDeliveryQuantity(cbDeliveryVariableBM6.isSelected());
			}
				
			// contains prevents a second copy of a row that is already in the list.
			if(!plpcBM6.getPlpcBM6DelDays().contains(oneDelDay))
				plpcBM6.getPlpcBM6DelDays().add(oneDelDay);
			
			// When N is 1, plpcDelDays is the one-day row already handled above.
			if(deliveryDaysNoForBM6 != 1 && !plpcBM6.getPlpcBM6DelDays().contains(plpcDelDays))
				plpcBM6.getPlpcBM6DelDays().add(plpcDelDays);
			
			// Soil count method 1 and billing method 6 are always set together whenever this
			// method gets this far.
			plc.setSoilCountMethod(1);
			plc.setBillingMethod(6);
			plc.setPlpcBM6(plpcBM6);
		}
		catch(Exception ex)
		{
			ExceptionHandler.addToLog(ex.getMessage());
			throw ex;
		}
		
		return plc;
	}

	/**
	 * Reads the override text (non-numeric counts as 0). If it counts as a change, it writes
	 * either the load percent or the circulating-inventory multiplier. An unticked box writes null
	 * to clear the override, and the record is flagged as changed.
	 */
	private void saveNewSpecificFactorIfChanged(PLPCBM6 plpcBM6,
																							PLPCBM6DelDays plpcDelDay,
																							Double prevSpecificFactorMultiplier,
																							JABSCheckBox cbSpecificFactor,
																							JABSRealTextField txtSpecificFactor,
																							boolean fillLoadPercentPerDay)
	{
		double specificFactorUserEntered= ABSClientUtils.isNumber(txtSpecificFactor.getText()) ?
																Double.valueOf(txtSpecificFactor.getText()) : 0;
				
		if(userModifiedSpecificFactorBM6(cbSpecificFactor, specificFactorUserEntered, prevSpecificFactorMultiplier))
		{
			if(fillLoadPercentPerDay)
				plpcDelDay.setLoadPercentPerDay(cbSpecificFactor.isSelected() ? Double.valueOf(specificFactorUserEntered) : null);
			else
				plpcDelDay.setCircInventoryMultiplier(cbSpecificFactor.isSelected() ? Double.valueOf(specificFactorUserEntered) : null);

			plpcBM6.setChangedPLPCFactor(true);
		}
	}
	
	/**
	 * Finds the row for the current day count. When N is 1 the one-day row is reused. Otherwise a
	 * missing row is created and added to the record's list at once.
	 */
	private PLPCBM6DelDays getPLPCBM6ForProdDelDays(ProductListPerCustomer plc, PLPCBM6 plpcBM6, PLPCBM6DelDays oneDelDay)
	{
		Optional<PLPCBM6DelDays> plpcBM6DelDaysOpt= plpcBM6 != null && plpcBM6.getPlpcBM6DelDays() != null ?  
																plpcBM6.getPlpcBM6DelDays().stream().
																filter(p -> p.getDeliveriesPerWeek() == deliveryDaysNoForBM6).
																findFirst() :
																Optional.empty();
		
		PLPCBM6DelDays plpcDelDays= oneDelDay;
		if(deliveryDaysNoForBM6 != 1)
		{
			if(plpcBM6DelDaysOpt.isPresent())
				plpcDelDays= plpcBM6DelDaysOpt.get();
			else
			{
				plpcDelDays= new PLPCBM6DelDays();
				plpcDelDays.setProductListPerCustomer(plc);
				plpcDelDays.setDeliveriesPerWeek(deliveryDaysNoForBM6);

				//to set so the next time the screen is used the runtime loaded values contain this object
				if(plpcBM6 != null && plpcBM6.getPlpcBM6DelDays() != null)
					plpcBM6.getPlpcBM6DelDays().add(plpcDelDays);
			}				
		}
		
		return plpcDelDays;
	}
	
	/**
	 * A newly created one-day row is not put into the list here; mapScreenToObjectForBM6 adds it
	 * after the factors are written.
	 */
	private PLPCBM6DelDays getPLPCBM6ForOneDelDay(ProductListPerCustomer plc, PLPCBM6 plpcBM6)
	{
		Optional<PLPCBM6DelDays> plpcBM6DelDaysOpt= plpcBM6 != null && plpcBM6.getPlpcBM6DelDays() != null ?  
																plpcBM6.getPlpcBM6DelDays().stream().
																filter(p -> p.getDeliveriesPerWeek() == 1).
																findFirst() :
																Optional.empty();
		
		PLPCBM6DelDays oneDelDay= null;
		if(plpcBM6DelDaysOpt.isPresent())
			oneDelDay= plpcBM6DelDaysOpt.get();
		else
		{
			oneDelDay= new PLPCBM6DelDays();
			oneDelDay.setProductListPerCustomer(plc);
			oneDelDay.setDeliveriesPerWeek(1);
		}
		
		return oneDelDay;
	}

	/**
	 * A change means either a ticked box with a positive value that differs from the previous one
	 * (or has no previous one), or an unticked box with an entry of 0 while the previous value is
	 * non-zero. For example, with previous 1.2 a ticked 1.5 counts but a ticked 1.2 does not, and
	 * an unticked 1.5 does not count because the entry is not 0.
	 */
	private boolean userModifiedSpecificFactorBM6(JABSCheckBox cbSpecFactorBM6,
																							  double specificFactorUserEntered,
																							   Double prevSpecificFactorMultiplier)
	{
		return (cbSpecFactorBM6.isSelected() && specificFactorUserEntered > 0 &&
					 (prevSpecificFactorMultiplier == null || prevSpecificFactorMultiplier.doubleValue() != specificFactorUserEntered)) ||
					 (!cbSpecFactorBM6.isSelected() &&
					  prevSpecificFactorMultiplier != null && prevSpecificFactorMultiplier.doubleValue() != 0 && specificFactorUserEntered == 0);		
	}
	
	/**
	 * When the override changed, this adds a history entry and updates the record's
	 * inventory-maintenance or one-off field, chosen by the flag. The history list must already
	 * exist; mapScreenToObjectForBM6 creates it before calling.
	 */
	private PLPCBM6 createPLPCBM6History(ProductListPerCustomer plc,
																			   PLPCBM6 plpcBM6,
																			   String specificFactor,
																			   JABSCheckBox selectedCb,
																			   boolean isInvMaintPercModified)
	{
		double specificFactorUserEntered= ABSClientUtils.isNumber(specificFactor) ? Double.valueOf(specificFactor) : 0;
		Double plpcBM6FactorToBeChanged= isInvMaintPercModified ? plpcBM6.getInventoryMaintPerc() : plpcBM6.getOneOffPriceMultiplier();  

		if(userModifiedSpecificFactorBM6(selectedCb, specificFactorUserEntered, plpcBM6FactorToBeChanged)) 
		{
			PLPCBM6History plpcBM6History= new PLPCBM6History();
			plpcBM6History.setProductListPerCustomer(plc);
			
			if(isInvMaintPercModified)
			{
				// An unticked box records the general-level value that applies from now on, and
				// the per-product override becomes null.
				plpcBM6History.setNewInventoryMaintPerc(selectedCb.isSelected() ? specificFactorUserEntered : factorsBM6PLPCLevel.getLevelBM6().getInventoryMaintPerc().doubleValue());
				plpcBM6.setInventoryMaintPerc(selectedCb.isSelected() ? plpcBM6History.getNewInventoryMaintPerc() : null);
			}
			else
			{
				plpcBM6History.setNewOneOffPriceMultiplier(selectedCb.isSelected() ? specificFactorUserEntered : factorsBM6PLPCLevel.getLevelBM6().getOneOffPriceMultiplier().doubleValue());
				plpcBM6.setOneOffPriceMultiplier(selectedCb.isSelected() ? plpcBM6History.getNewOneOffPriceMultiplier() : null);
			}
			
			// The entry gets change cause 2 and the current date.
			plpcBM6History.setChangeCause(2);
			plpcBM6History.setDateOfChange(new java.sql.Date(System.currentTimeMillis()));
			
			plpcBM6.getPlpcBM6History().add(plpcBM6History);
		}
		
		return plpcBM6;
	}
	
	/**
	 * Checks 1 and 5 only ask for confirmation; answering no stops the validation. The other checks
	 * reject a selected specific factor of 0, and an empty one reads as 0.
	 */
	public boolean validateBillingMethod6()
	{
		//CHECK1: weekly usage = 0
		if(ABSClientUtils.isNumber(txtWeeklyUsage.getText()) && Integer.valueOf(txtWeeklyUsage.getText()) == 0)
		{
			// A blank or non-numeric weekly usage skips this question. Each check returns at its
			// first failure, so at most one message appears per call.
			int userResponse= JOptionPane.showConfirmDialog(this,
					                            														res.getString("msgBM6WeeklyUsageChangedTo0"),
                            																				res.getString("titleQuestion"),
                            																				JOptionPane.YES_NO_OPTION,
                            																				JOptionPane.QUESTION_MESSAGE);
			
			if(userResponse != JOptionPane.YES_OPTION)
				return false;
		}
		
		//CHECK2: rent factor = 0
		if(cbSpecificFactorBillingBM6.isSelected() && (!txtSpecificFactorBillingBM6.isFilled() || txtSpecificFactorBillingBM6.getDoubleValue() == 0))
		{
			JOptionPane.showMessageDialog(this, res.getString("msgBM6BillingGreaterThan0"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//CHECK3: delivery factor = 0
		if(cbSpecificFactorDeliveryBM6.isSelected() && (!txtSpecificFactorDeliveryBM6.isFilled() || txtSpecificFactorDeliveryBM6.getDoubleValue() == 0))
		{
			JOptionPane.showMessageDialog(this, res.getString("msgBM6DeliveryGreaterThan0"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//CHECK4: inventory factor = 0
		if(cbSpecificFactorCircInventoryBM6.isSelected() && (!txtSpecificFactorCircInventoryBM6.isFilled() || txtSpecificFactorCircInventoryBM6.getDoubleValue() == 0))
		{
			JOptionPane.showMessageDialog(this, res.getString("msgBM6CirculatingGreaterThan0"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//CHECK5: inventory maintenance = 0
		if(cbSpecificFactorInventoryMaintenanceBM6.isSelected() && (!txtSpecificFactorInventoryMaintenanceBM6.isFilled() || txtSpecificFactorInventoryMaintenanceBM6.getDoubleValue() == 0))
		{
			int userResponse= JOptionPane.showConfirmDialog(this,
											                            res.getString("msgBM6InventoryMaintGreaterThan0"),
											                            res.getString("titleQuestion"),
											                            JOptionPane.YES_NO_OPTION,
											                            JOptionPane.QUESTION_MESSAGE);
			
			if(userResponse != JOptionPane.YES_OPTION)
				return false;
		}
		
		//CHECK6: one-off ordering = 0
		if(cbSpecificFactorOneOffOrderPriceBM6.isSelected() && (!txtSpecificFactorOneOffOrderPriceBM6.isFilled() || txtSpecificFactorOneOffOrderPriceBM6.getDoubleValue() == 0))
		{
			JOptionPane.showMessageDialog(this, res.getString("msgBM6OffOrderingPriceGreaterThan0"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Uses the default one-off multiplier field, not the specific override, times the new price
	 * from the event. A non-numeric value on either side counts as 0, so 2.0 and "3.5" give "7.0".
	 */
	public void refreshOneOffOrderingPrice(PropertyChangeEvent ev)
	{
		double multiplier= ABSClientUtils.isNumber(txtFactorOneOffOrderPriceBM6.getText()) ? Double.valueOf(txtFactorOneOffOrderPriceBM6.getText()) : 0;
		double price= ev.getNewValue() != null && ABSClientUtils.isNumber(ev.getNewValue().toString()) ? Double.valueOf(ev.getNewValue().toString()) : 0;
        
		txtOneOffOrderPriceBM6.setText(String.valueOf(multiplier * price));
	}
	
	public JDialog getViewPLPCBM6HistoryDlg()
	{
		return viewPLPCBM6HistoryDlg;
	}

	public void setViewPLPCBM6HistoryDlg(ViewPLPCBM6HistoryDlg viewPLPCBM6HistoryDlg)
	{
		this.viewPLPCBM6HistoryDlg = viewPLPCBM6HistoryDlg;
	}

	/**
	 * A saved product with a billing-method-6 record gets its current factors by product ID.
	 * Otherwise the general level is looked up by the product's ID, with -1 for the other two
	 * arguments. Any failure is logged and leaves the field null.
	 */
	public void loadFactorsForBM6(ProductListPerCustomer plc)
	{
		try
		{
			factorsBM6PLPCLevel= null;
			
			if(plc.getID() > 0 && plc.getPlpcBM6() != null)
				factorsBM6PLPCLevel= ProxyAppServer.getInstance().getProductMgr().getBM6CurrentFactors(plc.getID());
			else
				//Creation of a new customer product
				factorsBM6PLPCLevel= ProxyAppServer.getInstance().getProductMgr().
																		getFactorsBM6Level(FactorsBM6.BM6Levels.PLPCBM6, -1l, plc.getProduct().getID(), -1l);
		}
		catch(Exception ex)
		{
			ExceptionHandler.addToLog(ex.getMessage());
		}
	}
	
	/**
	 * Resets the per-load state so the next mapping does not reuse the previous product's values;
	 * factorsBM6PLPCLevel is reset separately in loadFactorsForBM6.
	 */
	public void restoreAllValues()
	{
		plpcBM6Values= new DTOPLPCBM6Values();
		deliveryDaysNoForBM6= 0;
		oneOffOrderingMultiplier= 0;
	}
}
