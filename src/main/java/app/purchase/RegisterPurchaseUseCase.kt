/*
 * Registers purchases through the repository; runCatching catches any thrown failure, so invoking
 * this never throws.
 */
package app.purchase

import purchase.RegisterPurchaseRepository

class RegisterPurchaseUseCase(
    private val registerPurchaseRepository: RegisterPurchaseRepository
) {
    suspend operator fun invoke() {
        runCatching {
            registerPurchaseRepository.registerPurchases()
        }
    }
}
