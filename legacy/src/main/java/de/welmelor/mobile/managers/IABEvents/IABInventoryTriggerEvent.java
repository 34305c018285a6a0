package de.welmelor.mobile.managers.IABEvents;

/**
 * IN Bus Event to trigger a fresh Inventory Request
 * 
 */
public class IABInventoryTriggerEvent extends IABEvent {
	/**
	 * Always marked successful with no result, since it only requests a query.
	 */
	public IABInventoryTriggerEvent() {
		super(true, null);
	}

}
