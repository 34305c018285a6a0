/*
 * Bus event for in-app billing outcomes, holding a success flag and the billing result; a null
 * result is stored as an absent Optional, never as null.
 */
package de.welmelor.mobile.managers.IABEvents;

import com.google.common.base.Optional;

import de.welmelor.mobile.billingUtil.IabResult;

public class IABEvent {
	private boolean isSuccess = false;
	private Optional<IabResult> result = Optional.absent();

	public IABEvent(final boolean isSuccess, final IabResult result) {
		this.isSuccess = isSuccess;
		this.result = Optional.fromNullable(result);
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public Optional<IabResult> getResult() {
		return result;
	}
}
