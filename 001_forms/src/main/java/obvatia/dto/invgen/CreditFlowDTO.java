/*
 * Collects the choices of the automatic credit flow as a serializable value: flags for route
 * assignment, house route, settling now and cash application, a RouteControl, two remark texts and
 * the invoice header being credited. Every field has a setter; only the route control, the
 * settle-now flag, both remarks and the invoice header can be read back here.
 */
package obvatia.dto.invgen;

import java.io.Serializable;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;

/** What the user chose in the automatic credit flow. */
public class CreditFlowDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The boolean flags default to false, so any choice the flow never sets counts as not chosen.
	 */
	private boolean assignToRoute;
	private boolean houseRouteOnly;
	private RouteControl routeControl;
	private boolean settleNow;
	private boolean openCashApplication;
	private boolean applyOrOpenCashApplicationSelected;
	private String creditRemark;
	private String internalRemark;
	/**
	 * The invoice the credit is based on, held as a reference to the InvoiceHeader passed in; null
	 * until setOriginalInvoiceHeader is called.
	 */
	private InvoiceHeader originalInvoiceHeader;

	public CreditFlowDTO() {
	}

	public void setAssignToRoute(boolean assignToRoute) {
		this.assignToRoute = assignToRoute;
	}

	public void setHouseRouteOnly(boolean houseRouteOnly) {
		this.houseRouteOnly = houseRouteOnly;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public void setSettleNow(boolean settleNow) {
		this.settleNow = settleNow;
	}

	public void setOpenCashApplication(boolean openCashApplication) {
		this.openCashApplication = openCashApplication;
	}

	public void setApplyOrOpenCashApplicationSelected(boolean applyOrOpenCashApplicationSelected) {
		this.applyOrOpenCashApplicationSelected = applyOrOpenCashApplicationSelected;
	}

	public void setCreditRemark(String creditRemark) {
		this.creditRemark = creditRemark;
	}

	public void setInternalRemark(String internalRemark) {
		this.internalRemark = internalRemark;
	}

	public void setOriginalInvoiceHeader(InvoiceHeader originalInvoiceHeader) {
		this.originalInvoiceHeader = originalInvoiceHeader;
	}

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public boolean isSettleNow() {
		return settleNow;
	}

	public String getCreditRemark() {
		return creditRemark;
	}

	public String getInternalRemark() {
		return internalRemark;
	}

	public InvoiceHeader getOriginalInvoiceHeader() {
		return originalInvoiceHeader;
	}
}
