/*
 * Billing event carrying a purchase beside the base flag and result; unlike the inventory, the
 * purchase is stored raw and may be null.
 */
package de.welmelor.mobile.managers.IABEvents;

import de.welmelor.mobile.billingUtil.IabResult;
import de.welmelor.mobile.billingUtil.Purchase;

public class IABPurchaseEvent extends IABEvent {

	private Purchase purchase;

	public IABPurchaseEvent(boolean isSuccess, IabResult result, Purchase purchase) {
		super(isSuccess, result);
		this.purchase = purchase;
	}

	public Purchase getPurchase() {
		return purchase;
	}

}
