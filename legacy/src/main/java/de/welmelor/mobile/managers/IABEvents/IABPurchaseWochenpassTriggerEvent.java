/*
 * Bus request for one fixed product purchase, bundling the launching activity, a request code and
 * a payload string; it always reports success with no result.
 */
package de.welmelor.mobile.managers.IABEvents;

import android.app.Activity;

/**
 * IN Bus Event to trigger a Wochenpass(Trial) Purchase
 * 
 */
public class IABPurchaseWochenpassTriggerEvent extends IABEvent {

	private Activity activity;
	/**
	 * Fixed per instance: neither the constructor nor any setter can change it.
	 */
	private String sku = "wochenpass_2_wochen_gratis";
	private int requestCode;
	private String extraStringPayload;

	public IABPurchaseWochenpassTriggerEvent(Activity activity, int requestCode, String extraStringPayload) {
		super(true, null);
		this.activity = activity;
		this.requestCode = requestCode;
		this.extraStringPayload = extraStringPayload;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getSku() {
		return sku;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getExtraStringPayload() {
		return extraStringPayload;
	}

}
