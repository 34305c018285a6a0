/*
 * Billing event that adds the fetched inventory to the base success flag and result; a null
 * inventory is kept as an absent Optional.
 */
package de.welmelor.mobile.managers.IABEvents;

import com.google.common.base.Optional;

import de.welmelor.mobile.billingUtil.IabResult;
import de.welmelor.mobile.billingUtil.Inventory;

public class IABInventoryEvent extends IABEvent {

	private Optional<Inventory> inventory = Optional.absent();

	public IABInventoryEvent(final boolean success, final IabResult result, final Inventory inventory) {
		super(success, result);
		this.inventory = Optional.fromNullable(inventory);
	}

	public Optional<Inventory> getInventory() {
		return inventory;
	}

}
