/*
 * Turns a failed request into an Observable that emits one RequestCreating effect holding a
 * ProcessingError and then completes, for places that need an effect stream.
 */
package ru.welratec.keyauto.app.buyback_form

import io.reactivex.Observable
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object ErrorToEffectObservable : (RequestResult.Error) -> Observable<Effect> {

    override fun invoke(it: RequestResult.Error): Observable<Effect> =
        Observable.just(Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)))
}
