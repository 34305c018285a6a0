package subscription

import Vp.Q_2
import Xp.a_2
import Xp.o_2
import de.fenvatec.szapp.login.impl.data.source.impl.model.RegisterPurchaseRequestBody

interface PurchaseApi {

  /**
   * The result's type parameter is Unit, so no response payload is mapped.
   */
  @o_2("id/purchase")
  suspend fun registerPurchase(
    @a_2 registerPurchaseRequest: RegisterPurchaseRequestBody
  ): Q_2<Unit>
}
