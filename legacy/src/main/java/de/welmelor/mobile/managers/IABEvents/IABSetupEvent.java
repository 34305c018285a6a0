/*
 * Billing event reporting whether setup succeeded, with its optional result.
 */
package de.welmelor.mobile.managers.IABEvents;

import de.welmelor.mobile.billingUtil.IabResult;

public class IABSetupEvent extends IABEvent {

	public IABSetupEvent(boolean success, IabResult result) {
		super(success, result);
	}

}
