package topbar

import androidx.lifecycle.ViewModelStoreOwner

interface ViewModelOwnerHolder {
    /**
     * Must really support add and clear, since mutableOwners casts it to MutableSet.
     */
    val owners: Set<ViewModelStoreOwner>

    fun clearOwners() {
        owners.forEach { it.viewModelStore.clear() }
        owners.mutableOwners().clear()
    }

    fun addOwner(owner: ViewModelStoreOwner) {
        owners.mutableOwners().add(owner)
    }

    // The owners set is expected to be mutable at runtime
    private fun Set<ViewModelStoreOwner>.mutableOwners() = this as MutableSet<ViewModelStoreOwner>
}
