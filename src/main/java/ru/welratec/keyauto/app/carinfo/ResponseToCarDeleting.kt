/*
 * Turns any Retrofit Response<Void> into a CarDeleting effect with Processed(Unit), without
 * inspecting the response's status code or body.
 */
package ru.welratec.keyauto.app.carinfo

import retrofit2.Response
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object ResponseToCarDeleting : (Response<Void>) -> CarInfoFeature.Effect.CarDeleting {
    override fun invoke(response: Response<Void>): CarInfoFeature.Effect.CarDeleting =
        CarInfoFeature.Effect.CarDeleting(
            DataProcessingEffect.Processed(Unit),
        )
}
